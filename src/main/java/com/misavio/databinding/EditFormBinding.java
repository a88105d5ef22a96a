package com.misavio.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

/**
 * Three edit texts and a submit button, each final and set once.
 */
public abstract class EditFormBinding extends ViewDataBinding {
  public final AppCompatEditText firstInput;

  public final AppCompatEditText secondInput;

  public final AppCompatEditText thirdInput;

  public final AppCompatButton submitButton;

  /**
   * The parameter order decides which view becomes which field.
   */
  protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText firstInput, AppCompatEditText secondInput, AppCompatEditText thirdInput,
      AppCompatButton submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.submitButton = submitButton;
  }
}
