/*
 * Inflates the activity_spile_time_setting layout and gathers its named child views into one
 * immutable holder whose public fields give typed access to them. Both inflate overloads end in
 * bind. bind looks up each id beneath the root in a fixed order and stops at the first absent one
 * with a NullPointerException naming that id. The viewTitle child is not exposed as a raw view but
 * wrapped in its own LayoutTitleBinding, so its inner views are reached through that nested
 * object. Instances are built only by bind, so every field is non-null once an instance exists.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;
import com.galrelin.weekaquas.views.CircleClockBar2;

public final class ActivitySpileTimeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final ImageView imageAm;

  @NonNull
  public final ImageView imageAmAdd;

  @NonNull
  public final ImageView imageAmReduce;

  @NonNull
  public final ImageView imagePm;

  @NonNull
  public final ImageView imagePmAdd;

  @NonNull
  public final ImageView imagePmReduce;

  /**
   * Typed as CircleClockBar2, so the view carrying this id must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleClockBar2 seekBar;

  @NonNull
  public final TextView textEndTime;

  @NonNull
  public final TextView textStartTime;

  /**
   * tvWeek1 through tvWeek7 are seven separate lookups. bind checks them in numeric order, so the
   * lowest-numbered absent one is the one reported.
   */
  @NonNull
  public final TextView tvWeek1;

  @NonNull
  public final TextView tvWeek2;

  @NonNull
  public final TextView tvWeek3;

  @NonNull
  public final TextView tvWeek4;

  @NonNull
  public final TextView tvWeek5;

  @NonNull
  public final TextView tvWeek6;

  @NonNull
  public final TextView tvWeek7;

  @NonNull
  public final LinearLayout viewAmAndPm;

  /**
   * Holds a nested binding rather than a View; the title subtree is bound by
   * LayoutTitleBinding.bind inside this class's bind.
   */
  @NonNull
  public final LayoutTitleBinding viewTitle;

  /**
   * Private so that only bind can create an instance, after every lookup has succeeded; it stores
   * the references as given and does no checking of its own.
   */
  private ActivitySpileTimeSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull ImageView btnClear, @NonNull ImageView imageAm, @NonNull ImageView imageAmAdd,
      @NonNull ImageView imageAmReduce, @NonNull ImageView imagePm, @NonNull ImageView imagePmAdd,
      @NonNull ImageView imagePmReduce, @NonNull CircleClockBar2 seekBar,
      @NonNull TextView textEndTime, @NonNull TextView textStartTime, @NonNull TextView tvWeek1,
      @NonNull TextView tvWeek2, @NonNull TextView tvWeek3, @NonNull TextView tvWeek4,
      @NonNull TextView tvWeek5, @NonNull TextView tvWeek6, @NonNull TextView tvWeek7,
      @NonNull LinearLayout viewAmAndPm, @NonNull LayoutTitleBinding viewTitle) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnClear = btnClear;
    this.imageAm = imageAm;
    this.imageAmAdd = imageAmAdd;
    this.imageAmReduce = imageAmReduce;
    this.imagePm = imagePm;
    this.imagePmAdd = imagePmAdd;
    this.imagePmReduce = imagePmReduce;
    this.seekBar = seekBar;
    this.textEndTime = textEndTime;
    this.textStartTime = textStartTime;
    this.tvWeek1 = tvWeek1;
    this.tvWeek2 = tvWeek2;
    this.tvWeek3 = tvWeek3;
    this.tvWeek4 = tvWeek4;
    this.tvWeek5 = tvWeek5;
    this.tvWeek6 = tvWeek6;
    this.tvWeek7 = tvWeek7;
    this.viewAmAndPm = viewAmAndPm;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout
   * parameters from a container.
   */
  @NonNull
  public static ActivitySpileTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpileTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is refused here and done by hand below, so the returned view is the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_spile_time_setting, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpileTimeSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // id is overwritten before each lookup so that on failure it still holds the id that was not
      // found: if btnClear and seekBar are both absent, the message names btnClear.
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnClear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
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

      id = R.id.seekBar;
      CircleClockBar2 seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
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

      id = R.id.tvWeek1;
      TextView tvWeek1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek1 == null) {
        break missingId;
      }

      id = R.id.tvWeek2;
      TextView tvWeek2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek2 == null) {
        break missingId;
      }

      id = R.id.tvWeek3;
      TextView tvWeek3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek3 == null) {
        break missingId;
      }

      id = R.id.tvWeek4;
      TextView tvWeek4 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek4 == null) {
        break missingId;
      }

      id = R.id.tvWeek5;
      TextView tvWeek5 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek5 == null) {
        break missingId;
      }

      id = R.id.tvWeek6;
      TextView tvWeek6 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek6 == null) {
        break missingId;
      }

      id = R.id.tvWeek7;
      TextView tvWeek7 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek7 == null) {
        break missingId;
      }

      id = R.id.viewAmAndPm;
      LinearLayout viewAmAndPm = ViewBindings.findChildViewById(rootView, id);
      if (viewAmAndPm == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      // Found as a plain View and only then handed to LayoutTitleBinding.bind; any exception from
      // that call is not caught here and leaves this method unchanged.
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_viewTitle = LayoutTitleBinding.bind(viewTitle);

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException even after every lookup has passed.
      return new ActivitySpileTimeSettingBinding((LinearLayout) rootView, btn, btnClear, imageAm,
          imageAmAdd, imageAmReduce, imagePm, imagePmAdd, imagePmReduce, seekBar, textEndTime,
          textStartTime, tvWeek1, tvWeek2, tvWeek3, tvWeek4, tvWeek5, tvWeek6, tvWeek7,
          viewAmAndPm, binding_viewTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
