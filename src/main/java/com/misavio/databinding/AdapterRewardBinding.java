/*
 * Holds a reward row's views so an adapter sets them without further lookups;
 * AdapterRewardBindingImpl supplies them from its bindings array, the texts at indices 1 to 3 and
 * rootLayout at index 0, the row's root view.
 */
package com.misavio.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * One reward row: title, description and points texts, with the root layout taking the
 * row click.
 */
public abstract class AdapterRewardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleTaskTV;

  @NonNull
  public final AppCompatTextView descTaskTV;

  @NonNull
  public final AppCompatTextView pointsTV;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Each field is assigned once here and never changes afterwards.
   */
  protected AdapterRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleTaskTV, AppCompatTextView descTaskTV, AppCompatTextView pointsTV,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTaskTV = titleTaskTV;
    this.descTaskTV = descTaskTV;
    this.pointsTV = pointsTV;
    this.rootLayout = rootLayout;
  }
}
