/*
 * Abstract holder for the two answer texts of a confirm dialog. DialogConfirmBindingImpl finds
 * them by id and passes yes first, then no, and the constructor only stores them.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Confirmation dialog with a yes and a no text, both clickable.
 */
public abstract class CustomDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView yesText;

  @NonNull
  public final AppCompatTextView noText;

  protected CustomDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView yesText, AppCompatTextView noText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.yesText = yesText;
    this.noText = noText;
  }
}
