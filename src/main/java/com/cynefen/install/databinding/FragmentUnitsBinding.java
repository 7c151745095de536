/*
 * Holds typed references to the views of the fragment_units layout (an empty-state text, the root
 * constraint layout, a progress bar and a list) together with the UnitsViewModel bound to it. A
 * subclass supplies the views through the constructor and implements setViewModel. The static
 * inflate methods create the view tree from the layout, while bind wraps one that already exists.
 * The overloads without a component pass DataBindingUtil's default component.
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
import com.cynefen.install.viewmodels.UnitsViewModel;

public abstract class FragmentUnitsBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ConstraintLayout layoutUnits;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView rvUnits;

  /**
   * Stays null until a subclass's setViewModel stores a model; getViewModel returns it as is.
   */
  @Bindable
  protected UnitsViewModel mViewModel;

  /**
   * The views are stored once here and are final, so they can be read as soon as inflate or bind
   * returns.
   */
  protected FragmentUnitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyView, ConstraintLayout layoutUnits, ContentLoadingProgressBar progressBar,
      RecyclerView rvUnits) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.layoutUnits = layoutUnits;
    this.progressBar = progressBar;
    this.rvUnits = rvUnits;
  }

  public abstract void setViewModel(@Nullable UnitsViewModel viewModel);

  @Nullable
  public UnitsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentUnitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUnitsBinding>inflateInternal(inflater, R.layout.fragment_units, null, false, component);
  }

  /**
   * parent lets the root's layout params be built for that container, and attachToParent true also
   * adds the root to it.
   */
  @NonNull
  public static FragmentUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentUnitsBinding>inflateInternal(inflater, R.layout.fragment_units, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentUnitsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnitsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_units, whose layout id is used for the
    // lookup.
    return (FragmentUnitsBinding)bind(component, view, R.layout.fragment_units);
  }
}
