/*
 * Holds references to the activity_spile_list layout: a bottom navigation view, a ViewPager2, the
 * root LinearLayout again under the name viewBg, and the title child wrapped as a
 * LayoutTitleBinding. inflate passes the inflated root to bind. bind finds the required children
 * by id, reuses the root for viewBg, and builds the instance only when all lookups succeed. The
 * first missing id becomes the message of a NullPointerException.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galrelin.weekaquas.R;

public final class ActivitySpileListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNav;

    @NonNull
    public final ViewPager2 mViewPager;

    /**
     * viewBg is the same object as rootView and as getRoot's result, so a change made through
     * either reaches the other. It is never looked up and cannot be missing.
     */
    @NonNull
    public final LinearLayout viewBg;

    @NonNull
    public final LayoutTitleBinding viewTitle;

    private ActivitySpileListBinding(@NonNull LinearLayout rootView,
            @NonNull BottomNavigationView bottomNav, @NonNull ViewPager2 mViewPager,
            @NonNull LinearLayout viewBg, @NonNull LayoutTitleBinding viewTitle) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
        this.mViewPager = mViewPager;
        this.viewBg = viewBg;
        this.viewTitle = viewTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpileListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpileListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_spile_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpileListBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block with its id for the error message.
        int id;
        missingId: {
            // The id resource is named bottom_nav while the field is bottomNav, so renaming the id
            // in the layout also requires changing this lookup.
            id = R.id.bottom_nav;
            BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
            if (bottomNav == null) {
                break missingId;
            }

            id = R.id.mViewPager;
            ViewPager2 mViewPager = ViewBindings.findChildViewById(rootView, id);
            if (mViewPager == null) {
                break missingId;
            }

            // The root layout itself is the background view.
            LinearLayout viewBg = (LinearLayout) rootView;

            id = R.id.viewTitle;
            View viewTitle = ViewBindings.findChildViewById(rootView, id);
            if (viewTitle == null) {
                break missingId;
            }
            LayoutTitleBinding binding_viewTitle = LayoutTitleBinding.bind(viewTitle);

            // rootView is passed twice, once as the root and once as viewBg, and is cast to
            // LinearLayout both times.
            return new ActivitySpileListBinding((LinearLayout) rootView, bottomNav, mViewPager,
                    viewBg, binding_viewTitle);
        }
        // Only bottom_nav, mViewPager or viewTitle can reach here, since viewBg needs no lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
