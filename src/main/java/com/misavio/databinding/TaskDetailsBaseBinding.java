/*
 * Holds the fourteen views of a task details screen (layouts, buttons and text views) as public
 * final fields, each assigned once by the protected constructor after the ViewDataBinding
 * superclass is built. TaskDetailsBinding supplies every view from its bindings array.
 */
package com.misavio.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TaskDetailsBaseBinding extends ViewDataBinding {
  public final RelativeLayout bottomLayout;

  public final AppCompatButton cancelButton;

  public final AppCompatTextView descTaskHeaderText;

  public final AppCompatTextView descTaskText;

  public final RelativeLayout detailsLayout;

  public final AppCompatButton doneButton;

  public final RelativeLayout doneLayout;

  public final AppCompatTextView endingTimeText;

  public final AppCompatTextView errorText;

  public final AppCompatButton reNewButton;

  /**
   * TaskDetailsBinding passes bindings[0], the inflated root, here and clears its tag through this
   * field.
   */
  public final RelativeLayout rootLayout;

  public final AppCompatTextView stateNewText;

  public final AppCompatTextView stateText;

  public final AppCompatTextView titleText;

  /**
   * Parameters follow alphabetical name order, not binding index. Several share a type, so a
   * misplaced argument compiles but binds the wrong view; stateText and stateNewText, for example,
   * are both AppCompatTextView.
   */
  protected TaskDetailsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomLayout, AppCompatButton cancelButton,
      AppCompatTextView descTaskHeaderText, AppCompatTextView descTaskText,
      RelativeLayout detailsLayout, AppCompatButton doneButton, RelativeLayout doneLayout,
      AppCompatTextView endingTimeText, AppCompatTextView errorText, AppCompatButton reNewButton,
      RelativeLayout rootLayout, AppCompatTextView stateNewText, AppCompatTextView stateText,
      AppCompatTextView titleText) {
    // The super call must come first; the fields are set only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.cancelButton = cancelButton;
    this.descTaskHeaderText = descTaskHeaderText;
    this.descTaskText = descTaskText;
    this.detailsLayout = detailsLayout;
    this.doneButton = doneButton;
    this.doneLayout = doneLayout;
    this.endingTimeText = endingTimeText;
    this.errorText = errorText;
    this.reNewButton = reNewButton;
    this.rootLayout = rootLayout;
    this.stateNewText = stateNewText;
    this.stateText = stateText;
    this.titleText = titleText;
  }
}
