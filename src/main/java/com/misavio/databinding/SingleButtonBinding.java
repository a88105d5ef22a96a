/*
 * Wraps one button as a public final field set by the protected constructor; OkButtonBinding fills
 * it with bindings[1], its okBT view.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class SingleButtonBinding extends ViewDataBinding {
  public final AppCompatButton button;

  protected SingleButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }
}
