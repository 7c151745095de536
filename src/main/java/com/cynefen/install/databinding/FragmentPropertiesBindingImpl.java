/*
 * Binds a PropertiesViewModel's LiveData to the properties screen. The busy, offline and
 * property-list values decide the visibility of the progress bar, the list and the empty text, and
 * the label of the offline button. setViewModel and onFieldChange only OR bits into mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock,
 * recomputes only the values whose inputs are dirty, and writes just the affected views. Low bits
 * mark which input changed, and higher bits record which branch of each condition was taken.
 */
package com.cynefen.install.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.install.BR;
import com.cynefen.install.R;
import com.cynefen.install.models.Property;
import com.cynefen.install.viewmodels.PropertiesViewModel;
import com.google.android.material.button.MaterialButton;

import java.util.List;

public class FragmentPropertiesBindingImpl extends FragmentPropertiesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Both are null: the layout has no included layouts and no views found only by id, so every
    // view comes from its binding tag.
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Bits are 0x1 busy, 0x2 offline (progress-bar slot), 0x4 offline (button slot), 0x8 property
   * list, 0x10 view model and 0x20 full invalidation. The field starts with all bits set, and the
   * constructor's invalidateAll replaces that with 0x20.
   */
  private long mDirtyFlags = -1L;

  public FragmentPropertiesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings collects the five tagged views of the layout into an array indexed by tag
    // number. Slot 0 is the root ConstraintLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentPropertiesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, Object[] bindings) {
    // This 5 is the count of observable slots, 0 to 4, that the registration calls below use. It
    // is separate from the five views in the array.
    super(bindingComponent, root, 5
        , (TextView) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (ContentLoadingProgressBar) bindings[4]
        , (RecyclerView) bindings[2]
        , (MaterialButton) bindings[1]
        );
    // Clears the tags used for mapping now that each view is held in a field.
    this.emptyView.setTag(null);
    this.layoutProperties.setTag(null);
    this.progressBar.setTag(null);
    this.rvProperties.setTag(null);
    this.tvOfflineMode.setTag(null);
    setRootTag(root);
    // Marks everything dirty so that the first executeBindings pass sets every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR. 0x20 alone selects every branch, because each mask
        // tested in executeBindings includes it.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any set bit, including a full invalidation, means executeBindings still has work to do.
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
    // Only the viewModel variable is known here. Other ids return false so the caller can tell
    // that nothing was applied.
    if (BR.viewModel == variableId) {
      setViewModel((PropertiesViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable PropertiesViewModel ViewModel) {
    // Slot 4 watches the view model object itself. Passing a different object moves the listener
    // from the previous one to the new one.
    updateRegistration(4, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x10 is part of every dependency mask, so a new view model recomputes all four view
      // updates.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // The slot number selects the LiveData or object registered in executeBindings or
    // setViewModel. Returning true tells the library that a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelOnIsBusy((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelOnIsOffline((MutableLiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelOnIsOffline1((MutableLiveData<Boolean>) object, fieldId);
      case 3 :
        return onChangeViewModelOnGetProperties((MutableLiveData<List<Property>>) object, fieldId);
      case 4 :
        return onChangeViewModel((PropertiesViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelOnIsBusy(MutableLiveData<Boolean> ViewModelOnIsBusy, int fieldId) {
    // Only BR._all notifications mark slot 0 dirty. Other field ids return false and change
    // nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 1, bit 0x2, feeds only the progress bar.
   */
  private boolean onChangeViewModelOnIsOffline(MutableLiveData<Boolean> ViewModelOnIsOffline, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 2, bit 0x4, feeds only the offline button text.
   */
  private boolean onChangeViewModelOnIsOffline1(MutableLiveData<Boolean> ViewModelOnIsOffline1, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 3, bit 0x8, feeds only the empty-view visibility.
   */
  private boolean onChangeViewModelOnGetProperties(MutableLiveData<List<Property>> ViewModelOnGetProperties, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 4, bit 0x10, forces every view to be recomputed.
   */
  private boolean onChangeViewModel(PropertiesViewModel ViewModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The snapshot is taken and cleared under the lock. A change that arrives mid-pass then sets
    // fresh bits and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Every local starts at a default. A null view model or a null LiveData therefore behaves like
    // false values and an empty list.
    PropertiesViewModel viewModel = mViewModel;
    MutableLiveData<Boolean> viewModelOnIsBusy = null;
    Boolean isBusyValue = null;
    boolean viewModelOnIsBusyGetValue = false;
    int viewModelOnIsBusyGetValueViewGONEViewVISIBLE = 0;
    MutableLiveData<Boolean> viewModelOnIsOffline = null;
    Boolean viewModelOnIsOfflineGetValue = null;
    boolean viewModelOnIsOfflineNot = false;
    MutableLiveData<Boolean> viewModelOnIsOffline1 = null;
    Boolean viewModelOnIsOffline1GetValue = null;
    boolean viewModelOnIsOffline1GetValue1 = false;
    String tvOfflineModeAndroidStringButtonOnlineModeTvOfflineModeAndroidStringButtonOfflineMode = null;
    MutableLiveData<List<Property>> viewModelOnGetProperties = null;
    List<Property> getPropertiesValue = null;
    boolean getPropertiesSizeInt0 = false;
    boolean hideEmptyView = false;
    int emptyViewVisibility = 0;
    boolean showProgressBar = false;
    int progressBarVisibility = 0;

    if ((dirtyFlags & 0x3fL) != 0) {

      // Busy feeds the progress bar (mask 0x33) and the list visibility (mask 0x31). safeUnbox
      // turns a null value into false.
      if ((dirtyFlags & 0x33L) != 0) {
        // read viewModel.onIsBusy()
        if (viewModel != null) {
          viewModelOnIsBusy = viewModel.onIsBusy();
        }
        // Registers slot 0 on every read, so a replaced LiveData is observed in place of the old
        // one.
        updateLiveDataRegistration(0, viewModelOnIsBusy);

        // read viewModel.onIsBusy().getValue()
        if (viewModelOnIsBusy != null) {
          isBusyValue = viewModelOnIsBusy.getValue();
        }
        viewModelOnIsBusyGetValue = ViewDataBinding.safeUnbox(isBusyValue);
        // 0x200 records that busy is true. It later decides whether the offline flag must be read.
        if(viewModelOnIsBusyGetValue) {
                dirtyFlags |= 0x200L;
        }
        else {
                dirtyFlags |= 0x100L;
        }
        // The list hides while busy: busy true gives GONE, and false or null gives VISIBLE.
        if((dirtyFlags & 0x31L) != 0) {
          if(viewModelOnIsBusyGetValue) {
                  dirtyFlags |= 0x8000L;
          }
          else {
                  dirtyFlags |= 0x4000L;
          }
          // read viewModel.onIsBusy().getValue() ? View.GONE : View.VISIBLE
          viewModelOnIsBusyGetValueViewGONEViewVISIBLE = viewModelOnIsBusyGetValue ? View.GONE : View.VISIBLE;
        }
      }
      // The button text depends only on bits 0x4, 0x10 and 0x20. For example, offline true shows
      // button_online_mode, and false or null shows button_offline_mode.
      if ((dirtyFlags & 0x34L) != 0) {

        // read viewModel.onIsOffline()
        if (viewModel != null) {
          viewModelOnIsOffline1 = viewModel.onIsOffline();
        }
        // Slot 2 observes the offline LiveData for the button text only.
        updateLiveDataRegistration(2, viewModelOnIsOffline1);

        // read viewModel.onIsOffline().getValue()
        if (viewModelOnIsOffline1 != null) {
          viewModelOnIsOffline1GetValue = viewModelOnIsOffline1.getValue();
        }
        viewModelOnIsOffline1GetValue1 = ViewDataBinding.safeUnbox(viewModelOnIsOffline1GetValue);
        if(viewModelOnIsOffline1GetValue1) {
                dirtyFlags |= 0x2000L;
        }
        else {
                dirtyFlags |= 0x1000L;
        }
        // read viewModel.onIsOffline().getValue() ? @string/button_online_mode : @string/button_offline_mode
        tvOfflineModeAndroidStringButtonOnlineModeTvOfflineModeAndroidStringButtonOfflineMode = (viewModelOnIsOffline1GetValue1) ? (tvOfflineMode.getResources().getString(R.string.button_online_mode)) : (tvOfflineMode.getResources().getString(R.string.button_offline_mode));
      }
      // A null list counts as size 0. For example, an empty or null list sets 0x40, and a list of
      // three items sets 0x80.
      if ((dirtyFlags & 0x39L) != 0) {

        // read viewModel.onGetProperties()
        if (viewModel != null) {
          viewModelOnGetProperties = viewModel.onGetProperties();
        }
        updateLiveDataRegistration(3, viewModelOnGetProperties);

        // read viewModel.onGetProperties().getValue()
        if (viewModelOnGetProperties != null) {
          getPropertiesValue = viewModelOnGetProperties.getValue();
        }

        // read viewModel.onGetProperties().getValue().size() != 0
        getPropertiesSizeInt0 = (getPropertiesValue != null ? getPropertiesValue.size() : 0) != 0;
        if(getPropertiesSizeInt0) {
                dirtyFlags |= 0x80L;
        }
        else {
                dirtyFlags |= 0x40L;
        }
      }
    }
    // without properties the busy state decides whether the empty view shows
    if ((dirtyFlags & 0x40L) != 0) {
      // With an empty list, the busy flag decides the empty view. If only the list changed (dirty
      // 0x8), the first block never read busy, so it is read here. For example, dirty 0x8 with an
      // empty list and busy true keeps the empty view hidden.
      if (viewModel != null) {
        viewModelOnIsBusy = viewModel.onIsBusy();
      }
      updateLiveDataRegistration(0, viewModelOnIsBusy);
      if (viewModelOnIsBusy != null) {
        isBusyValue = viewModelOnIsBusy.getValue();
      }
      viewModelOnIsBusyGetValue = ViewDataBinding.safeUnbox(isBusyValue);

      // Branch bits are added only when this pass also updates the progress bar or the list.
      if((dirtyFlags & 0x33L) != 0) {
        if(viewModelOnIsBusyGetValue) {
                dirtyFlags |= 0x200L;
        }
        else {
                dirtyFlags |= 0x100L;
        }
      }
      if((dirtyFlags & 0x31L) != 0) {
        if(viewModelOnIsBusyGetValue) {
                dirtyFlags |= 0x8000L;
        }
        else {
                dirtyFlags |= 0x4000L;
        }
      }
    }
    // A non-empty list always hides the empty text. Otherwise the text shows only when not busy.
    if ((dirtyFlags & 0x39L) != 0) {

      // read viewModel.onGetProperties().getValue().size() != 0 ? true : viewModel.onIsBusy().getValue()
      hideEmptyView = getPropertiesSizeInt0 ? true : viewModelOnIsBusyGetValue;
      if(hideEmptyView) {
              dirtyFlags |= 0x20000L;
      }
      else {
              dirtyFlags |= 0x10000L;
      }
      emptyViewVisibility = hideEmptyView ? View.GONE : View.VISIBLE;
    }
    // only needed while busy
    if ((dirtyFlags & 0x200L) != 0) {
      // read viewModel.onIsOffline()
      if (viewModel != null) {
        // Offline is read only when busy (0x200), because when not busy the progress bar hides no
        // matter the offline value.
        viewModelOnIsOffline = viewModel.onIsOffline();
      }
      // Slot 1 is registered only on this busy path.
      updateLiveDataRegistration(1, viewModelOnIsOffline);

      // read !viewModel.onIsOffline().getValue()
      if (viewModelOnIsOffline != null) {
        viewModelOnIsOfflineGetValue = viewModelOnIsOffline.getValue();
      }
      viewModelOnIsOfflineNot = !ViewDataBinding.safeUnbox(viewModelOnIsOfflineGetValue);
    }
    // The progress bar shows only when busy and not offline. For example, busy true with offline
    // null unboxes to not-offline and shows it, while busy false hides it without reading offline.
    if ((dirtyFlags & 0x33L) != 0) {

      // read viewModel.onIsBusy().getValue() ? !viewModel.onIsOffline().getValue() : false
      showProgressBar = viewModelOnIsBusyGetValue ? viewModelOnIsOfflineNot : false;
      if(showProgressBar) {
              dirtyFlags |= 0x800L;
      }
      else {
              dirtyFlags |= 0x400L;
      }
      progressBarVisibility = showProgressBar ? View.VISIBLE : View.GONE;
    }

    // Each view is written only when one of its inputs is dirty, so unrelated changes leave it
    // untouched.
    if ((dirtyFlags & 0x39L) != 0) {
      this.emptyView.setVisibility(emptyViewVisibility);
    }
    if ((dirtyFlags & 0x33L) != 0) {
      this.progressBar.setVisibility(progressBarVisibility);
    }
    if ((dirtyFlags & 0x31L) != 0) {
      this.rvProperties.setVisibility(viewModelOnIsBusyGetValueViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      TextViewBindingAdapter.setText(this.tvOfflineMode, tvOfflineModeAndroidStringButtonOnlineModeTvOfflineModeAndroidStringButtonOfflineMode);
    }
  }
}
