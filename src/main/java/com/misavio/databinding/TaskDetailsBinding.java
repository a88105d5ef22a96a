/*
 * Binds the task details layout, which has no variables or observable fields, to
 * TaskDetailsBaseBinding. mapBindings fills a 14-slot array from the inflated root using the
 * static id-to-slot map, and the constructor casts each slot for the base constructor. After that,
 * dirtyFlags only records whether executeBindings() has run since invalidateAll().
 */
package com.misavio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavio.R;

public class TaskDetailsBinding extends TaskDetailsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    // Binding index of each view with an id
    static {
        // Slot 0 is left for the root view, so ids take 1 through 13; a new id needs an unused
        // slot and a larger count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detailsRL, 1);
        sViewsWithIds.put(R.id.titleTaskTV, 2);
        sViewsWithIds.put(R.id.stateNewTV, 3);
        sViewsWithIds.put(R.id.descTaskHTV, 4);
        sViewsWithIds.put(R.id.descTaskTV, 5);
        sViewsWithIds.put(R.id.bottomRL, 6);
        sViewsWithIds.put(R.id.doneRL, 7);
        sViewsWithIds.put(R.id.doneBT, 8);
        sViewsWithIds.put(R.id.endingTimeTV, 9);
        sViewsWithIds.put(R.id.cancelBT, 10);
        sViewsWithIds.put(R.id.reNewBT, 11);
        sViewsWithIds.put(R.id.stateTV, 12);
        sViewsWithIds.put(R.id.errorTV, 13);
    }

    public TaskDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private TaskDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observable field count, matching onFieldChange() returning false. Arguments
        // follow the base's parameter order, not slot order: R.id.stateTV maps to 12, so
        // bindings[12] is cast and passed 13th, as stateText.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[6]
                , (androidx.appcompat.widget.AppCompatButton) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (android.widget.RelativeLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatButton) bindings[8]
                , (android.widget.RelativeLayout) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatButton) bindings[11]
                , (android.widget.RelativeLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        // rootLayout holds bindings[0], the root; its tag is cleared before setRootTag(root)
        // records this binding on that view, and invalidateAll() then schedules the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * -1 sets every bit, so hasPendingBindings() is true until executeBindings(). The constructor's
     * invalidateAll() call sets it to 1.
     */
    private long dirtyFlags = -1L;

    // Marks the bindings dirty and requests a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Called outside the synchronized block, so the lock is not held while the rebind is
        // requested.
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
        // Reads dirtyFlags under the same lock that invalidateAll() and executeBindings() use to
        // write it, so the latest value is seen across threads.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Clears the pending changes
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
