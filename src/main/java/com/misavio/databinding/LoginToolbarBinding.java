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
 * Binds the toolbar layout: the root LinearLayout in slot 0, then the toolbar, title and login
 * frame in slots 1 to 3.
 */
public class LoginToolbarBinding extends ToolbarBaseBinding {
  @Nullable
  private static final ViewDataBinding.j_2 sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * -1 sets every bit, so the binding is pending from construction until g() resets it to 0.
   */
  private long dirtyFlags = -1;

  public LoginToolbarBinding(@NonNull d_2 bindingComponent, @NonNull View root) {
    // 4 slots: the root plus the three ids registered below.
    this(bindingComponent, root, q(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LoginToolbarBinding(d_2 bindingComponent, View root, Object[] bindings) {
    // Arguments run frame, title, toolbar, which is the reverse of slot order: slot 3, then 2,
    // then 1.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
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
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.titleTV, 2);
    sViewsWithIds.put(R.id.login_frame, 3);
  }
}
