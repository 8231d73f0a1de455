/*
 * Wraps a view inflated from the base_fragment layout, whose root is a FrameLayout, behind the
 * ViewBinding interface. Both inflate overloads end in bind, which casts the root and keeps it as
 * the only view held.
 */
package com.dalleno.mybase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalleno.mybase.R;

import java.util.Objects;

public final class BaseFragmentBinding implements ViewBinding {
  private final FrameLayout rootView;

  private BaseFragmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and the root is added afterwards only when
    // attachToParent is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.base_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    return new BaseFragmentBinding((FrameLayout) rootView);
  }
}
