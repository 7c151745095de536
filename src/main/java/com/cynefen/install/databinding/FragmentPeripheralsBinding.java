/*
 * Defines the typed view holder for the fragment_peripherals layout. It is a ViewDataBinding
 * subclass that exposes each laid-out view as a final public field and carries one bindable
 * PeripheralsViewModel variable. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id; those calls build
 * the concrete binding subclass and look up the views. The view model setter is left abstract, so
 * the subclass decides how a new model is observed and when the views are refreshed. getViewModel
 * only reports what that setter last stored.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.install.R;
import com.cynefen.install.viewmodels.PeripheralsViewModel;

public abstract class FragmentPeripheralsBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyExistingPeripheralView;

  @NonNull
  public final TextView emptyPeripheralView;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final LinearLayout llContainerMasterCode;

  @NonNull
  public final LinearLayout llHeaderAvailable;

  @NonNull
  public final LinearLayout llHeaderDiscovered;

  @NonNull
  public final RelativeLayout rlContainerAvailableGateways;

  @NonNull
  public final RelativeLayout rlContainerDiscoveredGateways;

  @NonNull
  public final RelativeLayout rlTitleContainer;

  @NonNull
  public final RecyclerView rvDiscoveredGateways;

  @NonNull
  public final RecyclerView rvExistingGateways;

  @NonNull
  public final AppCompatTextView tvMasterCode;

  @NonNull
  public final AppCompatTextView tvMasterCodeTitle;

  @NonNull
  public final AppCompatTextView tvPropertyAddress;

  @NonNull
  public final TextView tvPropertyCity;

  @NonNull
  public final AppCompatTextView tvPropertyTitle;

  @Bindable
  protected PeripheralsViewModel mViewModel;

  /**
   * The subclass finds the views and passes them in already cast. _localFieldCount tells
   * ViewDataBinding how many observed slots to reserve; the implementation here passes seven.
   */
  protected FragmentPeripheralsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyExistingPeripheralView, TextView emptyPeripheralView, ImageView ivInfo,
      LinearLayout llContainerMasterCode, LinearLayout llHeaderAvailable,
      LinearLayout llHeaderDiscovered, RelativeLayout rlContainerAvailableGateways,
      RelativeLayout rlContainerDiscoveredGateways, RelativeLayout rlTitleContainer,
      RecyclerView rvDiscoveredGateways, RecyclerView rvExistingGateways,
      AppCompatTextView tvMasterCode, AppCompatTextView tvMasterCodeTitle,
      AppCompatTextView tvPropertyAddress, TextView tvPropertyCity,
      AppCompatTextView tvPropertyTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyExistingPeripheralView = emptyExistingPeripheralView;
    this.emptyPeripheralView = emptyPeripheralView;
    this.ivInfo = ivInfo;
    this.llContainerMasterCode = llContainerMasterCode;
    this.llHeaderAvailable = llHeaderAvailable;
    this.llHeaderDiscovered = llHeaderDiscovered;
    this.rlContainerAvailableGateways = rlContainerAvailableGateways;
    this.rlContainerDiscoveredGateways = rlContainerDiscoveredGateways;
    this.rlTitleContainer = rlTitleContainer;
    this.rvDiscoveredGateways = rvDiscoveredGateways;
    this.rvExistingGateways = rvExistingGateways;
    this.tvMasterCode = tvMasterCode;
    this.tvMasterCodeTitle = tvMasterCodeTitle;
    this.tvPropertyAddress = tvPropertyAddress;
    this.tvPropertyCity = tvPropertyCity;
    this.tvPropertyTitle = tvPropertyTitle;
  }

  /**
   * Implementations must store the model in mViewModel, because getViewModel reads that field, and
   * must schedule a rebind so the views reflect the new model.
   */
  public abstract void setViewModel(@Nullable PeripheralsViewModel viewModel);

  @Nullable
  public PeripheralsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPeripheralsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPeripheralsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned binding's
    // root view is not added to it.
    return ViewDataBinding.<FragmentPeripheralsBinding>inflateInternal(inflater, R.layout.fragment_peripherals, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPeripheralsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPeripheralsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is left detached and the caller must
    // add it to a parent itself.
    return ViewDataBinding.<FragmentPeripheralsBinding>inflateInternal(inflater, R.layout.fragment_peripherals, null, false, component);
  }

  @NonNull
  public static FragmentPeripheralsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPeripheralsBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from fragment_peripherals; the layout id tells bind which
    // binding class to build for that view.
    return (FragmentPeripheralsBinding)bind(component, view, R.layout.fragment_peripherals);
  }
}
