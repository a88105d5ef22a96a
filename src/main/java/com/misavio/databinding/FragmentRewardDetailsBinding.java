package com.misavio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Redeemed reward details: state, title, date and points texts, the points background, the
 * comment list and the comment input with its send icon.
 */
public abstract class FragmentRewardDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView stateText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView validText;

  @NonNull
  public final AppCompatTextView pointsText;

  @NonNull
  public final AppCompatEditText commentText;

  @NonNull
  public final RecyclerView commentsList;

  /**
   * Callers only set its background, so any view type fits.
   */
  @NonNull
  public final View pointsLayout;

  @NonNull
  public final AppCompatImageView sendImage;

  /**
   * The parameter order must match the subclass super call, which passes views by position.
   */
  protected FragmentRewardDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView stateText, AppCompatTextView titleText, AppCompatTextView validText,
      AppCompatTextView pointsText, AppCompatEditText commentText, RecyclerView commentsList,
      View pointsLayout, AppCompatImageView sendImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stateText = stateText;
    this.titleText = titleText;
    this.validText = validText;
    this.pointsText = pointsText;
    this.commentText = commentText;
    this.commentsList = commentsList;
    this.pointsLayout = pointsLayout;
    this.sendImage = sendImage;
  }
}
