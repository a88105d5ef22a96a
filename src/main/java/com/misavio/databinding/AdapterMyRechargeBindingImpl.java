/*
 * Binding for a recharge row that uses mapBindings to find the root RelativeLayout and five text
 * views by id. The constructor passes the text views to the parent in its parameter order, and a
 * single dirty flag records whether a rebind is pending. With no variables or observed fields,
 * executeBindings only zeroes the flag, while invalidateAll sets it to 1 and asks for a rebind.
 */
package com.misavio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavio.R;

public class AdapterMyRechargeBindingImpl extends AdapterMyRechargeBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // Maps view ids to their index in the bindings array.
  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleTaskTV, 1);
    sViewsWithIds.put(R.id.dateTV, 2);
    sViewsWithIds.put(R.id.timeTV, 3);
    sViewsWithIds.put(R.id.rewardsTV, 4);
    sViewsWithIds.put(R.id.pointsTV, 5);
  }

  private final RelativeLayout mRootLayout;

  private long mDirtyFlags = -1;

  public AdapterMyRechargeBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 6 slots: the root at index 0 plus the five ids at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AdapterMyRechargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Layout index and parameter order differ, so each cast picks its view by index. dateTV sits
    // at 2 and fills dateText, the first parameter, while titleTaskTV at 1 goes last into
    // titleText.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[1]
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
