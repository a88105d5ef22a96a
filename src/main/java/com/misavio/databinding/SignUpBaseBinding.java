/*
 * Holds the views of a sign-up form: name, phone, email, password and confirm-password inputs, a
 * sign-up button, login and sign-in texts, and icons. A concrete subclass hands each view to the
 * constructor in parameter order. The constructor stores each one in a public final field, which
 * screens read to collect input and attach listeners.
 */
package com.misavio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class SignUpBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText confirmPasswordEdit;

  @NonNull
  public final AppCompatEditText emailET;

  @NonNull
  public final AppCompatImageView facebookIcon;

  @NonNull
  public final AppCompatImageView googleIcon;

  @NonNull
  public final AppCompatTextView loginText;

  @NonNull
  public final AppCompatImageView loginWithIcon;

  @NonNull
  public final AppCompatImageView logoIcon;

  @NonNull
  public final AppCompatEditText nameET;

  @NonNull
  public final AppCompatEditText passwordET;

  @NonNull
  public final AppCompatEditText phoneET;

  @NonNull
  public final AppCompatTextView signInText;

  @NonNull
  public final AppCompatButton signUpBT;

  @NonNull
  public final LinearLayout socialLayout;

  /**
   * Five parameters share AppCompatEditText (confirmPasswordEdit, emailET, nameET, passwordET,
   * phoneET, in alphabetical order). A subclass that swaps two of them still compiles but reads
   * the wrong input.
   */
  protected SignUpBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText confirmPasswordEdit, AppCompatEditText emailET,
      AppCompatImageView facebookIcon, AppCompatImageView googleIcon, AppCompatTextView loginText,
      AppCompatImageView loginWithIcon, AppCompatImageView logoIcon, AppCompatEditText nameET,
      AppCompatEditText passwordET, AppCompatEditText phoneET, AppCompatTextView signInText,
      AppCompatButton signUpBT, LinearLayout socialLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPasswordEdit = confirmPasswordEdit;
    this.emailET = emailET;
    this.facebookIcon = facebookIcon;
    this.googleIcon = googleIcon;
    this.loginText = loginText;
    this.loginWithIcon = loginWithIcon;
    this.logoIcon = logoIcon;
    this.nameET = nameET;
    this.passwordET = passwordET;
    this.phoneET = phoneET;
    this.signInText = signInText;
    this.signUpBT = signUpBT;
    this.socialLayout = socialLayout;
  }
}
