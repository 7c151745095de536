/*
 * Declares the typed binding for the commissioning screen. It holds ten final references to the
 * layout's views and a bindable CommissioningViewModel slot, plus static helpers that either
 * inflate R.layout.fragment_commissioning or bind an already inflated view to it. A concrete
 * subclass fills the view references through the protected constructor and supplies setViewModel,
 * which stores the model in mViewModel.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.R;
import com.cynefen.install.viewmodels.CommissioningViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentCommissioningBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCommissionDevice;

  @NonNull
  public final LinearLayout llContainerFirmware;

  @NonNull
  public final LinearLayout llPropertyAddress;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlContainerFirmware;

  @NonNull
  public final RelativeLayout rlContainerProperty;

  @NonNull
  public final AppCompatTextView tvGatewayVersion;

  @NonNull
  public final AppCompatTextView tvPropertyAddress;

  @NonNull
  public final TextView tvPropertyCity;

  @NonNull
  public final AppCompatTextView tvPropertyTitle;

  @Bindable
  protected CommissioningViewModel mViewModel;

  /**
   * _localFieldCount tells the base binding how many observable objects the subclass watches. The
   * view arguments arrive already cast from the mapped slots and are stored as given.
   */
  protected FragmentCommissioningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnCommissionDevice, LinearLayout llContainerFirmware,
      LinearLayout llPropertyAddress, ContentLoadingProgressBar progressBar,
      RelativeLayout rlContainerFirmware, RelativeLayout rlContainerProperty,
      AppCompatTextView tvGatewayVersion, AppCompatTextView tvPropertyAddress,
      TextView tvPropertyCity, AppCompatTextView tvPropertyTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommissionDevice = btnCommissionDevice;
    this.llContainerFirmware = llContainerFirmware;
    this.llPropertyAddress = llPropertyAddress;
    this.progressBar = progressBar;
    this.rlContainerFirmware = rlContainerFirmware;
    this.rlContainerProperty = rlContainerProperty;
    this.tvGatewayVersion = tvGatewayVersion;
    this.tvPropertyAddress = tvPropertyAddress;
    this.tvPropertyCity = tvPropertyCity;
    this.tvPropertyTitle = tvPropertyTitle;
  }

  public abstract void setViewModel(@Nullable CommissioningViewModel viewModel);

  @Nullable
  public CommissioningViewModel getViewModel() {
    // Null until a view model is set, and null again if one is cleared.
    return mViewModel;
  }

  @NonNull
  public static FragmentCommissioningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so this form matches the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommissioningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_commissioning and casts the resulting binding to this type.
    return ViewDataBinding.<FragmentCommissioningBinding>inflateInternal(inflater, R.layout.fragment_commissioning, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommissioningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommissioningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<FragmentCommissioningBinding>inflateInternal(inflater, R.layout.fragment_commissioning, null, false, component);
  }

  public static FragmentCommissioningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommissioningBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_commissioning.
    return (FragmentCommissioningBinding)bind(component, view, R.layout.fragment_commissioning);
  }
}
