/*
 * Declares the view fields and bindable variables for the list_item_gateway row, along with the
 * static factories that create a binding for it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.list_item_gateway. setItem and setListener
 * are left to a subclass, while the getters return the stored mItem and mListener.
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
import com.cynefen.install.models.Gateway;
import com.cynefen.install.ui.adapters.GatewaysAdapter;

public abstract class ListItemGatewayBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton ivDoorLock;

  @NonNull
  public final AppCompatImageButton ivEnter;

  @NonNull
  public final AppCompatTextView tvGatewayTitle;

  @Bindable
  protected Gateway mItem;

  @Bindable
  protected GatewaysAdapter.IOnGatewayClickedListener mListener;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * ListItemGatewayBindingImpl passes 0.
   */
  protected ListItemGatewayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton ivDoorLock, AppCompatImageButton ivEnter,
      AppCompatTextView tvGatewayTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDoorLock = ivDoorLock;
    this.ivEnter = ivEnter;
    this.tvGatewayTitle = tvGatewayTitle;
  }

  public abstract void setItem(@Nullable Gateway item);

  @Nullable
  public Gateway getItem() {
    return mItem;
  }

  public abstract void setListener(@Nullable GatewaysAdapter.IOnGatewayClickedListener listener);

  @Nullable
  public GatewaysAdapter.IOnGatewayClickedListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemGatewayBinding>inflateInternal(inflater, R.layout.list_item_gateway, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the row is inflated detached and no parent
    // layout params are applied.
    return ViewDataBinding.<ListItemGatewayBinding>inflateInternal(inflater, R.layout.list_item_gateway, null, false, component);
  }

  public static ListItemGatewayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemGatewayBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a list_item_gateway layout, or the cast of the returned binding
    // fails.
    return (ListItemGatewayBinding)bind(component, view, R.layout.list_item_gateway);
  }
}
