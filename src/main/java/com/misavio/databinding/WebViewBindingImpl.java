/*
 * Binding for a layout with one WebView under a ConstraintLayout root, where mapBindings fills two
 * slots. The WebView goes to the parent's field and the root stays in a private field. With no
 * variables or observed fields, executeBindings only clears the dirty flag, which invalidateAll
 * sets to 1 before requesting a rebind.
 */
package com.misavio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavio.R;

public class WebViewBindingImpl extends WebViewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // Maps view ids to their index in the bindings array.
  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.webView, 1);
  }

  private final ConstraintLayout mRootLayout;

  private long mDirtyFlags = -1;

  public WebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 2 slots: the root at 0 and webView at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields, matching onFieldChange, which never asks for a rebind.
    super(bindingComponent, root, 0, (android.webkit.WebView) bindings[1]
        );
    this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
    // Called outside the lock after the flag is set, so hasPendingBindings already reports true
    // when the rebind is requested.
    requestRebind();
  }

  }
