package com.misavio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavio.R;

public class ProfileBindingImpl extends ProfileBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // Maps view ids to their index in the bindings array.
  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids take indices 1 to 8. Index 0 is the root of fragment_profile, so the array holds 9.
    sViewsWithIds.put(R.id.profilePicCIV, 1);
    sViewsWithIds.put(R.id.cameraIV, 2);
    sViewsWithIds.put(R.id.nameET, 3);
    sViewsWithIds.put(R.id.numberET, 4);
    sViewsWithIds.put(R.id.emailET, 5);
    sViewsWithIds.put(R.id.changePasswordET, 6);
    sViewsWithIds.put(R.id.saveBT, 7);
    sViewsWithIds.put(R.id.discardBT, 8);
  }

  /**
   * -1 keeps the binding pending until the first execute.
   */
  private long mDirtyFlags = -1;

  public ProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatEditText) bindings[4], (androidx.appcompat.widget.AppCompatEditText) bindings[3], (androidx.appcompat.widget.AppCompatEditText) bindings[5], (android.widget.TextView) bindings[6], (androidx.appcompat.widget.AppCompatImageView) bindings[2], (androidx.appcompat.widget.AppCompatButton) bindings[7], (androidx.appcompat.widget.AppCompatButton) bindings[8], (android.widget.ScrollView) bindings[0], (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
        );
    // scrollView is the root view, so its tag is cleared before setRootTag.
    this.scrollView.setTag(null);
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
