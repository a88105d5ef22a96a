/*
 * Keeps four section LinearLayouts, a title text view and a footer LinearLayout as public final
 * fields, each assigned once by the protected constructor after the ViewDataBinding superclass is
 * set up.
 */
package com.misavio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class LinearBaseBinding extends ViewDataBinding {
  public final LinearLayout firstLayout;

  public final LinearLayout secondLayout;

  public final LinearLayout thirdLayout;

  public final LinearLayout fourthLayout;

  public final AppCompatTextView titleText;

  public final LinearLayout footerLayout;

  /**
   * Five parameters share the LinearLayout type, so a caller passing them out of order still
   * compiles yet binds the wrong views.
   */
  protected LinearBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout,
      LinearLayout fourthLayout, AppCompatTextView titleText, LinearLayout footerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.titleText = titleText;
    this.footerLayout = footerLayout;
  }
}
