/*
 * Holds references to the three required children of the activity_spile_edit layout: a CardView, a
 * RecyclerView, and the title child wrapped as a LayoutTitleBinding. The inflate methods inflate
 * the layout and pass its root to bind. bind looks each child up in order and calls the private
 * constructor only after all three are found; otherwise it throws a NullPointerException naming
 * the missing id.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

public final class ActivitySpileEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * btnAdd is a CardView, not a Button, so bind's lookup fails with ClassCastException if the
     * layout gives this id to another view class.
     */
    @NonNull
    public final CardView btnAdd;

    /**
     * The binding sets no adapter or layout manager; the RecyclerView is stored as found.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LayoutTitleBinding viewTitle;

    private ActivitySpileEditBinding(@NonNull LinearLayout rootView, @NonNull CardView btnAdd,
            @NonNull RecyclerView recyclerView, @NonNull LayoutTitleBinding viewTitle) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.recyclerView = recyclerView;
        this.viewTitle = viewTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpileEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpileEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because the last argument is false, inflate returns the layout root rather than parent,
        // and attaching happens next only when asked.
        View root = inflater.inflate(R.layout.activity_spile_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpileEditBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block with its id for the error message.
        int id;
        // The order of lookups decides the reported id: if both btnAdd and recyclerView are
        // missing, the break after btnAdd reports btnAdd.
        missingId: {
            id = R.id.btnAdd;
            CardView btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.viewTitle;
            View viewTitle = ViewBindings.findChildViewById(rootView, id);
            if (viewTitle == null) {
                break missingId;
            }
            LayoutTitleBinding binding_viewTitle = LayoutTitleBinding.bind(viewTitle);

            return new ActivitySpileEditBinding((LinearLayout) rootView, btnAdd, recyclerView,
                    binding_viewTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
