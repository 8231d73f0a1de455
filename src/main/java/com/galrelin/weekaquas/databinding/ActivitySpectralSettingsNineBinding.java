/*
 * Binds the views of the activity_spectral_settings_nine layout to typed fields so callers reach
 * them without repeated ID lookups. Callers either inflate the layout through an inflate overload,
 * which hands the new root to bind, or pass an already inflated root straight to bind. bind looks
 * up every required child by ID in a fixed order, stops at the first absent one and throws with
 * its resource name, and otherwise builds an instance holding the views plus a nested
 * LayoutTitleBinding for the title area. The constructor is private and every field is final, so
 * instances come only from bind and never change afterwards.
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
 * Holds one reference per required view; the indexed fields form six parallel groups, 0 to 5, each
 * with an add image, a reduce image, a seek bar, a name text and a P text, so index n in one group
 * belongs with index n in the others.
 */
public final class ActivitySpectralSettingsNineBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; bind casts it to
   * LinearLayout, so a layout whose root is another type fails there.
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
   * Not a plain view but a nested binding built by LayoutTitleBinding.bind over the included title
   * view, so its own children are reached through this object.
   */
  @NonNull
  public final LayoutTitleBinding viewTitle;

  /**
   * Only stores the arguments; all lookup and null checks happen in bind before this runs, which
   * is why every parameter can be marked non-null.
   */
  private ActivitySpectralSettingsNineBinding(@NonNull LinearLayout rootView,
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

  /**
   * Satisfies ViewBinding; callers usually pass this to setContentView or add it to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root gets no layout parameters from a container and is
   * left unattached.
   */
  @NonNull
  public static ActivitySpectralSettingsNineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout parameters for the root during inflation even though
   * attachment is done separately below.
   */
  @NonNull
  public static ActivitySpectralSettingsNineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself rather than
    // the parent, which bind needs as its starting point.
    View root = inflater.inflate(R.layout.activity_spectral_settings_nine, parent, false);
    // Attaching by hand keeps the binding rooted at the layout; passing true with a null parent
    // ends in a NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the listed IDs, such as a root inflated elsewhere;
   * it performs no inflation itself.
   */
  @NonNull
  public static ActivitySpectralSettingsNineBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still names the view that was not
    // found.
    int id;
    // Labeled block: every failed lookup breaks out to the error path below, and only the path
    // where all lookups succeed reaches the return inside.
    missingId: {
      // Lookups run in field order, so when several views are missing the error names the first in
      // this sequence, starting with btnReset.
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

      // Found as a plain View because it is the root of an included layout, then wrapped by
      // LayoutTitleBinding.bind, which checks that layout's own required children and can throw in
      // the same way.
      id = R.id.viewTitle;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_viewTitle = LayoutTitleBinding.bind(viewTitle);

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all child
      // IDs were found.
      return new ActivitySpectralSettingsNineBinding((LinearLayout) rootView, btnReset, btnSave,
          imageAdd0, imageAdd1, imageAdd2, imageAdd3, imageAdd4, imageAdd5, imageReduce0,
          imageReduce1, imageReduce2, imageReduce3, imageReduce4, imageReduce5, seekBar0, seekBar1,
          seekBar2, seekBar3, seekBar4, seekBar5, textName0, textName1, textName2, textName3,
          textName4, textName5, textP0, textP1, textP2, textP3, textP4, textP5, binding_viewTitle);
    }
    // Reached only through a break; getResourceName turns the int ID into a readable
    // package:type/entry name, for example one ending in id/imageAdd3 if that image was the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast instead of returning a partial binding, so callers never see a null in a field
    // marked non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
