/*
 * Binds the item_spile_list layout, a CardView root with three ImageViews, a Switch and two
 * TextViews, time and tvName. inflate creates the tree and passes it to bind. bind resolves the
 * children in a fixed order and either constructs the binding or throws, naming the first absent
 * view. item is the root itself, so item and getRoot always return the same CardView.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

public final class ItemSpileListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageEditLandscaping;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgTime;

  /**
   * Same object as rootView, assigned from the root in bind rather than from a child lookup.
   */
  @NonNull
  public final CardView item;

  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvName;

  private ItemSpileListBinding(@NonNull CardView rootView,
      @NonNull ImageView imageEditLandscaping, @NonNull ImageView img, @NonNull ImageView imgTime,
      @NonNull CardView item, @NonNull Switch switchBtn, @NonNull TextView time,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imageEditLandscaping = imageEditLandscaping;
    this.img = img;
    this.imgTime = imgTime;
    this.item = item;
    this.switchBtn = switchBtn;
    this.time = time;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. Attaching happens separately below, so true with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.item_spile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpileListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageEditLandscaping;
      ImageView imageEditLandscaping = ViewBindings.findChildViewById(rootView, id);
      if (imageEditLandscaping == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgTime;
      ImageView imgTime = ViewBindings.findChildViewById(rootView, id);
      if (imgTime == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so item can never be reported missing. A
      // non-CardView root throws ClassCastException here.
      CardView item = (CardView) rootView;

      id = R.id.switchBtn;
      // The result is cast to Switch at this assignment, so a child with this id but another class
      // throws ClassCastException rather than reaching the null check.
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemSpileListBinding((CardView) rootView, imageEditLandscaping, img, imgTime, item,
          switchBtn, time, tvName);
    }
    // id still holds the id of the lookup that returned null, because each step sets it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
