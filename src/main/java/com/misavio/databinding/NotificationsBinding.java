/*
 * Holds the three views of the notification list screen for a subclass that finds them in the
 * inflated layout. The constructor stores each once, so the fields never change for the binding's
 * life.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Notification list: the SwipeRefreshLayout root, its list and the empty-list text.
 */
public abstract class NotificationsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView notificationRV;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatTextView noNotificationTV;

  protected NotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView notificationRV, SwipeRefreshLayout swipeRefreshLayout,
      AppCompatTextView noNotificationTV) {
    // The superclass keeps _root as the binding's root, and the same view also arrives here as
    // swipeRefreshLayout.
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationRV = notificationRV;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.noNotificationTV = noNotificationTV;
  }
}
