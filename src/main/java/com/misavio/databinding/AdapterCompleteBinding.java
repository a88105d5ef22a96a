/*
 * Holds the two image views of the adapter_complete layout and inflates that layout into a binding
 * whose concrete subclass fills them. The short inflate overload fetches the default binding
 * component and passes it to the longer one, which hands the layout id to inflateInternal.
 */
package com.misavio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.misavio.R;

public abstract class AdapterCompleteBinding extends ViewDataBinding {
  /**
   * Both image fields are final and set once in the constructor, so they point at the same views
   * for the binding's whole life.
   */
  public final AppCompatImageView completeTaskImage;

  public final AppCompatImageView deleteImage;

  protected AdapterCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView completeTaskImage, AppCompatImageView deleteImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeTaskImage = completeTaskImage;
    this.deleteImage = deleteImage;
  }

  public static AdapterCompleteBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCompleteBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return inflateInternal(inflater, R.layout.adapter_complete, root, attachToRoot, component);
  }
}
