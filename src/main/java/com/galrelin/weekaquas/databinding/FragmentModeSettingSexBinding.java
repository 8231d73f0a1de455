/*
 * Binds the layout R.layout.fragment_mode_setting_sex to typed references for each of its required
 * child views. inflate builds the layout, deliberately without attaching through the inflater, and
 * passes its root to bind; bind can also be called on an existing tree. bind searches for each
 * required ID in turn, throws a NullPointerException naming the first one not found, and otherwise
 * passes all views to the private constructor. Every field is then final and non-null, and getRoot
 * returns the top LinearLayout.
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
 * A binding exists only when bind has found all of its child views, so holders never deal with a
 * partly filled object.
 */
public final class FragmentModeSettingSexBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view passed to bind after casting it to LinearLayout, which
   * fails for any other root class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Keeps the capitalised name of its view ID, and bind looks it up first, so a layout missing it
   * reports this ID before any other.
   */
  @NonNull
  public final RecyclerView RecyclerRampTime;

  /**
   * The public fields are final and set once from views bind has already checked against null.
   */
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

  /**
   * These RecyclerViews, like RecyclerRampTime, are only found here; adapters and layout managers
   * must be attached by whoever uses the binding.
   */
  @NonNull
  public final RecyclerView recyclerCustom;

  @NonNull
  public final RecyclerView recyclerLandscaping;

  /**
   * Typed as CircleClockBar, so the view with R.id.seekBar in this layout must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleClockBar seekBar;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView textCustom;

  @NonNull
  public final TextView textEndTime;

  /**
   * Two separate TextViews, each looked up by its own ID and required like the rest.
   */
  @NonNull
  public final TextView textIsOpen;

  @NonNull
  public final TextView textIsOpenCustom;

  @NonNull
  public final TextView textStartTime;

  @NonNull
  public final LinearLayout viewAmAndPm;

  /**
   * Private so that bind is the only way to create an instance; its parameters follow the same
   * order as the constructor call at the end of bind.
   */
  private FragmentModeSettingSexBinding(@NonNull LinearLayout rootView,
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

  /**
   * Returns the LinearLayout bind received, which is the view the host attaches or returns as its
   * content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and without attaching.
   */
  @NonNull
  public static FragmentModeSettingSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModeSettingSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root instead of parent;
    // parent still supplies the type of layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_mode_setting_sex, parent, false);
    // Manual attach after inflating; a true flag requires a non-null parent or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated views pass through the same required-view checks as views bound directly.
    return bind(root);
  }

  @NonNull
  public static FragmentModeSettingSexBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break leaves this block and falls through to the throw, where id still holds the ID
    // whose lookup returned null.
    missingId: {
      // For example, if RecyclerRampTime is absent, the loop of checks stops here with id equal to
      // R.id.RecyclerRampTime and none of the later views are searched.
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

      // The lookup's generic result is cast to CircleClockBar on assignment, so a wrongly typed
      // view with this ID throws ClassCastException instead of breaking to the error path.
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

      // Reached only after every lookup succeeded; the cast to LinearLayout fixes the required
      // class of the root view.
      return new FragmentModeSettingSexBinding((LinearLayout) rootView, RecyclerRampTime, image01,
          image02, image03, image04, imageAm, imageAmAdd, imageAmReduce, imageCustom,
          imageEditLandscaping, imagePm, imagePmAdd, imagePmReduce, recyclerCustom,
          recyclerLandscaping, seekBar, text1, textCustom, textEndTime, textIsOpen,
          textIsOpenCustom, textStartTime, viewAmAndPm);
    }
    // getResourceName turns the last searched ID into its full resource name, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown so that a layout lacking a required view fails inside bind, with the missing ID in
    // the message, instead of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
