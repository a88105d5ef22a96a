/*
 * Builds an AdapterTaskBinding from an inflated adapter_task root. The static map gives each view
 * id an array slot, mapBindings fills that array from the view tree, and the private constructor
 * casts each slot into the parent's fields. The dirty flag only records whether the first pass,
 * which binds nothing, has run.
 */
package com.misavio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavio.R;

public class AdapterTaskBindingImpl extends AdapterTaskBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // Maps view ids to their index in the bindings array.
  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids take indices 1 to 7. Index 0 is the root of adapter_task, so the array holds 8.
    sViewsWithIds.put(R.id.cardView, 1);
    sViewsWithIds.put(R.id.pointsIV, 2);
    sViewsWithIds.put(R.id.readIV, 3);
    sViewsWithIds.put(R.id.titleTaskTV, 4);
    sViewsWithIds.put(R.id.pointsTV, 5);
    sViewsWithIds.put(R.id.dateTV, 6);
    sViewsWithIds.put(R.id.expiryTV, 7);
  }

  private final android.view.ViewGroup mboundView0;

  /**
   * Starts at -1, with all bits set, so hasPendingBindings is true from construction until
   * executeBindings first clears it.
   */
  private long mDirtyFlags = -1;

  public AdapterTaskBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 8 is the highest slot in sViewsWithIds, which is 7, plus one for the root at slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private AdapterTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go out of index order to fit the parent's parameters: expiryText, the third argument,
    // takes bindings[7] from R.id.expiryTV. A slot renumbered in the map but not here lands in the
    // wrong field or fails its cast.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[2], (androidx.appcompat.widget.AppCompatImageView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[7], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (androidx.cardview.widget.CardView) bindings[1]
        );
    this.mboundView0 = (android.view.ViewGroup) bindings[0];
    this.mboundView0.setTag(null);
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
