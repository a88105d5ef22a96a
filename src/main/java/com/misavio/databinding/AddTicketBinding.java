package com.misavio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavio.R;

/**
 * Binding for a RelativeLayout root holding five views with ids. The root takes binding index 0.
 */
public class AddTicketBinding extends EditTextSpinnerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout mboundView0;

    // Binding index of each view with an id
    static {
        sViewsWithIds.put(R.id.topicET, 1);
        sViewsWithIds.put(R.id.typeSP, 2);
        sViewsWithIds.put(R.id.descriptionET, 3);
        sViewsWithIds.put(R.id.addTicketET, 4);
        sViewsWithIds.put(R.id.saveBT, 5);
    }

    public AddTicketBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 plus indices 1 to 5 from sViewsWithIds. This count must stay
        // one more than the highest index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AddTicketBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not index order, so bindings[4]
        // comes before bindings[3].
        super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[3]
        , (androidx.appcompat.widget.AppCompatButton) bindings[5]
        , (android.widget.EditText) bindings[1]
        , (android.widget.Spinner) bindings[2]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * -1 sets every bit, so hasPendingBindings() reports pending work until executeBindings() runs.
     * invalidateAll() in the constructor replaces it with 1.
     */
    private long dirtyFlags = -1L;

    // Marks the bindings dirty and requests a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Runs after the lock is released, so requestRebind() never holds this instance's monitor.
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
        synchronized(this) {
                dirtyFlags = 0L;
        }
    }
}
