/*
 * Holds the seven views of a task row as final fields that code outside the binding reads to fill
 * the row. The class is abstract: AdapterTaskBindingImpl finds each view by id in the inflated
 * layout and passes it to the constructor. No data variable is bound, so the texts, images and
 * card click are all set through these fields.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * One task row: points badge and read mark images, the title, points, date and expiry
 * texts, and the card that takes the row click.
 */
public abstract class AdapterTaskBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView pointsImage;

  @NonNull
  public final AppCompatImageView readImage;

  @NonNull
  public final AppCompatTextView expiryText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView pointsText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final CardView cardView;

  /**
   * A subclass must pass the views in this parameter order, which differs from their slot order in
   * the id map. Each argument is only stored.
   */
  protected AdapterTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView pointsImage, AppCompatImageView readImage, AppCompatTextView expiryText,
      AppCompatTextView titleText, AppCompatTextView pointsText, AppCompatTextView dateText,
      CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pointsImage = pointsImage;
    this.readImage = readImage;
    this.expiryText = expiryText;
    this.titleText = titleText;
    this.pointsText = pointsText;
    this.dateText = dateText;
    this.cardView = cardView;
  }
}
