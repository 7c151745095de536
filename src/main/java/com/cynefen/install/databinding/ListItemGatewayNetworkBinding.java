/*
 * Declares the view fields and bindable variables for the list_item_gateway_network row, along
 * with static factories that inflate or bind that layout. The row holds three MaterialButtons, an
 * expand button, several container layouts and the text views tvNetworkTitle, tvRsrp, tvRsrq,
 * tvRssi and tvSignal. The constructor only stores the view references the subclass passes in.
 * Five bindable variables (a ConfigurationViewModel, the ListItemGatewayNetwork item, a
 * ParakeetTestStatus, a ParakeetNetworkType and a click listener) have getters here and abstract
 * setters, so the subclass decides how each change becomes view updates.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.R;
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetNetworkType;
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetTestStatus;
import com.cynefen.install.ui.adapters.ConfigurationScreenNetworkAdapter;
import com.cynefen.install.ui.models.ListItemGatewayNetwork;
import com.cynefen.install.viewmodels.ConfigurationViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class ListItemGatewayNetworkBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnPingTest;

  @NonNull
  public final MaterialButton btnSetupWiFi;

  @NonNull
  public final MaterialButton btnSpeedTest;

  @NonNull
  public final AppCompatImageButton ivExpand;

  @NonNull
  public final RelativeLayout layoutPingTest;

  @NonNull
  public final RelativeLayout layoutPingTestResult;

  @NonNull
  public final RelativeLayout layoutSpeedTest;

  @NonNull
  public final RelativeLayout layoutSpeedTestContent;

  @NonNull
  public final LinearLayout llContainerCellSignal;

  @NonNull
  public final LinearLayout llContainerNetworkItem;

  @NonNull
  public final RelativeLayout rlContainerCellData;

  @NonNull
  public final RelativeLayout rlContainerNetworkButtons;

  @NonNull
  public final RelativeLayout rlContainerTypeSection;

  @NonNull
  public final AppCompatTextView tvNetworkTitle;

  @NonNull
  public final AppCompatTextView tvRsrp;

  @NonNull
  public final AppCompatTextView tvRsrq;

  @NonNull
  public final AppCompatTextView tvRssi;

  @NonNull
  public final AppCompatTextView tvSignal;

  @Bindable
  protected ConfigurationViewModel mViewModel;

  @Bindable
  protected ListItemGatewayNetwork mItem;

  @Bindable
  protected ParakeetTestStatus mMessageType;

  @Bindable
  protected ParakeetNetworkType mParakeetNetworkType;

  @Bindable
  protected ConfigurationScreenNetworkAdapter.IOnNetworkClickListener mListener;

  /**
   * The parameter order must match the order in which the subclass passes views from its bindings
   * array. Swapping two views of the same type, such as two RelativeLayouts, would still compile
   * but bind the wrong view.
   */
  protected ListItemGatewayNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnPingTest, MaterialButton btnSetupWiFi, MaterialButton btnSpeedTest,
      AppCompatImageButton ivExpand, RelativeLayout layoutPingTest,
      RelativeLayout layoutPingTestResult, RelativeLayout layoutSpeedTest,
      RelativeLayout layoutSpeedTestContent, LinearLayout llContainerCellSignal,
      LinearLayout llContainerNetworkItem, RelativeLayout rlContainerCellData,
      RelativeLayout rlContainerNetworkButtons, RelativeLayout rlContainerTypeSection,
      AppCompatTextView tvNetworkTitle, AppCompatTextView tvRsrp, AppCompatTextView tvRsrq,
      AppCompatTextView tvRssi, AppCompatTextView tvSignal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPingTest = btnPingTest;
    this.btnSetupWiFi = btnSetupWiFi;
    this.btnSpeedTest = btnSpeedTest;
    this.ivExpand = ivExpand;
    this.layoutPingTest = layoutPingTest;
    this.layoutPingTestResult = layoutPingTestResult;
    this.layoutSpeedTest = layoutSpeedTest;
    this.layoutSpeedTestContent = layoutSpeedTestContent;
    this.llContainerCellSignal = llContainerCellSignal;
    this.llContainerNetworkItem = llContainerNetworkItem;
    this.rlContainerCellData = rlContainerCellData;
    this.rlContainerNetworkButtons = rlContainerNetworkButtons;
    this.rlContainerTypeSection = rlContainerTypeSection;
    this.tvNetworkTitle = tvNetworkTitle;
    this.tvRsrp = tvRsrp;
    this.tvRsrq = tvRsrq;
    this.tvRssi = tvRssi;
    this.tvSignal = tvSignal;
  }

  /**
   * In the sibling Impl classes shown, a setter stores the value, sets a dirty bit and requests a
   * rebind; here that bookkeeping is left to the subclass.
   */
  public abstract void setViewModel(@Nullable ConfigurationViewModel viewModel);

  @Nullable
  public ConfigurationViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setItem(@Nullable ListItemGatewayNetwork item);

  @Nullable
  public ListItemGatewayNetwork getItem() {
    return mItem;
  }

  /**
   * The test status and network type are held as separate variables from the item, so each can
   * change without replacing the ListItemGatewayNetwork.
   */
  public abstract void setMessageType(@Nullable ParakeetTestStatus messageType);

  @Nullable
  public ParakeetTestStatus getMessageType() {
    return mMessageType;
  }

  public abstract void setParakeetNetworkType(@Nullable ParakeetNetworkType parakeetNetworkType);

  @Nullable
  public ParakeetNetworkType getParakeetNetworkType() {
    return mParakeetNetworkType;
  }

  public abstract void setListener(@Nullable ConfigurationScreenNetworkAdapter.IOnNetworkClickListener listener);

  @Nullable
  public ConfigurationScreenNetworkAdapter.IOnNetworkClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemGatewayNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemGatewayNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemGatewayNetworkBinding>inflateInternal(inflater, R.layout.list_item_gateway_network, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemGatewayNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemGatewayNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the row is inflated detached, as a list
    // adapter can then attach it itself.
    return ViewDataBinding.<ListItemGatewayNetworkBinding>inflateInternal(inflater, R.layout.list_item_gateway_network, null, false, component);
  }

  public static ListItemGatewayNetworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemGatewayNetworkBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a list_item_gateway_network layout, or the cast of the returned
    // binding fails.
    return (ListItemGatewayNetworkBinding)bind(component, view, R.layout.list_item_gateway_network);
  }
}
