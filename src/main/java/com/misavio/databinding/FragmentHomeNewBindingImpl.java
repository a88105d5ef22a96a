/*
 * Binds the inflated fragment_home_new layout to the view fields of its parent binding. The public
 * constructor has mapBindings walk the root and fill a 16-slot array by the id table. The private
 * constructor then casts each slot and passes the views by position. The layout has no variables
 * or observables, so a rebind only clears mDirtyFlags, which hasPendingBindings reads under the
 * same lock.
 */
package com.misavio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavio.R;

public class FragmentHomeNewBindingImpl extends FragmentHomeNewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // Maps view ids to their index in the bindings array.
  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids take indices 1 to 15. Index 0 is the root of fragment_home_new, so the array holds 16.
    sViewsWithIds.put(R.id.upperLayout, 1);
    sViewsWithIds.put(R.id.drawerImage, 2);
    sViewsWithIds.put(R.id.countText, 3);
    sViewsWithIds.put(R.id.newTV, 4);
    sViewsWithIds.put(R.id.pendingTV, 5);
    sViewsWithIds.put(R.id.totalTV, 6);
    sViewsWithIds.put(R.id.offersTV, 7);
    sViewsWithIds.put(R.id.claimedTV, 8);
    sViewsWithIds.put(R.id.tabs, 9);
    sViewsWithIds.put(R.id.viewpagerVP, 10);
    sViewsWithIds.put(R.id.taskLayout, 11);
    sViewsWithIds.put(R.id.rewardLayout, 12);
    sViewsWithIds.put(R.id.taskList, 13);
    sViewsWithIds.put(R.id.noRecordFoundText, 14);
    sViewsWithIds.put(R.id.noRewardsText, 15);
  }

  private final android.view.ViewGroup mboundView0;

  /**
   * -1 keeps the binding pending until the first execute.
   */
  private long mDirtyFlags = -1;

  public FragmentHomeNewBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 16 is one more than the highest index, 15, so every mapped id has a slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private FragmentHomeNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's order, not index order: newTV is slot 4 but comes
    // first, and countText is slot 3 but comes eighth. A wrong position either fails the cast or
    // binds the wrong view of the same type.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (androidx.appcompat.widget.AppCompatTextView) bindings[7], (androidx.appcompat.widget.AppCompatTextView) bindings[8], (androidx.appcompat.widget.AppCompatTextView) bindings[14], (androidx.appcompat.widget.AppCompatTextView) bindings[15], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[13], (androidx.viewpager.widget.ViewPager) bindings[10], (com.google.android.material.tabs.TabLayout) bindings[9], (android.view.View) bindings[11], (android.view.View) bindings[12], (android.view.View) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        );
    this.mboundView0 = (android.view.ViewGroup) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last so every field is assigned before a rebind is scheduled.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Nothing is written to views; resetting to 0 is what makes hasPendingBindings return
        // false after the first pass.
        this.mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so none is set.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is bound, so a change needs no rebind.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Set under the lock, but requestRebind runs outside it.
      mDirtyFlags = 1;
    }
    requestRebind();
  }
}
