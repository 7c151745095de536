/*
 * Declares the binding for the fragment_root layout, which exposes a single FragmentContainerView
 * and no bindable variables. The inflate overloads inflate fragment_root through
 * ViewDataBinding.inflateInternal, using DataBindingUtil's default component unless one is passed.
 * bind wraps a view already inflated from that layout, and the concrete subclass hands the
 * container view to the constructor.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.cynefen.install.R;

public abstract class FragmentRootBinding extends ViewDataBinding {
  /**
   * Final, so it is assigned exactly once, from the constructor argument.
   */
  @NonNull
  public final FragmentContainerView frgContainer;

  /**
   * The subclass resolves the container view and passes it in, with the number of observable slots
   * it will use.
   */
  protected FragmentRootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView frgContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frgContainer = frgContainer;
  }

  @NonNull
  public static FragmentRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the inflated tree is returned without being added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRootBinding>inflateInternal(inflater, R.layout.fragment_root, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no parent-derived layout params.
    return ViewDataBinding.<FragmentRootBinding>inflateInternal(inflater, R.layout.fragment_root, null, false, component);
  }

  /**
   * The view must come from fragment_root for the cast in the overload below to hold.
   */
  public static FragmentRootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRootBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRootBinding)bind(component, view, R.layout.fragment_root);
  }
}
