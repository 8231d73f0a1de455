/*
 * Wraps the settings screen layout and exposes its bottom navigation bar, ViewPager2, background
 * container and included title section as typed fields. inflate builds R.layout.activity_setting
 * and hands its root to bind. bind looks up each child, uses the root LinearLayout itself as
 * viewBg, and either returns a complete instance or throws naming the first view not found.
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

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ViewPager2 mViewPager;

  /**
   * Refers to the same object as rootView, since bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout viewBg;

  @NonNull
  public final LayoutTitleBinding viewTitle;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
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
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater does not attach, the returned View is the layout root that bind casts.
    // Attaching happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The resource id is bottom_nav while the field is bottomNav, so a missing view is reported
      // as bottom_nav.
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

      // viewBg is the root itself, so it needs no lookup and can never trigger the missing-view
      // error. A root of any other type throws ClassCastException here.
      LinearLayout viewBg = (LinearLayout) rootView;

      id = R.id.viewTitle;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_viewTitle = LayoutTitleBinding.bind(viewTitle);

      return new ActivitySettingBinding((LinearLayout) rootView, bottomNav, mViewPager, viewBg,
          binding_viewTitle);
    }
    // Only a break from the labeled block reaches this point, with id naming the first failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
