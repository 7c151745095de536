/*
 * Declares the typed view fields and the bindable view-model slot for the
 * fragment_control_lock_login layout, along with static factories that inflate the layout or bind
 * an existing view to it. A concrete subclass provides setViewModel and passes the ten views and
 * its observed-field count into the constructor. The inflate and bind overloads without a
 * component use DataBindingUtil's default component.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.R;
import com.cynefen.install.viewmodels.ControlLockLoginViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentControlLockLoginBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSignInAuth0;

  @NonNull
  public final TextInputEditText etMail;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputLayout inputLayoutPassword;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final RelativeLayout loginEmailContainer;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final SwitchCompat swRememberMe;

  @NonNull
  public final LinearLayout switchContainer;

  /**
   * Marked bindable so layout expressions can refer to it; getViewModel returns it unchanged,
   * which is null if it was never assigned.
   */
  @Bindable
  protected ControlLockLoginViewModel mViewModel;

  protected FragmentControlLockLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnSignInAuth0, TextInputEditText etMail,
      TextInputEditText etPassword, TextInputLayout inputLayoutPassword,
      LinearLayout llTitleContainer, RelativeLayout loginEmailContainer,
      ContentLoadingProgressBar progressBar, RelativeLayout rlContainer, SwitchCompat swRememberMe,
      LinearLayout switchContainer) {
    // _localFieldCount is the number of observed sources the subclass tracks, passed straight to
    // the base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignInAuth0 = btnSignInAuth0;
    this.etMail = etMail;
    this.etPassword = etPassword;
    this.inputLayoutPassword = inputLayoutPassword;
    this.llTitleContainer = llTitleContainer;
    this.loginEmailContainer = loginEmailContainer;
    this.progressBar = progressBar;
    this.rlContainer = rlContainer;
    this.swRememberMe = swRememberMe;
    this.switchContainer = switchContainer;
  }

  public abstract void setViewModel(@Nullable ControlLockLoginViewModel viewModel);

  @Nullable
  public ControlLockLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentControlLockLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice, and supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentControlLockLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentControlLockLoginBinding>inflateInternal(inflater, R.layout.fragment_control_lock_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentControlLockLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentControlLockLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy.
    return ViewDataBinding.<FragmentControlLockLoginBinding>inflateInternal(inflater, R.layout.fragment_control_lock_login, null, false, component);
  }

  @NonNull
  public static FragmentControlLockLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentControlLockLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Gets the binding for view using this layout id and casts it to this type.
    return (FragmentControlLockLoginBinding)bind(component, view, R.layout.fragment_control_lock_login);
  }
}
