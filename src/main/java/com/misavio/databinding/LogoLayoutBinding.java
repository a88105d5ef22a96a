/*
 * Exposes a logo image view and its ConstraintLayout root as public final fields; LogoBinding
 * passes bindings[1] and bindings[0] here, then clears the root's tag through layoutRoot.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LogoLayoutBinding extends ViewDataBinding {
  public final AppCompatImageView logoView;

  public final ConstraintLayout layoutRoot;

  protected LogoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView logoView, ConstraintLayout layoutRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoView = logoView;
    this.layoutRoot = layoutRoot;
  }
}
