package com.misavio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

/**
 * Three edit fields, an action button and a type spinner, all set once in the constructor and
 * never null.
 */
public abstract class EditTextSpinnerBaseBinding extends ViewDataBinding {
  @NonNull
  public final EditText primaryEdit;

  @NonNull
  public final EditText secondaryEdit;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final EditText tertiaryEdit;

  @NonNull
  public final Spinner typeSpinner;

  /**
   * The primary, secondary and tertiary edits share the EditText type, so their order must match
   * the subclass's casts.
   */
  protected EditTextSpinnerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText primaryEdit, EditText secondaryEdit, AppCompatButton actionButton,
      EditText tertiaryEdit, Spinner typeSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryEdit = primaryEdit;
    this.secondaryEdit = secondaryEdit;
    this.actionButton = actionButton;
    this.tertiaryEdit = tertiaryEdit;
    this.typeSpinner = typeSpinner;
  }
}
