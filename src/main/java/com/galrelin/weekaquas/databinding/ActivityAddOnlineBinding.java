/*
 * Holds typed references to the views of the activity_add_online layout: a LinearLayout root with
 * a RecyclerView and an included title layout. inflate builds the view tree and hands it to bind,
 * which looks up each required child by id and fails at once when one is absent.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

public final class ActivityAddOnlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final LayoutTitleBinding viewTitle;

  private ActivityAddOnlineBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mRecyclerView, @NonNull LayoutTitleBinding viewTitle) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the parent still supplies layout params, and
    // attaching is done afterwards by hand, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_add_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOnlineBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so on a break the error names exactly the first view
    // that was not found.
    missingId: {
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_viewTitle = LayoutTitleBinding.bind(viewTitle);

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new ActivityAddOnlineBinding((LinearLayout) rootView, mRecyclerView,
          binding_viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
