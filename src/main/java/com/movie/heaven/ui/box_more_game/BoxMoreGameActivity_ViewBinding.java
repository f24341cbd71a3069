/*
 * Wires the activity's public view fields to views found by id and routes back-button clicks to
 * onViewClicked. unbind reverses all of it and may run only once, since target is nulled on the
 * first call.
 */
package com.movie.heaven.ui.box_more_game;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.GlideRecyclerView;

public class BoxMoreGameActivity_ViewBinding implements Unbinder {
  private BoxMoreGameActivity target;

  private View viewTopBack;

  @UiThread
  public BoxMoreGameActivity_ViewBinding(BoxMoreGameActivity target) {
    // Searches the whole window, so it must run after the content view is set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoxMoreGameActivity_ViewBinding(final BoxMoreGameActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.leftRecy = Utils.findRequiredViewAsType(source, R.id.left_rc, "field 'leftRecy'", GlideRecyclerView.class);
    target.rightRecy = Utils.findRequiredViewAsType(source, R.id.right_rc, "field 'rightRecy'", GlideRecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_top_back, "method 'onViewClicked'");
    viewTopBack = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoxMoreGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.leftRecy = null;
    target.rightRecy = null;
    target.swipe = null;

    // Removing the listener stops the anonymous class from holding on to the activity.
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
  }
}
