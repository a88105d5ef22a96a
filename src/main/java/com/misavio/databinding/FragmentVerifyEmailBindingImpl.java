/*
 * Binding for the verify-email layout that calls mapBindings to fill eight slots with the root
 * ConstraintLayout and seven id-mapped views. The private constructor hands seven of them to the
 * parent and keeps the root in a private field. A single dirty flag, guarded by the instance lock,
 * records whether a rebind is pending; with no variables bound, executeBindings just resets it to
 * zero.
 */
package com.misavio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavio.R;

public class FragmentVerifyEmailBindingImpl extends FragmentVerifyEmailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // Maps view ids to their index in the bindings array.
  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.checkEmailTV, 1);
    sViewsWithIds.put(R.id.msgTV, 2);
    sViewsWithIds.put(R.id.noteTV, 3);
    sViewsWithIds.put(R.id.msgNotSendTV, 4);
    sViewsWithIds.put(R.id.gotoEmailTV, 5);
    sViewsWithIds.put(R.id.confirmEmailTV, 6);
    sViewsWithIds.put(R.id.dividerGL, 7);
  }

  private final ConstraintLayout mRootLayout;

  private long mDirtyFlags = -1;

  public FragmentVerifyEmailBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 8 slots: the root at 0 and the ids at 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentVerifyEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // msgTV at slot 2 fills messageText, the sixth view argument, and dividerGL at 7 is cast to
    // Guideline. The 0 before the views means no observable fields are registered.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (androidx.constraintlayout.widget.Guideline) bindings[7], (androidx.appcompat.widget.AppCompatTextView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's plain tag before setRootTag stores this binding on the same view.
    this.mRootLayout.setTag(null);
    setRootTag(root);
    // The flag is already -1 from its initializer; this call sets it to 1 and schedules the first
    // pass.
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
