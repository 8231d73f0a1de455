/*
 * Inflates the dialog_choose_mode layout and binds a Button btnCancel, two TextView fields text24
 * and text36, and the LinearLayout viewDialog. bind finds btnCancel, text24 and text36 by id in
 * that order, throwing a NullPointerException that names the first missing one. viewDialog needs
 * no lookup because it is the root view itself.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

public final class DialogChooseModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView text24;

  @NonNull
  public final TextView text36;

  /**
   * Refers to the same object as rootView, so getRoot() and viewDialog are interchangeable.
   */
  @NonNull
  public final LinearLayout viewDialog;

  private DialogChooseModeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull TextView text24, @NonNull TextView text36, @NonNull LinearLayout viewDialog) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.text24 = text24;
    this.text36 = text36;
    this.viewDialog = viewDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; attaching happens in the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_choose_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseModeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.text24;
      TextView text24 = ViewBindings.findChildViewById(rootView, id);
      if (text24 == null) {
        break missingId;
      }

      id = R.id.text36;
      TextView text36 = ViewBindings.findChildViewById(rootView, id);
      if (text36 == null) {
        break missingId;
      }

      // viewDialog is taken from the root view itself rather than looked up, so it can never be
      // reported missing. The cast fails with ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout viewDialog = (LinearLayout) rootView;

      return new DialogChooseModeBinding((LinearLayout) rootView, btnCancel, text24, text36,
          viewDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
