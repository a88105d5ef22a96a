/*
 * Binds the task detail layout to TaskDetailBaseBinding without data expressions. mapBindings
 * fills 15 slots (the root at 0 and the 14 mapped ids at 1 to 14), and the constructor passes them
 * in base order. It keeps no separate root field: the root ScrollView goes to the base as
 * scrollView. The lock-guarded dirty flag only tracks whether a requested rebind has run.
 */
package com.misavio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.misavio.R;

public class TaskDetailBinding extends TaskDetailBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * -1 marks every bit dirty until invalidateAll in the constructor sets it to 1. executeBindings
   * later resets it to 0.
   */
  private long dirtyFlags = -1;

  public TaskDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private TaskDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each index comes from sViewsWithIds. For example, dateText reads bindings[6] from
    // R.id.dateTV, iDoButton reads bindings[13] from R.id.iDoBT, and scrollView reads bindings[0],
    // the root.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (android.view.View) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.cardview.widget.CardView) bindings[3]
        , (android.widget.RelativeLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatButton) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.ScrollView) bindings[0]
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    // scrollView is the root, so this clears the root's inflation tag before setRootTag stores the
    // binding there.
    this.scrollView.setTag(null);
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
        // Any nonzero value, including the initial -1, counts as pending.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
}

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With nothing to bind, clearing the flag is the whole rebind.
      dirtyFlags = 0;
    }
  }
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.detailsRL, 1);
    sViewsWithIds.put(R.id.titleTaskTV, 2);
    sViewsWithIds.put(R.id.detailCV, 3);
    sViewsWithIds.put(R.id.setDateLL, 4);
    sViewsWithIds.put(R.id.timeTV, 5);
    sViewsWithIds.put(R.id.dateTV, 6);
    sViewsWithIds.put(R.id.pointsTV, 7);
    sViewsWithIds.put(R.id.taskstateTV, 8);
    sViewsWithIds.put(R.id.descTV, 9);
    sViewsWithIds.put(R.id.descTaskHTV, 10);
    sViewsWithIds.put(R.id.descTaskTV, 11);
    sViewsWithIds.put(R.id.rl, 12);
    sViewsWithIds.put(R.id.iDoBT, 13);
    sViewsWithIds.put(R.id.errorTV, 14);
  }
}
