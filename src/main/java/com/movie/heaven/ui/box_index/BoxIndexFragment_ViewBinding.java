/*
 * A ButterKnife binder for BoxIndexFragment. The constructor finds the recycler, the swipe layout
 * and the float icon in the source view and assigns them to the fragment's public fields. unbind
 * then clears those fields and the target reference.
 */
package com.movie.heaven.ui.box_index;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.GlideRecyclerView;

public class BoxIndexFragment_ViewBinding implements Unbinder {
  private BoxIndexFragment target;

  @UiThread
  public BoxIndexFragment_ViewBinding(BoxIndexFragment target, View source) {
    this.target = target;

    // This throws if the id is missing or the view is not of the given class, and the quoted
    // string names the field in that error.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", GlideRecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.ivFloat = Utils.findRequiredViewAsType(source, R.id.iv_float, "field 'ivFloat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoxIndexFragment target = this.target;
    // A second unbind call throws, so unbind must be called exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeated call hits the check above.
    this.target = null;

    target.mRecycler = null;
    target.mSwipe = null;
    target.ivFloat = null;
  }
}
