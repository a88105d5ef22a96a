/*
 * Gives a concrete subclass one place to hand over a recharge row's located views. Each field is
 * final and assigned once in the constructor, so callers read the same view for the binding's
 * whole life.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of one recharge row, all five of them text views.
 */
public abstract class AdapterMyRechargeBinding extends ViewDataBinding {
  public final AppCompatTextView dateText;

  public final AppCompatTextView pointsText;

  public final AppCompatTextView rewardsText;

  public final AppCompatTextView timeText;

  public final AppCompatTextView titleText;

  /**
   * Parameters come in alphabetical field order, not layout order, so a subclass must pass them in
   * exactly this sequence.
   */
  protected AdapterMyRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView dateText, AppCompatTextView pointsText, AppCompatTextView rewardsText,
      AppCompatTextView timeText, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.pointsText = pointsText;
    this.rewardsText = rewardsText;
    this.timeText = timeText;
    this.titleText = titleText;
  }
}
