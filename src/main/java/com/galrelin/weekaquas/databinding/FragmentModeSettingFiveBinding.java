/*
 * Wraps one inflated settings layout, rooted in a LinearLayout, in an object whose public fields
 * point straight at its 23 required child views, three of them RecyclerViews. The inflate
 * overloads build the view tree from the layout resource and pass its root to bind. bind can also
 * be called alone on an existing tree. It looks up each child by ID in a fixed order and builds an
 * instance only when all are found; otherwise it throws a NullPointerException naming the first
 * missing ID.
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
 * A view binding for the {@link LinearLayout} named {@code fragment_mode_setting_five.xml}.
 *
 * @see ViewBinding
 */
public final class FragmentModeSettingFiveBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the passed view to LinearLayout, so a tree with another
   * root type fails with ClassCastException after all lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name keeps its capital R. It comes first because uppercase 'R' has a lower character
   * code than any lowercase letter, and the fields, lookups and constructor parameters all follow
   * that sorted order, which puts recyclerCustom far later.
   */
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
   * Typed as the project's own view class. A child with this ID of another class fails with
   * ClassCastException when bind assigns it to its typed local.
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

  @NonNull
  public final LinearLayout viewAmAndPm;

  private FragmentModeSettingFiveBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView RecyclerRampTime, @NonNull ImageView image01,
      @NonNull ImageView image02, @NonNull ImageView image03, @NonNull ImageView image04,
      @NonNull ImageView imageAm, @NonNull ImageView imageAmAdd, @NonNull ImageView imageAmReduce,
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

  /**
   * Inflates with no parent, so the root element's layout attributes do not become layout params.
   * The caller attaches the view and supplies params.
   */
  @NonNull
  public static FragmentModeSettingFiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build fitting layout params for the root even when
   * attachToParent is false. attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static FragmentModeSettingFiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so it returns the layout root rather than parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.fragment_mode_setting_five, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, this throws even though the view may already be in parent.
    return bind(root);
  }

  /**
   * rootView must be non-null and must be the root of this layout's tree, a LinearLayout, for the
   * final cast to succeed.
   */
  @NonNull
  public static FragmentModeSettingFiveBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its ID in 'id'.
    int id;
    // Every failed check breaks here, to the code after the block, while success returns from
    // inside, so the code after the block runs only on a miss.
    missingId: {
      // Setting id before the lookup lets a null result break out with the right ID. Example: if
      // RecyclerRampTime is found but image01 is not, id is left as R.id.image01.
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

      id = R.id.viewAmAndPm;
      LinearLayout viewAmAndPm = ViewBindings.findChildViewById(rootView, id);
      if (viewAmAndPm == null) {
        break missingId;
      }

      // Reached only when all 23 lookups found their views. The cast of the root happens only at
      // this point.
      return new FragmentModeSettingFiveBinding((LinearLayout) rootView, RecyclerRampTime, image01,
          image02, image03, image04, imageAm, imageAmAdd, imageAmReduce, imageCustom,
          imageEditLandscaping, imagePm, imagePmAdd, imagePmReduce, recyclerCustom,
          recyclerLandscaping, seekBar, text1, textCustom, textEndTime, textIsOpen,
          textIsOpenCustom, textStartTime, viewAmAndPm);
    }
    // The local shares the label's name without conflict, because labels and variables have
    // separate namespaces. getResourceName returns the package:type/entry form, and only the first
    // missing ID is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null to keep the @NonNull return. A caller binding a tree from
    // another layout must catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
