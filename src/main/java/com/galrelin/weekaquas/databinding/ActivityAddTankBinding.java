/*
 * Binds the activity_add_tank layout: a LinearLayout root holding a save button, the EditText
 * fields editHigh, editLength and editWide, an included title layout and a RecyclerView. Callers
 * get an instance from inflate or bind and then read the public fields. The constructor is
 * private, so every instance passes through bind's lookups, and a missing view stops binding with
 * a NullPointerException naming its resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

public final class ActivityAddTankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final EditText editHigh;

  @NonNull
  public final EditText editLength;

  @NonNull
  public final EditText editWide;

  @NonNull
  public final LayoutTitleBinding includeTitle;

  @NonNull
  public final RecyclerView mRecyclerView;

  private ActivityAddTankBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnSave,
      @NonNull EditText editHigh, @NonNull EditText editLength, @NonNull EditText editWide,
      @NonNull LayoutTitleBinding includeTitle, @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.editHigh = editHigh;
    this.editLength = editLength;
    this.editWide = editWide;
    this.includeTitle = includeTitle;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddTankBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the view is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddTankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added below instead, and parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_add_tank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddTankBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view, so when several are absent
    // only the first, for example btnSave, is reported.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.editHigh;
      EditText editHigh = ViewBindings.findChildViewById(rootView, id);
      if (editHigh == null) {
        break missingId;
      }

      id = R.id.editLength;
      EditText editLength = ViewBindings.findChildViewById(rootView, id);
      if (editLength == null) {
        break missingId;
      }

      id = R.id.editWide;
      EditText editWide = ViewBindings.findChildViewById(rootView, id);
      if (editWide == null) {
        break missingId;
      }

      id = R.id.includeTitle;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // The included title is wrapped in its own binding, so the include is exposed as a binding
      // rather than a plain View.
      LayoutTitleBinding binding_includeTitle = LayoutTitleBinding.bind(includeTitle);

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      return new ActivityAddTankBinding((LinearLayout) rootView, btnSave, editHigh, editLength,
          editWide, binding_includeTitle, mRecyclerView);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
