/*
 * Holds typed references to the views of the fragment_smart_home_login layout, plus the
 * SmartHomeLoginViewModel bound to it. A subclass constructor receives the views and stores each
 * one once. FragmentSmartHomeLoginBindingImpl supplies setViewModel and pushes view-model values
 * into these views. The static inflate methods build a fresh view tree from the layout, while bind
 * wraps a tree that is already inflated. Each overload without a component argument passes
 * DataBindingUtil's default component.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.R;
import com.cynefen.install.viewmodels.SmartHomeLoginViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentSmartHomeLoginBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once by the constructor, so callers can read any of them as
   * soon as inflate or bind returns.
   */
  @NonNull
  public final MaterialButton btnSignIn;

  @NonNull
  public final TextInputEditText etMail;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final NestedScrollView layoutLogin;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final RelativeLayout loginEmailContainer;

  @NonNull
  public final RelativeLayout loginPasswordContainer;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final SwitchCompat swRememberMe;

  @NonNull
  public final LinearLayout switchContainer;

  @NonNull
  public final AppCompatTextView tvForgotPassword;

  @Bindable
  protected SmartHomeLoginViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed sources to track; the subclass passes
   * 8, one for each of the seven LiveData values it reads plus one for the view model itself.
   */
  protected FragmentSmartHomeLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnSignIn, TextInputEditText etMail, TextInputEditText etPassword,
      NestedScrollView layoutLogin, LinearLayout llTitleContainer,
      RelativeLayout loginEmailContainer, RelativeLayout loginPasswordContainer,
      ContentLoadingProgressBar progressBar, RelativeLayout rlContainer, SwitchCompat swRememberMe,
      LinearLayout switchContainer, AppCompatTextView tvForgotPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignIn = btnSignIn;
    this.etMail = etMail;
    this.etPassword = etPassword;
    this.layoutLogin = layoutLogin;
    this.llTitleContainer = llTitleContainer;
    this.loginEmailContainer = loginEmailContainer;
    this.loginPasswordContainer = loginPasswordContainer;
    this.progressBar = progressBar;
    this.rlContainer = rlContainer;
    this.swRememberMe = swRememberMe;
    this.switchContainer = switchContainer;
    this.tvForgotPassword = tvForgotPassword;
  }

  public abstract void setViewModel(@Nullable SmartHomeLoginViewModel viewModel);

  @Nullable
  public SmartHomeLoginViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With no parent, the root's XML layout params are not resolved against any container, and the
   * root is not attached anywhere.
   */
  @NonNull
  public static FragmentSmartHomeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmartHomeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSmartHomeLoginBinding>inflateInternal(inflater, R.layout.fragment_smart_home_login, null, false, component);
  }

  /**
   * Passing parent lets the root's layout params be built for that container; with attachToParent
   * true, the root is also added to it.
   */
  @NonNull
  public static FragmentSmartHomeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmartHomeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentSmartHomeLoginBinding>inflateInternal(inflater, R.layout.fragment_smart_home_login, parent, attachToParent, component);
  }

  /**
   * Wraps an existing view tree instead of inflating one; the cast in the overload below assumes
   * that tree came from fragment_smart_home_login.
   */
  @NonNull
  public static FragmentSmartHomeLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmartHomeLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is created for the view, so a view from any other layout
    // would not yield this type.
    return (FragmentSmartHomeLoginBinding)bind(component, view, R.layout.fragment_smart_home_login);
  }
}
