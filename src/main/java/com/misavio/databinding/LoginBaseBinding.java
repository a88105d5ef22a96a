/*
 * Holds the views of a login screen: email and password inputs, a remember checkbox, several
 * texts, a login button and icons. A concrete subclass maps the inflated layout to an array and
 * passes each view here. The constructor only assigns them to public final fields, which screens
 * read and wire up. Nothing in this class binds data, so every field keeps the reference it was
 * given for the life of the binding.
 */
package com.misavio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class LoginBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText emailLoginET;

  @NonNull
  public final AppCompatImageView facebookIcon;

  @NonNull
  public final AppCompatTextView forgotText;

  @NonNull
  public final AppCompatImageView googleIcon;

  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final AppCompatImageView loginWithIcon;

  @NonNull
  public final AppCompatImageView logoIcon;

  /**
   * A RelativeLayout inside the root. The root itself is held by the subclass, not here.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final AppCompatEditText passwordLoginET;

  @NonNull
  public final AppCompatCheckBox rememberCheckBox;

  @NonNull
  public final AppCompatTextView signInText;

  @NonNull
  public final AppCompatTextView signUpText;

  @NonNull
  public final LinearLayout socialLayout;

  /**
   * A ConstraintLayout guideline, so it positions siblings rather than showing content.
   */
  @NonNull
  public final Guideline verticalGuideline;

  /**
   * Arguments follow alphabetical field order. emailLoginET and passwordLoginET share a type,
   * so swapping them still compiles.
   */
  protected LoginBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText emailLoginET, AppCompatImageView facebookIcon,
      AppCompatTextView forgotText, AppCompatImageView googleIcon, AppCompatButton loginButton,
      AppCompatImageView loginWithIcon, AppCompatImageView logoIcon, RelativeLayout mainLayout,
      AppCompatEditText passwordLoginET, AppCompatCheckBox rememberCheckBox,
      AppCompatTextView signInText, AppCompatTextView signUpText, LinearLayout socialLayout,
      Guideline verticalGuideline) {
    // _localFieldCount is the number of observable fields the subclass tracks. The login subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.emailLoginET = emailLoginET;
    this.facebookIcon = facebookIcon;
    this.forgotText = forgotText;
    this.googleIcon = googleIcon;
    this.loginButton = loginButton;
    this.loginWithIcon = loginWithIcon;
    this.logoIcon = logoIcon;
    this.mainLayout = mainLayout;
    this.passwordLoginET = passwordLoginET;
    this.rememberCheckBox = rememberCheckBox;
    this.signInText = signInText;
    this.signUpText = signUpText;
    this.socialLayout = socialLayout;
    this.verticalGuideline = verticalGuideline;
  }
}
