package com.misavio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavio.R;

/**
 * Binding whose SwipeRefreshLayout root is passed on as refreshLayout.
 */
public class PointsRewardBinding extends PointsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    // Binding index of each view with an id
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.totalpointsLL, 1);
        sViewsWithIds.put(R.id.totalPointTV, 2);
        sViewsWithIds.put(R.id.numberPntTV, 3);
        sViewsWithIds.put(R.id.noRechargeTV, 4);
        sViewsWithIds.put(R.id.rewardRV, 5);
    }

    public PointsRewardBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0, then totalpointsLL, totalPointTV, numberPntTV, noRechargeTV
        // and rewardRV at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PointsRewardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices run 4, 3, 5, 0, 2, 1 to follow PointsBinding's parameter order. The three text
        // views share a type, so mixing them up would not fail at runtime.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
        );
        // The root's tag is cleared through refreshLayout, which holds bindings[0].
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * -1 sets every bit until invalidateAll() in the constructor sets it to 1.
     */
    private long dirtyFlags = -1L;

    // Marks the bindings dirty and requests a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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
