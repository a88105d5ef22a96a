/*
 * Holds a redeemed-reward row's views for an adapter; AdapterRewardHistoryBindingImpl fills them
 * from its bindings array, stateTV from index 4 and the others from 1 to 3, keeping the root view
 * in its own field.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * One redeemed-reward row: state badge, title, date and points texts.
 */
public abstract class AdapterRewardHistoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView stateTV;

  @NonNull
  public final AppCompatTextView titleTaskTV;

  @NonNull
  public final AppCompatTextView validTV;

  @NonNull
  public final AppCompatTextView pointsTV;

  /**
   * All four fields share one type, so swapped arguments still compile.
   */
  protected AdapterRewardHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView stateTV, AppCompatTextView titleTaskTV, AppCompatTextView validTV,
      AppCompatTextView pointsTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stateTV = stateTV;
    this.titleTaskTV = titleTaskTV;
    this.validTV = validTV;
    this.pointsTV = pointsTV;
  }
}
