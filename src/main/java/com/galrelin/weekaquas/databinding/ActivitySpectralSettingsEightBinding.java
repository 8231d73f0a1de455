/*
 * Holds typed references to the views of the activity_spectral_settings_eight layout, so callers
 * can reach them without repeated lookups. Callers get an instance through inflate, which builds
 * the view tree and hands it to bind, or through bind directly on a tree that already exists. bind
 * looks up each required child by id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find, so a returned instance has every field set. The controls come in three
 * matched sets, suffixed 0, 1 and 7, each with add and reduce images, a seek bar and two text
 * views, alongside reset and save buttons and a nested title binding.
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
 * Instances never change: every field is final and assigned once in the private constructor, which
 * only bind calls.
 */
public final class ActivitySpectralSettingsEightBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to LinearLayout, so the layout's top
   * element must be one or bind fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnReset;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ImageView imageAdd0;

  @NonNull
  public final ImageView imageAdd1;

  @NonNull
  public final ImageView imageAdd7;

  @NonNull
  public final ImageView imageReduce0;

  @NonNull
  public final ImageView imageReduce1;

  @NonNull
  public final ImageView imageReduce7;

  @NonNull
  public final SeekBar seekBar0;

  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final SeekBar seekBar7;

  @NonNull
  public final TextView textName0;

  @NonNull
  public final TextView textName1;

  @NonNull
  public final TextView textName7;

  @NonNull
  public final TextView textP0;

  @NonNull
  public final TextView textP1;

  @NonNull
  public final TextView textP7;

  /**
   * Holds the binding for the title child rather than that view itself, so the title's inner views
   * are reached through this object's own fields.
   */
  @NonNull
  public final LayoutTitleBinding viewTitle;

  private ActivitySpectralSettingsEightBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnReset, @NonNull AppCompatButton btnSave,
      @NonNull ImageView imageAdd0, @NonNull ImageView imageAdd1, @NonNull ImageView imageAdd7,
      @NonNull ImageView imageReduce0, @NonNull ImageView imageReduce1,
      @NonNull ImageView imageReduce7, @NonNull SeekBar seekBar0, @NonNull SeekBar seekBar1,
      @NonNull SeekBar seekBar7, @NonNull TextView textName0, @NonNull TextView textName1,
      @NonNull TextView textName7, @NonNull TextView textP0, @NonNull TextView textP1,
      @NonNull TextView textP7, @NonNull LayoutTitleBinding viewTitle) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.imageAdd0 = imageAdd0;
    this.imageAdd1 = imageAdd1;
    this.imageAdd7 = imageAdd7;
    this.imageReduce0 = imageReduce0;
    this.imageReduce1 = imageReduce1;
    this.imageReduce7 = imageReduce7;
    this.seekBar0 = seekBar0;
    this.seekBar1 = seekBar1;
    this.seekBar7 = seekBar7;
    this.textName0 = textName0;
    this.textName1 = textName1;
    this.textName7 = textName7;
    this.textP0 = textP0;
    this.textP1 = textP1;
    this.textP7 = textP7;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivitySpectralSettingsEightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpectralSettingsEightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment is done by hand below; a non-null
    // parent still supplies the root's layout parameters. Passing attachToParent as true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_spectral_settings_eight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpectralSettingsEightBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, and any null result breaks out of this labelled
    // block, skipping the return, so id always names the first missing view when the throw below
    // runs. For example, if seekBar1 is absent, lookups stop there, later views go unchecked, and
    // the message carries the resource name of R.id.seekBar1.
    missingId: {
      id = R.id.btnReset;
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

      id = R.id.imageAdd7;
      ImageView imageAdd7 = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd7 == null) {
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

      id = R.id.imageReduce7;
      ImageView imageReduce7 = ViewBindings.findChildViewById(rootView, id);
      if (imageReduce7 == null) {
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

      id = R.id.seekBar7;
      SeekBar seekBar7 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar7 == null) {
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

      id = R.id.textName7;
      TextView textName7 = ViewBindings.findChildViewById(rootView, id);
      if (textName7 == null) {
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

      id = R.id.textP7;
      TextView textP7 = ViewBindings.findChildViewById(rootView, id);
      if (textP7 == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      // Found as a plain View because the title is wrapped in its own binding class on the next
      // step instead of being stored directly.
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // Only reached once every earlier lookup succeeded, so the constructor below receives no
      // null arguments.
      LayoutTitleBinding binding_viewTitle = LayoutTitleBinding.bind(viewTitle);

      return new ActivitySpectralSettingsEightBinding((LinearLayout) rootView, btnReset, btnSave,
          imageAdd0, imageAdd1, imageAdd7, imageReduce0, imageReduce1, imageReduce7, seekBar0,
          seekBar1, seekBar7, textName0, textName1, textName7, textP0, textP1, textP7,
          binding_viewTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message is readable rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
