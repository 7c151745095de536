/*
 * Declares the views of fragment_about that are reached by id, along with the bindable
 * AboutViewModel variable, and leaves setViewModel to a subclass. A subclass constructor hands in
 * the six views, which are final fields and stay fixed for the binding's life. The static inflate
 * and bind methods create the binding. The overloads without a component use DataBindingUtil's
 * default one and delegate to the deprecated ones that take it.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.R;
import com.cynefen.install.viewmodels.AboutViewModel;

/**
 * Binding for fragment_about: the version rows and the user agreement row, whose click goes to
 * the AboutViewModel.
 */
public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton ivEnter;

  @NonNull
  public final LinearLayout layoutAboutScreen;

  @NonNull
  public final RelativeLayout layoutUserLicenceAgreement;

  @NonNull
  public final LinearLayout llContainerVersion;

  @NonNull
  public final AppCompatTextView tvVersionLabel;

  @NonNull
  public final AppCompatTextView tvVersionNumber;

  @Bindable
  protected AboutViewModel mViewModel;

  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton ivEnter, LinearLayout layoutAboutScreen,
      RelativeLayout layoutUserLicenceAgreement, LinearLayout llContainerVersion,
      AppCompatTextView tvVersionLabel, AppCompatTextView tvVersionNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEnter = ivEnter;
    this.layoutAboutScreen = layoutAboutScreen;
    this.layoutUserLicenceAgreement = layoutUserLicenceAgreement;
    this.llContainerVersion = llContainerVersion;
    this.tvVersionLabel = tvVersionLabel;
    this.tvVersionNumber = tvVersionNumber;
  }

  /**
   * getViewModel only reads mViewModel, so an implementation must store the model there for the
   * getter to see it.
   */
  public abstract void setViewModel(@Nullable AboutViewModel viewModel);

  @Nullable
  public AboutViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view is returned unattached.
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, component);
  }

  public static FragmentAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // bind maps an already inflated fragment_about view onto a new binding and casts it to this
    // type.
    return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
  }
}
