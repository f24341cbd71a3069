/*
 * Binds a BoxDaySignActivity's view fields to views looked up by id, and sends clicks on three
 * views to the activity's single onViewClicked handler. The one-argument constructor searches the
 * window's decor view; the two-argument one fills the nine fields first, then attaches debounced
 * listeners and keeps each clicked view. unbind nulls the fields, detaches those listeners, and
 * throws if called a second time.
 */
package com.movie.heaven.ui.box_sign;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.movie.heaven.R;
import com.movie.heaven.base.page.GlideRecyclerView;

public class BoxDaySignActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private BoxDaySignActivity target;

  /**
   * Each click view is kept only so unbind can remove its listener.
   */
  private View viewBack;

  private View viewSign;

  private View viewRule;

  @UiThread
  public BoxDaySignActivity_ViewBinding(BoxDaySignActivity target) {
    // The layout must already be set, because every required lookup in the other constructor fails
    // on a missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoxDaySignActivity_ViewBinding(final BoxDaySignActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description if the id is absent or the view is not of the given
    // class.
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.tvMaxMoney = Utils.findRequiredViewAsType(source, R.id.tv_max_money, "field 'tvMaxMoney'", TextView.class);
    target.tvYuanMoney = Utils.findRequiredViewAsType(source, R.id.tv_yuan_money, "field 'tvYuanMoney'", TextView.class);
    target.tvShengyuMoney = Utils.findRequiredViewAsType(source, R.id.tv_shengyu_money, "field 'tvShengyuMoney'", TextView.class);
    target.recyclerDouble = Utils.findRequiredViewAsType(source, R.id.recycler_double, "field 'recyclerDouble'", GlideRecyclerView.class);
    target.recyclerDay = Utils.findRequiredViewAsType(source, R.id.recycler_day, "field 'recyclerDay'", GlideRecyclerView.class);
    target.recyclerTask = Utils.findRequiredViewAsType(source, R.id.recycler_task, "field 'recyclerTask'", GlideRecyclerView.class);
    target.rlTask = Utils.findRequiredViewAsType(source, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
    // All three click views share one handler, so the activity must tell them apart by the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // Butter Knife's debouncing listener ignores a repeat click that lands before the current one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign, "method 'onViewClicked'");
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoxDaySignActivity target = this.target;
    // A second unbind fails loudly instead of reaching the listener calls below on views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlToolbar = null;
    target.scrollView = null;
    target.tvMaxMoney = null;
    target.tvYuanMoney = null;
    target.tvShengyuMoney = null;
    target.recyclerDouble = null;
    target.recyclerDay = null;
    target.recyclerTask = null;
    target.rlTask = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and so the
    // activity they capture, reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
  }
}
