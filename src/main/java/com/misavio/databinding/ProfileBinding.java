package com.misavio.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Profile edit screen: the ScrollView root, picture and camera icon, the three inputs, the
 * change-password entry and the save and discard buttons.
 */
public abstract class ProfileBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText numberET;

  @NonNull
  public final AppCompatEditText nameET;

  @NonNull
  public final AppCompatEditText emailET;

  /**
   * Callers only show, hide and click it, so a non-focusable edit text or a plain text
   * view fits.
   */
  @NonNull
  public final TextView changePasswordET;

  @NonNull
  public final AppCompatImageView cameraIV;

  @NonNull
  public final AppCompatButton saveBT;

  @NonNull
  public final AppCompatButton discardBT;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CircleImageView profilePicCIV;

  /**
   * The parameter order must match the subclass super call, which passes views by position.
   */
  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText numberET, AppCompatEditText nameET, AppCompatEditText emailET,
      TextView changePasswordET, AppCompatImageView cameraIV, AppCompatButton saveBT,
      AppCompatButton discardBT, ScrollView scrollView, CircleImageView profilePicCIV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.numberET = numberET;
    this.nameET = nameET;
    this.emailET = emailET;
    this.changePasswordET = changePasswordET;
    this.cameraIV = cameraIV;
    this.saveBT = saveBT;
    this.discardBT = discardBT;
    this.scrollView = scrollView;
    this.profilePicCIV = profilePicCIV;
  }
}
