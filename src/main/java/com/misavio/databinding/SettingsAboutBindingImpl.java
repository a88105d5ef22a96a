/*
 * Binding for an about-settings screen rooted in a ScrollView, where mapBindings fills seven slots
 * with the root and six id-mapped views. The private constructor passes five LinearLayouts and one
 * text view to LinearBaseBinding, and keeps the ScrollView root in a private field. No variables
 * or observed fields exist, so executeBindings only clears the dirty flag that invalidateAll sets
 * to 1. hasPendingBindings reads that flag under the same lock.
 */
package com.misavio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavio.R;

public class SettingsAboutBindingImpl extends LinearBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // Maps view ids to their index in the bindings array.
  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.versionLL, 1);
    sViewsWithIds.put(R.id.versionCodeTV, 2);
    sViewsWithIds.put(R.id.rateAppLL, 3);
    sViewsWithIds.put(R.id.shareAppLL, 4);
    sViewsWithIds.put(R.id.moreLL, 5);
    sViewsWithIds.put(R.id.copyRightLL, 6);
  }

  private final ScrollView mRootScrollView;

  /**
   * All bits set, so the binding counts as pending before invalidateAll narrows the value to 1.
   */
  private long mDirtyFlags = -1;

  public SettingsAboutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 7 = the root at 0 plus the six ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private SettingsAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[6], (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[3], (android.widget.LinearLayout) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (android.widget.LinearLayout) bindings[1]
        );
    this.mRootScrollView = (android.widget.ScrollView) bindings[0];
    // Clearing the root's plain tag comes before setRootTag attaches this binding to the view.
    this.mRootScrollView.setTag(null);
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
