/*
 * Binding for the adapter_complete layout that finds the root RelativeLayout and two image views
 * by id, passes the images to the parent class and tracks one dirty flag. The layout has no
 * variables or observable fields, so a rebind only resets the flag to zero. invalidateAll sets the
 * flag to 1 and requests a rebind, and hasPendingBindings reports true until executeBindings
 * clears it.
 */
package com.misavio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavio.R;

public class AdapterCompleteBindingImpl extends AdapterCompleteBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // Maps view ids to their index in the bindings array.
  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.completeTaskIV, 1);
    sViewsWithIds.put(R.id.deleteIV, 2);
  }

  private final RelativeLayout mRootLayout;

  private long mDirtyFlags = -1;

  public AdapterCompleteBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 3 slots: index 0 holds the root, and indices 1 and 2 hold the ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private AdapterCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Indices must match the table above: completeTaskIV at 1 goes to completeTaskImage and
    // deleteIV at 2 to deleteImage. The 0 passed on means no observable fields are tracked.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        );
    this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
    this.mRootLayout.setTag(null);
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
