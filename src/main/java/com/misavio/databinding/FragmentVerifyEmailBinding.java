/*
 * Binds the verify-email fragment layout, holding six text views and a guideline as final fields.
 * Two static inflate methods build the binding from R.layout.fragment_verify_email. The
 * three-argument form fetches the default binding component and forwards to the four-argument
 * form, which passes the layout id on to inflateInternal.
 */
package com.misavio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.misavio.R;

public abstract class FragmentVerifyEmailBinding extends ViewDataBinding {
  public final AppCompatTextView checkEmailText;

  public final AppCompatTextView confirmEmailText;

  public final Guideline dividerGuideline;

  public final AppCompatTextView gotoEmailText;

  public final AppCompatTextView msgNotSendText;

  public final AppCompatTextView messageText;

  public final AppCompatTextView noteText;

  /**
   * Arguments are assigned by position, so a subclass must pass them in declared field order, with
   * checkEmailText first and noteText last.
   */
  protected FragmentVerifyEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView checkEmailText, AppCompatTextView confirmEmailText,
      Guideline dividerGuideline, AppCompatTextView gotoEmailText, AppCompatTextView msgNotSendText,
      AppCompatTextView messageText, AppCompatTextView noteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkEmailText = checkEmailText;
    this.confirmEmailText = confirmEmailText;
    this.dividerGuideline = dividerGuideline;
    this.gotoEmailText = gotoEmailText;
    this.msgNotSendText = msgNotSendText;
    this.messageText = messageText;
    this.noteText = noteText;
  }

  public static FragmentVerifyEmailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed as Object, so any value compiles; it is passed to inflateInternal as
   * given.
   */
  @Deprecated
  public static FragmentVerifyEmailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return inflateInternal(inflater, R.layout.fragment_verify_email, root, attachToRoot, component);
  }
}
