/*
 * Binds item_add_size, whose root is itself a single TextView, so bind does no child lookups and
 * has no missing-id failure path.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrelin.weekaquas.R;

import java.util.Objects;

public final class ItemAddSizeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView checkTitle;

  private ItemAddSizeBinding(@NonNull TextView rootView, @NonNull TextView checkTitle) {
    this.rootView = rootView;
    this.checkTitle = checkTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddSizeBinding bind(@NonNull View rootView) {
    // Rejects a null root up front with the message rootView, since no child lookup runs that
    // would otherwise touch it.
    Objects.requireNonNull(rootView, "rootView");

    // checkTitle is the root itself: both fields reference the same TextView object, and a root of
    // another type throws ClassCastException here.
    TextView checkTitle = (TextView) rootView;

    return new ItemAddSizeBinding((TextView) rootView, checkTitle);
  }
}
