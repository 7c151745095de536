/*
 * Declares the abstract binding for the access point row: it holds a bound ParakeetAccessPoint and
 * an access-point click listener, keeps final references to tvWifiAccessPointSSID and
 * tvWifiAccessPointSignal, and offers static inflate and bind methods that resolve to the
 * list_item_wifi_access_point layout. A subclass supplies setListener and setItem, and the getters
 * return the stored fields as is, possibly null.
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
public abstract class ListItemWifiAccessPointBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected com.cynefen.install.ui.adapters.WifiAccessPointsAdapter.IOnWifiAccessPointClickListener mListener;
  @Bindable
  protected com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPoint mItem;
  // views
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvWifiAccessPointSSID;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvWifiAccessPointSignal;

  // Views come already located by the subclass; _localFieldCount goes straight to ViewDataBinding.
  protected ListItemWifiAccessPointBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvWifiAccessPointSSID,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvWifiAccessPointSignal) {
    super( _bindingComponent, _root, _localFieldCount);
    this.tvWifiAccessPointSSID = tvWifiAccessPointSSID;
    this.tvWifiAccessPointSignal = tvWifiAccessPointSignal;
  }

  // Implemented by a subclass; getListener and getItem return whatever it last stored, or null.
  public abstract void setListener(@Nullable com.cynefen.install.ui.adapters.WifiAccessPointsAdapter.IOnWifiAccessPointClickListener Listener);

  public abstract void setItem(@Nullable com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPoint item);

  @Nullable
  public com.cynefen.install.ui.adapters.WifiAccessPointsAdapter.IOnWifiAccessPointClickListener getListener() {
    return mListener;
  }

  @Nullable
  public com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPoint getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemWifiAccessPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; attachToRoot true adds the row to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ListItemWifiAccessPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates list_item_wifi_access_point and returns the binding made for it.
    return ViewDataBinding.<ListItemWifiAccessPointBinding>inflateInternal(inflater, com.cynefen.install.R.layout.list_item_wifi_access_point, root, attachToRoot, component);
  }
  @NonNull
  public static ListItemWifiAccessPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ListItemWifiAccessPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the row gets no layout params from a parent.
    return ViewDataBinding.<ListItemWifiAccessPointBinding>inflateInternal(inflater, com.cynefen.install.R.layout.list_item_wifi_access_point, null, false, component);
  }
  @NonNull
  public static ListItemWifiAccessPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ListItemWifiAccessPointBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated list_item_wifi_access_point; the result is cast
    // to this type.
    return (ListItemWifiAccessPointBinding)bind(component, view, com.cynefen.install.R.layout.list_item_wifi_access_point);
  }
}
