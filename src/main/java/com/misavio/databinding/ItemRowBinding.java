/*
 * Holds a list row's three image views and three text views as final fields, assigned once in the
 * constructor for a subclass to fill from the located layout.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemRowBinding extends ViewDataBinding {
  public final AppCompatImageView iconView;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatImageView leftIcon;

  public final AppCompatImageView rightIcon;

  public final AppCompatTextView actionText;

  /**
   * Images and texts are interleaved in the parameter list, so a subclass must follow this exact
   * order: icon, title, subtitle, left, right, action.
   */
  protected ItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconView, AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatImageView leftIcon, AppCompatImageView rightIcon, AppCompatTextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.actionText = actionText;
  }
}
