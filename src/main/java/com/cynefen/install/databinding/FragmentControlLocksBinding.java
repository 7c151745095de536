/*
 * Declares the views of the fragment_control_locks layout as public final fields, plus the view
 * model variable a subclass binds to them. Every static inflate and bind method passes
 * R.layout.fragment_control_locks to the data binding library, which returns the binding
 * implementation for that layout; the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
import com.cynefen.install.viewmodels.ControlLocksViewModel;

public abstract class FragmentControlLocksBinding extends ViewDataBinding {

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ConstraintLayout layoutControlLocksList;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView rvControlLocks;

  /**
   * Holds the current view model; it stays null until a subclass's setViewModel assigns it, so
   * getViewModel can return null.
   */
  @Bindable
  protected ControlLocksViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed slots the subclass will register.
   */
  protected FragmentControlLocksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyView, ConstraintLayout layoutControlLocksList,
      ContentLoadingProgressBar progressBar, RecyclerView rvControlLocks) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.layoutControlLocksList = layoutControlLocksList;
    this.progressBar = progressBar;
    this.rvControlLocks = rvControlLocks;
  }

  public abstract void setViewModel(@Nullable ControlLocksViewModel viewModel);

  @Nullable
  public ControlLocksViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentControlLocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentControlLocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentControlLocksBinding>inflateInternal(inflater, R.layout.fragment_control_locks, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static FragmentControlLocksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentControlLocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentControlLocksBinding>inflateInternal(inflater, R.layout.fragment_control_locks, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_control_locks instead of inflating a new one.
   */
  public static FragmentControlLocksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentControlLocksBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentControlLocksBinding)bind(component, view, R.layout.fragment_control_locks);
  }
}
