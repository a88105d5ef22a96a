/*
 * Abstract holder for the rejected tasks list, its message text and the SwipeRefreshLayout. The
 * subclass passes the layout root itself as swipeRefreshLayout, so that field is also the
 * binding's root view.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Rejected tasks list: the SwipeRefreshLayout root, its list and the message text.
 */
public abstract class FragmentRejectedTasksBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatTextView tvMessage;

  /**
   * The subclass takes recyclerView from slot 1, tvMessage from slot 2 and swipeRefreshLayout from
   * slot 0 of the bindings array.
   */
  protected FragmentRejectedTasksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
      AppCompatTextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvMessage = tvMessage;
  }
}
