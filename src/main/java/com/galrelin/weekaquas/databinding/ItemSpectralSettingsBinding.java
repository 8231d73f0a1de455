/*
 * Binds the item_spectral_settings layout, a LinearLayout root carrying add and reduce images, a
 * SeekBar and two TextViews, textName and textP. The inflate overloads create the tree and pass it
 * to bind. bind resolves all five children in turn and either builds the binding or throws, naming
 * the first absent one. Each field is final and holds the same view for the binding's whole life.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

public final class ItemSpectralSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageAdd;

  @NonNull
  public final ImageView imageReduce;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textP;

  private ItemSpectralSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageAdd,
      @NonNull ImageView imageReduce, @NonNull SeekBar seekBar, @NonNull TextView textName,
      @NonNull TextView textP) {
    this.rootView = rootView;
    this.imageAdd = imageAdd;
    this.imageReduce = imageReduce;
    this.seekBar = seekBar;
    this.textName = textName;
    this.textP = textP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpectralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpectralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs layout params; attachment happens separately below, so true
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_spectral_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpectralSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageAdd;
      ImageView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.imageReduce;
      ImageView imageReduce = ViewBindings.findChildViewById(rootView, id);
      if (imageReduce == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // The generic lookup casts to SeekBar at this assignment, so a view with this id but another
      // class throws ClassCastException instead of reaching the null check.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textP;
      TextView textP = ViewBindings.findChildViewById(rootView, id);
      if (textP == null) {
        break missingId;
      }

      return new ItemSpectralSettingsBinding((LinearLayout) rootView, imageAdd, imageReduce,
          seekBar, textName, textP);
    }
    // id holds the id whose lookup returned null, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
