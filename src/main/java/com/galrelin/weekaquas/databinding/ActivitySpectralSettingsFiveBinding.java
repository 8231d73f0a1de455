/*
 * Holds typed references to every view of the activity_spectral_settings_five layout: a reset
 * button, a save button, twelve indexed sets (suffixes 0 to 11) and a nested title binding. Each
 * set is made of an add image, a reduce image, a seek bar, a name text and a P text. Either
 * inflate overload inflates the layout and hands its root to bind. bind looks up each view by id
 * in a fixed order and passes all of them to the private constructor. If any id is absent, bind
 * throws a NullPointerException naming the first missing id instead of returning a partial
 * binding.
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
 * Implements ViewBinding so callers can reach the whole tree through getRoot. Every public field
 * is assigned exactly once in the constructor and is non-null afterwards, because bind builds no
 * instance unless every lookup succeeded.
 */
public final class ActivitySpectralSettingsFiveBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot. bind casts the view it
   * receives to LinearLayout, so the layout's root element must be one or that cast throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Buttons found under the ids btnReset and btnSave. This class only stores them and attaches no
   * listeners or state of its own.
   */
  @NonNull
  public final AppCompatButton btnReset;

  @NonNull
  public final AppCompatButton btnSave;

  /**
   * First of twelve add images. Fields within each group are declared in string order of their
   * names, so suffixes 10 and 11 come right after 1: 0, 1, 10, 11, 2, and so on through 9. The
   * shared suffix ties views of different groups together by name only; nothing in this class
   * links imageAdd3 to seekBar3.
   */
  @NonNull
  public final ImageView imageAdd0;

  @NonNull
  public final ImageView imageAdd1;

  @NonNull
  public final ImageView imageAdd10;

  @NonNull
  public final ImageView imageAdd11;

  @NonNull
  public final ImageView imageAdd2;

  @NonNull
  public final ImageView imageAdd3;

  @NonNull
  public final ImageView imageAdd4;

  @NonNull
  public final ImageView imageAdd5;

  @NonNull
  public final ImageView imageAdd6;

  @NonNull
  public final ImageView imageAdd7;

  @NonNull
  public final ImageView imageAdd8;

  @NonNull
  public final ImageView imageAdd9;

  /**
   * Reduce images with the same twelve suffixes and the same string ordering as the add images.
   * The constructor and bind depend on that ordering matching exactly.
   */
  @NonNull
  public final ImageView imageReduce0;

  @NonNull
  public final ImageView imageReduce1;

  @NonNull
  public final ImageView imageReduce10;

  @NonNull
  public final ImageView imageReduce11;

  @NonNull
  public final ImageView imageReduce2;

  @NonNull
  public final ImageView imageReduce3;

  @NonNull
  public final ImageView imageReduce4;

  @NonNull
  public final ImageView imageReduce5;

  @NonNull
  public final ImageView imageReduce6;

  @NonNull
  public final ImageView imageReduce7;

  @NonNull
  public final ImageView imageReduce8;

  @NonNull
  public final ImageView imageReduce9;

  /**
   * Seek bars for suffixes 0 to 11. This class sets no range, progress or listener on them, so
   * they start with whatever the layout declares.
   */
  @NonNull
  public final SeekBar seekBar0;

  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final SeekBar seekBar10;

  @NonNull
  public final SeekBar seekBar11;

  @NonNull
  public final SeekBar seekBar2;

  @NonNull
  public final SeekBar seekBar3;

  @NonNull
  public final SeekBar seekBar4;

  @NonNull
  public final SeekBar seekBar5;

  @NonNull
  public final SeekBar seekBar6;

  @NonNull
  public final SeekBar seekBar7;

  @NonNull
  public final SeekBar seekBar8;

  @NonNull
  public final SeekBar seekBar9;

  /**
   * Name text views for suffixes 0 to 11. bind looks these up only after all twelve seek bars have
   * been found.
   */
  @NonNull
  public final TextView textName0;

  @NonNull
  public final TextView textName1;

  @NonNull
  public final TextView textName10;

  @NonNull
  public final TextView textName11;

  @NonNull
  public final TextView textName2;

  @NonNull
  public final TextView textName3;

  @NonNull
  public final TextView textName4;

  @NonNull
  public final TextView textName5;

  @NonNull
  public final TextView textName6;

  @NonNull
  public final TextView textName7;

  @NonNull
  public final TextView textName8;

  @NonNull
  public final TextView textName9;

  /**
   * Twelve text views under the textP ids. They are the last plain views bind looks up before the
   * title.
   */
  @NonNull
  public final TextView textP0;

  @NonNull
  public final TextView textP1;

  @NonNull
  public final TextView textP10;

  @NonNull
  public final TextView textP11;

  @NonNull
  public final TextView textP2;

  @NonNull
  public final TextView textP3;

  @NonNull
  public final TextView textP4;

  @NonNull
  public final TextView textP5;

  @NonNull
  public final TextView textP6;

  @NonNull
  public final TextView textP7;

  @NonNull
  public final TextView textP8;

  @NonNull
  public final TextView textP9;

  /**
   * Binding of the included title layout rather than a raw view. bind finds the include's root and
   * wraps it with LayoutTitleBinding.bind, so the title's inner views are reached through that
   * binding, not through this class.
   */
  @NonNull
  public final LayoutTitleBinding viewTitle;

  /**
   * Private so that bind is the only way to create an instance, which means every argument has
   * already passed a null check. Parameters follow the field order exactly. Most of them share a
   * type, so swapping two of the same type would still compile yet put seekBar2's view into the
   * seekBar10 field, for example.
   */
  private ActivitySpectralSettingsFiveBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnReset, @NonNull AppCompatButton btnSave,
      @NonNull ImageView imageAdd0, @NonNull ImageView imageAdd1, @NonNull ImageView imageAdd10,
      @NonNull ImageView imageAdd11, @NonNull ImageView imageAdd2, @NonNull ImageView imageAdd3,
      @NonNull ImageView imageAdd4, @NonNull ImageView imageAdd5, @NonNull ImageView imageAdd6,
      @NonNull ImageView imageAdd7, @NonNull ImageView imageAdd8, @NonNull ImageView imageAdd9,
      @NonNull ImageView imageReduce0, @NonNull ImageView imageReduce1,
      @NonNull ImageView imageReduce10, @NonNull ImageView imageReduce11,
      @NonNull ImageView imageReduce2, @NonNull ImageView imageReduce3,
      @NonNull ImageView imageReduce4, @NonNull ImageView imageReduce5,
      @NonNull ImageView imageReduce6, @NonNull ImageView imageReduce7,
      @NonNull ImageView imageReduce8, @NonNull ImageView imageReduce9, @NonNull SeekBar seekBar0,
      @NonNull SeekBar seekBar1, @NonNull SeekBar seekBar10, @NonNull SeekBar seekBar11,
      @NonNull SeekBar seekBar2, @NonNull SeekBar seekBar3, @NonNull SeekBar seekBar4,
      @NonNull SeekBar seekBar5, @NonNull SeekBar seekBar6, @NonNull SeekBar seekBar7,
      @NonNull SeekBar seekBar8, @NonNull SeekBar seekBar9, @NonNull TextView textName0,
      @NonNull TextView textName1, @NonNull TextView textName10, @NonNull TextView textName11,
      @NonNull TextView textName2, @NonNull TextView textName3, @NonNull TextView textName4,
      @NonNull TextView textName5, @NonNull TextView textName6, @NonNull TextView textName7,
      @NonNull TextView textName8, @NonNull TextView textName9, @NonNull TextView textP0,
      @NonNull TextView textP1, @NonNull TextView textP10, @NonNull TextView textP11,
      @NonNull TextView textP2, @NonNull TextView textP3, @NonNull TextView textP4,
      @NonNull TextView textP5, @NonNull TextView textP6, @NonNull TextView textP7,
      @NonNull TextView textP8, @NonNull TextView textP9, @NonNull LayoutTitleBinding viewTitle) {
    // Plain one-to-one stores with no validation here; bind has already rejected any null before
    // calling this constructor.
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.imageAdd0 = imageAdd0;
    this.imageAdd1 = imageAdd1;
    this.imageAdd10 = imageAdd10;
    this.imageAdd11 = imageAdd11;
    this.imageAdd2 = imageAdd2;
    this.imageAdd3 = imageAdd3;
    this.imageAdd4 = imageAdd4;
    this.imageAdd5 = imageAdd5;
    this.imageAdd6 = imageAdd6;
    this.imageAdd7 = imageAdd7;
    this.imageAdd8 = imageAdd8;
    this.imageAdd9 = imageAdd9;
    this.imageReduce0 = imageReduce0;
    this.imageReduce1 = imageReduce1;
    this.imageReduce10 = imageReduce10;
    this.imageReduce11 = imageReduce11;
    this.imageReduce2 = imageReduce2;
    this.imageReduce3 = imageReduce3;
    this.imageReduce4 = imageReduce4;
    this.imageReduce5 = imageReduce5;
    this.imageReduce6 = imageReduce6;
    this.imageReduce7 = imageReduce7;
    this.imageReduce8 = imageReduce8;
    this.imageReduce9 = imageReduce9;
    this.seekBar0 = seekBar0;
    this.seekBar1 = seekBar1;
    this.seekBar10 = seekBar10;
    this.seekBar11 = seekBar11;
    this.seekBar2 = seekBar2;
    this.seekBar3 = seekBar3;
    this.seekBar4 = seekBar4;
    this.seekBar5 = seekBar5;
    this.seekBar6 = seekBar6;
    this.seekBar7 = seekBar7;
    this.seekBar8 = seekBar8;
    this.seekBar9 = seekBar9;
    this.textName0 = textName0;
    this.textName1 = textName1;
    this.textName10 = textName10;
    this.textName11 = textName11;
    this.textName2 = textName2;
    this.textName3 = textName3;
    this.textName4 = textName4;
    this.textName5 = textName5;
    this.textName6 = textName6;
    this.textName7 = textName7;
    this.textName8 = textName8;
    this.textName9 = textName9;
    this.textP0 = textP0;
    this.textP1 = textP1;
    this.textP10 = textP10;
    this.textP11 = textP11;
    this.textP2 = textP2;
    this.textP3 = textP3;
    this.textP4 = textP4;
    this.textP5 = textP5;
    this.textP6 = textP6;
    this.textP7 = textP7;
    this.textP8 = textP8;
    this.textP9 = textP9;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received. When inflate was asked to attach, this is
    // also the view that was added to the parent.
    return rootView;
  }

  @NonNull
  public static ActivitySpectralSettingsFiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach. With a null parent the inflater has no container to
    // build layout params from, so the root's layout_width and layout_height take effect only once
    // some caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpectralSettingsFiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking the inflater not to attach lets it derive layout params from
    // parent and still return the layout's own root. Had it attached, inflate would return parent
    // instead, and bind would be handed the wrong view.
    View root = inflater.inflate(R.layout.activity_spectral_settings_five, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view surfaces here as the NullPointerException from bind. By then the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one produced by inflate. The tree must contain
   * all sixty-three ids, and its root must be a LinearLayout.
   */
  @NonNull
  public static ActivitySpectralSettingsFiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported below.
    int id;
    // Labeled block: every failed lookup breaks out of it and skips the return. The code after the
    // block therefore runs only when some view was missing, and id still holds that view's id.
    missingId: {
      // Lookup order decides which id is reported when several are missing. With both btnReset and
      // textP9 absent, bind stops at btnReset and never reaches textP9.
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

      id = R.id.imageAdd10;
      ImageView imageAdd10 = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd10 == null) {
        break missingId;
      }

      id = R.id.imageAdd11;
      ImageView imageAdd11 = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd11 == null) {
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

      id = R.id.imageAdd8;
      ImageView imageAdd8 = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd8 == null) {
        break missingId;
      }

      id = R.id.imageAdd9;
      ImageView imageAdd9 = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd9 == null) {
        break missingId;
      }

      // Reduce images are checked only after all twelve add images, so a tree lacking imageAdd9
      // and imageReduce0 reports imageAdd9.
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

      id = R.id.imageReduce10;
      ImageView imageReduce10 = ViewBindings.findChildViewById(rootView, id);
      if (imageReduce10 == null) {
        break missingId;
      }

      id = R.id.imageReduce11;
      ImageView imageReduce11 = ViewBindings.findChildViewById(rootView, id);
      if (imageReduce11 == null) {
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

      id = R.id.imageReduce8;
      ImageView imageReduce8 = ViewBindings.findChildViewById(rootView, id);
      if (imageReduce8 == null) {
        break missingId;
      }

      id = R.id.imageReduce9;
      ImageView imageReduce9 = ViewBindings.findChildViewById(rootView, id);
      if (imageReduce9 == null) {
        break missingId;
      }

      // Seek bars follow all twenty-four images in the search, so a layout missing one image and
      // one seek bar reports the image.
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

      id = R.id.seekBar10;
      SeekBar seekBar10 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar10 == null) {
        break missingId;
      }

      id = R.id.seekBar11;
      SeekBar seekBar11 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar11 == null) {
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

      id = R.id.seekBar8;
      SeekBar seekBar8 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar8 == null) {
        break missingId;
      }

      id = R.id.seekBar9;
      SeekBar seekBar9 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar9 == null) {
        break missingId;
      }

      // Name texts come after every seek bar and before every P text, keeping the same string
      // order of suffixes.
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

      id = R.id.textName10;
      TextView textName10 = ViewBindings.findChildViewById(rootView, id);
      if (textName10 == null) {
        break missingId;
      }

      id = R.id.textName11;
      TextView textName11 = ViewBindings.findChildViewById(rootView, id);
      if (textName11 == null) {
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

      id = R.id.textName8;
      TextView textName8 = ViewBindings.findChildViewById(rootView, id);
      if (textName8 == null) {
        break missingId;
      }

      id = R.id.textName9;
      TextView textName9 = ViewBindings.findChildViewById(rootView, id);
      if (textName9 == null) {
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

      id = R.id.textP10;
      TextView textP10 = ViewBindings.findChildViewById(rootView, id);
      if (textP10 == null) {
        break missingId;
      }

      id = R.id.textP11;
      TextView textP11 = ViewBindings.findChildViewById(rootView, id);
      if (textP11 == null) {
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

      id = R.id.textP8;
      TextView textP8 = ViewBindings.findChildViewById(rootView, id);
      if (textP8 == null) {
        break missingId;
      }

      id = R.id.textP9;
      TextView textP9 = ViewBindings.findChildViewById(rootView, id);
      if (textP9 == null) {
        break missingId;
      }

      // Looked up as a plain View because the include is not stored directly; it is wrapped in its
      // own binding on the next step.
      id = R.id.viewTitle;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // The include's root is handed to LayoutTitleBinding.bind. The resulting binding, not the
      // raw view, is what the constructor stores in viewTitle.
      LayoutTitleBinding binding_viewTitle = LayoutTitleBinding.bind(viewTitle);

      // Reached only when all sixty-three lookups succeeded. The cast assumes the root passed in
      // is a LinearLayout and throws ClassCastException otherwise. The argument list must stay in
      // the constructor's parameter order.
      return new ActivitySpectralSettingsFiveBinding((LinearLayout) rootView, btnReset, btnSave,
          imageAdd0, imageAdd1, imageAdd10, imageAdd11, imageAdd2, imageAdd3, imageAdd4, imageAdd5,
          imageAdd6, imageAdd7, imageAdd8, imageAdd9, imageReduce0, imageReduce1, imageReduce10,
          imageReduce11, imageReduce2, imageReduce3, imageReduce4, imageReduce5, imageReduce6,
          imageReduce7, imageReduce8, imageReduce9, seekBar0, seekBar1, seekBar10, seekBar11,
          seekBar2, seekBar3, seekBar4, seekBar5, seekBar6, seekBar7, seekBar8, seekBar9, textName0,
          textName1, textName10, textName11, textName2, textName3, textName4, textName5, textName6,
          textName7, textName8, textName9, textP0, textP1, textP10, textP11, textP2, textP3, textP4,
          textP5, textP6, textP7, textP8, textP9, binding_viewTitle);
    }
    // getResourceName gives the full "package:type/entry" form. A missing btnSave is reported as
    // "Missing required view with ID: com.galrelin.weekaquas:id/btnSave".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the NonNull promise on bind. concat joins
    // the fixed prefix with the resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
