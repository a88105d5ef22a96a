/*
 * Holds the views of a task detail screen inside a scroll view: title, date, time, points, state,
 * description and error texts, a card, layouts and an action button. The concrete subclass passes
 * each view in constructor order. The constructor keeps them in public final fields, which the
 * screen fills with task data.
 */
package com.misavio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class TaskDetailBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView dateText;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View descView;

  @NonNull
  public final AppCompatTextView descTaskHeaderText;

  @NonNull
  public final AppCompatTextView descTaskText;

  @NonNull
  public final CardView detailCard;

  @NonNull
  public final RelativeLayout detailsLayout;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final AppCompatButton iDoButton;

  @NonNull
  public final AppCompatTextView pointsText;

  @NonNull
  public final RelativeLayout taskLayout;

  /**
   * In the task detail subclass this is also the root view of the layout.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout setDateLayout;

  @NonNull
  public final AppCompatTextView taskStateText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView titleTaskText;

  /**
   * Eight parameters share AppCompatTextView, so their order must match the subclass arguments
   * exactly. A swap compiles and shows text in the wrong place.
   */
  protected TaskDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView dateText, View descView, AppCompatTextView descTaskHeaderText,
      AppCompatTextView descTaskText, CardView detailCard, RelativeLayout detailsLayout,
      AppCompatTextView errorText, AppCompatButton iDoButton, AppCompatTextView pointsText,
      RelativeLayout taskLayout, ScrollView scrollView, LinearLayout setDateLayout,
      AppCompatTextView taskStateText, AppCompatTextView timeText, AppCompatTextView titleTaskText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.descView = descView;
    this.descTaskHeaderText = descTaskHeaderText;
    this.descTaskText = descTaskText;
    this.detailCard = detailCard;
    this.detailsLayout = detailsLayout;
    this.errorText = errorText;
    this.iDoButton = iDoButton;
    this.pointsText = pointsText;
    this.taskLayout = taskLayout;
    this.scrollView = scrollView;
    this.setDateLayout = setDateLayout;
    this.taskStateText = taskStateText;
    this.timeText = timeText;
    this.titleTaskText = titleTaskText;
  }
}
