/*
 * Holds a text view, a swipe-refresh layout and a RecyclerView as public final fields. In
 * TaskListBinding the refresh layout is the root, and titleText receives the noRecordFoundTV view.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {
  public final AppCompatTextView titleText;

  public final SwipeRefreshLayout refreshLayout;

  public final RecyclerView recyclerView;

  /**
   * Stores each argument as given, with no null check.
   */
  protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }
}
