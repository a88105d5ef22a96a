/*
 * Binding for the new-profile layout that calls mapBindings to fill an 18-slot array with the root
 * and seventeen id-mapped views. The private constructor casts each slot to the parent's field
 * type, and a dirty flag tracks pending rebinds. The root is a ConstraintLayout kept in the
 * parent's rootLayout field rather than in a private one. No variables or observed fields exist,
 * so executeBindings just zeroes the flag; invalidateAll sets it to 1 and requests a rebind, which
 * hasPendingBindings reports until it runs.
 */
package com.misavio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavio.R;

public class FragmentNewProfileBindingImpl extends FragmentNewProfileBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // Maps view ids to their index in the bindings array.
  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bgIV, 1);
    sViewsWithIds.put(R.id.backIV, 2);
    sViewsWithIds.put(R.id.barNameTV, 3);
    sViewsWithIds.put(R.id.editIV, 4);
    sViewsWithIds.put(R.id.profileIV, 5);
    sViewsWithIds.put(R.id.nameTV, 6);
    sViewsWithIds.put(R.id.emailTV, 7);
    sViewsWithIds.put(R.id.numberBG, 8);
    sViewsWithIds.put(R.id.headMobileTV, 9);
    sViewsWithIds.put(R.id.mobileTV, 10);
    sViewsWithIds.put(R.id.earningBG, 11);
    sViewsWithIds.put(R.id.headEarningTV, 12);
    sViewsWithIds.put(R.id.earningTV, 13);
    sViewsWithIds.put(R.id.completedBG, 14);
    sViewsWithIds.put(R.id.headCompleteTV, 15);
    sViewsWithIds.put(R.id.completeTV, 16);
    sViewsWithIds.put(R.id.deleteBT, 17);
  }

  /**
   * -1 sets every bit, so hasPendingBindings reports true even before invalidateAll runs.
   */
  private long mDirtyFlags = -1;

  public FragmentNewProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 18 slots: index 0 for the root and 1 to 17 for the ids above. A new id needs a higher count
    // as well as a table entry.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private FragmentNewProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast by index, not by position: bgIV at 1 becomes backgroundImage, the third
    // argument, and slot 0 becomes rootLayout. A cast to the wrong type fails with
    // ClassCastException when the binding is built.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (androidx.appcompat.widget.AppCompatImageView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[16], (androidx.appcompat.widget.AppCompatImageView) bindings[14], (androidx.appcompat.widget.AppCompatButton) bindings[17], (androidx.appcompat.widget.AppCompatImageView) bindings[11], (androidx.appcompat.widget.AppCompatTextView) bindings[13], (androidx.appcompat.widget.AppCompatImageView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[7], (androidx.appcompat.widget.AppCompatTextView) bindings[15], (androidx.appcompat.widget.AppCompatTextView) bindings[12], (androidx.appcompat.widget.AppCompatTextView) bindings[9], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (androidx.appcompat.widget.AppCompatTextView) bindings[10], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (androidx.appcompat.widget.AppCompatImageView) bindings[8], (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
        );
    // This runs after super because rootLayout is only assigned in the parent constructor.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Narrows the flag from -1 to 1 and schedules the first rebind.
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
