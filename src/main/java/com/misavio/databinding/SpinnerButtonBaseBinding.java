/*
 * Holds a spinner and an OK button. A concrete binding subclass supplies both views to the
 * constructor, and callers use the public final fields to fill the spinner and handle the button.
 */
package com.misavio.databinding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class SpinnerButtonBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final Spinner spinner;

  protected SpinnerButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton okButton, Spinner spinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.okButton = okButton;
    this.spinner = spinner;
  }
}
