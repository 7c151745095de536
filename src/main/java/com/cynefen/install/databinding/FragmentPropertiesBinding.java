/*
 * Declares the binding type for the fragment_properties layout. It holds final references to the
 * empty-state text, the root constraint layout, the progress bar, the properties list and the
 * offline-mode button, plus the bindable PropertiesViewModel. The static inflate overloads inflate
 * that layout through ViewDataBinding.inflateInternal, and bind wraps a view that is already
 * inflated. The overloads without a component pass DataBindingUtil's default component. A subclass
 * supplies setViewModel and decides how the view model drives these views.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.install.R;
import com.cynefen.install.viewmodels.PropertiesViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentPropertiesBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ConstraintLayout layoutProperties;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView rvProperties;

  @NonNull
  public final MaterialButton tvOfflineMode;

  /**
   * Bindable gives this field the BR.viewModel id. getViewModel reads it, and the subclass's
   * setViewModel writes it.
   */
  @Bindable
  protected PropertiesViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass will register. The view
   * arguments arrive already resolved and are stored unchanged.
   */
  protected FragmentPropertiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyView, ConstraintLayout layoutProperties, ContentLoadingProgressBar progressBar,
      RecyclerView rvProperties, MaterialButton tvOfflineMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.layoutProperties = layoutProperties;
    this.progressBar = progressBar;
    this.rvProperties = rvProperties;
    this.tvOfflineMode = tvOfflineMode;
  }

  /**
   * Declared here so callers can set the view model through this base type without knowing the
   * concrete binding.
   */
  public abstract void setViewModel(@Nullable PropertiesViewModel viewModel);

  @Nullable
  public PropertiesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the returned view tree is not added to root. The layout id is fixed,
    // so every overload yields fragment_properties.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPropertiesBinding>inflateInternal(inflater, R.layout.fragment_properties, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so layout params from a parent are not
    // applied.
    return ViewDataBinding.<FragmentPropertiesBinding>inflateInternal(inflater, R.layout.fragment_properties, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_properties. The cast assumes the binding that the
   * library finds for the view is of this type.
   */
  public static FragmentPropertiesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPropertiesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPropertiesBinding)bind(component, view, R.layout.fragment_properties);
  }
}
