/*
 * Gives typed access to the views of the activity_prodcot layout, whose root is a RelativeLayout.
 * inflate builds the tree, and bind finds the web view, the progress bar and the included title,
 * then wraps the title in its own binding before building this object. A missing view stops bind
 * with an exception that names it.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

public final class ActivityProdcotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView mWebView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * viewBg is the root itself, not a child, so it and getRoot are one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout viewBg;

  @NonNull
  public final LayoutTitleBinding viewTitle;

  private ActivityProdcotBinding(@NonNull RelativeLayout rootView, @NonNull WebView mWebView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout viewBg,
      @NonNull LayoutTitleBinding viewTitle) {
    this.rootView = rootView;
    this.mWebView = mWebView;
    this.progressBar = progressBar;
    this.viewBg = viewBg;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProdcotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProdcotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is false so that the inflated root, which bind needs, is returned; attaching, when
    // asked for, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_prodcot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProdcotBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.mWebView;
      WebView mWebView = ViewBindings.findChildViewById(rootView, id);
      if (mWebView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root of another class fails here with
      // ClassCastException, between the progress bar and title checks.
      RelativeLayout viewBg = (RelativeLayout) rootView;

      id = R.id.viewTitle;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // The title binding is built only after the title view is known to exist; exceptions from
      // LayoutTitleBinding.bind propagate directly rather than through the missing-view throw.
      LayoutTitleBinding binding_viewTitle = LayoutTitleBinding.bind(viewTitle);

      return new ActivityProdcotBinding((RelativeLayout) rootView, mWebView, progressBar, viewBg,
          binding_viewTitle);
    }
    // If mWebView is absent, id is still R.id.mWebView, so the message names it; a missing
    // progressBar or viewTitle is reported the same way.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
