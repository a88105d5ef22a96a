package com.misavio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.d_2;

import com.misavio.R;

/**
 * Binds the spinner layout: slot 0 is the root LinearLayout, slot 1 the spinner and slot 2 the OK
 * button.
 */
public class SpinnerButtonBinding extends SpinnerButtonBaseBinding {
  @Nullable
  private static final ViewDataBinding.j_2 sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Starts at -1, with every bit set, so the binding counts as pending until g() clears it.
   */
  private long dirtyFlags = -1;

  public SpinnerButtonBinding(@NonNull d_2 bindingComponent, @NonNull View root) {
    // Size 3 covers the root plus the two ids mapped in the static block.
    this(bindingComponent, root, q(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private SpinnerButtonBinding(d_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[2]
        , (android.widget.Spinner) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    u(root);
    markAllDirty();
  }

  /**
   * The flag is written under the lock before t() is called.
   */
  public void markAllDirty() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    t();
  }

  /**
   * Returns true while any flag bit is set. The read is locked, so it sees writes made by
   * markAllDirty on other threads.
   */
  @Override
  public boolean m() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
}

  @Override
  protected void g() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.spinner, 1);
    sViewsWithIds.put(R.id.okBT, 2);
  }
}
