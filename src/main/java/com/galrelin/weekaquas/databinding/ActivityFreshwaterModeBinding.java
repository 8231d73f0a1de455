/*
 * Gives typed access to the views of the activity_freshwater_mode layout, so callers need not look
 * each one up by ID. Either inflate method builds the view tree from that layout and hands the
 * root to bind, which finds every required child once, stops at the first one absent, and passes
 * them all to the private constructor. bind can also be called directly on a tree inflated
 * elsewhere. Every field is final and set only in that constructor, so one binding belongs to one
 * inflated tree.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

/**
 * Five groups of six (add image, reduce image, seek bar, name text, P text) share the suffixes 1
 * to 6, so code that handles one slot by number must pick the matching field from each group
 * itself.
 */
public final class ActivityFreshwaterModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final ImageView imageAdd6;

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
  public final ImageView imageReduce6;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final RadioGroup radio;

  @NonNull
  public final RadioButton radioOff;

  @NonNull
  public final RadioButton radioOn;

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
  public final SeekBar seekBar6;

  @NonNull
  public final TextView textEndTime;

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
  public final TextView textName6;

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

  @NonNull
  public final TextView textP6;

  @NonNull
  public final TextView textStartTime;

  /**
   * viewBg is the same object as rootView, because bind fills it by casting the root, so it is the
   * root layout under its own ID rather than a separate child.
   */
  @NonNull
  public final LinearLayout viewBg;

  /**
   * A nested binding for the included title layout, built from the view found under the viewTitle
   * ID; reach the title's views through this object.
   */
  @NonNull
  public final LayoutTitleBinding viewTitle;

  /**
   * Private, so bind is its only caller and has already found every view; it only stores
   * references and checks nothing.
   */
  private ActivityFreshwaterModeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageAdd1,
      @NonNull ImageView imageAdd2, @NonNull ImageView imageAdd3, @NonNull ImageView imageAdd4,
      @NonNull ImageView imageAdd5, @NonNull ImageView imageAdd6, @NonNull ImageView imageReduce1,
      @NonNull ImageView imageReduce2, @NonNull ImageView imageReduce3,
      @NonNull ImageView imageReduce4, @NonNull ImageView imageReduce5,
      @NonNull ImageView imageReduce6, @NonNull RecyclerView mRecyclerView,
      @NonNull RadioGroup radio, @NonNull RadioButton radioOff, @NonNull RadioButton radioOn,
      @NonNull SeekBar seekBar1, @NonNull SeekBar seekBar2, @NonNull SeekBar seekBar3,
      @NonNull SeekBar seekBar4, @NonNull SeekBar seekBar5, @NonNull SeekBar seekBar6,
      @NonNull TextView textEndTime, @NonNull TextView textName1, @NonNull TextView textName2,
      @NonNull TextView textName3, @NonNull TextView textName4, @NonNull TextView textName5,
      @NonNull TextView textName6, @NonNull TextView textP1, @NonNull TextView textP2,
      @NonNull TextView textP3, @NonNull TextView textP4, @NonNull TextView textP5,
      @NonNull TextView textP6, @NonNull TextView textStartTime, @NonNull LinearLayout viewBg,
      @NonNull LayoutTitleBinding viewTitle) {
    this.rootView = rootView;
    this.imageAdd1 = imageAdd1;
    this.imageAdd2 = imageAdd2;
    this.imageAdd3 = imageAdd3;
    this.imageAdd4 = imageAdd4;
    this.imageAdd5 = imageAdd5;
    this.imageAdd6 = imageAdd6;
    this.imageReduce1 = imageReduce1;
    this.imageReduce2 = imageReduce2;
    this.imageReduce3 = imageReduce3;
    this.imageReduce4 = imageReduce4;
    this.imageReduce5 = imageReduce5;
    this.imageReduce6 = imageReduce6;
    this.mRecyclerView = mRecyclerView;
    this.radio = radio;
    this.radioOff = radioOff;
    this.radioOn = radioOn;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.seekBar3 = seekBar3;
    this.seekBar4 = seekBar4;
    this.seekBar5 = seekBar5;
    this.seekBar6 = seekBar6;
    this.textEndTime = textEndTime;
    this.textName1 = textName1;
    this.textName2 = textName2;
    this.textName3 = textName3;
    this.textName4 = textName4;
    this.textName5 = textName5;
    this.textName6 = textName6;
    this.textP1 = textP1;
    this.textP2 = textP2;
    this.textP3 = textP3;
    this.textP4 = textP4;
    this.textP5 = textP5;
    this.textP6 = textP6;
    this.textStartTime = textStartTime;
    this.viewBg = viewBg;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityFreshwaterModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreshwaterModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params for it. Attaching is done by hand
    // below because inflate with a true flag would return the parent, and bind needs the inflated
    // root.
    View root = inflater.inflate(R.layout.activity_freshwater_mode, parent, false);
    // Precondition: a true attachToParent needs a non-null parent, since addView is called on it
    // directly and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent view, or ClassCastException if the root is
   * not a LinearLayout; when it returns, every field is non-null.
   */
  @NonNull
  public static ActivityFreshwaterModeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break skips the return below and lands on the throw, where id still holds the ID
    // assigned just before the failed lookup.
    missingId: {
      // id is set before each lookup, so a failed lookup reports this view and not the one before
      // it.
      id = R.id.imageAdd1;
      // findChildViewById returns null rather than throwing when no view below the root has the
      // ID. The generic result is cast on assignment, so a view of another class under this ID
      // fails with ClassCastException instead.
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

      id = R.id.imageAdd6;
      ImageView imageAdd6 = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd6 == null) {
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

      id = R.id.imageReduce6;
      ImageView imageReduce6 = ViewBindings.findChildViewById(rootView, id);
      if (imageReduce6 == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // The group and its two buttons are each looked up by their own ID; bind checks only that
      // each ID exists below the root, not how they are nested.
      id = R.id.radio;
      RadioGroup radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.radioOff;
      RadioButton radioOff = ViewBindings.findChildViewById(rootView, id);
      if (radioOff == null) {
        break missingId;
      }

      id = R.id.radioOn;
      RadioButton radioOn = ViewBindings.findChildViewById(rootView, id);
      if (radioOn == null) {
        break missingId;
      }

      // The seek bars are checked in numeric order, so only the lowest-numbered missing one is
      // reported: with seekBar2 and seekBar5 both absent, the message names seekBar2.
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

      id = R.id.seekBar6;
      SeekBar seekBar6 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar6 == null) {
        break missingId;
      }

      // The checks follow the alphabetical field order, not screen position, so textEndTime comes
      // before the name texts and textStartTime after the P texts; the order only decides which
      // missing view is reported.
      id = R.id.textEndTime;
      TextView textEndTime = ViewBindings.findChildViewById(rootView, id);
      if (textEndTime == null) {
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

      id = R.id.textName6;
      TextView textName6 = ViewBindings.findChildViewById(rootView, id);
      if (textName6 == null) {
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

      id = R.id.textP6;
      TextView textP6 = ViewBindings.findChildViewById(rootView, id);
      if (textP6 == null) {
        break missingId;
      }

      id = R.id.textStartTime;
      TextView textStartTime = ViewBindings.findChildViewById(rootView, id);
      if (textStartTime == null) {
        break missingId;
      }

      // There is no lookup and no id update here. The cast can only fail with ClassCastException,
      // never with the missing-view error.
      LinearLayout viewBg = (LinearLayout) rootView;

      // The title is an included layout, so it is found as a plain View and then wrapped; whatever
      // LayoutTitleBinding.bind throws propagates directly, not through the throw below.
      id = R.id.viewTitle;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_viewTitle = LayoutTitleBinding.bind(viewTitle);

      // rootView is cast again for the root field; it is the same object already stored as viewBg.
      return new ActivityFreshwaterModeBinding((LinearLayout) rootView, imageAdd1, imageAdd2,
          imageAdd3, imageAdd4, imageAdd5, imageAdd6, imageReduce1, imageReduce2, imageReduce3,
          imageReduce4, imageReduce5, imageReduce6, mRecyclerView, radio, radioOff, radioOn,
          seekBar1, seekBar2, seekBar3, seekBar4, seekBar5, seekBar6, textEndTime, textName1,
          textName2, textName3, textName4, textName5, textName6, textP1, textP2, textP3, textP4,
          textP5, textP6, textStartTime, viewBg, binding_viewTitle);
    }
    // getResourceName turns the numeric ID back into a readable name of the form package:id/entry,
    // for example one ending in id/seekBar3, and throws Resources.NotFoundException for an unknown
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
