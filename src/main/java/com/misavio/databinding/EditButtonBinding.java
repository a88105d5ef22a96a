/*
 * Keeps a text field and a button as public final fields set once in the protected constructor;
 * RechargeBinding fills them with its mobileNumberET and proceedRechargeBT views.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

public abstract class EditButtonBinding extends ViewDataBinding {
  public final AppCompatEditText editText;

  public final AppCompatButton button;

  protected EditButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText editText, AppCompatButton button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.button = button;
  }
}
