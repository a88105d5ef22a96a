/*
 * Holds the share-invite layout's views as final fields: text views for content, invite code and
 * invite link; image views for logo, copy and share; an invite button; and the ConstraintLayout
 * root. Each is assigned once in the constructor, so the references never change after
 * construction.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ShareInviteBinding extends ViewDataBinding {
  public final AppCompatTextView contentText;

  public final AppCompatImageView copyImage;

  public final AppCompatButton inviteButton;

  public final AppCompatTextView inviteCodeText;

  public final AppCompatTextView inviteLinkText;

  public final AppCompatImageView logoImage;

  public final ConstraintLayout rootLayout;

  public final AppCompatImageView shareImage;

  /**
   * Parameters come in field order, which is alphabetical, so a subclass must pass contentText
   * first and shareImage last.
   */
  protected ShareInviteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView contentText, AppCompatImageView copyImage, AppCompatButton inviteButton,
      AppCompatTextView inviteCodeText, AppCompatTextView inviteLinkText,
      AppCompatImageView logoImage, ConstraintLayout rootLayout, AppCompatImageView shareImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.copyImage = copyImage;
    this.inviteButton = inviteButton;
    this.inviteCodeText = inviteCodeText;
    this.inviteLinkText = inviteLinkText;
    this.logoImage = logoImage;
    this.rootLayout = rootLayout;
    this.shareImage = shareImage;
  }
}
