/*
 * Gives typed access to the views of the activity_spectral_settings_three layout, so callers do
 * not need to search for them repeatedly. The inflate methods build the view tree from that layout
 * and pass its root to bind. bind finds each required child by id, wraps the nested title section
 * with LayoutTitleBinding.bind and hands everything to the private constructor. The views come in
 * eight sets numbered 0 to 7, each with an add image, a reduce image, a seek bar and two text
 * views, plus reset and save buttons and a title section. Every field is final and set once, so a
 * binding always refers to the views found when bind ran.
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
 * Implements ViewBinding by returning the LinearLayout root from getRoot. Because the constructor
 * is private, instances come only from bind, either directly or through the inflate methods.
 */
public final class ActivitySpectralSettingsThreeBinding implements ViewBinding {

    /**
     * The same view that was passed to bind, cast to LinearLayout. If the layout's root is another
     * type, the cast fails with ClassCastException only after every child lookup has succeeded.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Reset and save buttons, found by the ids btnReset and btnSave. Any click handling is
     * attached by whoever holds the binding, not here.
     */
    @NonNull
    public final AppCompatButton btnReset;

    @NonNull
    public final AppCompatButton btnSave;

    /**
     * Fields with the same digit suffix (imageAdd, imageReduce, seekBar, textName and textP,
     * indices 0 to 7) are linked only by their names and ids. Nothing in this class ties one set's
     * views together, so the user of the binding must keep the indices matched.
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
    public final ImageView imageAdd6;

    @NonNull
    public final ImageView imageAdd7;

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
    public final ImageView imageReduce6;

    @NonNull
    public final ImageView imageReduce7;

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
    public final SeekBar seekBar6;

    @NonNull
    public final SeekBar seekBar7;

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
    public final TextView textName6;

    @NonNull
    public final TextView textName7;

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

    @NonNull
    public final TextView textP6;

    @NonNull
    public final TextView textP7;

    /**
     * A nested binding rather than a plain view. Its own fields are resolved by
     * LayoutTitleBinding.bind from the child whose id is viewTitle.
     */
    @NonNull
    public final LayoutTitleBinding viewTitle;

