/*
 * Binds the login layout to LoginBaseBinding without any data expressions. The public constructor
 * has mapBindings collect 15 views (the root plus the 14 ids in sViewsWithIds) into an array, and
 * the private constructor casts each slot to its field. invalidateAll, hasPendingBindings and
 * executeBindings share dirtyFlags under this object's lock. Invalidation sets the flag and
 * requests a rebind, and executeBindings only clears it, because there is nothing to bind.
 */
package com.misavio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.misavio.R;

public class LoginBinding extends LoginBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  private final NestedScrollView rootScrollView;

  /**
   * -1 marks all bits dirty before the constructor runs. The constructor's invalidateAll then sets
   * it to 1.
   */
  private long dirtyFlags = -1;

  public LoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base parameter order, not index order. Each index is the slot
    // sViewsWithIds gives that view's id. For example, emailLoginET takes bindings[3] because
    // R.id.emailLoginET maps to 3, and mainLayout takes bindings[1] from R.id.mainRL.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (androidx.appcompat.widget.AppCompatButton) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (android.widget.LinearLayout) bindings[9]
        , (androidx.constraintlayout.widget.Guideline) bindings[12]
        );
    // Slot 0 is the root view, which mapBindings places there without an entry in the id map.
    this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
    // Clears the tag the root carried from inflation, before setRootTag stores this binding on the
    // root.
    this.rootScrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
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
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
}

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mainRL, 1);
    sViewsWithIds.put(R.id.logoIV, 2);
    sViewsWithIds.put(R.id.emailLoginET, 3);
    sViewsWithIds.put(R.id.passwordLoginET, 4);
    sViewsWithIds.put(R.id.rememberCB, 5);
    sViewsWithIds.put(R.id.forgotTV, 6);
    sViewsWithIds.put(R.id.loginBT, 7);
    sViewsWithIds.put(R.id.loginWithTV, 8);
    sViewsWithIds.put(R.id.socialRL, 9);
    sViewsWithIds.put(R.id.googleIV, 10);
    sViewsWithIds.put(R.id.facebookIV, 11);
    sViewsWithIds.put(R.id.vGL, 12);
    sViewsWithIds.put(R.id.signUpTV, 13);
    sViewsWithIds.put(R.id.signInTV, 14);
  }
}
