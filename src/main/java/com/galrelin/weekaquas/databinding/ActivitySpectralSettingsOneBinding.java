/*
 * Holds direct references to the views of the activity_spectral_settings_one layout, so callers
 * reach them without repeated lookups. Either inflate overload creates the view tree and hands its
 * root to bind, or a caller passes an already inflated root straight to bind. bind looks up every
 * required child by id in a fixed order and builds the instance only when all of them are found.
 * The layout has six numbered rows, 0 to 5, each with an add image, a reduce image, a seek bar, a
 * name text and a P text, plus two buttons and a nested title binding.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

/**
 * 灯具光谱设置
 */
public final class ActivitySpectralSettingsOneBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout and returned by getRoot; it is the only private
   * field, and every field is set once in the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnReset;

  @NonNull
  public final AppCompatButton btnSave;

  /**
   * imageAdd0 to imageAdd5 pair with the imageReduce, seekBar, textName and textP fields of the
   * same digit; the digit is the only link between them, so bind needs all five ids present for
   * each row.
   */
  @NonNull
  public final ImageView imageAdd0;

  @NonNull
  public final ImageView imageAdd1;

  @NonNull
  public final ImageView imageAdd2;

  @NonNull
  public final ImageView imageAdd3;

  @NonNull
  public final ImageView imageAdd4;

  @NonNull
  public final ImageView imageAdd5;

  @NonNull
  public final ImageView imageReduce0;

  @NonNull
  public final ImageView imageReduce1;

  @NonNull
  public final ImageView imageReduce2;

  @NonNull
  public final ImageView imageReduce3;

  @NonNull
  public final ImageView imageReduce4;

  @NonNull
  public final ImageView imageReduce5;

  /**
   * Stored as SeekBar, so the matching layout elements must be SeekBar or a subclass, otherwise
   * bind fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final SeekBar seekBar0;

  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final SeekBar seekBar2;

  @NonNull
  public final SeekBar seekBar3;

  @NonNull
  public final SeekBar seekBar4;

  @NonNull
  public final SeekBar seekBar5;

  @NonNull
  public final TextView textName0;

  @NonNull
  public final TextView textName1;

  @NonNull
  public final TextView textName2;

  @NonNull
  public final TextView textName3;

  @NonNull
  public final TextView textName4;

  @NonNull
  public final TextView textName5;

  @NonNull
  public final TextView textP0;

  @NonNull
  public final TextView textP1;

  @NonNull
  public final TextView textP2;

  @NonNull
  public final TextView textP3;

  @NonNull
  public final TextView textP4;

  @NonNull
  public final TextView textP5;

  /**
   * Not a View but the binding built from the title view, so the title's own children are reached
   * through viewTitle rather than through fields of this class.
   */
  @NonNull
  public final LayoutTitleBinding viewTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null; the argument
   * order must match the call at the end of bind field for field.
   */
  private ActivitySpectralSettingsOneBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnReset, @NonNull AppCompatButton btnSave,
      @NonNull ImageView imageAdd0, @NonNull ImageView imageAdd1, @NonNull ImageView imageAdd2,
      @NonNull ImageView imageAdd3, @NonNull ImageView imageAdd4, @NonNull ImageView imageAdd5,
      @NonNull ImageView imageReduce0, @NonNull ImageView imageReduce1,
      @NonNull ImageView imageReduce2, @NonNull ImageView imageReduce3,
      @NonNull ImageView imageReduce4, @NonNull ImageView imageReduce5, @NonNull SeekBar seekBar0,
      @NonNull SeekBar seekBar1, @NonNull SeekBar seekBar2, @NonNull SeekBar seekBar3,
      @NonNull SeekBar seekBar4, @NonNull SeekBar seekBar5, @NonNull TextView textName0,
      @NonNull TextView textName1, @NonNull TextView textName2, @NonNull TextView textName3,
      @NonNull TextView textName4, @NonNull TextView textName5, @NonNull TextView textP0,
      @NonNull TextView textP1, @NonNull TextView textP2, @NonNull TextView textP3,
      @NonNull TextView textP4, @NonNull TextView textP5, @NonNull LayoutTitleBinding viewTitle) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.imageAdd0 = imageAdd0;
    this.imageAdd1 = imageAdd1;
    this.imageAdd2 = imageAdd2;
    this.imageAdd3 = imageAdd3;
    this.imageAdd4 = imageAdd4;
    this.imageAdd5 = imageAdd5;
    this.imageReduce0 = imageReduce0;
    this.imageReduce1 = imageReduce1;
    this.imageReduce2 = imageReduce2;
    this.imageReduce3 = imageReduce3;
    this.imageReduce4 = imageReduce4;
    this.imageReduce5 = imageReduce5;
    this.seekBar0 = seekBar0;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.seekBar3 = seekBar3;
    this.seekBar4 = seekBar4;
    this.seekBar5 = seekBar5;
    this.textName0 = textName0;
    this.textName1 = textName1;
    this.textName2 = textName2;
    this.textName3 = textName3;
    this.textName4 = textName4;
    this.textName5 = textName5;
    this.textP0 = textP0;
    this.textP1 = textP1;
    this.textP2 = textP2;
    this.textP3 = textP3;
    this.textP4 = textP4;
    this.textP5 = textP5;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same object that was passed to bind, so after inflate it is the freshly inflated layout
    // root.
    return rootView;
  }

  @NonNull
  public static ActivitySpectralSettingsOneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached, leaving
    // it to the caller to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpectralSettingsOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater so the root's layout params are resolved against it,
    // but attach is forced to false so that the inflater returns the layout root itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_spectral_settings_one, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException before any
      // lookup runs.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a lookup fails the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySpectralSettingsOneBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in "id".
    int id;
    missingId: {
      // Lookups run in the order of the constructor's arguments, and only the first absent view is
      // reported even when several are missing.
      id = R.id.btnReset;
      // findChildViewById returns a generic type inferred from this variable, so a view of another
      // class under this id throws ClassCastException here rather than reaching the missing-id
      // path.
      AppCompatButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.imageAdd0;
      ImageView imageAdd0 = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd0 == null) {
        break missingId;
      }

      id = R.id.imageAdd1;
      ImageView imageAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd1 == null) {
        break missingId;
      }

      id = R.id.imageAdd2;
      ImageView imageAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd2 == null) {
        break missingId;
      }

      id = R.id.imageAdd3;
      ImageView imageAdd3 = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd3 == null) {
        break missingId;
      }

      id = R.id.imageAdd4;
      ImageView imageAdd4 = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd4 == null) {
        break missingId;
      }

      id = R.id.imageAdd5;
      ImageView imageAdd5 = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd5 == null) {
        break missingId;
      }

      id = R.id.imageReduce0;
      ImageView imageReduce0 = ViewBindings.findChildViewById(rootView, id);
      if (imageReduce0 == null) {
        break missingId;
      }

      id = R.id.imageReduce1;
      ImageView imageReduce1 = ViewBindings.findChildViewById(rootView, id);
      if (imageReduce1 == null) {
        break missingId;
      }

      id = R.id.imageReduce2;
      ImageView imageReduce2 = ViewBindings.findChildViewById(rootView, id);
      if (imageReduce2 == null) {
        break missingId;
      }

      id = R.id.imageReduce3;
      ImageView imageReduce3 = ViewBindings.findChildViewById(rootView, id);
      if (imageReduce3 == null) {
        break missingId;
      }

      id = R.id.imageReduce4;
      ImageView imageReduce4 = ViewBindings.findChildViewById(rootView, id);
      if (imageReduce4 == null) {
        break missingId;
      }

      id = R.id.imageReduce5;
      ImageView imageReduce5 = ViewBindings.findChildViewById(rootView, id);
      if (imageReduce5 == null) {
        break missingId;
      }

      id = R.id.seekBar0;
      SeekBar seekBar0 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar0 == null) {
        break missingId;
      }

      id = R.id.seekBar1;
      SeekBar seekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar1 == null) {
        break missingId;
      }

      id = R.id.seekBar2;
      SeekBar seekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar2 == null) {
        break missingId;
      }

      id = R.id.seekBar3;
      SeekBar seekBar3 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar3 == null) {
        break missingId;
      }

      id = R.id.seekBar4;
      SeekBar seekBar4 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar4 == null) {
        break missingId;
      }

      id = R.id.seekBar5;
      SeekBar seekBar5 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar5 == null) {
        break missingId;
      }

      id = R.id.textName0;
      TextView textName0 = ViewBindings.findChildViewById(rootView, id);
      if (textName0 == null) {
        break missingId;
      }

      id = R.id.textName1;
      TextView textName1 = ViewBindings.findChildViewById(rootView, id);
      if (textName1 == null) {
        break missingId;
      }

      id = R.id.textName2;
      TextView textName2 = ViewBindings.findChildViewById(rootView, id);
      if (textName2 == null) {
        break missingId;
      }

      id = R.id.textName3;
      TextView textName3 = ViewBindings.findChildViewById(rootView, id);
      if (textName3 == null) {
        break missingId;
      }

      id = R.id.textName4;
      TextView textName4 = ViewBindings.findChildViewById(rootView, id);
      if (textName4 == null) {
        break missingId;
      }

      id = R.id.textName5;
      TextView textName5 = ViewBindings.findChildViewById(rootView, id);
      if (textName5 == null) {
        break missingId;
      }

      id = R.id.textP0;
      TextView textP0 = ViewBindings.findChildViewById(rootView, id);
      if (textP0 == null) {
        break missingId;
      }

      id = R.id.textP1;
      TextView textP1 = ViewBindings.findChildViewById(rootView, id);
      if (textP1 == null) {
        break missingId;
      }

      id = R.id.textP2;
      TextView textP2 = ViewBindings.findChildViewById(rootView, id);
      if (textP2 == null) {
        break missingId;
      }

      id = R.id.textP3;
      TextView textP3 = ViewBindings.findChildViewById(rootView, id);
      if (textP3 == null) {
        break missingId;
      }

      id = R.id.textP4;
      TextView textP4 = ViewBindings.findChildViewById(rootView, id);
      if (textP4 == null) {
        break missingId;
      }

      id = R.id.textP5;
      TextView textP5 = ViewBindings.findChildViewById(rootView, id);
      if (textP5 == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      // Looked up as a plain View because it is handed whole to LayoutTitleBinding.bind; any
      // failure inside that call comes from LayoutTitleBinding, not from this block's id
      // reporting.
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_viewTitle = LayoutTitleBinding.bind(viewTitle);

      // The cast requires the root passed to bind to be a LinearLayout; any other root throws
      // ClassCastException here, after all lookups have already passed.
      return new ActivitySpectralSettingsOneBinding((LinearLayout) rootView, btnReset, btnSave,
          imageAdd0, imageAdd1, imageAdd2, imageAdd3, imageAdd4, imageAdd5, imageReduce0,
          imageReduce1, imageReduce2, imageReduce3, imageReduce4, imageReduce5, seekBar0, seekBar1,
          seekBar2, seekBar3, seekBar4, seekBar5, textName0, textName1, textName2, textName3,
          textName4, textName5, textP0, textP1, textP2, textP3, textP4, textP5, binding_viewTitle);
    }
    // Reached only through a break, so id holds one of the R.id constants above. getResourceName
    // returns the full "package:type/entry" form, e.g. "com.galrelin.weekaquas:id/btnSave" when
    // btnSave is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here during bind means an instance never exists with a null field, which is what the
    // NonNull annotations on the fields rely on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
