/*
 * Binds the main drawer layout, which declares no variables and no observable fields, to
 * MainDrawerBaseBinding. mapBindings uses the static id-to-slot map to fill a 16-slot array from
 * the inflated root, and the constructor casts each slot to its view type for the base
 * constructor. After that, dirtyFlags only records whether executeBindings() has run since the
 * last invalidateAll().
 */
package com.misavio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavio.R;

public class MainDrawerBinding extends MainDrawerBaseBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings gets no include data.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Binding index of each view with an id
    static {
        // Slot 0 belongs to the root DrawerLayout, so ids use 1 through 15; a new id needs a free
        // slot and a matching rise in the count passed to mapBindings.
        sViewsWithIds.put(R.id.toolRL, 1);
        sViewsWithIds.put(R.id.appBar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.titleTV, 4);
        sViewsWithIds.put(R.id.notOnOff, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.headLL, 7);
        sViewsWithIds.put(R.id.profilePicCIV, 8);
        sViewsWithIds.put(R.id.nameTV, 9);
        sViewsWithIds.put(R.id.numberTV, 10);
        sViewsWithIds.put(R.id.drawerLV, 11);
        sViewsWithIds.put(R.id.view, 12);
        sViewsWithIds.put(R.id.logoutTV, 13);
        sViewsWithIds.put(R.id.versionNameTV, 14);
        sViewsWithIds.put(R.id.versionCodeTV, 15);
    }

    public MainDrawerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private MainDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: R.id.toolbar
        // maps to 3, so bindings[3] is cast to Toolbar and passed 13th. The leading 0 is the
        // observable field count.
        super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[6]
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (android.widget.ListView) bindings[11]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.SwitchCompat) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (android.widget.RelativeLayout) bindings[1]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
        );
        // drawerLayout's tag is cleared before setRootTag(root) records this binding on the root
        // view, and invalidateAll() then schedules the first pass.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * -1 sets every bit, so hasPendingBindings() reports pending work until executeBindings()
     * clears it. The constructor's invalidateAll() call replaces it with 1.
     */
    private long dirtyFlags = -1L;

    // Marks the bindings dirty and requests a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Called after the lock is released, so this object's monitor is not held during the
        // request.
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
        // Reads dirtyFlags under the same lock its writers use, so the latest value is seen.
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
