/*
 * Base type for the Wi-Fi access points layout's binding. It exposes four views as final fields:
 * the empty text, the access point list, the swipe-to-refresh container and the select-network
 * heading. It also holds the current WifiAccessPointsViewModel. Static inflate and bind factories
 * all target R.layout.fragment_wifi_access_points, and the subclass supplies setViewModel and the
 * view updates.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cynefen.install.R;
import com.cynefen.install.viewmodels.WifiAccessPointsViewModel;

public abstract class FragmentWifiAccessPointsBinding extends ViewDataBinding {
  /**
   * Shown or hidden by the subclass according to the access point list and the busy state.
   */
  @NonNull
  public final AppCompatTextView emptyView;

  @NonNull
  public final RecyclerView rvWifiAccessPoints;

  /**
   * The subclass sets this container's refreshing state and its refresh listener.
   */
  @NonNull
  public final SwipeRefreshLayout swWifiAccessPoints;

  @NonNull
  public final AppCompatTextView tvSelectNetwork;

  /**
   * Stored by the subclass's setViewModel; null until one is set.
   */
  @Bindable
  protected WifiAccessPointsViewModel mViewModel;

  protected FragmentWifiAccessPointsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView emptyView, RecyclerView rvWifiAccessPoints,
      SwipeRefreshLayout swWifiAccessPoints, AppCompatTextView tvSelectNetwork) {
    // _localFieldCount tells the base class how many observable slots to keep; the subclass passes
    // 4.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.rvWifiAccessPoints = rvWifiAccessPoints;
    this.swWifiAccessPoints = swWifiAccessPoints;
    this.tvSelectNetwork = tvSelectNetwork;
  }

  public abstract void setViewModel(@Nullable WifiAccessPointsViewModel viewModel);

  @Nullable
  public WifiAccessPointsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWifiAccessPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; when attachToRoot is true, the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWifiAccessPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWifiAccessPointsBinding>inflateInternal(inflater, R.layout.fragment_wifi_access_points, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWifiAccessPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWifiAccessPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout params are applied and the view is not
    // attached.
    return ViewDataBinding.<FragmentWifiAccessPointsBinding>inflateInternal(inflater, R.layout.fragment_wifi_access_points, null, false, component);
  }

  public static FragmentWifiAccessPointsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWifiAccessPointsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects a view inflated from this layout.
    return (FragmentWifiAccessPointsBinding) bind(component, view, R.layout.fragment_wifi_access_points);
  }
}
