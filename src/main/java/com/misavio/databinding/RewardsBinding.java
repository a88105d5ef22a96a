/*
 * Holds the views of the reward list screen. A subclass looks them up by id and passes them in,
 * and each field is set once in the constructor and then stays fixed.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Reward list: the SwipeRefreshLayout root, its list and the empty-list text.
 */
public abstract class RewardsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rewardList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final AppCompatTextView noRewardsText;

  protected RewardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rewardList, SwipeRefreshLayout swipeRefresh, AppCompatTextView noRewardsText) {
    // The superclass keeps _root, and the swipeRefresh argument is that same view.
    super(_bindingComponent, _root, _localFieldCount);
    this.rewardList = rewardList;
    this.swipeRefresh = swipeRefresh;
    this.noRewardsText = noRewardsText;
  }
}
