/*
 * Holds a form's three password edit texts and its submit button as final fields, assigned once
 * when a subclass passes the located views to the constructor.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

public abstract class EditFormBinding extends ViewDataBinding {
  public final AppCompatEditText oldPasswordET;

  public final AppCompatEditText newPasswordET;

  public final AppCompatEditText confirmPasswordET;

  public final AppCompatButton submitButton;

  /**
   * Views are assigned by position, so arguments must come in the order old, new, confirm, then
   * the button.
   */
  protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText oldPasswordET, AppCompatEditText newPasswordET, AppCompatEditText confirmPasswordET,
      AppCompatButton submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.oldPasswordET = oldPasswordET;
    this.newPasswordET = newPasswordET;
    this.confirmPasswordET = confirmPasswordET;
    this.submitButton = submitButton;
  }
}
