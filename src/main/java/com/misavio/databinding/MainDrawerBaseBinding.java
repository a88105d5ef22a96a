/*
 * Holds the views of a screen built around a DrawerLayout: an app bar with a toolbar, a content
 * frame, a ListView, several text views, a profile image, a switch and layouts. A concrete
 * subclass passes each view to the constructor. The constructor stores each one in a public final
 * field for screens to read and fill.
 */
package com.misavio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MainDrawerBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A ListView, so its rows come from an adapter. This binding sets none.
   */
  @NonNull
  public final ListView navList;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final AppCompatTextView logoutText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final SwitchCompat nightModeSwitch;

  @NonNull
  public final AppCompatTextView pointsText;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final RelativeLayout headerRelativeLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView versionCodeText;

  @NonNull
  public final AppCompatTextView versionNameText;

  @NonNull
  public final AppCompatImageView dividerImage;

  /**
   * Six parameters share AppCompatTextView, so the subclass must pass those views in this exact
   * order. A swap still compiles and puts text in the wrong view.
   */
  protected MainDrawerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FrameLayout contentFrame, DrawerLayout drawerLayout, ListView navList,
      LinearLayout headerLayout, AppCompatTextView logoutText, AppCompatTextView subtitleText,
      SwitchCompat nightModeSwitch, AppCompatTextView pointsText, CircleImageView profileImage,
      AppCompatTextView titleText, RelativeLayout headerRelativeLayout, Toolbar toolbar,
      AppCompatTextView versionCodeText, AppCompatTextView versionNameText,
      AppCompatImageView dividerImage) {
    // The superclass takes the component, the root and the observable-field count. The views are
    // assigned only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.navList = navList;
    this.headerLayout = headerLayout;
    this.logoutText = logoutText;
    this.subtitleText = subtitleText;
    this.nightModeSwitch = nightModeSwitch;
    this.pointsText = pointsText;
    this.profileImage = profileImage;
    this.titleText = titleText;
    this.headerRelativeLayout = headerRelativeLayout;
    this.toolbar = toolbar;
    this.versionCodeText = versionCodeText;
    this.versionNameText = versionNameText;
    this.dividerImage = dividerImage;
  }
}
