/*
 * Binding for the tasks layout whose root is the SwipeRefreshLayout at index 0, with five
 * id-mapped views filling slots 1 to 5. The private constructor casts these views into the
 * parent's fields. Since the layout binds no variables, a rebind only clears the dirty flag that
 * invalidateAll sets to 1.
 */
package com.misavio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavio.R;

public class FragmentTasksBindingImpl extends FragmentTasksBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // Maps view ids to their index in the bindings array.
  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.completeTaskView, 1);
    sViewsWithIds.put(R.id.dividerGL, 2);
    sViewsWithIds.put(R.id.noTaskTV, 3);
    sViewsWithIds.put(R.id.noDataG, 4);
    sViewsWithIds.put(R.id.homeRV, 5);
  }

  private long mDirtyFlags = -1;

  public FragmentTasksBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 6 = the root plus the five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentTasksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // homeRV at 5 must be cast to RecyclerView and passed third, ahead of noDataG at 4 and
    // noTaskTV at 3, to match the parent's parameter order.
    super(bindingComponent, root, 0, (com.airbnb.lottie.LottieAnimationView) bindings[1], (androidx.constraintlayout.widget.Guideline) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[5], (androidx.constraintlayout.widget.Group) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
        );
    // refreshLayout is the parent's field, filled from slot 0 by super, so its tag is cleared only
    // after super returns.
    this.refreshLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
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
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  }
