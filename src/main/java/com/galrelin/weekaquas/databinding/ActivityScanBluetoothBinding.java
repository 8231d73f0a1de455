/*
 * Wraps the Bluetooth scan screen layout and exposes its buttons, images, tip text, list, two scan
 * containers and an included title section as typed fields. Both inflate overloads build
 * R.layout.activity_scan_bluetooth and pass its root to bind. bind resolves every referenced view
 * once, in a fixed order. It either returns a fully populated instance or throws, so a caller
 * never holds a partly filled binding. Callers use getRoot as the content view and reach children
 * through the fields.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

/**
 * The constructor is private, so instances come only from bind. Every public field is final and
 * set once, so each reference stays the same view object for the life of the instance.
 */
public final class ActivityScanBluetoothBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type. It is kept private and
   * exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAgain;

  @NonNull
  public final AppCompatButton btnReturn;

  @NonNull
  public final AppCompatButton btnState;

  @NonNull
  public final ImageView imageGif;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageState;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final FrameLayout viewScan;

  @NonNull
  public final LinearLayout viewScanOver;

  /**
   * The included title section is held as its own binding rather than as a raw View. Its inner
   * views are reached through this nested object.
   */
  @NonNull
  public final LayoutTitleBinding viewTitle;

  private ActivityScanBluetoothBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAgain, @NonNull AppCompatButton btnReturn,
      @NonNull AppCompatButton btnState, @NonNull ImageView imageGif, @NonNull ImageView imageLogo,
      @NonNull ImageView imageState, @NonNull RecyclerView mRecyclerView,
      @NonNull TextView textTips, @NonNull FrameLayout viewScan,
      @NonNull LinearLayout viewScanOver, @NonNull LayoutTitleBinding viewTitle) {
    this.rootView = rootView;
    this.btnAgain = btnAgain;
    this.btnReturn = btnReturn;
    this.btnState = btnState;
    this.imageGif = imageGif;
    this.imageLogo = imageLogo;
    this.imageState = imageState;
    this.mRecyclerView = mRecyclerView;
    this.textTips = textTips;
    this.viewScan = viewScan;
    this.viewScanOver = viewScanOver;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's own root, which is what
    // bind expects. A non-null parent still supplies layout params. Attaching is done by addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scan_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBluetoothBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // This is a labeled block. Any failed lookup breaks out past the return with id still holding
    // the failed id, and the code after the block turns that id into the error message.
    missingId: {
      id = R.id.btnAgain;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when no view matches.
      AppCompatButton btnAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnAgain == null) {
        break missingId;
      }

      id = R.id.btnReturn;
      AppCompatButton btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.btnState;
      AppCompatButton btnState = ViewBindings.findChildViewById(rootView, id);
      if (btnState == null) {
        break missingId;
      }

      id = R.id.imageGif;
      ImageView imageGif = ViewBindings.findChildViewById(rootView, id);
      if (imageGif == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.imageState;
      ImageView imageState = ViewBindings.findChildViewById(rootView, id);
      if (imageState == null) {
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

      id = R.id.viewScan;
      FrameLayout viewScan = ViewBindings.findChildViewById(rootView, id);
      if (viewScan == null) {
        break missingId;
      }

      id = R.id.viewScanOver;
      LinearLayout viewScanOver = ViewBindings.findChildViewById(rootView, id);
      if (viewScanOver == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // The found title view is wrapped by LayoutTitleBinding.bind, so the field holds that
      // binding instead of the View.
      LayoutTitleBinding binding_viewTitle = LayoutTitleBinding.bind(viewTitle);

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityScanBluetoothBinding((ConstraintLayout) rootView, btnAgain, btnReturn,
          btnState, imageGif, imageLogo, imageState, mRecyclerView, textTips, viewScan, viewScanOver,
          binding_viewTitle);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // full package:type/entry name, for example ending in id/textTips, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
