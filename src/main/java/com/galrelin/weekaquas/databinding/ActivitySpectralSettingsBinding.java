/*
 * Wraps the spectral settings screen layout and gives typed access to reset and save buttons, a
 * title section and six control groups numbered 0, 1, 2, 3, 6 and 7. Each group has an add image,
 * a reduce image, a SeekBar, a name text and a P text. The shared number suffix is the only thing
 * in this class that ties the members of a group together. inflate builds
 * R.layout.activity_spectral_settings and hands its root to bind. bind resolves 33 child views in
 * a fixed order, ending with the title, and returns a complete instance or throws naming the first
 * view not found.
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
 * The constructor is private, so bind is the only way to build an instance. All 33 public fields
 * are final and set once, so a group's views stay the same objects for the instance's lifetime.
 */
public final class ActivitySpectralSettingsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type. It is kept private and exposed
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnReset;

  @NonNull
  public final AppCompatButton btnSave;

  /**
   * Add images come one per group number. Each belongs with the reduce image, SeekBar and texts
   * that carry the same suffix.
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
  public final ImageView imageAdd6;

  @NonNull
  public final ImageView imageAdd7;

  /**
   * Reduce images use the same six suffixes as the add images.
   */
  @NonNull
  public final ImageView imageReduce0;

  @NonNull
  public final ImageView imageReduce1;

  @NonNull
  public final ImageView imageReduce2;

  @NonNull
  public final ImageView imageReduce3;

  @NonNull
  public final ImageView imageReduce6;

  @NonNull
  public final ImageView imageReduce7;

  /**
   * This class sets no range or progress on these SeekBars. Whatever the layout defines is what
   * callers see until they change it.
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
  public final SeekBar seekBar6;

  @NonNull
  public final SeekBar seekBar7;

  /**
   * Name texts, one per group number.
   */
  @NonNull
  public final TextView textName0;

  @NonNull
  public final TextView textName1;

  @NonNull
  public final TextView textName2;

  @NonNull
  public final TextView textName3;

  @NonNull
  public final TextView textName6;

  @NonNull
  public final TextView textName7;

  /**
   * P texts, one per group number, matched to the other group members only by suffix.
   */
  @NonNull
  public final TextView textP0;

  @NonNull
  public final TextView textP1;

  @NonNull
  public final TextView textP2;

  @NonNull
  public final TextView textP3;

  @NonNull
  public final TextView textP6;

  @NonNull
  public final TextView textP7;

  /**
   * The included title section is held as a nested binding, as in the other screens that use
   * LayoutTitleBinding.
   */
  @NonNull
  public final LayoutTitleBinding viewTitle;

  /**
   * Argument order must match the call in bind exactly. Many parameters share a type, so swapping
   * two ImageView, SeekBar or TextView arguments would still compile but wire the wrong view to a
   * field.
   */
  private ActivitySpectralSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnReset, @NonNull AppCompatButton btnSave,
      @NonNull ImageView imageAdd0, @NonNull ImageView imageAdd1, @NonNull ImageView imageAdd2,
      @NonNull ImageView imageAdd3, @NonNull ImageView imageAdd6, @NonNull ImageView imageAdd7,
      @NonNull ImageView imageReduce0, @NonNull ImageView imageReduce1,
      @NonNull ImageView imageReduce2, @NonNull ImageView imageReduce3,
      @NonNull ImageView imageReduce6, @NonNull ImageView imageReduce7, @NonNull SeekBar seekBar0,
      @NonNull SeekBar seekBar1, @NonNull SeekBar seekBar2, @NonNull SeekBar seekBar3,
      @NonNull SeekBar seekBar6, @NonNull SeekBar seekBar7, @NonNull TextView textName0,
      @NonNull TextView textName1, @NonNull TextView textName2, @NonNull TextView textName3,
      @NonNull TextView textName6, @NonNull TextView textName7, @NonNull TextView textP0,
      @NonNull TextView textP1, @NonNull TextView textP2, @NonNull TextView textP3,
      @NonNull TextView textP6, @NonNull TextView textP7, @NonNull LayoutTitleBinding viewTitle) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.imageAdd0 = imageAdd0;
    this.imageAdd1 = imageAdd1;
    this.imageAdd2 = imageAdd2;
    this.imageAdd3 = imageAdd3;
    this.imageAdd6 = imageAdd6;
    this.imageAdd7 = imageAdd7;
    this.imageReduce0 = imageReduce0;
    this.imageReduce1 = imageReduce1;
    this.imageReduce2 = imageReduce2;
    this.imageReduce3 = imageReduce3;
    this.imageReduce6 = imageReduce6;
    this.imageReduce7 = imageReduce7;
    this.seekBar0 = seekBar0;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.seekBar3 = seekBar3;
    this.seekBar6 = seekBar6;
    this.seekBar7 = seekBar7;
    this.textName0 = textName0;
    this.textName1 = textName1;
    this.textName2 = textName2;
    this.textName3 = textName3;
    this.textName6 = textName6;
    this.textName7 = textName7;
    this.textP0 = textP0;
    this.textP1 = textP1;
    this.textP2 = textP2;
    this.textP3 = textP3;
    this.textP6 = textP6;
    this.textP7 = textP7;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static ActivitySpectralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpectralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is the layout root itself. A non-null parent
    // still provides layout params, and it must be non-null when attachToParent is true because of
    // addView.
    View root = inflater.inflate(R.layout.activity_spectral_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpectralSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // This is a labeled block. A failed lookup breaks out with id still holding the failed id,
    // skipping the constructor call, and the code after the block reports that id.
    missingId: {
      id = R.id.btnReset;
      // findChildViewById searches below rootView, not rootView itself, and yields null when
      // nothing matches.
      AppCompatButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // All six add images are checked before any reduce image. If both imageAdd6 and imageReduce0
      // are absent, the error names imageAdd6 because it is tried first.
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

      id = R.id.imageAdd6;
      ImageView imageAdd6 = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd6 == null) {
        break missingId;
      }

      id = R.id.imageAdd7;
      ImageView imageAdd7 = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd7 == null) {
        break missingId;
      }

      // Reduce images follow in the same 0, 1, 2, 3, 6, 7 order.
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

      id = R.id.imageReduce6;
      ImageView imageReduce6 = ViewBindings.findChildViewById(rootView, id);
      if (imageReduce6 == null) {
        break missingId;
      }

      id = R.id.imageReduce7;
      ImageView imageReduce7 = ViewBindings.findChildViewById(rootView, id);
      if (imageReduce7 == null) {
        break missingId;
      }

      // SeekBars are checked only after all twelve images have been found.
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

      id = R.id.seekBar6;
      SeekBar seekBar6 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar6 == null) {
        break missingId;
      }

      id = R.id.seekBar7;
      SeekBar seekBar7 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar7 == null) {
        break missingId;
      }

      // Name texts come next. A missing textName3 is reported only if every button, image and
      // SeekBar above was found.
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

      id = R.id.textName6;
      TextView textName6 = ViewBindings.findChildViewById(rootView, id);
      if (textName6 == null) {
        break missingId;
      }

      id = R.id.textName7;
      TextView textName7 = ViewBindings.findChildViewById(rootView, id);
      if (textName7 == null) {
        break missingId;
      }

      // P texts are checked last among the group views, again in suffix order.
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

      id = R.id.textP6;
      TextView textP6 = ViewBindings.findChildViewById(rootView, id);
      if (textP6 == null) {
        break missingId;
      }

      id = R.id.textP7;
      TextView textP7 = ViewBindings.findChildViewById(rootView, id);
      if (textP7 == null) {
        break missingId;
      }

      // The title is looked up after all 32 other child views, so it is named in the error only
      // when everything else is present.
      id = R.id.viewTitle;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // The found title view is wrapped by LayoutTitleBinding.bind, so the field holds that
      // binding rather than the raw View.
      LayoutTitleBinding binding_viewTitle = LayoutTitleBinding.bind(viewTitle);

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here. The argument list follows the constructor's parameter order.
      return new ActivitySpectralSettingsBinding((LinearLayout) rootView, btnReset, btnSave,
          imageAdd0, imageAdd1, imageAdd2, imageAdd3, imageAdd6, imageAdd7, imageReduce0,
          imageReduce1, imageReduce2, imageReduce3, imageReduce6, imageReduce7, seekBar0, seekBar1,
          seekBar2, seekBar3, seekBar6, seekBar7, textName0, textName1, textName2, textName3,
          textName6, textName7, textP0, textP1, textP2, textP3, textP6, textP7, binding_viewTitle);
    }
    // This line is reached only through a break. getResourceName converts the numeric id into its
    // package:type/entry name, so the NullPointerException message shows, for example, an entry
    // ending in id/seekBar6 rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
