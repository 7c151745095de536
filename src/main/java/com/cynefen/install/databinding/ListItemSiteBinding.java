/*
 * Abstract binding for the site list row, giving callers the enter button, a warning icon, the
 * site title and a no-tour update notice as public final fields, along with the bound site and its
 * click listener. The constructor stores views that a subclass has already resolved, and setItem
 * and setListener are left abstract for it to implement. Static inflate and bind factories create
 * or attach the binding for the site row layout. The component-free overloads forward
 * DataBindingUtil's default component.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.R;
import com.cynefen.install.ui.adapters.SitesAdapter;
import com.cynefen.sdk.onair.model.CynefenSite;

public abstract class ListItemSiteBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton ivEnter;

  @NonNull
  public final AppCompatImageView ivWarning;

  @NonNull
  public final AppCompatTextView tvSiteTitle;

  @NonNull
  public final AppCompatTextView tvUpdateNoTourNotifier;

  /**
   * Returned as is by getItem; null until a subclass's setItem stores a site.
   */
  @Bindable
  protected CynefenSite mItem;

  /**
   * Stored by the subclass's setListener and returned by getListener.
   */
  @Bindable
  protected SitesAdapter.IOnSiteClickListener mListener;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its observable-field tracking from it.
   */
  protected ListItemSiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton ivEnter, AppCompatImageView ivWarning,
      AppCompatTextView tvSiteTitle, AppCompatTextView tvUpdateNoTourNotifier) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEnter = ivEnter;
    this.ivWarning = ivWarning;
    this.tvSiteTitle = tvSiteTitle;
    this.tvUpdateNoTourNotifier = tvUpdateNoTourNotifier;
  }

  public abstract void setItem(@Nullable CynefenSite item);

  @Nullable
  public CynefenSite getItem() {
    return mItem;
  }

  public abstract void setListener(
      @Nullable SitesAdapter.IOnSiteClickListener listener);

  @Nullable
  public SitesAdapter.IOnSiteClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; the row is not added to it.
    return ViewDataBinding.<ListItemSiteBinding>inflateInternal(inflater, R.layout.list_item_site, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemSiteBinding>inflateInternal(inflater, R.layout.list_item_site, null, false, component);
  }

  public static ListItemSiteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSiteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to have been inflated from list_item_site.
    return (ListItemSiteBinding)bind(component, view, R.layout.list_item_site);
  }
}
