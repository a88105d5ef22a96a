/*
 * Holds the tasks fragment's views as final fields: a Lottie animation, a guideline, a
 * RecyclerView list, a ConstraintLayout Group, a text view, and the SwipeRefreshLayout that a
 * subclass supplies as the root. Each is assigned once in the constructor, in parameter order.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;

public abstract class FragmentTasksBinding extends ViewDataBinding {
  public final LottieAnimationView completeTaskAnimation;

  public final Guideline dividerGuideline;

  public final RecyclerView homeList;

  /**
   * A Group sets visibility for all the views it references at once, so toggling it shows or hides
   * the whole no-data set.
   */
  public final Group noDataGroup;

  public final AppCompatTextView noTaskText;

  public final SwipeRefreshLayout refreshLayout;

  protected FragmentTasksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView completeTaskAnimation, Guideline dividerGuideline, RecyclerView homeList,
      Group noDataGroup, AppCompatTextView noTaskText, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeTaskAnimation = completeTaskAnimation;
    this.dividerGuideline = dividerGuideline;
    this.homeList = homeList;
    this.noDataGroup = noDataGroup;
    this.noTaskText = noTaskText;
    this.refreshLayout = refreshLayout;
  }
}
