/*
 * Binds the activity_choose_mode layout: a LinearLayout root with the ImageView imageBack and
 * three MaterialCardView entries, viewMode1 to viewMode3. inflate creates the views and passes the
 * root to bind, which finds each child by id and builds the binding only when all four exist.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.galrelin.weekaquas.R;

public final class ActivityChooseModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final MaterialCardView viewMode1;

  @NonNull
  public final MaterialCardView viewMode2;

  @NonNull
  public final MaterialCardView viewMode3;

  private ActivityChooseModeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBack,
      @NonNull MaterialCardView viewMode1, @NonNull MaterialCardView viewMode2,
      @NonNull MaterialCardView viewMode3) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.viewMode1 = viewMode1;
    this.viewMode2 = viewMode2;
    this.viewMode3 = viewMode3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was given to bind, which is the root of the inflated
    // layout.
    return rootView;
  }

  @NonNull
  public static ActivityChooseModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choose_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseModeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view, skipping
    // the constructor.
    missingId: {
      id = R.id.imageBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.viewMode1;
      MaterialCardView viewMode1 = ViewBindings.findChildViewById(rootView, id);
      if (viewMode1 == null) {
        break missingId;
      }

      id = R.id.viewMode2;
      MaterialCardView viewMode2 = ViewBindings.findChildViewById(rootView, id);
      if (viewMode2 == null) {
        break missingId;
      }

      id = R.id.viewMode3;
      MaterialCardView viewMode3 = ViewBindings.findChildViewById(rootView, id);
      if (viewMode3 == null) {
        break missingId;
      }

      // All four children were found, so every NonNull field receives a real view.
      return new ActivityChooseModeBinding((LinearLayout) rootView, imageBack, viewMode1, viewMode2,
          viewMode3);
    }
    // Reached only after a break; the exception message carries the resource name, such as the one
    // for viewMode2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
