/*
 * Gives typed access to the views of R.layout.fragment_login and holds the LoginViewModel that the
 * layout reads. The static inflate methods create the view tree and its binding through
 * ViewDataBinding.inflateInternal, and the bind methods attach a binding to a view that already
 * exists. Both pass the default component from DataBindingUtil when the caller gives none.
 * FragmentLoginBindingImpl supplies setViewModel and the actual refresh of the views.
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
import com.cynefen.install.viewmodels.LoginViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Abstract, so the work of binding values to views happens in FragmentLoginBindingImpl. The twelve
 * public view fields are final and set once by the constructor, so callers get typed views without
 * looking them up.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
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
  protected LoginViewModel mViewModel;

  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnSignIn, TextInputEditText etMail, TextInputEditText etPassword,
      NestedScrollView layoutLogin, LinearLayout llTitleContainer,
      RelativeLayout loginEmailContainer, RelativeLayout loginPasswordContainer,
      ContentLoadingProgressBar progressBar, RelativeLayout rlContainer,
      SwitchCompat swRememberMe, LinearLayout switchContainer, AppCompatTextView tvForgotPassword) {
    // The local field count passed here sizes the base class's observer slots before the views are
    // stored.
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

  /**
   * The implementation stores the model, observes it and schedules a rebind. A null model is
   * accepted and clears the bound values.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. Whether the inflated layout is added to root depends on
   * attachToRoot, and the result comes back as the typed binding.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_login. The cast in the overload assumes
   * the view came from that layout.
   */
  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
