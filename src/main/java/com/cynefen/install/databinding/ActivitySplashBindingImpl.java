/*
 * Drives the splash layout's progress bar from the view model's busy LiveData. Setting the view
 * model, or a whole-object change of either observed field, sets a bit in mDirtyFlags and asks for
 * a rebind. executeBindings then takes and clears the bits under the lock, observes the LiveData
 * that the current view model returns and sets the visibility. invalidateAll in the constructor
 * makes the first pass run even before any view model is set.
 */
package com.cynefen.install.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.cynefen.install.BR;
import com.cynefen.install.viewmodels.SplashScreenViewModel;

/**
 * The progress bar (binding_1) shows while the SplashScreenViewModel is busy initialising.
 */
public class ActivitySplashBindingImpl extends ActivitySplashBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final ViewGroup mboundView0;

  @NonNull
  private final ProgressBar mboundView1;

  /**
   * Bits: 0x1 busy LiveData, 0x2 view model, 0x4 full refresh.
   */
  private long mDirtyFlags = -1L;

  public ActivitySplashBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings gathers 2 views, the root at index 0 and the progress bar at 1, and the private
    // constructor casts them in that order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ActivitySplashBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, Object[] bindings) {
    // Two observed fields: the busy LiveData at 0 and the view model at 1.
    super(bindingComponent, root, 2);
    this.mboundView0 = (ViewGroup) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ProgressBar) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // On the first pass with no view model, onIsBusy is never called, the value unboxes to false
    // and the bar starts GONE.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, because 0x4 alone is enough: executeBindings tests all
        // three bits at once.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((SplashScreenViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SplashScreenViewModel ViewModel) {
    // Observes the view model as local field 1, which onFieldChange turns into bit 0x2.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeField(0x1L, fieldId);
      case 1 :
        return onChangeField(0x2L, fieldId);
    }
    return false;
  }

  /** Only a whole-object change (BR._all) marks the field's bit dirty. */
  private boolean onChangeField(long flag, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= flag;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the bits in one locked step means a change that arrives during the pass
      // sets fresh bits for the next rebind instead of being cleared unseen.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SplashScreenViewModel viewModel = mViewModel;
    MutableLiveData<Boolean> viewModelOnIsBusy = null;
    int progressBarVisibility = 0;

    if ((dirtyFlags & 0x7L) != 0) {
      // read viewModel.onIsBusy().getValue() ? View.VISIBLE : View.GONE
      if (viewModel != null) {
        viewModelOnIsBusy = viewModel.onIsBusy();
      }
      // Registering on every pass moves the observation at field 0 to the LiveData of the current
      // view model.
      updateLiveDataRegistration(0, viewModelOnIsBusy);
      // A value of true gives VISIBLE; false, a null value or no view model gives GONE, since
      // safeUnbox turns null into false.
      progressBarVisibility = ViewDataBinding.safeUnbox(viewModelOnIsBusy != null ? viewModelOnIsBusy.getValue() : null) ? View.VISIBLE : View.GONE;
      this.mboundView1.setVisibility(progressBarVisibility);
    }
  }
}
