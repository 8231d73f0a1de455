/*
 * Binds the fragment_advanced_setting layout, resolving one ImageButton and one RecyclerView by id
 * under a LinearLayout root. Either inflate overload inflates the layout and hands its root to
 * bind, and the private constructor stores the views in final fields. A missing id throws
 * NullPointerException naming it, and a root of another type throws ClassCastException.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

public final class FragmentAdvancedSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final RecyclerView mRecyclerView;

  private FragmentAdvancedSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAdd, @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root instead of parent; any
    // attaching is done by the addView call below.
    View root = inflater.inflate(R.layout.fragment_advanced_setting, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvancedSettingBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btnAdd;
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // Looked up after btnAdd, so if both ids are missing the message names btnAdd.
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // Both lookups succeeded; a root that is not a LinearLayout fails on this cast.
      return new FragmentAdvancedSettingBinding((LinearLayout) rootView, btnAdd, mRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
