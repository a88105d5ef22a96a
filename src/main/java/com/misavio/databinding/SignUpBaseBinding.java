package com.misavio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Sign-up screen views: five text inputs, social login icons and navigation texts, each set once
 * and never null.
 */
public abstract class SignUpBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText confirmPasswordEdit;

  @NonNull
  public final AppCompatEditText emailEdit;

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
  public final AppCompatEditText nameEdit;

  /**
   * This shares its type with confirmPasswordEdit, so mixing the two up in the constructor
   * compiles without complaint.
   */
  @NonNull
  public final AppCompatEditText passwordEdit;

  @NonNull
  public final AppCompatEditText phoneEdit;

  @NonNull
  public final AppCompatTextView signInText;

  @NonNull
  public final AppCompatButton signUpButton;

  @NonNull
  public final LinearLayout socialLayout;

  /**
   * Arguments follow alphabetical field order, not screen order. A subclass must match each of the
   * five AppCompatEditText arguments to the right id by hand.
   */
  protected SignUpBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText confirmPasswordEdit, AppCompatEditText emailEdit,
      AppCompatImageView facebookIcon, AppCompatImageView googleIcon, AppCompatTextView loginText,
      AppCompatImageView loginWithIcon, AppCompatImageView logoIcon, AppCompatEditText nameEdit,
      AppCompatEditText passwordEdit, AppCompatEditText phoneEdit, AppCompatTextView signInText,
      AppCompatButton signUpButton, LinearLayout socialLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPasswordEdit = confirmPasswordEdit;
    this.emailEdit = emailEdit;
    this.facebookIcon = facebookIcon;
    this.googleIcon = googleIcon;
    this.loginText = loginText;
    this.loginWithIcon = loginWithIcon;
    this.logoIcon = logoIcon;
    this.nameEdit = nameEdit;
    this.passwordEdit = passwordEdit;
    this.phoneEdit = phoneEdit;
    this.signInText = signInText;
    this.signUpButton = signUpButton;
    this.socialLayout = socialLayout;
  }
}
