/*
 * Wraps the views of the item_equipment layout, whose root is a CardView, so callers reach its
 * title, rename and delete texts, its add image and its two LinearLayout sections through typed
 * fields instead of repeated lookups. Both inflate overloads end in bind. bind finds each required
 * child by id and either builds the binding or throws, naming the first view it could not find.
 * All fields are final and set once in the private constructor, so a binding keeps the views it
 * was built with.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

public final class ItemEquipmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as CardView so callers get the root
   * without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageAdd;

  @NonNull
  public final TextView textDelete;

  @NonNull
  public final TextView textRename;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LinearLayout viewDelete;

  @NonNull
  public final LinearLayout viewInfo;

  private ItemEquipmentBinding(@NonNull CardView rootView, @NonNull ImageView imageAdd,
      @NonNull TextView textDelete, @NonNull TextView textRename, @NonNull TextView textTitle,
      @NonNull LinearLayout viewDelete, @NonNull LinearLayout viewInfo) {
    this.rootView = rootView;
    this.imageAdd = imageAdd;
    this.textDelete = textDelete;
    this.textRename = textRename;
    this.textTitle = textTitle;
    this.viewDelete = viewDelete;
    this.viewInfo = viewInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached and the root is attached by hand below; a given parent still
    // supplies the root's layout params. Passing true for attachToParent requires a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_equipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEquipmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageAdd;
      ImageView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.textDelete;
      TextView textDelete = ViewBindings.findChildViewById(rootView, id);
      if (textDelete == null) {
        break missingId;
      }

      id = R.id.textRename;
      TextView textRename = ViewBindings.findChildViewById(rootView, id);
      if (textRename == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.viewDelete;
      LinearLayout viewDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewDelete == null) {
        break missingId;
      }

      id = R.id.viewInfo;
      LinearLayout viewInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewInfo == null) {
        break missingId;
      }

      return new ItemEquipmentBinding((CardView) rootView, imageAdd, textDelete, textRename,
          textTitle, viewDelete, viewInfo);
    }
    // Turns the numeric id left by the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
