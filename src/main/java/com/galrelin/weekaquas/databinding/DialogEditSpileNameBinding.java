/*
 * Inflates the dialog_edit_spile_name layout and binds two AppCompatButton fields and an EditText,
 * textTips, to public final fields. Both inflate overloads end in bind. bind looks up btnAgree,
 * btnExit and textTips in that order and throws a NullPointerException naming the first id not
 * found.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

public final class DialogEditSpileNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAgree;

  @NonNull
  public final AppCompatButton btnExit;

  /**
   * Typed as EditText, so a view of another type carrying this id would make the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final EditText textTips;

  private DialogEditSpileNameBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnAgree,
      @NonNull AppCompatButton btnExit, @NonNull EditText textTips) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnExit = btnExit;
    this.textTips = textTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditSpileNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditSpileNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned; a true attachToParent then needs a
    // non-null parent for the addView.
    View root = inflater.inflate(R.layout.dialog_edit_spile_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditSpileNameBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnAgree;
      AppCompatButton btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnExit;
      AppCompatButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.textTips;
      EditText textTips = ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root cast requires a LinearLayout at the top
      // of the layout.
      return new DialogEditSpileNameBinding((LinearLayout) rootView, btnAgree, btnExit, textTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of whichever id was being checked when the break
    // happened.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
