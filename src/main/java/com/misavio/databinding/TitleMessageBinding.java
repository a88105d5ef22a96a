/*
 * Keeps a message text view and a title text view as public final fields set once by the protected
 * constructor.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TitleMessageBinding extends ViewDataBinding {
  public final AppCompatTextView messageText;

  public final AppCompatTextView titleText;

  /**
   * The message comes before the title; AdapterCommentDesignBindingImpl passes bindings[2],
   * messageTV, first and bindings[1], titleTV, second.
   */
  protected TitleMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView messageText, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.titleText = titleText;
  }
}
