/*
 * Base type for the user agreement layout's binding. It holds the layout's WebView and the current
 * UserAgreementViewModel, and offers static inflate and bind factories that all resolve to
 * R.layout.fragment_user_agreement. The concrete subclass supplies setViewModel and the binding
 * logic, and callers get an instance through these factories.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.R;
import com.cynefen.install.viewmodels.UserAgreementViewModel;

public abstract class FragmentUserAgreementBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view found in the layout, and never reassigned.
   */
  @NonNull
  public final WebView webViewUserAgreement;

  /**
   * Written by the subclass's setViewModel; getViewModel returns whatever was last stored, or null
   * before any call.
   */
  @Bindable
  protected UserAgreementViewModel mViewModel;

  protected FragmentUserAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webViewUserAgreement) {
    // _localFieldCount is the number of observable slots the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.webViewUserAgreement = webViewUserAgreement;
  }

  public abstract void setViewModel(@Nullable UserAgreementViewModel viewModel);

  @Nullable
  public UserAgreementViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; when attachToRoot is true, LayoutInflater adds the
    // inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserAgreementBinding>inflateInternal(inflater, R.layout.fragment_user_agreement, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches the result.
    return ViewDataBinding.<FragmentUserAgreementBinding>inflateInternal(inflater, R.layout.fragment_user_agreement, null, false, component);
  }

  public static FragmentUserAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from the user
    // agreement layout.
    return (FragmentUserAgreementBinding) bind(component, view, R.layout.fragment_user_agreement);
  }
}
