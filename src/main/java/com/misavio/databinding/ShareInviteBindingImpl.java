/*
 * Binding for the share-invite layout that calls mapBindings to fill eight slots with the root and
 * seven id-mapped views. The private constructor casts them into the parent's fields, with slot 0
 * becoming rootLayout, and a dirty flag tracks whether a rebind is pending. Because nothing is
 * bound, executeBindings only clears the flag that invalidateAll sets.
 */
package com.misavio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavio.R;

public class ShareInviteBindingImpl extends ShareInviteBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // Maps view ids to their index in the bindings array.
  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.logoIV, 1);
    sViewsWithIds.put(R.id.contentTV, 2);
    sViewsWithIds.put(R.id.inviteCodeTV, 3);
    sViewsWithIds.put(R.id.copyIV, 4);
    sViewsWithIds.put(R.id.shareIV, 5);
    sViewsWithIds.put(R.id.inviteLinkTV, 6);
    sViewsWithIds.put(R.id.inviteBT, 7);
  }

  /**
   * Starts at -1 with all bits set, so hasPendingBindings is true from the moment super returns
   * until invalidateAll sets the flag to 1.
   */
  private long mDirtyFlags = -1;

  public ShareInviteBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 8 slots: the root at 0 and logoIV through inviteBT at 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ShareInviteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // contentTV sits at 2 but is the first argument, and logoIV at 1 is the sixth. Each index must
    // agree with the table above, or the wrong view lands in a field.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatImageView) bindings[4], (androidx.appcompat.widget.AppCompatButton) bindings[7], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (androidx.appcompat.widget.AppCompatImageView) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        );
    this.rootLayout.setTag(null);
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
