/*
 * Wraps one inflated settings layout in an object whose public fields point straight at its child
 * views, so callers skip repeated ID lookups. Either inflate overload turns the layout resource
 * into a view tree and passes its root to bind. bind can also be called alone on a tree inflated
 * elsewhere. It fetches every required child by ID in a fixed order, and only when all of them are
 * present does it hand them to the private constructor, so an instance never holds a null view. If
 * any child is absent, bind throws a NullPointerException naming the first missing ID.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;
import com.galrelin.weekaquas.views.CircleClockBar;

/**
 * A view binding for the {@link NestedScrollView} named {@code fragment_mode_setting_eight.xml}.
 *
 * @see ViewBinding
 */
public final class FragmentModeSettingEightBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed through getRoot. bind casts the passed view to
   * NestedScrollView, so binding a tree whose root has another type fails with ClassCastException,
   * and only after every child lookup has succeeded.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every public field is final and set once from the child whose resource ID has the same name.
   * Fields, lookups in bind and constructor parameters all follow one order that sorts the names
   * by character code, so tvM45 comes before tvM5 because '4' is less than '5' at the fourth
   * character.
   */
  @NonNull
  public final ImageView image01;

  @NonNull
  public final ImageView image03;

  @NonNull
  public final ImageView imageAdd;

  @NonNull
  public final ImageView imageAm;

  @NonNull
  public final ImageView imageAmAdd;

  @NonNull
  public final ImageView imageAmReduce;

  @NonNull
  public final ImageView imagePm;

  @NonNull
  public final ImageView imagePmAdd;

  @NonNull
  public final ImageView imagePmReduce;

  @NonNull
  public final ImageView imageReduce;

  @NonNull
  public final LinearLayout ll0;

  @NonNull
  public final LinearLayout ll1;

  /**
   * Declared with the project's own view type rather than SeekBar. bind assigns the lookup result
   * to a local of this type, so a child with this ID of any other class raises ClassCastException
   * at that assignment, not at a null check.
   */
  @NonNull
  public final CircleClockBar seekBar;

  @NonNull
  public final SeekBar seekBar0;

  @NonNull
  public final TextView textEndTime;

  @NonNull
  public final TextView textName01;

  @NonNull
  public final TextView textName02;

  @NonNull
  public final TextView textName03;

  @NonNull
  public final TextView textName04;

  @NonNull
  public final TextView textName05;

  @NonNull
  public final TextView textName21;

  @NonNull
  public final TextView textP0;

  @NonNull
  public final TextView textStartTime;

  @NonNull
  public final TextView tvM10;

  @NonNull
  public final TextView tvM15;

  @NonNull
  public final TextView tvM20;

  @NonNull
  public final TextView tvM25;

  @NonNull
  public final TextView tvM30;

  @NonNull
  public final TextView tvM35;

  @NonNull
  public final TextView tvM40;

  @NonNull
  public final TextView tvM45;

  @NonNull
  public final TextView tvM5;

  @NonNull
  public final TextView tvM50;

  @NonNull
  public final TextView tvM55;

  @NonNull
  public final TextView tvM60;

  @NonNull
  public final LinearLayout viewAmAndPm;

  private FragmentModeSettingEightBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView image01, @NonNull ImageView image03, @NonNull ImageView imageAdd,
      @NonNull ImageView imageAm, @NonNull ImageView imageAmAdd, @NonNull ImageView imageAmReduce,
      @NonNull ImageView imagePm, @NonNull ImageView imagePmAdd, @NonNull ImageView imagePmReduce,
      @NonNull ImageView imageReduce, @NonNull LinearLayout ll0, @NonNull LinearLayout ll1,
      @NonNull CircleClockBar seekBar, @NonNull SeekBar seekBar0, @NonNull TextView textEndTime,
      @NonNull TextView textName01, @NonNull TextView textName02, @NonNull TextView textName03,
      @NonNull TextView textName04, @NonNull TextView textName05, @NonNull TextView textName21,
      @NonNull TextView textP0, @NonNull TextView textStartTime, @NonNull TextView tvM10,
      @NonNull TextView tvM15, @NonNull TextView tvM20, @NonNull TextView tvM25,
      @NonNull TextView tvM30, @NonNull TextView tvM35, @NonNull TextView tvM40,
      @NonNull TextView tvM45, @NonNull TextView tvM5, @NonNull TextView tvM50,
      @NonNull TextView tvM55, @NonNull TextView tvM60, @NonNull LinearLayout viewAmAndPm) {
    this.rootView = rootView;
    this.image01 = image01;
    this.image03 = image03;
    this.imageAdd = imageAdd;
    this.imageAm = imageAm;
    this.imageAmAdd = imageAmAdd;
    this.imageAmReduce = imageAmReduce;
    this.imagePm = imagePm;
    this.imagePmAdd = imagePmAdd;
    this.imagePmReduce = imagePmReduce;
    this.imageReduce = imageReduce;
    this.ll0 = ll0;
    this.ll1 = ll1;
    this.seekBar = seekBar;
    this.seekBar0 = seekBar0;
    this.textEndTime = textEndTime;
    this.textName01 = textName01;
    this.textName02 = textName02;
    this.textName03 = textName03;
    this.textName04 = textName04;
    this.textName05 = textName05;
    this.textName21 = textName21;
    this.textP0 = textP0;
    this.textStartTime = textStartTime;
    this.tvM10 = tvM10;
    this.tvM15 = tvM15;
    this.tvM20 = tvM20;
    this.tvM25 = tvM25;
    this.tvM30 = tvM30;
    this.tvM35 = tvM35;
    this.tvM40 = tvM40;
    this.tvM45 = tvM45;
    this.tvM5 = tvM5;
    this.tvM50 = tvM50;
    this.tvM55 = tvM55;
    this.tvM60 = tvM60;
    this.viewAmAndPm = viewAmAndPm;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same instance passed in at construction, with no lookup.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout attributes are not turned into layout
   * params; the caller must attach the view and give it params itself.
   */
  @NonNull
  public static FragmentModeSettingEightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout params for the root that suit that container,
   * even when attachToParent is false. Passing true with a null parent fails with
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentModeSettingEightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent. Attaching is done by hand below so that bind receives the layout root.
    View root = inflater.inflate(R.layout.fragment_mode_setting_eight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes this throw after the view may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout. rootView must be non-null, and its root must
   * be a NestedScrollView for the final cast.
   */
  @NonNull
  public static FragmentModeSettingEightBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its ID in 'id'.
    int id;
    // The labeled block is a single exit for failures: each failed check breaks out to the error
    // code after the block, while success returns from inside it. So the code after the block runs
    // only when a child is missing.
    missingId: {
      // id is set before each lookup, not after, so when a lookup returns null the variable
      // already names that child. Example: if image01 is found and image03 is not, the break
      // leaves id equal to R.id.image03.
      id = R.id.image01;
      // Returns null when no view with this ID is found under rootView. That is the only case that
      // leaves the block early.
      ImageView image01 = ViewBindings.findChildViewById(rootView, id);
      if (image01 == null) {
        break missingId;
      }

      id = R.id.image03;
      ImageView image03 = ViewBindings.findChildViewById(rootView, id);
      if (image03 == null) {
        break missingId;
      }

      id = R.id.imageAdd;
      ImageView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.imageAm;
      ImageView imageAm = ViewBindings.findChildViewById(rootView, id);
      if (imageAm == null) {
        break missingId;
      }

      id = R.id.imageAmAdd;
      ImageView imageAmAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAmAdd == null) {
        break missingId;
      }

      id = R.id.imageAmReduce;
      ImageView imageAmReduce = ViewBindings.findChildViewById(rootView, id);
      if (imageAmReduce == null) {
        break missingId;
      }

      id = R.id.imagePm;
      ImageView imagePm = ViewBindings.findChildViewById(rootView, id);
      if (imagePm == null) {
        break missingId;
      }

      id = R.id.imagePmAdd;
      ImageView imagePmAdd = ViewBindings.findChildViewById(rootView, id);
      if (imagePmAdd == null) {
        break missingId;
      }

      id = R.id.imagePmReduce;
      ImageView imagePmReduce = ViewBindings.findChildViewById(rootView, id);
      if (imagePmReduce == null) {
        break missingId;
      }

      id = R.id.imageReduce;
      ImageView imageReduce = ViewBindings.findChildViewById(rootView, id);
      if (imageReduce == null) {
        break missingId;
      }

      id = R.id.ll0;
      LinearLayout ll0 = ViewBindings.findChildViewById(rootView, id);
      if (ll0 == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.seekBar;
      CircleClockBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekBar0;
      SeekBar seekBar0 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar0 == null) {
        break missingId;
      }

      id = R.id.textEndTime;
      TextView textEndTime = ViewBindings.findChildViewById(rootView, id);
      if (textEndTime == null) {
        break missingId;
      }

      id = R.id.textName01;
      TextView textName01 = ViewBindings.findChildViewById(rootView, id);
      if (textName01 == null) {
        break missingId;
      }

      id = R.id.textName02;
      TextView textName02 = ViewBindings.findChildViewById(rootView, id);
      if (textName02 == null) {
        break missingId;
      }

      id = R.id.textName03;
      TextView textName03 = ViewBindings.findChildViewById(rootView, id);
      if (textName03 == null) {
        break missingId;
      }

      id = R.id.textName04;
      TextView textName04 = ViewBindings.findChildViewById(rootView, id);
      if (textName04 == null) {
        break missingId;
      }

      id = R.id.textName05;
      TextView textName05 = ViewBindings.findChildViewById(rootView, id);
      if (textName05 == null) {
        break missingId;
      }

      id = R.id.textName21;
      TextView textName21 = ViewBindings.findChildViewById(rootView, id);
      if (textName21 == null) {
        break missingId;
      }

      id = R.id.textP0;
      TextView textP0 = ViewBindings.findChildViewById(rootView, id);
      if (textP0 == null) {
        break missingId;
      }

      id = R.id.textStartTime;
      TextView textStartTime = ViewBindings.findChildViewById(rootView, id);
      if (textStartTime == null) {
        break missingId;
      }

      id = R.id.tvM10;
      TextView tvM10 = ViewBindings.findChildViewById(rootView, id);
      if (tvM10 == null) {
        break missingId;
      }

      id = R.id.tvM15;
      TextView tvM15 = ViewBindings.findChildViewById(rootView, id);
      if (tvM15 == null) {
        break missingId;
      }

      id = R.id.tvM20;
      TextView tvM20 = ViewBindings.findChildViewById(rootView, id);
      if (tvM20 == null) {
        break missingId;
      }

      id = R.id.tvM25;
      TextView tvM25 = ViewBindings.findChildViewById(rootView, id);
      if (tvM25 == null) {
        break missingId;
      }

      id = R.id.tvM30;
      TextView tvM30 = ViewBindings.findChildViewById(rootView, id);
      if (tvM30 == null) {
        break missingId;
      }

      id = R.id.tvM35;
      TextView tvM35 = ViewBindings.findChildViewById(rootView, id);
      if (tvM35 == null) {
        break missingId;
      }

      id = R.id.tvM40;
      TextView tvM40 = ViewBindings.findChildViewById(rootView, id);
      if (tvM40 == null) {
        break missingId;
      }

      id = R.id.tvM45;
      TextView tvM45 = ViewBindings.findChildViewById(rootView, id);
      if (tvM45 == null) {
        break missingId;
      }

      id = R.id.tvM5;
      TextView tvM5 = ViewBindings.findChildViewById(rootView, id);
      if (tvM5 == null) {
        break missingId;
      }

      id = R.id.tvM50;
      TextView tvM50 = ViewBindings.findChildViewById(rootView, id);
      if (tvM50 == null) {
        break missingId;
      }

      id = R.id.tvM55;
      TextView tvM55 = ViewBindings.findChildViewById(rootView, id);
      if (tvM55 == null) {
        break missingId;
      }

      id = R.id.tvM60;
      TextView tvM60 = ViewBindings.findChildViewById(rootView, id);
      if (tvM60 == null) {
        break missingId;
      }

      id = R.id.viewAmAndPm;
      LinearLayout viewAmAndPm = ViewBindings.findChildViewById(rootView, id);
      if (viewAmAndPm == null) {
        break missingId;
      }

      // Reached only after all 36 lookups returned non-null, so every constructor argument is a
      // real view. The root is cast only here.
      return new FragmentModeSettingEightBinding((NestedScrollView) rootView, image01, image03,
          imageAdd, imageAm, imageAmAdd, imageAmReduce, imagePm, imagePmAdd, imagePmReduce,
          imageReduce, ll0, ll1, seekBar, seekBar0, textEndTime, textName01, textName02, textName03,
          textName04, textName05, textName21, textP0, textStartTime, tvM10, tvM15, tvM20, tvM25,
          tvM30, tvM35, tvM40, tvM45, tvM5, tvM50, tvM55, tvM60, viewAmAndPm);
    }
    // The local reuses the label's name; Java keeps labels and variables in separate namespaces,
    // so they do not clash. getResourceName gives the full package:type/entry form. Only the first
    // missing child is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract. A caller that may
    // bind a tree from another layout has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
