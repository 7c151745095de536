/*
 * Binds a MainViewModel to the two toolbars of activity_main: the title LiveData sets both titles,
 * and the visible and switch LiveData decide which toolbar shows. Setting the view model, or a
 * whole-object change in one of its LiveData, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears the bits under the lock and redoes only the parts whose
 * bits are set. Registrations in slots 0 to 3 link each observed object to its bit through
 * onFieldChange.
 */
package com.cynefen.install.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.cynefen.install.BR;
import com.cynefen.install.R;
import com.cynefen.install.viewmodels.MainViewModel;
import com.google.android.material.tabs.TabLayout;

/**
 * Both toolbars show the current screen title. While the toolbar is visible, onSwitchToolbar
 * picks one: true the list toolbar, false the details toolbar.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // All four views are found by id; only the toolbars are bound.
    sViewsWithIds = new SparseIntArray();
    // The numbers are the views' slots in the array that mapBindings fills; slot 0 is the root.
    sViewsWithIds.put(R.id.toolbarListScreen, 1);
    sViewsWithIds.put(R.id.toolbarDetailsScreen, 2);
    sViewsWithIds.put(R.id.viewPager, 3);
    sViewsWithIds.put(R.id.tabLayout, 4);
  }

  @NonNull
  private final ViewGroup mboundView0;

  /**
   * Bits: 0x1 title LiveData, 0x2 toolbar-visible LiveData, 0x4 switch-toolbar LiveData, 0x8 view
   * model, 0x10 full refresh.
   */
  private long mDirtyFlags = -1L;

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 is the size of that array, the root plus four views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, Object[] bindings) {
    // Four observed fields: the three LiveData at 0 to 2 and the view model at 3.
    super(bindingComponent, root, 4
        , (TabLayout) bindings[4]
        , (Toolbar) bindings[2]
        , (Toolbar) bindings[1]
        , (ViewPager2) bindings[3]
        );
    this.mboundView0 = (ViewGroup) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starting with the full-refresh bit makes the first executeBindings write titles and
    // visibility even before a view model is set; with no model, the titles become null and both
    // toolbars GONE.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This replaces the bits rather than ORing them in, since 0x10 alone already takes both
        // branches of executeBindings.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the 0x10 left by invalidateAll, means a rebind is still due.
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
      setViewModel((MainViewModel) variable);
    }
    else {
      // Any other variable id returns false, telling the caller this layout has no such variable.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MainViewModel ViewModel) {
    // Puts the model in slot 3, which onFieldChange maps to bit 0x8.
    updateRegistration(3, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Each slot maps to the bit of its own index; slot 2, for example, maps to 0x4.
        return onChangeField(0x1L, fieldId);
      case 1 :
        return onChangeField(0x2L, fieldId);
      case 2 :
        return onChangeField(0x4L, fieldId);
      case 3 :
        return onChangeField(0x8L, fieldId);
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
      // Reading and clearing the flags together under the lock means a change arriving during the
      // rest of this method sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MainViewModel viewModel = mViewModel;
    MutableLiveData<String> viewModelCurrentScreenTitle = null;
    String viewModelCurrentScreenTitleGetValue = null;
    MutableLiveData<Boolean> viewModelIsToolbarVisible = null;
    boolean toolbarVisible = false;
    MutableLiveData<Boolean> viewModelOnSwitchToolbar = null;
    boolean listToolbar = false;
    int toolbarListScreenVisibility = 0;
    int toolbarDetailsScreenVisibility = 0;

    // 0x19 combines title (0x1), view model (0x8) and full refresh (0x10), so the title is read
    // again only when one of these changed.
    if ((dirtyFlags & 0x19L) != 0) {
      // read viewModel.currentScreenTitle
      if (viewModel != null) {
        viewModelCurrentScreenTitle = viewModel.getCurrentScreenTitle();
      }
      // Runs even with null, so a replaced or removed model's old title LiveData is no longer
      // observed.
      updateLiveDataRegistration(0, viewModelCurrentScreenTitle);
      if (viewModelCurrentScreenTitle != null) {
        viewModelCurrentScreenTitleGetValue = viewModelCurrentScreenTitle.getValue();
      }
    }
    // 0x1e combines the two toolbar LiveData (0x2, 0x4), the model and full refresh; a title
    // change alone (0x1) skips this block.
    if ((dirtyFlags & 0x1eL) != 0) {
      // read viewModel.isToolbarVisible().getValue() and viewModel.onSwitchToolbar().getValue()
      if (viewModel != null) {
        viewModelIsToolbarVisible = viewModel.isToolbarVisible();
        viewModelOnSwitchToolbar = viewModel.onSwitchToolbar();
      }
      updateLiveDataRegistration(1, viewModelIsToolbarVisible);
      updateLiveDataRegistration(2, viewModelOnSwitchToolbar);
      // safeUnbox turns a null value into false, so a LiveData with no value yet hides the
      // toolbar.
      toolbarVisible = ViewDataBinding.safeUnbox(viewModelIsToolbarVisible != null ? viewModelIsToolbarVisible.getValue() : null);
      listToolbar = ViewDataBinding.safeUnbox(viewModelOnSwitchToolbar != null ? viewModelOnSwitchToolbar.getValue() : null);
      // Example: visible true and switch true give the list toolbar VISIBLE and the details
      // toolbar GONE; visible false hides both, whatever the switch holds.
      toolbarListScreenVisibility = toolbarVisible && listToolbar ? View.VISIBLE : View.GONE;
      toolbarDetailsScreenVisibility = toolbarVisible && !listToolbar ? View.VISIBLE : View.GONE;
    }

    if ((dirtyFlags & 0x19L) != 0) {
      // Both toolbars get the same title, so whichever one is shown has it.
      this.toolbarDetailsScreen.setTitle(viewModelCurrentScreenTitleGetValue);
      this.toolbarListScreen.setTitle(viewModelCurrentScreenTitleGetValue);
    }
    if ((dirtyFlags & 0x1eL) != 0) {
      this.toolbarDetailsScreen.setVisibility(toolbarDetailsScreenVisibility);
      this.toolbarListScreen.setVisibility(toolbarListScreenVisibility);
    }
  }
}
