/*
 * Declares the abstract binding for the smart-lock row: it holds the bound device and click
 * listener, keeps final references to three views, and offers static inflate and bind methods that
 * all resolve to the list_item_smartlock layout. Subclasses such as ListItemSmartlockBindingImpl
 * supply setItem and setListener, and the getters just return the stored fields.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings({"unchecked", "deprecation"})
public abstract class ListItemSmartlockBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected com.cynefen.sdk.smarthome.model.PropertyDevice mItem;
  // Both variables are written by the subclass setters and read by its click callbacks; getItem
  // and getListener return them as is, possibly null.
  @Bindable
  protected com.cynefen.install.ui.adapters.SmartLockAdapter.IOnSmartlockClickedListener mListener;
  // views
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton ivDoorLock;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton ivEnter;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDeviceTitle;

  // The views arrive already located by the subclass from its mapped bindings array;
  // _localFieldCount goes straight to ViewDataBinding.
  protected ListItemSmartlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull androidx.appcompat.widget.AppCompatImageButton ivDoorLock,
      @NonNull androidx.appcompat.widget.AppCompatImageButton ivEnter,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvDeviceTitle) {
    super( _bindingComponent, _root, _localFieldCount);
    this.ivDoorLock = ivDoorLock;
    this.ivEnter = ivEnter;
    this.tvDeviceTitle = tvDeviceTitle;
  }

  // In ListItemSmartlockBindingImpl this stores the device, marks it dirty and requests a rebind
  // that rebuilds tvDeviceTitle.
  public abstract void setItem(@Nullable com.cynefen.sdk.smarthome.model.PropertyDevice item);

  public abstract void setListener(@Nullable com.cynefen.install.ui.adapters.SmartLockAdapter.IOnSmartlockClickedListener Listener);

  @Nullable
  public com.cynefen.sdk.smarthome.model.PropertyDevice getItem() {
    return mItem;
  }

  @Nullable
  public com.cynefen.install.ui.adapters.SmartLockAdapter.IOnSmartlockClickedListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemSmartlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot true the inflated row is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ListItemSmartlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates list_item_smartlock and returns the binding created for it.
    return ViewDataBinding.<ListItemSmartlockBinding>inflateInternal(inflater, com.cynefen.install.R.layout.list_item_smartlock, root, attachToRoot, component);
  }
  @NonNull
  public static ListItemSmartlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ListItemSmartlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the row gets no layout params from a parent.
    return ViewDataBinding.<ListItemSmartlockBinding>inflateInternal(inflater, com.cynefen.install.R.layout.list_item_smartlock, null, false, component);
  }
  @NonNull
  public static ListItemSmartlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ListItemSmartlockBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an inflated list_item_smartlock; the generic result is
    // cast to this type.
    return (ListItemSmartlockBinding)bind(component, view, com.cynefen.install.R.layout.list_item_smartlock);
  }
}
