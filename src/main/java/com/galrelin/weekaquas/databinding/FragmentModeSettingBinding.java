/*
 * Binds the fragment_mode_setting layout, resolving 23 child views by id: three RecyclerViews,
 * twelve ImageViews, six TextViews, one CircleClockBar and one nested LinearLayout. Both inflate
 * overloads inflate the layout and pass its root to bind, which looks up each id in a fixed order
 * and calls the private constructor only after all 23 lookups return views. The fields are final,
 * so a binding always holds the views found at bind time. A missing id throws NullPointerException
 * naming it, and a root that is not a LinearLayout throws ClassCastException.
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

public final class FragmentModeSettingBinding implements ViewBinding {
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
  public final ImageView image04;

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

  /**
   * Typed as the app's own CircleClockBar; the lookup result is assigned to this type, so a view
   * with this id of another class throws ClassCastException, not the missing-id exception.
   */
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
  public final TextView textIsOpenCustom;

  @NonNull
  public final TextView textStartTime;

  /**
   * Found by id under the root, unlike a root alias, so it refers to a child view and not to the
   * object getRoot returns.
   */
  @NonNull
  public final LinearLayout viewAmAndPm;

  /**
   * Most parameters share the types ImageView or TextView, so swapping two arguments in the call
   * in bind still compiles but binds a field to the wrong view; the parameter order must match the
   * call exactly.
   */
  private FragmentModeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView RecyclerRampTime, @NonNull ImageView image01, @NonNull ImageView image02,
      @NonNull ImageView image03, @NonNull ImageView image04, @NonNull ImageView imageAm,
      @NonNull ImageView imageAmAdd, @NonNull ImageView imageAmReduce,
      @NonNull ImageView imageCustom, @NonNull ImageView imageEditLandscaping,
      @NonNull ImageView imagePm, @NonNull ImageView imagePmAdd, @NonNull ImageView imagePmReduce,
      @NonNull RecyclerView recyclerCustom, @NonNull RecyclerView recyclerLandscaping,
      @NonNull CircleClockBar seekBar, @NonNull TextView text1, @NonNull TextView textCustom,
      @NonNull TextView textEndTime, @NonNull TextView textIsOpen,
      @NonNull TextView textIsOpenCustom, @NonNull TextView textStartTime,
      @NonNull LinearLayout viewAmAndPm) {
    this.rootView = rootView;
    this.RecyclerRampTime = RecyclerRampTime;
    this.image01 = image01;
    this.image02 = image02;
    this.image03 = image03;
    this.image04 = image04;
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
    this.textIsOpenCustom = textIsOpenCustom;
    this.textStartTime = textStartTime;
    this.viewAmAndPm = viewAmAndPm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root returned by getRoot is free to be placed by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind then searches;
    // parent only supplies layout parameters when non-null.
    View root = inflater.inflate(R.layout.fragment_mode_setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModeSettingBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing id is reported.
    int id;
    missingId: {
      // Each step first sets id and then looks it up, so the value left in id at a break always
      // belongs to the failed lookup; if RecyclerRampTime and image03 are both missing, the first
      // step breaks and the message names RecyclerRampTime.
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

      id = R.id.image04;
      ImageView image04 = ViewBindings.findChildViewById(rootView, id);
      if (image04 == null) {
        break missingId;
      }

      // The twelve ImageView lookups follow one after another; if only imagePmAdd is missing, the
      // eleven earlier lookups succeed and the message names imagePmAdd.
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

      // These two lookups come after all the ImageViews, so a missing image id is reported before
      // a missing recycler id.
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

      // A view found under this id must be a CircleClockBar or the assignment throws
      // ClassCastException.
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

      id = R.id.textIsOpenCustom;
      TextView textIsOpenCustom = ViewBindings.findChildViewById(rootView, id);
      if (textIsOpenCustom == null) {
        break missingId;
      }

      id = R.id.textStartTime;
      TextView textStartTime = ViewBindings.findChildViewById(rootView, id);
      if (textStartTime == null) {
        break missingId;
      }

      // The nested LinearLayout is the last lookup; reaching the constructor call means all 23 ids
      // were found.
      id = R.id.viewAmAndPm;
      LinearLayout viewAmAndPm = ViewBindings.findChildViewById(rootView, id);
      if (viewAmAndPm == null) {
        break missingId;
      }

      // The root is cast here, after every lookup, so a layout whose root is not a LinearLayout
      // fails only when all ids are present.
      return new FragmentModeSettingBinding((LinearLayout) rootView, RecyclerRampTime, image01,
          image02, image03, image04, imageAm, imageAmAdd, imageAmReduce, imageCustom,
          imageEditLandscaping, imagePm, imagePmAdd, imagePmReduce, recyclerCustom,
          recyclerLandscaping, seekBar, text1, textCustom, textEndTime, textIsOpen,
          textIsOpenCustom, textStartTime, viewAmAndPm);
    }
    // getResourceName returns the full "package:type/name" form, for example
    // "com.galrelin.weekaquas:id/seekBar", so the message names the exact missing id.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor inflate declares it and the failure
    // propagates to whoever called them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
