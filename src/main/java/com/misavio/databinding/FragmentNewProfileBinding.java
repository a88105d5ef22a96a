/*
 * Binds the new-profile fragment layout, holding eighteen final fields for the image, text,
 * button, constraint and circular image views that a subclass locates. Two static inflate methods
 * build the binding from R.layout.fragment_new_profile. The three-argument inflate supplies
 * DataBindingUtil's default component and delegates to the four-argument one, which passes the
 * layout id, parent and attach flag to inflateInternal. Fields are never reassigned after the
 * constructor, so a fragment can read them at any time after inflation.
 */
package com.misavio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.misavio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentNewProfileBinding extends ViewDataBinding {
  public final AppCompatImageView backImage;

  public final AppCompatTextView barNameText;

  public final AppCompatImageView backgroundImage;

  public final AppCompatTextView completeText;

  public final AppCompatImageView completedBackground;

  public final AppCompatButton deleteButton;

  public final AppCompatImageView earningBackground;

  public final AppCompatTextView earningText;

  public final AppCompatImageView editImage;

  public final AppCompatTextView emailText;

  public final AppCompatTextView headCompleteText;

  public final AppCompatTextView headEarningText;

  public final AppCompatTextView headMobileText;

  /**
   * This field is the layout's root container. The concrete subclass fills it with the view at
   * index 0 of its bindings array and then clears that view's plain tag.
   */
  public final ConstraintLayout rootLayout;

  public final AppCompatTextView mobileText;

  public final AppCompatTextView nameText;

  public final AppCompatImageView numberBackground;

  public final CircleImageView profileImage;

  /**
   * Views are assigned by position, so a subclass must match this sequence exactly; rootLayout is
   * the fourteenth argument.
   */
  protected FragmentNewProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backImage, AppCompatTextView barNameText,
      AppCompatImageView backgroundImage, AppCompatTextView completeText,
      AppCompatImageView completedBackground, AppCompatButton deleteButton,
      AppCompatImageView earningBackground, AppCompatTextView earningText,
      AppCompatImageView editImage, AppCompatTextView emailText, AppCompatTextView headCompleteText,
      AppCompatTextView headEarningText, AppCompatTextView headMobileText,
      ConstraintLayout rootLayout, AppCompatTextView mobileText, AppCompatTextView nameText,
      AppCompatImageView numberBackground, CircleImageView profileImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.barNameText = barNameText;
    this.backgroundImage = backgroundImage;
    this.completeText = completeText;
    this.completedBackground = completedBackground;
    this.deleteButton = deleteButton;
    this.earningBackground = earningBackground;
    this.earningText = earningText;
    this.editImage = editImage;
    this.emailText = emailText;
    this.headCompleteText = headCompleteText;
    this.headEarningText = headEarningText;
    this.headMobileText = headMobileText;
    this.rootLayout = rootLayout;
    this.mobileText = mobileText;
    this.nameText = nameText;
    this.numberBackground = numberBackground;
    this.profileImage = profileImage;
  }

  public static FragmentNewProfileBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as its default, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewProfileBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated tree is added to root right away, just as it does
    // in LayoutInflater.
    return inflateInternal(inflater, R.layout.fragment_new_profile, root, attachToRoot, component);
  }
}
