/*
 * Wraps the inflated fragment_mode_setting_six layout as a typed ViewBinding that holds its
 * LinearLayout root and twenty-one required child views. Callers either inflate the layout through
 * one of the two inflate overloads or hand an existing root to bind. Both paths end in bind, which
 * resolves every view by id and only then calls the private constructor. Because that constructor
 * is private and all fields are final, an instance exists only once every view was found, so
 * callers can use the fields without null checks. A layout lacking any of these ids fails inside
 * bind with a NullPointerException naming that id.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;
import com.galrelin.weekaquas.views.CircleClockBar1;

/**
 * Holds one strong reference per bound view, so an instance keeps the whole inflated tree
 * reachable for as long as the caller keeps the binding.
 */
public final class FragmentModeSettingSixBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image01;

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

  /**
   * The group and both buttons are found separately from the root, so each is a field of its own
   * no matter how the buttons are nested in the layout.
   */
  @NonNull
  public final RadioGroup radio;

  @NonNull
  public final RadioButton radioOff;

  @NonNull
  public final RadioButton radioOn;

  @NonNull
  public final RecyclerView recyclerCustom;

  @NonNull
  public final RecyclerView recyclerLandscaping;

  /**
   * Typed as CircleClockBar1; a view of another class under this id makes bind fail with a
   * ClassCastException, not the NullPointerException used for missing ids.
   */
  @NonNull
  public final CircleClockBar1 seekBar;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView textCustom;

  @NonNull
  public final TextView textEndTime;

  @NonNull
  public final TextView textStartTime;

  @NonNull
  public final LinearLayout viewAmAndPm;

  /**
   * Only bind calls this, after every lookup has returned non-null, which is what makes the
   * NonNull field annotations hold.
   */
  private FragmentModeSettingSixBinding(@NonNull LinearLayout rootView, @NonNull ImageView image01,
      @NonNull ImageView image03, @NonNull ImageView imageAm, @NonNull ImageView imageAmAdd,
      @NonNull ImageView imageAmReduce, @NonNull ImageView imageCustom,
      @NonNull ImageView imageEditLandscaping, @NonNull ImageView imagePm,
      @NonNull ImageView imagePmAdd, @NonNull ImageView imagePmReduce, @NonNull RadioGroup radio,
      @NonNull RadioButton radioOff, @NonNull RadioButton radioOn,
      @NonNull RecyclerView recyclerCustom, @NonNull RecyclerView recyclerLandscaping,
      @NonNull CircleClockBar1 seekBar, @NonNull TextView text1, @NonNull TextView textCustom,
      @NonNull TextView textEndTime, @NonNull TextView textStartTime,
      @NonNull LinearLayout viewAmAndPm) {
    this.rootView = rootView;
    this.image01 = image01;
    this.image03 = image03;
    this.imageAm = imageAm;
    this.imageAmAdd = imageAmAdd;
    this.imageAmReduce = imageAmReduce;
    this.imageCustom = imageCustom;
    this.imageEditLandscaping = imageEditLandscaping;
    this.imagePm = imagePm;
    this.imagePmAdd = imagePmAdd;
    this.imagePmReduce = imagePmReduce;
    this.radio = radio;
    this.radioOff = radioOff;
    this.radioOn = radioOn;
    this.recyclerCustom = recyclerCustom;
    this.recyclerLandscaping = recyclerLandscaping;
    this.seekBar = seekBar;
    this.text1 = text1;
    this.textCustom = textCustom;
    this.textEndTime = textEndTime;
    this.textStartTime = textStartTime;
    this.viewAmAndPm = viewAmAndPm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModeSettingSixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModeSettingSixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // the parent; attaching is then done by hand so that bind still receives that root.
    View root = inflater.inflate(R.layout.fragment_mode_setting_six, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with a null parent this call throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModeSettingSixBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one breaks out with its id.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below with id still set to the view just tried; for example, if image01 and image03
    // resolve but imageAm does not, id equals R.id.imageAm and the remaining views are never
    // searched.
    missingId: {
      id = R.id.image01;
      ImageView image01 = ViewBindings.findChildViewById(rootView, id);
      if (image01 == null) {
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

      id = R.id.radio;
      RadioGroup radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.radioOff;
      RadioButton radioOff = ViewBindings.findChildViewById(rootView, id);
      if (radioOff == null) {
        break missingId;
      }

      id = R.id.radioOn;
      RadioButton radioOn = ViewBindings.findChildViewById(rootView, id);
      if (radioOn == null) {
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
      CircleClockBar1 seekBar = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all 21 lookups succeeded; the cast requires the layout root itself to be
      // a LinearLayout, otherwise this throws a ClassCastException.
      return new FragmentModeSettingSixBinding((LinearLayout) rootView, image01, image03, imageAm,
          imageAmAdd, imageAmReduce, imageCustom, imageEditLandscaping, imagePm, imagePmAdd,
          imagePmReduce, radio, radioOff, radioOn, recyclerCustom, recyclerLandscaping, seekBar,
          text1, textCustom, textEndTime, textStartTime, viewAmAndPm);
    }
    // Converts the numeric id to its full resource name in package:type/entry form, so the
    // exception message says which view is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
