/*
 * Holds two Lottie animation views and two text views of a result screen as public final fields,
 * each set once by the protected constructor.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AnimResultBinding extends ViewDataBinding {
  public final LottieAnimationView failedAnimView;

  public final AppCompatTextView msgText;

  public final LottieAnimationView successAnimView;

  public final AppCompatTextView yesText;

  /**
   * ResultDialogBinding passes bindings[2], [3], [1], [4] here; swapping two same-typed arguments
   * would still compile but bind the wrong views.
   */
  protected AnimResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView failedAnimView, AppCompatTextView msgText,
      LottieAnimationView successAnimView, AppCompatTextView yesText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.failedAnimView = failedAnimView;
    this.msgText = msgText;
    this.successAnimView = successAnimView;
    this.yesText = yesText;
  }
}
