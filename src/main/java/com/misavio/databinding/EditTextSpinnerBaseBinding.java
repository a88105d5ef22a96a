/*
 * Holds the views of a form with three text fields, an action button and a type spinner. A
 * concrete binding subclass finds the views and passes them in constructor order. Each view is
 * stored in a public final field, so callers can read the inputs directly.
 */
package com.misavio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class EditTextSpinnerBaseBinding extends ViewDataBinding {
  @NonNull
  public final EditText primaryEdit;

  @NonNull
  public final EditText descriptionEdit;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final EditText topicEdit;

  @NonNull
  public final Spinner typeSpinner;

  /**
   * The three edits share the EditText type, so their order must match the subclass's casts.
   */
  protected EditTextSpinnerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText primaryEdit, EditText descriptionEdit, AppCompatButton actionButton,
      EditText topicEdit, Spinner typeSpinner) {
    // The superclass takes the component, the root view and the count of observed fields before
    // the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryEdit = primaryEdit;
    this.descriptionEdit = descriptionEdit;
    this.actionButton = actionButton;
    this.topicEdit = topicEdit;
    this.typeSpinner = typeSpinner;
  }
}
