/*
 * Abstract binding for the peripheral list row, exposing the door-lock button, the enter button
 * and the title text view as public final fields, plus the bound Peripheral and click listener.
 * The constructor receives those views already resolved by the subclass, and setItem and
 * setListener are left for the subclass to implement. Static inflate and bind factories resolve
 * the binding for the row layout, with the default-component overloads forwarding to the
 * deprecated ones.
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
import com.cynefen.install.models.Peripheral;
import com.cynefen.install.ui.adapters.PeripheralsAdapter;

public abstract class ListItemPeripheralBinding extends ViewDataBinding {
  /**
   * Located by id rather than by a binding tag; executeBindings in the subclass never touches this
   * button.
   */
  @NonNull
  public final AppCompatImageButton ivDoorLock;

  @NonNull
  public final AppCompatImageButton ivEnter;

  @NonNull
  public final AppCompatTextView tvPeripheralTitle;

  @Bindable
  protected Peripheral mItem;

  /**
   * Receives clicks from the row and the enter button; when null, those clicks are dropped.
   */
  @Bindable
  protected PeripheralsAdapter.IOnPeripheralClickListener mListener;

  /**
   * The subclass passes the views in the order door lock, enter, title, taken from its binding
   * slots 3, 2 and 1.
   */
  protected ListItemPeripheralBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton ivDoorLock, AppCompatImageButton ivEnter,
      AppCompatTextView tvPeripheralTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDoorLock = ivDoorLock;
    this.ivEnter = ivEnter;
    this.tvPeripheralTitle = tvPeripheralTitle;
  }

  public abstract void setItem(@Nullable Peripheral item);

  @Nullable
  public Peripheral getItem() {
    return mItem;
  }

  public abstract void setListener(
      @Nullable PeripheralsAdapter.IOnPeripheralClickListener listener);

  @Nullable
  public PeripheralsAdapter.IOnPeripheralClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemPeripheralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPeripheralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the row layout id to ViewDataBinding, which inflates it and returns its binding.
    return ViewDataBinding.<ListItemPeripheralBinding>inflateInternal(inflater, R.layout.list_item_peripheral, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPeripheralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPeripheralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemPeripheralBinding>inflateInternal(inflater, R.layout.list_item_peripheral, null, false, component);
  }

  public static ListItemPeripheralBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPeripheralBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemPeripheralBinding)bind(component, view, R.layout.list_item_peripheral);
  }
}
