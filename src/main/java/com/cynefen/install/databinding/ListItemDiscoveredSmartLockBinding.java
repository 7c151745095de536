/*
 * Gives typed access to the five views of a discovered-smart-lock list row: the ivDoorLock and
 * ivEnter image buttons and the tvDeviceTitle, tvMacAddress and tvRssi text views. It also holds
 * the row's bound state, a DiscoveredSmartLock and a click listener. A subclass stores these
 * through the abstract setters, and the plain getters return them. The
 * list_item_discovered_smart_lock hierarchy is created through the inflate overloads or wrapped
 * through bind. Overloads without a component argument fall back to DataBindingUtil's default
 * component.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.R;
import com.cynefen.install.models.DiscoveredSmartLock;
import com.cynefen.install.ui.adapters.DiscoveredSmartLocksAdapter;

public abstract class ListItemDiscoveredSmartLockBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton ivDoorLock;

  @NonNull
  public final AppCompatImageButton ivEnter;

  @NonNull
  public final AppCompatTextView tvDeviceTitle;

  @NonNull
  public final AppCompatTextView tvMacAddress;

  @NonNull
  public final AppCompatTextView tvRssi;

  /**
   * Null until setItem is called; the getter returns this field as it is, with no check.
   */
  @Bindable
  protected DiscoveredSmartLock mItem;

  /**
   * Holds the click listener the row reports to. Like mItem, it is meant to be set through
   * setListener so that a rebind follows.
   */
  @Bindable
  protected DiscoveredSmartLocksAdapter.IOnDiscoveredSmartLockClickListener mListener;

  /**
   * Only a subclass calls this, passing the views it found in the inflated hierarchy in this fixed
   * order. Swapping two arguments of the same type, such as the two image buttons or two of the
   * three text views, would still compile but wire the wrong views.
   */
  protected ListItemDiscoveredSmartLockBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageButton ivDoorLock, AppCompatImageButton ivEnter,
      AppCompatTextView tvDeviceTitle, AppCompatTextView tvMacAddress,
      AppCompatTextView tvRssi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDoorLock = ivDoorLock;
    this.ivEnter = ivEnter;
    this.tvDeviceTitle = tvDeviceTitle;
    this.tvMacAddress = tvMacAddress;
    this.tvRssi = tvRssi;
  }

  /**
   * Subclasses record the new item and request a rebind, so the row's views follow it.
   */
  public abstract void setItem(@Nullable DiscoveredSmartLock item);

  @Nullable
  public DiscoveredSmartLock getItem() {
    return mItem;
  }

  public abstract void setListener(
      @Nullable DiscoveredSmartLocksAdapter.IOnDiscoveredSmartLockClickListener listener);

  @Nullable
  public DiscoveredSmartLocksAdapter.IOnDiscoveredSmartLockClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemDiscoveredSmartLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root and attachToRoot mean what they mean in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemDiscoveredSmartLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemDiscoveredSmartLockBinding>inflateInternal(inflater, R.layout.list_item_discovered_smart_lock, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemDiscoveredSmartLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ListItemDiscoveredSmartLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row root is inflated detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<ListItemDiscoveredSmartLockBinding>inflateInternal(inflater, R.layout.list_item_discovered_smart_lock, null, false, component);
  }

  public static ListItemDiscoveredSmartLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ListItemDiscoveredSmartLockBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from list_item_discovered_smart_lock, and the cast narrows the base
    // helper's result to this binding type.
    return (ListItemDiscoveredSmartLockBinding)bind(component, view, R.layout.list_item_discovered_smart_lock);
  }
}
