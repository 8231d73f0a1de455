/*
 * Binds the item_bluetooth layout, a CardView root with twelve required children: six images, four
 * texts, a LinearLayout and a RelativeLayout. inflate produces the tree and delegates to bind.
 * bind resolves each id in declaration order and either constructs the holder or throws naming the
 * first missing id. The holder is immutable and exposes the CardView through getRoot.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

public final class ItemBluetoothBinding implements ViewBinding {
  /**
   * Typed CardView because bind casts the supplied root to it; getRoot returns this type so
   * callers can use CardView methods without casting.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageAdd;

  @NonNull
  public final ImageView imageBluetooth;

  @NonNull
  public final ImageView imageChoose;

  @NonNull
  public final ImageView imageOnline;

  @NonNull
  public final ImageView imageOpenKey;

  @NonNull
  public final ImageView imageType;

  @NonNull
  public final TextView textDelete;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textRename;

  /**
   * Found with a subtree search below the card, so this container and the views inside it may sit
   * at any depth under the root.
   */
  @NonNull
  public final LinearLayout viewEdit;

  /**
   * Like viewEdit, a container view that bind requires; its absence aborts binding just as a
   * missing image or text would.
   */
  @NonNull
  public final RelativeLayout viewInfo;

  /**
   * Private, so a holder is only produced by bind after all twelve lookups have succeeded; the
   * arguments are assigned without further checks.
   */
  private ItemBluetoothBinding(@NonNull CardView rootView, @NonNull ImageView imageAdd,
      @NonNull ImageView imageBluetooth, @NonNull ImageView imageChoose,
      @NonNull ImageView imageOnline, @NonNull ImageView imageOpenKey, @NonNull ImageView imageType,
      @NonNull TextView textDelete, @NonNull TextView textInfo, @NonNull TextView textName,
      @NonNull TextView textRename, @NonNull LinearLayout viewEdit,
      @NonNull RelativeLayout viewInfo) {
    this.rootView = rootView;
    this.imageAdd = imageAdd;
    this.imageBluetooth = imageBluetooth;
    this.imageChoose = imageChoose;
    this.imageOnline = imageOnline;
    this.imageOpenKey = imageOpenKey;
    this.imageType = imageType;
    this.textDelete = textDelete;
    this.textInfo = textInfo;
    this.textName = textName;
    this.textRename = textRename;
    this.viewEdit = viewEdit;
    this.viewInfo = viewInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the card gets no parent-generated layout params and
    // the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate hands back the card rather than the parent, which bind
    // needs. When attachToParent is true, addView attaches it, and the parent has already supplied
    // the layout params.
    View root = inflater.inflate(R.layout.item_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit. If imageOnline were missing, the three
    // images before it were found, id holds imageOnline's id, and the ids after it are never
    // checked.
    missingId: {
      id = R.id.imageAdd;
      ImageView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.imageBluetooth;
      ImageView imageBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (imageBluetooth == null) {
        break missingId;
      }

      id = R.id.imageChoose;
      ImageView imageChoose = ViewBindings.findChildViewById(rootView, id);
      if (imageChoose == null) {
        break missingId;
      }

      id = R.id.imageOnline;
      ImageView imageOnline = ViewBindings.findChildViewById(rootView, id);
      if (imageOnline == null) {
        break missingId;
      }

      id = R.id.imageOpenKey;
      ImageView imageOpenKey = ViewBindings.findChildViewById(rootView, id);
      if (imageOpenKey == null) {
        break missingId;
      }

      id = R.id.imageType;
      ImageView imageType = ViewBindings.findChildViewById(rootView, id);
      if (imageType == null) {
        break missingId;
      }

      id = R.id.textDelete;
      TextView textDelete = ViewBindings.findChildViewById(rootView, id);
      if (textDelete == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textRename;
      TextView textRename = ViewBindings.findChildViewById(rootView, id);
      if (textRename == null) {
        break missingId;
      }

      id = R.id.viewEdit;
      LinearLayout viewEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewEdit == null) {
        break missingId;
      }

      id = R.id.viewInfo;
      RelativeLayout viewInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewInfo == null) {
        break missingId;
      }

      // The cast is the last check: all twelve children were found, but a root that is not a
      // CardView still ends in a ClassCastException here.
      return new ItemBluetoothBinding((CardView) rootView, imageAdd, imageBluetooth, imageChoose,
          imageOnline, imageOpenKey, imageType, textDelete, textInfo, textName, textRename,
          viewEdit, viewInfo);
    }
    // Converts the id recorded at the break into its resource name, so the thrown message
    // identifies exactly which required view the item layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
