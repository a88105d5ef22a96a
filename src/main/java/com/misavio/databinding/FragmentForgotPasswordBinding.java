/*
 * Abstract holder for the email input and send button of the forgot-password form.
 * FragmentForgotPasswordBindingImpl fills it once from the views at ids emailET and sendBT.
 * Reading the input and handling the tap are left to the code that uses these fields.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

/**
 * Forgot-password form: the email input and the send button.
 */
public abstract class FragmentForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText emailEdit;

  @NonNull
  public final AppCompatButton sendButton;

  protected FragmentForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText emailEdit, AppCompatButton sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailEdit = emailEdit;
    this.sendButton = sendButton;
  }
}