    /**
     * Only stores the references that bind resolved. Many parameters share a type, so the argument
     * order in the call from bind must match this list exactly: swapping two ImageViews or two
     * TextViews would still compile but would wire the wrong views to the fields.
     */
    private ActivitySpectralSettingsThreeBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnReset, @NonNull AppCompatButton btnSave,
            @NonNull ImageView imageAdd0, @NonNull ImageView imageAdd1,
            @NonNull ImageView imageAdd2, @NonNull ImageView imageAdd3,
            @NonNull ImageView imageAdd4, @NonNull ImageView imageAdd5,
            @NonNull ImageView imageAdd6, @NonNull ImageView imageAdd7,
            @NonNull ImageView imageReduce0, @NonNull ImageView imageReduce1,
            @NonNull ImageView imageReduce2, @NonNull ImageView imageReduce3,
            @NonNull ImageView imageReduce4, @NonNull ImageView imageReduce5,
            @NonNull ImageView imageReduce6, @NonNull ImageView imageReduce7,
            @NonNull SeekBar seekBar0, @NonNull SeekBar seekBar1, @NonNull SeekBar seekBar2,
            @NonNull SeekBar seekBar3, @NonNull SeekBar seekBar4, @NonNull SeekBar seekBar5,
            @NonNull SeekBar seekBar6, @NonNull SeekBar seekBar7, @NonNull TextView textName0,
            @NonNull TextView textName1, @NonNull TextView textName2, @NonNull TextView textName3,
            @NonNull TextView textName4, @NonNull TextView textName5, @NonNull TextView textName6,
            @NonNull TextView textName7, @NonNull TextView textP0, @NonNull TextView textP1,
            @NonNull TextView textP2, @NonNull TextView textP3, @NonNull TextView textP4,
            @NonNull TextView textP5, @NonNull TextView textP6, @NonNull TextView textP7,
            @NonNull LayoutTitleBinding viewTitle) {
        // No null checks here. bind only calls the constructor after every lookup has returned a
        // non-null view.
        this.rootView = rootView;
        this.btnReset = btnReset;
        this.btnSave = btnSave;
        this.imageAdd0 = imageAdd0;
        this.imageAdd1 = imageAdd1;
        this.imageAdd2 = imageAdd2;
        this.imageAdd3 = imageAdd3;
        this.imageAdd4 = imageAdd4;
        this.imageAdd5 = imageAdd5;
        this.imageAdd6 = imageAdd6;
        this.imageAdd7 = imageAdd7;
        this.imageReduce0 = imageReduce0;
        this.imageReduce1 = imageReduce1;
        this.imageReduce2 = imageReduce2;
        this.imageReduce3 = imageReduce3;
        this.imageReduce4 = imageReduce4;
        this.imageReduce5 = imageReduce5;
        this.imageReduce6 = imageReduce6;
        this.imageReduce7 = imageReduce7;
        this.seekBar0 = seekBar0;
        this.seekBar1 = seekBar1;
        this.seekBar2 = seekBar2;
        this.seekBar3 = seekBar3;
        this.seekBar4 = seekBar4;
        this.seekBar5 = seekBar5;
        this.seekBar6 = seekBar6;
        this.seekBar7 = seekBar7;
        this.textName0 = textName0;
        this.textName1 = textName1;
        this.textName2 = textName2;
        this.textName3 = textName3;
        this.textName4 = textName4;
        this.textName5 = textName5;
        this.textName6 = textName6;
        this.textName7 = textName7;
        this.textP0 = textP0;
        this.textP1 = textP1;
        this.textP2 = textP2;
        this.textP3 = textP3;
        this.textP4 = textP4;
        this.textP5 = textP5;
        this.textP6 = textP6;
        this.textP7 = textP7;
        this.viewTitle = viewTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the outer layout that bind received, for example to pass to setContentView or to
        // add to a container.
        return rootView;
    }

    @NonNull
    public static ActivitySpectralSettingsThreeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false. The root is therefore built without a parent's layout
        // parameters and is left detached, so the caller must attach binding.getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpectralSettingsThreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater so that the call returns the layout's own root
        // instead of the parent. A non-null parent still supplies the layout parameters for that
        // root. Attaching is done separately below, so the root given to bind is always the
        // inflated layout and not the container.
        View root = inflater.inflate(R.layout.activity_spectral_settings_three, parent, false);
        // A true flag with a null parent reaches parent.addView and throws NullPointerException,
        // so callers asking to attach must supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Resolution and validation of the children happen in bind. Inflating a layout that lacks
        // a required id therefore fails here with the NullPointerException thrown there.
        return bind(root);
    }

    /**
     * Looks up the children in a fixed order: btnReset, btnSave, imageAdd0 to 7, imageReduce0 to
     * 7, seekBar0 to 7, textName0 to 7, textP0 to 7, then viewTitle. findChildViewById is generic
     * and returns whatever type the assignment expects. A view that exists under one of these ids
     * but has a different class fails with ClassCastException at the assignment, not with the
     * missing-view error.
     */
    @NonNull
    public static ActivitySpectralSettingsThreeBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported after the block.
        int id;
        // Labelled block: every break jumps past the constructor call straight to the throw below.
        // The block ends in a return, so the code after it runs only when some lookup returned
        // null.
        missingId: {
            // id is set before each lookup, so after a break it still holds the id that failed.
            // For example, if seekBar3 is missing, the checks up to seekBar2 pass, id is
            // R.id.seekBar3 when the break fires, and the error message names seekBar3.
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

            id = R.id.viewTitle;
            // Fetched as a plain View because its concrete type matters only to
            // LayoutTitleBinding.bind, which receives it next.
            View viewTitle = ViewBindings.findChildViewById(rootView, id);
            if (viewTitle == null) {
                break missingId;
            }
            // Runs only after viewTitle is known to be non-null. Any exception
            // LayoutTitleBinding.bind throws for views inside the title section leaves this method
            // directly, without going through the message-building code below.
            LayoutTitleBinding binding_viewTitle = LayoutTitleBinding.bind(viewTitle);

            // The cast assumes the layout's root is a LinearLayout. It runs last, so a wrong root
            // type is only reported once all children have been found.
            return new ActivitySpectralSettingsThreeBinding((LinearLayout) rootView, btnReset,
                    btnSave, imageAdd0, imageAdd1, imageAdd2, imageAdd3, imageAdd4, imageAdd5,
                    imageAdd6, imageAdd7, imageReduce0, imageReduce1, imageReduce2, imageReduce3,
                    imageReduce4, imageReduce5, imageReduce6, imageReduce7, seekBar0, seekBar1,
                    seekBar2, seekBar3, seekBar4, seekBar5, seekBar6, seekBar7, textName0, textName1,
                    textName2, textName3, textName4, textName5, textName6, textName7, textP0, textP1,
                    textP2, textP3, textP4, textP5, textP6, textP7, binding_viewTitle);
        }
        // Converts the numeric id from the failed lookup into its resource name, in the form
        // package:type/entry, so the message shows a readable id rather than a raw number.
        // getResourceName throws Resources.NotFoundException if the id has no name in the view's
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports a layout that lacks a required view as a NullPointerException with a readable
        // message, rather than returning a binding with null fields. Callers therefore never see a
        // null field on a binding they receive.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
