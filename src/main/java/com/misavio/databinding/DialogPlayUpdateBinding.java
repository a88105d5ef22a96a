/*
 * Abstract holder for the three texts of the update dialog, stored once in the constructor from
 * views a subclass has looked up. The binding sets no text or listener itself.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Update dialog: the version message, the text that opens the store and the one that
 * dismisses.
 */
public abstract class DialogPlayUpdateBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView extraText;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * All three parameters share one type, so a subclass that swaps their order still compiles but
   * puts the wrong view in a field.
   */
  protected DialogPlayUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView valueText, AppCompatTextView extraText, AppCompatTextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.valueText = valueText;
    this.extraText = extraText;
    this.labelText = labelText;
  }
}
