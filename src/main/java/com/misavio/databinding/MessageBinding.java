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
 * Binds the message layout: the root LinearLayout in slot 0 and messageTV in slot 1.
 */
public class MessageBinding extends MessageBaseBinding {
  @Nullable
  private static final ViewDataBinding.j_2 sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * -1 marks every bit dirty. markAllDirty narrows it to 1, and g() clears it to 0.
   */
  private long dirtyFlags = -1;

  public MessageBinding(@NonNull d_2 bindingComponent, @NonNull View root) {
    // 2 slots: the root plus the one id in the static block.
    this(bindingComponent, root, q(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private MessageBinding(d_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    u(root);
    markAllDirty();
  }

  public void markAllDirty() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    t();
  }

  /**
   * Returns true while any flag bit is set. The read uses the same lock as the writes.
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
    sViewsWithIds.put(R.id.messageTV, 1);
  }
}
