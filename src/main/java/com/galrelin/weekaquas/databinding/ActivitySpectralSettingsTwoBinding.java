/*
 * Holds typed references to the views of the activity_spectral_settings_two layout, so callers
 * reach them without repeated lookups. A caller gets an instance from one of the inflate methods,
 * which inflate the layout and hand its root to bind, or by calling bind directly on a root it
 * already has. bind looks up every required child by id, wraps the title child in a
 * LayoutTitleBinding, and only then calls the private constructor, so a returned instance always
 * has every field set. If any child is absent, bind throws a NullPointerException naming the first
 * missing id instead of returning a partial binding.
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
 * Every field is final and is set once by the constructor, which only bind calls, so an instance
 * never changes which views it points to.
 */
public final class ActivitySpectralSettingsTwoBinding implements ViewBinding {
    /**
     * The layout root that bind received, kept private and exposed only through getRoot; every
     * other field refers to a view found below it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The binding only holds these references; it sets no listener, text or state on any view it
     * stores.
     */
    @NonNull
    public final AppCompatButton btnReset;

    @NonNull
    public final AppCompatButton btnSave;

    /**
     * First of seven imageAdd fields, with suffixes 0 through 6; the groups below reuse the same
     * seven suffixes, but nothing in this class ties fields with equal suffixes together beyond
     * their names.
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

    /**
     * Seven imageReduce fields, 0 through 6, found in bind right after the imageAdd group; all are
     * required, so a layout lacking any one of them makes bind throw.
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
    public final ImageView imageReduce4;

    @NonNull
    public final ImageView imageReduce5;

    @NonNull
    public final ImageView imageReduce6;

    /**
     * The seek bars are stored exactly as found; bind neither reads nor changes their progress or
     * range.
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
    public final SeekBar seekBar6;

    /**
     * Seven TextViews, textName0 to textName6; the binding neither reads nor sets their text.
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
    public final TextView textName4;

    @NonNull
    public final TextView textName5;

    @NonNull
    public final TextView textName6;

    /**
     * Seven TextViews, textP0 to textP6, looked up after the textName group in bind; that order
     * only affects which id is reported first when several are missing.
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
    public final TextView textP4;

    @NonNull
    public final TextView textP5;

    @NonNull
    public final TextView textP6;

    /**
     * Unlike the other fields, this is a nested binding rather than a View: bind finds the
     * viewTitle child and passes it to LayoutTitleBinding.bind, so access to the title goes
     * through the object returned there.
     */
    @NonNull
    public final LayoutTitleBinding viewTitle;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The parameter order must match the argument list in bind's return statement, because
     * most parameters share a type and a swapped pair would still compile.
     */
    private ActivitySpectralSettingsTwoBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnReset, @NonNull AppCompatButton btnSave,
            @NonNull ImageView imageAdd0, @NonNull ImageView imageAdd1,
            @NonNull ImageView imageAdd2, @NonNull ImageView imageAdd3,
            @NonNull ImageView imageAdd4, @NonNull ImageView imageAdd5,
            @NonNull ImageView imageAdd6, @NonNull ImageView imageReduce0,
            @NonNull ImageView imageReduce1, @NonNull ImageView imageReduce2,
            @NonNull ImageView imageReduce3, @NonNull ImageView imageReduce4,
            @NonNull ImageView imageReduce5, @NonNull ImageView imageReduce6,
            @NonNull SeekBar seekBar0, @NonNull SeekBar seekBar1, @NonNull SeekBar seekBar2,
            @NonNull SeekBar seekBar3, @NonNull SeekBar seekBar4, @NonNull SeekBar seekBar5,
            @NonNull SeekBar seekBar6, @NonNull TextView textName0, @NonNull TextView textName1,
            @NonNull TextView textName2, @NonNull TextView textName3, @NonNull TextView textName4,
            @NonNull TextView textName5, @NonNull TextView textName6, @NonNull TextView textP0,
            @NonNull TextView textP1, @NonNull TextView textP2, @NonNull TextView textP3,
            @NonNull TextView textP4, @NonNull TextView textP5, @NonNull TextView textP6,
            @NonNull LayoutTitleBinding viewTitle) {
        // These are plain assignments with no checks; the constructor relies on bind having found
        // every view.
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
        this.imageReduce0 = imageReduce0;
        this.imageReduce1 = imageReduce1;
        this.imageReduce2 = imageReduce2;
        this.imageReduce3 = imageReduce3;
        this.imageReduce4 = imageReduce4;
        this.imageReduce5 = imageReduce5;
        this.imageReduce6 = imageReduce6;
        this.seekBar0 = seekBar0;
        this.seekBar1 = seekBar1;
        this.seekBar2 = seekBar2;
        this.seekBar3 = seekBar3;
        this.seekBar4 = seekBar4;
        this.seekBar5 = seekBar5;
        this.seekBar6 = seekBar6;
        this.textName0 = textName0;
        this.textName1 = textName1;
        this.textName2 = textName2;
        this.textName3 = textName3;
        this.textName4 = textName4;
        this.textName5 = textName5;
        this.textName6 = textName6;
        this.textP0 = textP0;
        this.textP1 = textP1;
        this.textP2 = textP2;
        this.textP3 = textP3;
        this.textP4 = textP4;
        this.textP5 = textP5;
        this.textP6 = textP6;
        this.viewTitle = viewTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that bind received and cast, not a copy.
        return rootView;
    }

    @NonNull
    public static ActivitySpectralSettingsTwoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the root is inflated detached
        // and gets no layout params from a parent until the caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpectralSettingsTwoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, which bind
        // needs because it searches from that root and casts it. The parent, when given, still
        // supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_spectral_settings_two, parent, false);
        // attachToParent true requires a non-null parent, since addView is then called on it.
        if (attachToParent) {
            // Attachment happens before bind runs, so if bind throws, root is already attached to
            // parent.
            parent.addView(root);
        }
        // Both inflate overloads end here, so they share bind's lookups and its missing-view
        // exception.
        return bind(root);
    }

    @NonNull
    public static ActivitySpectralSettingsTwoBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block with its id for the error message.
        int id;
        // Each lookup stores its id before searching, so the order of the steps below decides
        // which id is reported when several are missing. For example, if btnReset exists but
        // btnSave does not, id holds R.id.btnSave at the break and the message names btnSave.
        missingId: {
            id = R.id.btnReset;
            // findChildViewById searches the views under rootView, not rootView itself, and
            // returns null when nothing matches. Its generic result is cast to the declared type,
            // so a view of another class carrying this id fails with ClassCastException instead of
            // breaking out.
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

            id = R.id.viewTitle;
            // Looked up as a plain View and converted only after the null check, so
            // LayoutTitleBinding.bind is never handed null.
            View viewTitle = ViewBindings.findChildViewById(rootView, id);
            if (viewTitle == null) {
                break missingId;
            }
            LayoutTitleBinding binding_viewTitle = LayoutTitleBinding.bind(viewTitle);

            // Reached only when every lookup succeeded. The cast of rootView to LinearLayout is
            // where a layout whose root is another type would throw a ClassCastException.
            return new ActivitySpectralSettingsTwoBinding((LinearLayout) rootView, btnReset,
                    btnSave, imageAdd0, imageAdd1, imageAdd2, imageAdd3, imageAdd4, imageAdd5,
                    imageAdd6, imageReduce0, imageReduce1, imageReduce2, imageReduce3, imageReduce4,
                    imageReduce5, imageReduce6, seekBar0, seekBar1, seekBar2, seekBar3, seekBar4,
                    seekBar5, seekBar6, textName0, textName1, textName2, textName3, textName4,
                    textName5, textName6, textP0, textP1, textP2, textP3, textP4, textP5, textP6,
                    binding_viewTitle);
        }
        // getResourceName turns the numeric id into its full resource name of package, type and
        // entry, so the message names the view rather than printing a number.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is the same for every missing id; only the message tells which view
        // failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
