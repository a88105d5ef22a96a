/*
 * Holds a frame layout, a title text and a toolbar. A concrete subclass passes the three views to
 * the constructor in this order, and they are stored in public final fields for the screen to use.
 */
package com.misavio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout loginFrame;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final Toolbar toolbar;

  protected ToolbarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout loginFrame, AppCompatTextView titleText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginFrame = loginFrame;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }
}
