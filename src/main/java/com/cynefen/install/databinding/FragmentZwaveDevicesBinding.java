/*
 * Binds the views of the fragment_zwave_devices layout to typed fields, so callers reach the add
 * button, progress bar, container, list and two text views without looking them up by id. Callers
 * get an instance from an inflate overload, which builds the view hierarchy, or from bind, which
 * wraps a hierarchy already inflated from that layout. Each overload without a component argument
 * calls a deprecated overload, passing DataBindingUtil's default binding component. All entry
 * points end in ViewDataBinding's inflate or bind helpers, keyed on the same layout resource.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.install.R;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentZwaveDevicesBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAddZWave;

  @NonNull
  public final ContentLoadingProgressBar connectingProgressBar;

  @NonNull
  public final RelativeLayout rlContainerZWave;

  @NonNull
  public final RecyclerView rvZWaveItems;

  @NonNull
  public final AppCompatTextView tvRetrieving;

  @NonNull
  public final AppCompatTextView tvZWave;

  /**
   * Only subclasses call this. Each view is stored once in a final field, so a view reference
   * taken from the binding stays valid for the binding's whole life.
   */
  protected FragmentZwaveDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnAddZWave, ContentLoadingProgressBar connectingProgressBar,
      RelativeLayout rlContainerZWave, RecyclerView rvZWaveItems, AppCompatTextView tvRetrieving,
      AppCompatTextView tvZWave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddZWave = btnAddZWave;
    this.connectingProgressBar = connectingProgressBar;
    this.rlContainerZWave = rlContainerZWave;
    this.rvZWaveItems = rvZWaveItems;
    this.tvRetrieving = tvRetrieving;
    this.tvZWave = tvZWave;
  }

  @NonNull
  public static FragmentZwaveDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root and attachToRoot mean what they mean in LayoutInflater.inflate, and the returned
    // binding always refers to the layout's own views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentZwaveDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentZwaveDevicesBinding>inflateInternal(inflater, R.layout.fragment_zwave_devices, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentZwaveDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentZwaveDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the hierarchy is inflated detached and its root gets no parent layout
    // parameters.
    return ViewDataBinding.<FragmentZwaveDevicesBinding>inflateInternal(inflater, R.layout.fragment_zwave_devices, null, false, component);
  }

  public static FragmentZwaveDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static FragmentZwaveDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a hierarchy inflated from fragment_zwave_devices, and
    // the cast narrows the base helper's general result to this layout's binding type.
    return (FragmentZwaveDevicesBinding)bind(component, view, R.layout.fragment_zwave_devices);
  }
}
