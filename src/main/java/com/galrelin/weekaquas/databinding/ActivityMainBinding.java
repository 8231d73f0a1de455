/*
 * Gives typed access to the views of the activity_main layout. The inflate methods build the tree
 * and pass its root to bind, which finds each required child, fails on the first one absent, and
 * hands them all to the private constructor. The binding holds final references only, so one
 * instance belongs to one inflated tree.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnChangeLang;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final TextView tvLang;

  /**
   * viewBack is the root layout itself, filled by casting rootView in bind, so it and getRoot
   * return the same view.
   */
  @NonNull
  public final LinearLayout viewBack;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnChangeLang,
      @NonNull RecyclerView mRecyclerView, @NonNull TextView textTips,
      @NonNull TextView textVersion, @NonNull TextView tvLang, @NonNull LinearLayout viewBack) {
    this.rootView = rootView;
    this.btnChangeLang = btnChangeLang;
    this.mRecyclerView = mRecyclerView;
    this.textTips = textTips;
    this.textVersion = textVersion;
    this.tvLang = tvLang;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so bind always receives the inflated root even when a
    // parent is given; a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnChangeLang;
      // The view under this ID must be a LinearLayout or a subclass of it, or the assignment fails
      // with ClassCastException.
      LinearLayout btnChangeLang = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeLang == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.textTips;
      TextView textTips = ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.textVersion;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.tvLang;
      TextView tvLang = ViewBindings.findChildViewById(rootView, id);
      if (tvLang == null) {
        break missingId;
      }

      // This cast cannot report a missing view; a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout viewBack = (LinearLayout) rootView;

      return new ActivityMainBinding((LinearLayout) rootView, btnChangeLang, mRecyclerView,
          textTips, textVersion, tvLang, viewBack);
    }
    // id holds the last ID assigned before the break: for example, R.id.textVersion when textTips
    // was found but textVersion was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
