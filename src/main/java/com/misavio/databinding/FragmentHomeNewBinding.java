/*
 * Abstract holder for the fifteen views of the home screen, stored once by the constructor from
 * views a subclass has looked up. No variable or listener is bound here. Switching between the
 * task and reward parts, filling the list and showing the empty-list texts all rest on the code
 * that reads these fields.
 */
package com.misavio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Home screen shared by the task and reward tabs: the header row, the tab texts, the
 * TabLayout with its ViewPager, the list and the empty-list texts.
 */
public abstract class FragmentHomeNewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView newTV;

  @NonNull
  public final AppCompatTextView pendingTV;

  @NonNull
  public final AppCompatTextView totalTV;

  @NonNull
  public final AppCompatTextView offersTV;

  @NonNull
  public final AppCompatTextView claimedTV;

  @NonNull
  public final AppCompatTextView noRecordFoundText;

  @NonNull
  public final AppCompatTextView noRewardsText;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final RecyclerView taskList;

  /**
   * viewpagerVP and tabs are held separately, so linking the TabLayout to the ViewPager is left to
   * the code that uses them.
   */
  @NonNull
  public final ViewPager viewpagerVP;

  @NonNull
  public final TabLayout tabs;

  /**
   * Callers only show or hide the three containers, so any view type fits.
   */
  @NonNull
  public final View taskLayout;

  @NonNull
  public final View rewardLayout;

  @NonNull
  public final View upperLayout;

  @NonNull
  public final AppCompatImageView drawerImage;

  /**
   * Fifteen views arrive in the fields' order. Eight share the AppCompatTextView type and three
   * share the View type, so a swapped argument still compiles and stores the wrong view.
   */
  protected FragmentHomeNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView newTV, AppCompatTextView pendingTV, AppCompatTextView totalTV,
      AppCompatTextView offersTV, AppCompatTextView claimedTV, AppCompatTextView noRecordFoundText,
      AppCompatTextView noRewardsText, AppCompatTextView countText, RecyclerView taskList,
      ViewPager viewpagerVP, TabLayout tabs, View taskLayout, View rewardLayout, View upperLayout,
      AppCompatImageView drawerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newTV = newTV;
    this.pendingTV = pendingTV;
    this.totalTV = totalTV;
    this.offersTV = offersTV;
    this.claimedTV = claimedTV;
    this.noRecordFoundText = noRecordFoundText;
    this.noRewardsText = noRewardsText;
    this.countText = countText;
    this.taskList = taskList;
    this.viewpagerVP = viewpagerVP;
    this.tabs = tabs;
    this.taskLayout = taskLayout;
    this.rewardLayout = rewardLayout;
    this.upperLayout = upperLayout;
    this.drawerImage = drawerImage;
  }
}
