/*
 * Abstract holder for the six views of the work-done form, filled once by
 * FragmentCompleteBindingImpl from views found by id. No variable is bound, so reading the
 * comment, filling the image list and handling the three taps all fall to the code that uses these
 * fields.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Work-done form: the title, the comment input, the picked images list with its add icon,
 * and the submit and skip buttons.
 */
public abstract class FragmentCompleteBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText commentET;

  @NonNull
  public final AppCompatTextView titleTV;

  @NonNull
  public final RecyclerView addImagesRV;

  @NonNull
  public final AppCompatImageView addIV;

  @NonNull
  public final AppCompatButton submitBT;

  @NonNull
  public final AppCompatButton skipBT;

  /**
   * The comment input comes first even though titleTV has the lower slot in the id map, so a
   * subclass must keep this parameter order.
   */
  protected FragmentCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText commentET, AppCompatTextView titleTV, RecyclerView addImagesRV,
      AppCompatImageView addIV, AppCompatButton submitBT, AppCompatButton skipBT) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentET = commentET;
    this.titleTV = titleTV;
    this.addImagesRV = addImagesRV;
    this.addIV = addIV;
    this.submitBT = submitBT;
    this.skipBT = skipBT;
  }
}
