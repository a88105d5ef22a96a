/*
 * Binds the sign-up layout to SignUpBaseBinding with no data expressions. mapBindings gathers 14
 * views: the root at slot 0 and the 13 ids of sViewsWithIds at slots 1 to 13. The private
 * constructor casts them into the base fields. dirtyFlags, read and written under this object's
 * lock, is set by invalidateAll and cleared by executeBindings, which has nothing else to do.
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

public class SignUpBinding extends SignUpBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  private final NestedScrollView rootScrollView;

  /**
   * -1 sets every bit until the constructor's invalidateAll narrows it to 1.
   */
  private long dirtyFlags = -1;

  public SignUpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private SignUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order follows the base parameters, while the indices follow the id map. For example,
    // confirmPasswordEdit reads bindings[6] because R.id.cPasswordET maps to 6, and phoneET reads
    // bindings[3] from R.id.phoneET.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatButton) bindings[7]
        , (android.widget.LinearLayout) bindings[9]
        );
    // Slot 0 is the root NestedScrollView, which has no entry in the id map.
    this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    setRootTag(root);
    // Requests the first rebind, so hasPendingBindings stays true until executeBindings clears the
    // flag.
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
    // There are no included layouts. Each id below maps to the array slot its view occupies, so
    // changing a number here needs the same change to the constructor's cast.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.logoIV, 1);
    sViewsWithIds.put(R.id.nameET, 2);
    sViewsWithIds.put(R.id.phoneET, 3);
    sViewsWithIds.put(R.id.emailET, 4);
    sViewsWithIds.put(R.id.passwordET, 5);
    sViewsWithIds.put(R.id.cPasswordET, 6);
    sViewsWithIds.put(R.id.signUpBT, 7);
    sViewsWithIds.put(R.id.loginWithTV, 8);
    sViewsWithIds.put(R.id.socialRL, 9);
    sViewsWithIds.put(R.id.googleIV, 10);
    sViewsWithIds.put(R.id.facebookIV, 11);
    sViewsWithIds.put(R.id.loginTV, 12);
    sViewsWithIds.put(R.id.signInTV, 13);
  }
}
