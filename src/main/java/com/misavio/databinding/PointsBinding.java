/*
 * Holds the views of a points screen (three text views, a reward list, a refresh layout and a
 * totals row) as public final fields set once by the protected constructor.
 */
package com.misavio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class PointsBinding extends ViewDataBinding {
  public final AppCompatTextView noRechargeText;

  public final AppCompatTextView numberPointsText;

  public final RecyclerView rewardList;

  /**
   * In PointsRewardBinding this receives bindings[0], the layout root, and that subclass clears
   * the root's tag through this field.
   */
  public final SwipeRefreshLayout refreshLayout;

  public final AppCompatTextView totalPointsText;

  public final LinearLayout totalPointsLayout;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; PointsRewardBinding passes 0.
   */
  protected PointsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView noRechargeText, AppCompatTextView numberPointsText,
      RecyclerView rewardList, SwipeRefreshLayout refreshLayout,
      AppCompatTextView totalPointsText, LinearLayout totalPointsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noRechargeText = noRechargeText;
    this.numberPointsText = numberPointsText;
    this.rewardList = rewardList;
    this.refreshLayout = refreshLayout;
    this.totalPointsText = totalPointsText;
    this.totalPointsLayout = totalPointsLayout;
  }
}
