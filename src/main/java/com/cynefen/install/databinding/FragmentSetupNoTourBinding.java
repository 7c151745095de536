/*
 * Declares the binding type for the fragment_setup_no_tour layout. It holds final references to
 * that layout's buttons, image views, relative and constraint containers, group-id list and text
 * views, plus a bindable SetupNoTourAddressViewModel. The static inflate overloads call
 * ViewDataBinding.inflateInternal with that layout id, and bind wraps a view that is already
 * inflated. A subclass receives every view through the constructor and implements setViewModel to
 * connect the view model to them.
 */
package com.cynefen.install.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.install.R;
import com.cynefen.install.viewmodels.SetupNoTourAddressViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentSetupNoTourBinding extends ViewDataBinding {
  /**
   * Each view field is final and marked NonNull, and is assigned exactly once in the constructor
   * from the views the subclass resolves.
   */
  @NonNull
  public final MaterialButton btnConfigure;

  @NonNull
  public final MaterialButton btnUnlock;

  @NonNull
  public final ConstraintLayout clGroupIdContainer;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivShowLess;

  @NonNull
  public final ImageView ivShowMore;

  @NonNull
  public final RelativeLayout rlContainerSchedule;

  @NonNull
  public final RelativeLayout rlControlLockFragmentContainer;

  @NonNull
  public final RelativeLayout rlMidContainer;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final RecyclerView rvGroupId;

  @NonNull
  public final AppCompatTextView tvAccessPointId;

  @NonNull
  public final AppCompatTextView tvBattery;

  @NonNull
  public final AppCompatTextView tvGroupIdLabel;

  @NonNull
  public final AppCompatTextView tvLockId;

  @NonNull
  public final AppCompatTextView tvLockIdLabel;

  @NonNull
  public final AppCompatTextView tvLockInfo;

  @NonNull
  public final AppCompatTextView tvLockName;

  @NonNull
  public final AppCompatTextView tvModel;

  @NonNull
  public final AppCompatTextView tvSchedule;

  @NonNull
  public final AppCompatTextView tvScheduleLabel;

  /**
   * Bindable gives this field the BR.viewModel id. getViewModel returns it, and it is null until a
   * view model is stored.
   */
  @Bindable
  protected SetupNoTourAddressViewModel mViewModel;

  /**
   * The arguments are stored without checks, so the NonNull contract on the fields depends on the
   * subclass passing real views in this exact order. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected FragmentSetupNoTourBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnConfigure, MaterialButton btnUnlock, ConstraintLayout clGroupIdContainer,
      ImageView ivInfo, ImageView ivShowLess, ImageView ivShowMore,
      RelativeLayout rlContainerSchedule, RelativeLayout rlControlLockFragmentContainer,
      RelativeLayout rlMidContainer, RelativeLayout rlTopContainer, RecyclerView rvGroupId,
      AppCompatTextView tvAccessPointId, AppCompatTextView tvBattery,
      AppCompatTextView tvGroupIdLabel, AppCompatTextView tvLockId,
      AppCompatTextView tvLockIdLabel, AppCompatTextView tvLockInfo,
      AppCompatTextView tvLockName, AppCompatTextView tvModel, AppCompatTextView tvSchedule,
      AppCompatTextView tvScheduleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfigure = btnConfigure;
    this.btnUnlock = btnUnlock;
    this.clGroupIdContainer = clGroupIdContainer;
    this.ivInfo = ivInfo;
    this.ivShowLess = ivShowLess;
    this.ivShowMore = ivShowMore;
    this.rlContainerSchedule = rlContainerSchedule;
    this.rlControlLockFragmentContainer = rlControlLockFragmentContainer;
    this.rlMidContainer = rlMidContainer;
    this.rlTopContainer = rlTopContainer;
    this.rvGroupId = rvGroupId;
    this.tvAccessPointId = tvAccessPointId;
    this.tvBattery = tvBattery;
    this.tvGroupIdLabel = tvGroupIdLabel;
    this.tvLockId = tvLockId;
    this.tvLockIdLabel = tvLockIdLabel;
    this.tvLockInfo = tvLockInfo;
    this.tvLockName = tvLockName;
    this.tvModel = tvModel;
    this.tvSchedule = tvSchedule;
    this.tvScheduleLabel = tvScheduleLabel;
  }

  /**
   * Declared here so callers can set the view model through this base type without knowing the
   * concrete binding.
   */
  public abstract void setViewModel(@Nullable SetupNoTourAddressViewModel viewModel);

  @Nullable
  public SetupNoTourAddressViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSetupNoTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. With attachToRoot false the tree is returned
    // without being added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetupNoTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so the result is always a fragment_setup_no_tour binding whatever
    // component is passed.
    return ViewDataBinding.<FragmentSetupNoTourBinding>inflateInternal(inflater, R.layout.fragment_setup_no_tour, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetupNoTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetupNoTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so no parent layout params are applied.
    return ViewDataBinding.<FragmentSetupNoTourBinding>inflateInternal(inflater, R.layout.fragment_setup_no_tour, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_setup_no_tour. The overload below casts the binding the
   * library finds for it.
   */
  public static FragmentSetupNoTourBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetupNoTourBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails at runtime if the view's binding belongs to a different layout.
    return (FragmentSetupNoTourBinding)bind(component, view, R.layout.fragment_setup_no_tour);
  }
}
