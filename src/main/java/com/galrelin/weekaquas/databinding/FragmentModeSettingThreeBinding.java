/*
 * Wraps the inflated fragment_mode_setting_three layout as a typed ViewBinding holding its
 * LinearLayout root and twenty-one required child views. The two inflate overloads create the view
 * tree and pass it to bind, and bind can also be called directly on a root inflated elsewhere.
 * bind resolves every view by id in a fixed order and only constructs the binding once all were
 * found, so every public field is non-null for the life of the object. Any missing id ends the
 * lookup early with a NullPointerException that names the resource.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;
import com.galrelin.weekaquas.views.CircleClockBar;

/**
 * Each field is final and set once in the constructor; the binding keeps references to all bound
 * views and thus to the inflated tree.
 */
public final class FragmentModeSettingThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView RecyclerRampTime;

  @NonNull
  public final ImageView image01;

  @NonNull
  public final ImageView image02;

  @NonNull
  public final ImageView image03;

  @NonNull
  public final ImageView imageAm;

  @NonNull
  public final ImageView imageAmAdd;

  @NonNull
  public final ImageView imageAmReduce;

  @NonNull
  public final ImageView imageCustom;

  @NonNull
  public final ImageView imageEditLandscaping;

  @NonNull
  public final ImageView imagePm;

  @NonNull
  public final ImageView imagePmAdd;

  @NonNull
  public final ImageView imagePmReduce;

  @NonNull
  public final RecyclerView recyclerCustom;

  @NonNull
  public final RecyclerView recyclerLandscaping;

  @NonNull
  public final CircleClockBar seekBar;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView textCustom;

  @NonNull
  public final TextView textEndTime;

  @NonNull
  public final TextView textIsOpen;

  @NonNull
  public final TextView textStartTime;

  @NonNull
  public final LinearLayout viewAmAndPm;

  /**
   * Private so that bind, which checks each view for null first, is the only way to create an
   * instance.
   */
  private FragmentModeSettingThreeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView RecyclerRampTime, @NonNull ImageView image01, @NonNull ImageView image02,
      @NonNull ImageView image03, @NonNull ImageView imageAm, @NonNull ImageView imageAmAdd,
      @NonNull ImageView imageAmReduce, @NonNull ImageView imageCustom,
      @NonNull ImageView imageEditLandscaping, @NonNull ImageView imagePm,
      @NonNull ImageView imagePmAdd, @NonNull ImageView imagePmReduce,
      @NonNull RecyclerView recyclerCustom, @NonNull RecyclerView recyclerLandscaping,
      @NonNull CircleClockBar seekBar, @NonNull TextView text1, @NonNull TextView textCustom,
      @NonNull TextView textEndTime, @NonNull TextView textIsOpen,
      @NonNull TextView textStartTime, @NonNull LinearLayout viewAmAndPm) {
    this.rootView = rootView;
    this.RecyclerRampTime = RecyclerRampTime;
    this.image01 = image01;
    this.image02 = image02;
    this.image03 = image03;
    this.imageAm = imageAm;
    this.imageAmAdd = imageAmAdd;
    this.imageAmReduce = imageAmReduce;
    this.imageCustom = imageCustom;
    this.imageEditLandscaping = imageEditLandscaping;
    this.imagePm = imagePm;
    this.imagePmAdd = imagePmAdd;
    this.imagePmReduce = imagePmReduce;
    this.recyclerCustom = recyclerCustom;
    this.recyclerLandscaping = recyclerLandscaping;
    this.seekBar = seekBar;
    this.text1 = text1;
    this.textCustom = textCustom;
    this.textEndTime = textEndTime;
    this.textIsOpen = textIsOpen;
    this.textStartTime = textStartTime;
    this.viewAmAndPm = viewAmAndPm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModeSettingThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModeSettingThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root; attachToRoot
    // stays false so the returned View is the layout root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_mode_setting_three, parent, false);
    if (attachToParent) {
      // Only safe with a non-null parent; attachToParent true with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    // Both inflate overloads finish here, so failure behaviour is the same whether the tree was
    // inflated by this class or by the caller.
    return bind(root);
  }

  @NonNull
  public static FragmentModeSettingThreeBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one breaks out with its id.
    int id;
    // A failed lookup breaks to the code after this block with id left at the view just tried; for
    // example, if RecyclerRampTime is found but image01 is not, id is R.id.image01 and none of the
    // later views are searched.
    missingId: {
      id = R.id.RecyclerRampTime;
      RecyclerView RecyclerRampTime = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerRampTime == null) {
        break missingId;
      }

      id = R.id.image01;
      ImageView image01 = ViewBindings.findChildViewById(rootView, id);
      if (image01 == null) {
        break missingId;
      }

      id = R.id.image02;
      ImageView image02 = ViewBindings.findChildViewById(rootView, id);
      if (image02 == null) {
        break missingId;
      }

      id = R.id.image03;
      ImageView image03 = ViewBindings.findChildViewById(rootView, id);
      if (image03 == null) {
        break missingId;
      }

      id = R.id.imageAm;
      ImageView imageAm = ViewBindings.findChildViewById(rootView, id);
      if (imageAm == null) {
        break missingId;
      }

      id = R.id.imageAmAdd;
      ImageView imageAmAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAmAdd == null) {
        break missingId;
      }

      id = R.id.imageAmReduce;
      ImageView imageAmReduce = ViewBindings.findChildViewById(rootView, id);
      if (imageAmReduce == null) {
        break missingId;
      }

      id = R.id.imageCustom;
      ImageView imageCustom = ViewBindings.findChildViewById(rootView, id);
      if (imageCustom == null) {
        break missingId;
      }

      id = R.id.imageEditLandscaping;
      ImageView imageEditLandscaping = ViewBindings.findChildViewById(rootView, id);
      if (imageEditLandscaping == null) {
        break missingId;
      }

      id = R.id.imagePm;
      ImageView imagePm = ViewBindings.findChildViewById(rootView, id);
      if (imagePm == null) {
        break missingId;
      }

      id = R.id.imagePmAdd;
      ImageView imagePmAdd = ViewBindings.findChildViewById(rootView, id);
      if (imagePmAdd == null) {
        break missingId;
      }

      id = R.id.imagePmReduce;
      ImageView imagePmReduce = ViewBindings.findChildViewById(rootView, id);
      if (imagePmReduce == null) {
        break missingId;
      }

      id = R.id.recyclerCustom;
      RecyclerView recyclerCustom = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCustom == null) {
        break missingId;
      }

      id = R.id.recyclerLandscaping;
      RecyclerView recyclerLandscaping = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLandscaping == null) {
        break missingId;
      }

      id = R.id.seekBar;
      CircleClockBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.textCustom;
      TextView textCustom = ViewBindings.findChildViewById(rootView, id);
      if (textCustom == null) {
        break missingId;
      }

      id = R.id.textEndTime;
      TextView textEndTime = ViewBindings.findChildViewById(rootView, id);
      if (textEndTime == null) {
        break missingId;
      }

      id = R.id.textIsOpen;
      TextView textIsOpen = ViewBindings.findChildViewById(rootView, id);
      if (textIsOpen == null) {
        break missingId;
      }

      id = R.id.textStartTime;
      TextView textStartTime = ViewBindings.findChildViewById(rootView, id);
      if (textStartTime == null) {
        break missingId;
      }

      id = R.id.viewAmAndPm;
      LinearLayout viewAmAndPm = ViewBindings.findChildViewById(rootView, id);
      if (viewAmAndPm == null) {
        break missingId;
      }

      // Reached only after all 21 views were found; rootView must itself be a LinearLayout, since
      // this cast throws a ClassCastException for any other root type.
      return new FragmentModeSettingThreeBinding((LinearLayout) rootView, RecyclerRampTime, image01,
          image02, image03, imageAm, imageAmAdd, imageAmReduce, imageCustom, imageEditLandscaping,
          imagePm, imagePmAdd, imagePmReduce, recyclerCustom, recyclerLandscaping, seekBar, text1,
          textCustom, textEndTime, textIsOpen, textStartTime, viewAmAndPm);
    }
    // Turns the numeric id into its package:type/entry resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with that name, for example ending in id/textIsOpen
    // when that view is missing from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
