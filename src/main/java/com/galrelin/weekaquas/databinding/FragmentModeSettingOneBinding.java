/*
 * Wraps the inflated settings layout in an object whose fields point straight at its child views,
 * so callers never search the view tree themselves. Callers either use inflate, which builds the
 * layout from R.layout.fragment_mode_setting_one and hands its root to bind, or call bind on a
 * view tree they already have. bind finds every required child by ID, fails fast with a
 * NullPointerException naming the first missing one, and only then calls the private constructor.
 * A finished instance therefore holds a non-null reference for every field, all fixed for its
 * lifetime, and getRoot returns the top LinearLayout for the host to display.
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
 * Instances come only from bind, so the whole set of child views is either found together or no
 * object is made at all.
 */
public final class FragmentModeSettingOneBinding implements ViewBinding {
  /**
   * The top view of the layout; its type is LinearLayout because bind casts the passed root to
   * that class, so a root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final and receives a view that bind has already checked against
   * null, so code holding this binding can use them without null checks.
   */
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
  public final ImageView imageDisplay;

  @NonNull
  public final ImageView imageEditLandscaping;

  @NonNull
  public final ImageView imagePm;

  @NonNull
  public final ImageView imagePmAdd;

  @NonNull
  public final ImageView imagePmReduce;

  /**
   * The radio group and its two buttons are looked up separately by ID, which lets callers reach
   * each button directly rather than through the group.
   */
  @NonNull
  public final RadioGroup radio;

  @NonNull
  public final RadioButton radioOff;

  @NonNull
  public final RadioButton radioOn;

  /**
   * The three RecyclerViews are only located here; nothing in this class gives them an adapter or
   * layout manager, so the owner must set those before any rows appear.
   */
  @NonNull
  public final RecyclerView recyclerCustom;

  @NonNull
  public final RecyclerView recyclerDisplay;

  @NonNull
  public final RecyclerView recyclerLandscaping;

  /**
   * bind assigns the lookup result to this type, so the view carrying R.id.seekBar in the layout
   * must be a CircleClockBar1 or a subclass, otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final CircleClockBar1 seekBar;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView textCustom;

  @NonNull
  public final TextView textEndTime;

  @NonNull
  public final TextView textStartTime;

  @NonNull
  public final LinearLayout viewAmAndPm;

  /**
   * Private so that no caller can build a binding with null or unchecked views; the argument order
   * must match the call at the end of bind.
   */
  private FragmentModeSettingOneBinding(@NonNull LinearLayout rootView, @NonNull ImageView image01,
      @NonNull ImageView image02, @NonNull ImageView image03, @NonNull ImageView imageAm,
      @NonNull ImageView imageAmAdd, @NonNull ImageView imageAmReduce,
      @NonNull ImageView imageCustom, @NonNull ImageView imageDisplay,
      @NonNull ImageView imageEditLandscaping, @NonNull ImageView imagePm,
      @NonNull ImageView imagePmAdd, @NonNull ImageView imagePmReduce,
      @NonNull RadioGroup radio, @NonNull RadioButton radioOff, @NonNull RadioButton radioOn,
      @NonNull RecyclerView recyclerCustom, @NonNull RecyclerView recyclerDisplay,
      @NonNull RecyclerView recyclerLandscaping, @NonNull CircleClockBar1 seekBar,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView textCustom,
      @NonNull TextView textEndTime, @NonNull TextView textStartTime,
      @NonNull LinearLayout viewAmAndPm) {
    this.rootView = rootView;
    this.image01 = image01;
    this.image02 = image02;
    this.image03 = image03;
    this.imageAm = imageAm;
    this.imageAmAdd = imageAmAdd;
    this.imageAmReduce = imageAmReduce;
    this.imageCustom = imageCustom;
    this.imageDisplay = imageDisplay;
    this.imageEditLandscaping = imageEditLandscaping;
    this.imagePm = imagePm;
    this.imagePmAdd = imagePmAdd;
    this.imagePmReduce = imagePmReduce;
    this.radio = radio;
    this.radioOff = radioOff;
    this.radioOn = radioOn;
    this.recyclerCustom = recyclerCustom;
    this.recyclerDisplay = recyclerDisplay;
    this.recyclerLandscaping = recyclerLandscaping;
    this.seekBar = seekBar;
    this.text1 = text1;
    this.text2 = text2;
    this.textCustom = textCustom;
    this.textEndTime = textEndTime;
    this.textStartTime = textStartTime;
    this.viewAmAndPm = viewAmAndPm;
  }

  /**
   * Gives the host the same LinearLayout that was passed to bind, typically returned from a
   * fragment's view-creation callback.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached view tree with no parent, so layout parameters on the root come only from
   * the layout file.
   */
  @NonNull
  public static FragmentModeSettingOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModeSettingOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false because LayoutInflater returns the parent, not the new view,
    // when it attaches; the parent is still passed so the root receives layout parameters suited
    // to that parent.
    View root = inflater.inflate(R.layout.fragment_mode_setting_one, parent, false);
    // Attaching by hand keeps root pointing at the inflated view; attachToParent set to true with
    // a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // The new tree goes through the same checks as any view handed to bind directly.
    return bind(root);
  }

  @NonNull
  public static FragmentModeSettingOneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A labeled block: each break skips the return below and lands on the throw, with id still
    // holding the ID that was being searched for when the lookup came back null.
    missingId: {
      // ViewBindings.findChildViewById returns null when no view with the ID is found under
      // rootView; for example, if image01 and image02 are found but image03 is not, id stays
      // R.id.image03 and later lookups never run.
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

      id = R.id.imageDisplay;
      ImageView imageDisplay = ViewBindings.findChildViewById(rootView, id);
      if (imageDisplay == null) {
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

      // The group is checked before its buttons, so a layout missing both the group and a button
      // reports the group's ID.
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

      id = R.id.recyclerDisplay;
      RecyclerView recyclerDisplay = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDisplay == null) {
        break missingId;
      }

      id = R.id.recyclerLandscaping;
      RecyclerView recyclerLandscaping = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLandscaping == null) {
        break missingId;
      }

      // The generic lookup casts to CircleClockBar1 at this assignment, so a view of another class
      // with this ID throws ClassCastException rather than taking the null branch.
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

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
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

      // Reached only when all lookups returned non-null views; the cast requires the root passed
      // to bind to be a LinearLayout.
      return new FragmentModeSettingOneBinding((LinearLayout) rootView, image01, image02, image03,
          imageAm, imageAmAdd, imageAmReduce, imageCustom, imageDisplay, imageEditLandscaping,
          imagePm, imagePmAdd, imagePmReduce, radio, radioOff, radioOn, recyclerCustom,
          recyclerDisplay, recyclerLandscaping, seekBar, text1, text2, textCustom, textEndTime,
          textStartTime, viewAmAndPm);
    }
    // Converts the numeric ID to its full resource name for the message; the last value written to
    // id is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported with a NullPointerException, so the caller learns which ID the
    // layout lacks rather than getting a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
