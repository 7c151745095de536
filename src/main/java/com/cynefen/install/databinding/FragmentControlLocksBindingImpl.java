/*
 * Switches the control-locks screen between a progress bar, the lock list and an empty message,
 * driven by a busy flag and a list of CynefenAccessPoint values from ControlLocksViewModel.
 * Changes to those two LiveData values or to the view model set bits in mDirtyFlags through
 * onFieldChange, and executeBindings turns the bits into visibility changes. While busy, the
 * progress bar shows and the list is GONE; otherwise the reverse. The empty message shows only
 * when the list is null or empty and the view model is not busy.
 */
package com.cynefen.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.BR;

public class FragmentControlLocksBindingImpl extends FragmentControlLocksBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Both are null, so mapBindings locates all four views by their binding tags and none by id.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * All ones means everything counts as dirty until the constructor's invalidateAll replaces the
   * value with 0x8.
   */
  private long mDirtyFlags = -1L;

  public FragmentControlLocksBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Four slots: 0 is the root ConstraintLayout, which is also layoutControlLocksList, 1 the
    // list, 2 the empty text and 3 the progress bar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentControlLocksBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Three observed local fields, matching slots 0 to 2 in onFieldChange.
    super(bindingComponent, root, 3
        , (android.widget.TextView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.emptyView.setTag(null);
    this.layoutControlLocksList.setTag(null);
    this.progressBar.setTag(null);
    this.rvControlLocks.setTag(null);
    setRootTag(root);
    // Bit 0x8 lies inside both the 0xb and 0xf masks, so the first pass reads both LiveData values
    // and sets all three visibilities.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Assigning drops earlier bits, which loses nothing because 0x8 alone makes every section run.
    synchronized(this) {
      mDirtyFlags = 0x8L;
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
      setViewModel((com.cynefen.install.viewmodels.ControlLocksViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.cynefen.install.viewmodels.ControlLocksViewModel ViewModel) {
    // Slot 1 observes the view model itself; bit 0x2 lies in both masks, so a new view model
    // re-reads the busy flag and the list and moves the LiveData observers to its instances.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the busy LiveData, 1 the view model and 2 the list LiveData; each handler below
    // marks its bit only for a BR._all change and then returns true so a rebind is scheduled.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelOnIsBusy((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModel((com.cynefen.install.viewmodels.ControlLocksViewModel) object, fieldId);
      case 2 :
        return onChangeViewModelOnGetControlLocks((androidx.lifecycle.MutableLiveData<java.util.List<com.cynefen.sdk.onair.model.CynefenAccessPoint>>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelOnIsBusy(
      androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOnIsBusy, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModel(com.cynefen.install.viewmodels.ControlLocksViewModel ViewModel,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelOnGetControlLocks(
      androidx.lifecycle.MutableLiveData<java.util.List<com.cynefen.sdk.onair.model.CynefenAccessPoint>> ViewModelOnGetControlLocks,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock so a change arriving mid-pass sets fresh bits for another
    // pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelOnIsBusyGetValueViewVISIBLEViewGONE = 0;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnIsBusy = null;
    boolean viewModelOnGetControlLocksGetValueJavaUtilListGetSize0 = false;
    int viewModelOnIsBusyGetValueViewVISIBLEViewGONE1 = 0;
    com.cynefen.install.viewmodels.ControlLocksViewModel viewModel = mViewModel;
    int viewModelOnGetControlLocksGetValueJavaUtilListGetSize0ViewGONEViewVISIBLE = 0;
    androidx.lifecycle.MutableLiveData<java.util.List<com.cynefen.sdk.onair.model.CynefenAccessPoint>> viewModelOnGetControlLocks = null;
    boolean viewModelOnIsBusyGetValue = false;
    java.util.List<com.cynefen.sdk.onair.model.CynefenAccessPoint> viewModelOnGetControlLocksGetValue = null;
    boolean viewModelOnGetControlLocksGetValueJavaUtilListGetSize0OrViewModelOnIsBusyGetValue = false;
    java.lang.Boolean viewModelOnIsBusyGetValueJavaLangObjectNull = null;

    if ((dirtyFlags & 0xfL) != 0) {


      // 0xb covers the busy bit, the view model and invalidate-all but not the list bit, so a
      // list-only change skips this read.
      if ((dirtyFlags & 0xbL) != 0) {

          if (viewModel != null) {
            // read viewModel.onIsBusy()
            viewModelOnIsBusy = viewModel.onIsBusy();
          }
          // The safeUnbox below turns a null value into false, so an unset busy flag shows the
          // list and hides the progress bar.
          updateLiveDataRegistration(0, viewModelOnIsBusy);


          if (viewModelOnIsBusy != null) {
            // read viewModel.onIsBusy().getValue()
            viewModelOnIsBusyGetValueJavaLangObjectNull = viewModelOnIsBusy.getValue();
          }


          // read safeUnbox(viewModel.onIsBusy().getValue())
          viewModelOnIsBusyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnIsBusyGetValueJavaLangObjectNull);


        if((dirtyFlags & 0xbL) != 0) {
          if(viewModelOnIsBusyGetValue) {
              dirtyFlags |= 0x20L;
              dirtyFlags |= 0x80L;
          }
          else {
              dirtyFlags |= 0x10L;
              dirtyFlags |= 0x40L;
          }
        }
          // read safeUnbox(viewModel.onIsBusy().getValue()) ? View.VISIBLE : View.GONE
          viewModelOnIsBusyGetValueViewVISIBLEViewGONE = ((viewModelOnIsBusyGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
          // read safeUnbox(viewModel.onIsBusy().getValue()) ? View.GONE : View.VISIBLE
          viewModelOnIsBusyGetValueViewVISIBLEViewGONE1 = ((viewModelOnIsBusyGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
      }

        // The list is read on every pass with any bit in 0xf, since the empty message depends on
        // it whatever changed.
        if (viewModel != null) {
          // read viewModel.onGetControlLocks()
          viewModelOnGetControlLocks = viewModel.onGetControlLocks();
        }
        updateLiveDataRegistration(2, viewModelOnGetControlLocks);


        if (viewModelOnGetControlLocks != null) {
          // read viewModel.onGetControlLocks().getValue()
          viewModelOnGetControlLocksGetValue = viewModelOnGetControlLocks.getValue();
        }


        // A null list counts the same as an empty one: the flag stays false.
        if (viewModelOnGetControlLocksGetValue != null) {
          // read viewModel.onGetControlLocks().getValue().size()
          viewModelOnGetControlLocksGetValueJavaUtilListGetSize0 = viewModelOnGetControlLocksGetValue.size() != 0;
        }


        // Bit 0x400 marks an empty list, where the busy flag is still needed to finish the OR
        // below; bit 0x800 marks a non-empty list, where the OR is already true.
        if((dirtyFlags & 0xfL) != 0) {
          if(viewModelOnGetControlLocksGetValueJavaUtilListGetSize0) {
              dirtyFlags |= 0x800L;
          }
          else {
              dirtyFlags |= 0x400L;
          }
        }
    }
      // If only the list bit 0x4 was dirty, the busy flag was not read above, so this block reads
      // it for the empty-message test. Example: the list becomes empty while busy is true, giving
      // dirty 0x4; busy is read here as true, the OR is true and emptyView stays GONE, while the
      // progress bar and list keep their visibility because 0xb is not dirty.
      if ((dirtyFlags & 0x400L) != 0) {

          if (viewModel != null) {
            // read viewModel.onIsBusy()
            viewModelOnIsBusy = viewModel.onIsBusy();
          }
          updateLiveDataRegistration(0, viewModelOnIsBusy);


          if (viewModelOnIsBusy != null) {
            // read viewModel.onIsBusy().getValue()
            viewModelOnIsBusyGetValueJavaLangObjectNull = viewModelOnIsBusy.getValue();
          }


          // read safeUnbox(viewModel.onIsBusy().getValue())
          viewModelOnIsBusyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnIsBusyGetValueJavaLangObjectNull);


        if((dirtyFlags & 0xbL) != 0) {
          if(viewModelOnIsBusyGetValue) {
              dirtyFlags |= 0x20L;
              dirtyFlags |= 0x80L;
          }
          else {
              dirtyFlags |= 0x10L;
              dirtyFlags |= 0x40L;
          }
        }
      }

    // Example: an empty list with busy false gives false || false, so emptyView is VISIBLE; a list
    // of three items gives true and GONE whatever the busy flag.
    if ((dirtyFlags & 0xfL) != 0) {

        // read viewModel.onGetControlLocks().getValue().size() != 0 || safeUnbox(viewModel.onIsBusy().getValue())
        viewModelOnGetControlLocksGetValueJavaUtilListGetSize0OrViewModelOnIsBusyGetValue = (viewModelOnGetControlLocksGetValueJavaUtilListGetSize0) || (viewModelOnIsBusyGetValue);


      if((dirtyFlags & 0xfL) != 0) {
        if(viewModelOnGetControlLocksGetValueJavaUtilListGetSize0OrViewModelOnIsBusyGetValue) {
            dirtyFlags |= 0x200L;
        }
        else {
            dirtyFlags |= 0x100L;
        }
      }
        // read viewModel.onGetControlLocks().getValue().size() != 0 || safeUnbox(viewModel.onIsBusy().getValue()) ? View.GONE : View.VISIBLE
        viewModelOnGetControlLocksGetValueJavaUtilListGetSize0ViewGONEViewVISIBLE = ((viewModelOnGetControlLocksGetValueJavaUtilListGetSize0OrViewModelOnIsBusyGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0xfL) != 0) {

      this.emptyView.setVisibility(viewModelOnGetControlLocksGetValueJavaUtilListGetSize0ViewGONEViewVISIBLE);
    }
    // Guarded by the same 0xb mask that computed both values; without it both views would get the
    // default 0, which equals View.VISIBLE.
    if ((dirtyFlags & 0xbL) != 0) {

      this.progressBar.setVisibility(viewModelOnIsBusyGetValueViewVISIBLEViewGONE);
      this.rvControlLocks.setVisibility(viewModelOnIsBusyGetValueViewVISIBLEViewGONE1);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.onIsBusy()
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): viewModel.onGetControlLocks()
      flag 3 (0x8L): null
      flag 4 (0x10L): safeUnbox(viewModel.onIsBusy().getValue()) ? View.GONE : View.VISIBLE
      flag 5 (0x20L): safeUnbox(viewModel.onIsBusy().getValue()) ? View.GONE : View.VISIBLE
      flag 6 (0x40L): safeUnbox(viewModel.onIsBusy().getValue()) ? View.VISIBLE : View.GONE
      flag 7 (0x80L): safeUnbox(viewModel.onIsBusy().getValue()) ? View.VISIBLE : View.GONE
      flag 8 (0x100L): viewModel.onGetControlLocks().getValue().size() != 0 || safeUnbox(viewModel.onIsBusy().getValue()) ? View.GONE : View.VISIBLE
      flag 9 (0x200L): viewModel.onGetControlLocks().getValue().size() != 0 || safeUnbox(viewModel.onIsBusy().getValue()) ? View.GONE : View.VISIBLE
      flag 10 (0x400L): viewModel.onGetControlLocks().getValue().size() != 0 || safeUnbox(viewModel.onIsBusy().getValue())
      flag 11 (0x800L): viewModel.onGetControlLocks().getValue().size() != 0 || safeUnbox(viewModel.onIsBusy().getValue())
  flag mapping end*/
}
