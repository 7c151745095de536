/*
 * Exposes the views of the Z-Wave device row layout as typed fields and provides the ways to
 * create its binding. The inflate overloads build the view hierarchy from list_item_zwave_devices
 * and return the binding, while bind wraps a view already inflated from that layout. Each overload
 * without a component argument falls back to DataBindingUtil's default component.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.R;
import com.google.android.material.button.MaterialButton;

public abstract class ListItemZwaveDevicesBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnRemoveZWave;

  @NonNull
  public final AppCompatImageButton ivRemove;

  @NonNull
  public final LinearLayout llContainerZWaveItem;

  @NonNull
  public final AppCompatTextView tvCancelMessage;

  @NonNull
  public final AppCompatTextView tvZWaveTitle;

  /**
   * Receives the five child views that the concrete subclass has already located. The fields are
   * final, so they stay fixed for the binding's lifetime.
   */
  protected ListItemZwaveDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnRemoveZWave, AppCompatImageButton ivRemove,
      LinearLayout llContainerZWaveItem, AppCompatTextView tvCancelMessage,
      AppCompatTextView tvZWaveTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemoveZWave = btnRemoveZWave;
    this.ivRemove = ivRemove;
    this.llContainerZWaveItem = llContainerZWaveItem;
    this.tvCancelMessage = tvCancelMessage;
    this.tvZWaveTitle = tvZWaveTitle;
  }

  @NonNull
  public static ListItemZwaveDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated row is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemZwaveDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemZwaveDevicesBinding>inflateInternal(inflater, R.layout.list_item_zwave_devices, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemZwaveDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemZwaveDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attachment, so the row gets no layout parameters from a parent
    // until it is added somewhere.
    return ViewDataBinding.<ListItemZwaveDevicesBinding>inflateInternal(inflater, R.layout.list_item_zwave_devices, null, false, component);
  }

  public static ListItemZwaveDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemZwaveDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for this view.
    return (ListItemZwaveDevicesBinding)bind(component, view, R.layout.list_item_zwave_devices);
  }
}
