/*
 * Binds the item_text_edit_grid layout, a LinearLayout root whose single required child is the
 * TextView textEdit. Either inflate overload creates the tree and passes it to bind, which returns
 * the binding or throws when textEdit is absent.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

public final class ItemTextEditGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textEdit;

  private ItemTextEditGridBinding(@NonNull LinearLayout rootView, @NonNull TextView textEdit) {
    this.rootView = rootView;
    this.textEdit = textEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextEditGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextEditGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true the root is added afterwards,
    // which needs a non-null parent; otherwise addView throws.
    View root = inflater.inflate(R.layout.item_text_edit_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextEditGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the resource name of the missing view.
    String missingId;
    missingId: {
      TextView textEdit = ViewBindings.findChildViewById(rootView, R.id.textEdit);
      if (textEdit == null) {
        missingId = rootView.getResources().getResourceName(R.id.textEdit);
        break missingId;
      }
      return new ItemTextEditGridBinding((LinearLayout) rootView, textEdit);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
