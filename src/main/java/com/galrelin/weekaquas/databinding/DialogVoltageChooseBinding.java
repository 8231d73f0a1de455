/*
 * Binds the dialog_voltage_choose layout: two AppCompatButtons, a RadioGroup and two RadioButtons
 * are resolved by id from the root and stored in final fields. Control runs from either inflate
 * overload into bind, which builds the binding only after every lookup returns a view. Each
 * RadioButton is looked up from the root rather than from radioGroup, so the binding does not
 * depend on how the buttons are nested. A missing id throws NullPointerException naming it, and a
 * root that is not a LinearLayout throws ClassCastException.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

public final class DialogVoltageChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAgree;

  @NonNull
  public final AppCompatButton btnExit;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Found by its own id under the root; the binding does not check that it belongs to radioGroup.
   */
  @NonNull
  public final RadioButton radioV24;

  @NonNull
  public final RadioButton radioV36;

  private DialogVoltageChooseBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnAgree, @NonNull AppCompatButton btnExit,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioV24,
      @NonNull RadioButton radioV36) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnExit = btnExit;
    this.radioGroup = radioGroup;
    this.radioV24 = radioV24;
    this.radioV36 = radioV36;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoltageChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root keeps no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoltageChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call returns the layout root, which bind needs as the
    // starting point of its lookups.
    View root = inflater.inflate(R.layout.dialog_voltage_choose, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoltageChooseBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing id is reported.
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

      // The group is looked up before its buttons, so if radioGroup and radioV24 are both absent
      // the message names radioGroup.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioV24;
      RadioButton radioV24 = ViewBindings.findChildViewById(rootView, id);
      if (radioV24 == null) {
        break missingId;
      }

      id = R.id.radioV36;
      RadioButton radioV36 = ViewBindings.findChildViewById(rootView, id);
      if (radioV36 == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the root cast is the last check that
      // can fail.
      return new DialogVoltageChooseBinding((LinearLayout) rootView, btnAgree, btnExit, radioGroup,
          radioV24, radioV36);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
