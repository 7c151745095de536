/*
 * Declares the typed binding for the configuration screen. It holds final references to
 * twenty-four views of R.layout.fragment_configuration and a bindable ConfigurationViewModel slot.
 * The views cover the action buttons, the gateway and property details, the network list and the
 * connecting indicator. A concrete subclass fills the references through the protected constructor
 * and implements setViewModel. Callers get an instance from the static inflate or bind helpers,
 * each of which passes this layout id to ViewDataBinding.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.install.R;
import com.cynefen.install.viewmodels.ConfigurationViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentConfigurationBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAddDevice;

  @NonNull
  public final MaterialButton btnConnectionStatus;

  @NonNull
  public final MaterialButton btnPairGateway;

  @NonNull
  public final MaterialButton btnResetGateway;

  @NonNull
  public final MaterialButton btnUpdateFirmware;

  @NonNull
  public final ContentLoadingProgressBar connectingProgressBar;

  @NonNull
  public final AppCompatImageButton ibGateway;

  @NonNull
  public final LinearLayout llContainerFirmware;

  @NonNull
  public final LinearLayout llContainerHeader;

  @NonNull
  public final LinearLayout llPropertyAddress;

  @NonNull
  public final RelativeLayout rlContainerFirmware;

  @NonNull
  public final ConstraintLayout rlContainerGatewayTitle;

  @NonNull
  public final RelativeLayout rlContainerNetwork;

  @NonNull
  public final RelativeLayout rlContainerProperty;

  @NonNull
  public final RecyclerView rvNetworkInformation;

  @NonNull
  public final AppCompatTextView tvConnecting;

  @NonNull
  public final AppCompatTextView tvGatewayTitle;

  @NonNull
  public final AppCompatTextView tvGatewayVersion;

  @NonNull
  public final AppCompatTextView tvNetwork;

  @NonNull
  public final AppCompatTextView tvPropertyAddress;

  @NonNull
  public final TextView tvPropertyCity;

  @NonNull
  public final AppCompatTextView tvPropertyHeader;

  @NonNull
  public final AppCompatTextView tvPropertyTitle;

  @NonNull
  public final TextView tvSignalStrength;

  @Bindable
  protected ConfigurationViewModel mViewModel;

  /**
   * The argument order must match the subclass's slot casts one for one, since each view is stored
   * exactly as passed.
   */
  protected FragmentConfigurationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnAddDevice, MaterialButton btnConnectionStatus,
      MaterialButton btnPairGateway, MaterialButton btnResetGateway,
      MaterialButton btnUpdateFirmware, ContentLoadingProgressBar connectingProgressBar,
      AppCompatImageButton ibGateway, LinearLayout llContainerFirmware,
      LinearLayout llContainerHeader, LinearLayout llPropertyAddress,
      RelativeLayout rlContainerFirmware, ConstraintLayout rlContainerGatewayTitle,
      RelativeLayout rlContainerNetwork, RelativeLayout rlContainerProperty,
      RecyclerView rvNetworkInformation, AppCompatTextView tvConnecting,
      AppCompatTextView tvGatewayTitle, AppCompatTextView tvGatewayVersion,
      AppCompatTextView tvNetwork, AppCompatTextView tvPropertyAddress, TextView tvPropertyCity,
      AppCompatTextView tvPropertyHeader, AppCompatTextView tvPropertyTitle,
      TextView tvSignalStrength) {
    // _localFieldCount sizes the base class's table of observed objects, which is indexed by the
    // local field ids the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddDevice = btnAddDevice;
    this.btnConnectionStatus = btnConnectionStatus;
    this.btnPairGateway = btnPairGateway;
    this.btnResetGateway = btnResetGateway;
    this.btnUpdateFirmware = btnUpdateFirmware;
    this.connectingProgressBar = connectingProgressBar;
    this.ibGateway = ibGateway;
    this.llContainerFirmware = llContainerFirmware;
    this.llContainerHeader = llContainerHeader;
    this.llPropertyAddress = llPropertyAddress;
    this.rlContainerFirmware = rlContainerFirmware;
    this.rlContainerGatewayTitle = rlContainerGatewayTitle;
    this.rlContainerNetwork = rlContainerNetwork;
    this.rlContainerProperty = rlContainerProperty;
    this.rvNetworkInformation = rvNetworkInformation;
    this.tvConnecting = tvConnecting;
    this.tvGatewayTitle = tvGatewayTitle;
    this.tvGatewayVersion = tvGatewayVersion;
    this.tvNetwork = tvNetwork;
    this.tvPropertyAddress = tvPropertyAddress;
    this.tvPropertyCity = tvPropertyCity;
    this.tvPropertyHeader = tvPropertyHeader;
    this.tvPropertyTitle = tvPropertyTitle;
    this.tvSignalStrength = tvSignalStrength;
  }

  public abstract void setViewModel(@Nullable ConfigurationViewModel viewModel);

  @Nullable
  public ConfigurationViewModel getViewModel() {
    // Null before any view model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so this form behaves like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the root view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentConfigurationBinding>inflateInternal(inflater, R.layout.fragment_configuration, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root view gets no layout parameters from a container and is not attached.
    return ViewDataBinding.<FragmentConfigurationBinding>inflateInternal(inflater, R.layout.fragment_configuration, null, false, component);
  }

  public static FragmentConfigurationBinding bind(@NonNull View view) {
    // Uses the default component for binding an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConfigurationBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes the view was inflated from fragment_configuration and casts the resulting binding to
    // this type.
    return (FragmentConfigurationBinding)bind(component, view, R.layout.fragment_configuration);
  }
}
