/*
 * Inflates the activity_web_view layout and binds a WebView, a ProgressBar and a nested
 * LayoutTitleBinding to public final fields. Both inflate overloads end in bind. bind checks
 * mWebView, progressBar and viewTitle in that order and throws a NullPointerException naming the
 * first one not found.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView mWebView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested binding, not a View: the title subtree's own views are reached through it.
   */
  @NonNull
  public final LayoutTitleBinding viewTitle;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull WebView mWebView,
      @NonNull ProgressBar progressBar, @NonNull LayoutTitleBinding viewTitle) {
    this.rootView = rootView;
    this.mWebView = mWebView;
    this.progressBar = progressBar;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so the returned root is the
    // inflated layout itself; a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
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

      id = R.id.viewTitle;
      // Found as a plain View and only then wrapped by LayoutTitleBinding.bind; an exception from
      // that call is not caught here.
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_viewTitle = LayoutTitleBinding.bind(viewTitle);

      return new ActivityWebViewBinding((LinearLayout) rootView, mWebView, progressBar,
          binding_viewTitle);
    }
    // id still holds the last id tried, which is the absent one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
