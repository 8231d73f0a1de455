/*
 * Holds typed references to the eight required children of the item_advanced_setting layout under
 * a LinearLayout root. Either inflate overload creates the tree and passes it to bind. bind finds
 * each child by id in declaration order and stops at the first absent one, throwing with its
 * resource name. Otherwise it builds the holder through the private constructor. All fields are
 * final, so one instance stays tied to one inflated tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

public final class ItemAdvancedSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageDelete;

  @NonNull
  public final TextView textClear;

  @NonNull
  public final TextView textEndTime;

  @NonNull
  public final TextView textPower;

  @NonNull
  public final TextView textStartTime;

  @NonNull
  public final TextView textTitle;

  /**
   * A separate view from textPower with its own id; the layout must contain both.
   */
  @NonNull
  public final TextView tvPower;

  @NonNull
  public final LinearLayout viewMode;

  /**
   * Only bind calls this, after all eight lookups have returned non-null views, so the arguments
   * are stored without checks.
   */
  private ItemAdvancedSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageDelete, @NonNull TextView textClear, @NonNull TextView textEndTime,
      @NonNull TextView textPower, @NonNull TextView textStartTime, @NonNull TextView textTitle,
      @NonNull TextView tvPower, @NonNull LinearLayout viewMode) {
    this.rootView = rootView;
    this.imageDelete = imageDelete;
    this.textClear = textClear;
    this.textEndTime = textEndTime;
    this.textPower = textPower;
    this.textStartTime = textStartTime;
    this.textTitle = textTitle;
    this.tvPower = tvPower;
    this.viewMode = viewMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-generated layout params and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item root rather than the parent. The parent
    // still shapes the layout params, and addView attaches only on request.
    View root = inflater.inflate(R.layout.item_advanced_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvancedSettingBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried. For example, if textEndTime is missing, imageDelete and
    // textClear were already found, the break happens there, and the message names textEndTime.
    missingId: {
      id = R.id.imageDelete;
      ImageView imageDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageDelete == null) {
        break missingId;
      }

      id = R.id.textClear;
      TextView textClear = ViewBindings.findChildViewById(rootView, id);
      if (textClear == null) {
        break missingId;
      }

      id = R.id.textEndTime;
      TextView textEndTime = ViewBindings.findChildViewById(rootView, id);
      if (textEndTime == null) {
        break missingId;
      }

      id = R.id.textPower;
      TextView textPower = ViewBindings.findChildViewById(rootView, id);
      if (textPower == null) {
        break missingId;
      }

      id = R.id.textStartTime;
      TextView textStartTime = ViewBindings.findChildViewById(rootView, id);
      if (textStartTime == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tvPower;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.viewMode;
      LinearLayout viewMode = ViewBindings.findChildViewById(rootView, id);
      if (viewMode == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every child is found, so a wrong root type
      // surfaces as a ClassCastException, not a missing-id error.
      return new ItemAdvancedSettingBinding((LinearLayout) rootView, imageDelete, textClear,
          textEndTime, textPower, textStartTime, textTitle, tvPower, viewMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException with a descriptive message so the failure points at the layout
    // rather than at later field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
