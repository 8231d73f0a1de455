/*
 * Binds the activity_equipment_list layout: a LinearLayout root, a NestedScrollView, the
 * RecyclerViews recyclerOnline and recyclerStandAlone, and an included title layout. bind looks up
 * the children by id in a fixed order and throws on the first one missing, and it fills the
 * background field without any lookup.
 */
package com.galrelin.weekaquas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrelin.weekaquas.R;

public final class ActivityEquipmentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView mScrollView;

  @NonNull
  public final RecyclerView recyclerOnline;

  @NonNull
  public final RecyclerView recyclerStandAlone;

  /**
   * This is the same object as rootView, so changes to one show on the other, and it can never
   * cause the missing-view error.
   */
  @NonNull
  public final LinearLayout viewBg;

  @NonNull
  public final LayoutTitleBinding viewTitle;

  private ActivityEquipmentListBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView mScrollView, @NonNull RecyclerView recyclerOnline,
      @NonNull RecyclerView recyclerStandAlone, @NonNull LinearLayout viewBg,
      @NonNull LayoutTitleBinding viewTitle) {
    this.rootView = rootView;
    this.mScrollView = mScrollView;
    this.recyclerOnline = recyclerOnline;
    this.recyclerStandAlone = recyclerStandAlone;
    this.viewBg = viewBg;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquipmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquipmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; if attachToParent is true the root is then added
    // to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_equipment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquipmentListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each absent view jump straight to the error path, and id tells which
    // lookup failed.
    missingId: {
      id = R.id.mScrollView;
      NestedScrollView mScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerOnline;
      RecyclerView recyclerOnline = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOnline == null) {
        break missingId;
      }

      id = R.id.recyclerStandAlone;
      RecyclerView recyclerStandAlone = ViewBindings.findChildViewById(rootView, id);
      if (recyclerStandAlone == null) {
        break missingId;
      }

      // The root layout itself is the background view
      LinearLayout viewBg = (LinearLayout) rootView;

      id = R.id.viewTitle;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // The title include is found as a plain View and wrapped in LayoutTitleBinding before being
      // stored.
      LayoutTitleBinding binding_viewTitle = LayoutTitleBinding.bind(viewTitle);

      return new ActivityEquipmentListBinding((LinearLayout) rootView, mScrollView, recyclerOnline,
          recyclerStandAlone, viewBg, binding_viewTitle);
    }
    // Reached only through a break; the message names the resource of the first missing view, for
    // example the one for recyclerOnline if both recyclers are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
