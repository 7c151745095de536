/*
 * Binds a units screen layout to a UnitsViewModel. The view model and its two LiveData values, the
 * busy flag and the unit list, are watched as local fields 1, 0 and 2. Each change sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * object lock, reads the current LiveData values and sets the visibility of the progress bar, the
 * list and the empty view. Bit 0x8 marks a full refresh and is set by invalidateAll, which the
 * constructor calls so the first pass binds everything.
 */
package com.cynefen.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.BR;

public class FragmentUnitsBindingImpl extends FragmentUnitsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both stay null, so no view is looked up by id and all four slots that mapBindings fills
        // come from tagged views in the layout.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FragmentUnitsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array, matching the casts in the private constructor:
        // index 0 is the root ConstraintLayout, 1 the RecyclerView, 2 the empty TextView and 3 the
        // progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentUnitsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local fields: 0 is the busy LiveData, 1 the view model and
        // 2 the unit list.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the tags the views were found by, then setRootTag links the root view to this
        // binding.
        this.emptyView.setTag(null);
        this.layoutUnits.setTag(null);
        this.progressBar.setTag(null);
        this.rvUnits.setTag(null);
        setRootTag(root);
        // Resets mDirtyFlags from its all-ones initial value to just 0x8 and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone makes both masks in executeBindings
                // (0xf and 0xb) match, so every view is rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is still waiting for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted and any other id returns false; an object of another type
        // fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.cynefen.install.viewmodels.UnitsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cynefen.install.viewmodels.UnitsViewModel ViewModel) {
        // Moves the observer for local field 1 to the new view model so later whole-object changes
        // reach onChangeViewModel. Bit 0x2 then forces busy and units to be read again from the
        // new object.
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
        // Maps the local field id given at registration to its handler; an unknown id is reported
        // as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOnIsBusy((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.cynefen.install.viewmodels.UnitsViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelOnGetUnits((androidx.lifecycle.MutableLiveData<java.util.List<com.cynefen.install.models.Property>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOnIsBusy(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOnIsBusy, int fieldId) {
        // Only a change reported as BR._all marks bit 0x1; any other field id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.cynefen.install.viewmodels.UnitsViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnGetUnits(androidx.lifecycle.MutableLiveData<java.util.List<com.cynefen.install.models.Property>> ViewModelOnGetUnits, int fieldId) {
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
        synchronized(this) {
            // Reads and clears the flags in one locked step, so a change that arrives while views
            // are being set marks a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnIsBusy = null;
        java.lang.Boolean viewModelOnIsBusyGetValue = null;
        boolean viewModelOnIsBusyValue = false;
        com.cynefen.install.viewmodels.UnitsViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.util.List<com.cynefen.install.models.Property>> viewModelOnGetUnits = null;
        java.util.List<com.cynefen.install.models.Property> viewModelOnGetUnitsGetValue = null;
        boolean viewModelOnGetUnitsNotEmpty = false;
        boolean emptyViewHidden = true;
        int progressBarVisibility = 0;
        int rvUnitsVisibility = 0;
        int emptyViewVisibility = 0;

        // 0xf covers all four input bits: busy, view model, units and full refresh.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb is busy, view model and full refresh without the unit-list bit. A change to the
            // list alone therefore skips this read and leaves the progress bar and list visibility
            // untouched.
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    viewModelOnIsBusy = viewModel.onIsBusy();
                }
                updateLiveDataRegistration(0, viewModelOnIsBusy);
                if (viewModelOnIsBusy != null) {
                    viewModelOnIsBusyGetValue = viewModelOnIsBusy.getValue();
                }
                // safeUnbox turns a missing or null value into false, so with no view model the
                // list shows and the progress bar is gone.
                viewModelOnIsBusyValue = ViewDataBinding.safeUnbox(viewModelOnIsBusyGetValue);
                if (viewModelOnIsBusyValue) {
                    // Bits from 0x10 upward only record in this local copy which branch was taken;
                    // of them, only 0x100 is tested later.
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
                progressBarVisibility = viewModelOnIsBusyValue ? android.view.View.VISIBLE : android.view.View.GONE;
                rvUnitsVisibility = viewModelOnIsBusyValue ? android.view.View.GONE : android.view.View.VISIBLE;
            }

            if (viewModel != null) {
                viewModelOnGetUnits = viewModel.onGetUnits();
            }
            // Registers slot 2 again on every pass, so after the view model is replaced its own
            // list LiveData is the one observed.
            updateLiveDataRegistration(2, viewModelOnGetUnits);
            if (viewModelOnGetUnits != null) {
                viewModelOnGetUnitsGetValue = viewModelOnGetUnits.getValue();
            }
            // A null list counts as size 0, so "not empty" needs at least one element.
            viewModelOnGetUnitsNotEmpty = ((viewModelOnGetUnitsGetValue != null) ? (viewModelOnGetUnitsGetValue.size()) : (0)) != 0;
            if (viewModelOnGetUnitsNotEmpty) {
                dirtyFlags |= 0x200L;
            }
            else {
                // 0x100 marks an empty list. The block below then reads busy even when the 0xb
                // block was skipped, as on a change to the list alone.
                dirtyFlags |= 0x100L;
            }
        }
        // with no units the busy state decides whether the empty view shows
        if ((dirtyFlags & 0x100L) != 0) {
            if (viewModel != null) {
                viewModelOnIsBusy = viewModel.onIsBusy();
            }
            updateLiveDataRegistration(0, viewModelOnIsBusy);
            // If the view model has no busy LiveData, the value captured earlier is used instead;
            // it is null in that case and unboxes to false.
            viewModelOnIsBusyValue = ViewDataBinding.safeUnbox(viewModelOnIsBusy != null ? viewModelOnIsBusy.getValue() : viewModelOnIsBusyGetValue);
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModelOnIsBusyValue) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            if (!viewModelOnGetUnitsNotEmpty) {
                // emptyViewHidden starts true, so a non-empty list always hides the empty view.
                // Example: an empty list with busy false gives VISIBLE, and an empty list with
                // busy true gives GONE.
                emptyViewHidden = viewModelOnIsBusyValue;
            }
            dirtyFlags |= emptyViewHidden ? 0x800L : 0x400L;
            emptyViewVisibility = emptyViewHidden ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Written on any input change, since the empty view depends on both the list and busy.
            this.emptyView.setVisibility(emptyViewVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Only busy affects these two views, so they are skipped when only the list changed.
            // Busy true shows the progress bar and hides the list, and false does the reverse.
            this.progressBar.setVisibility(progressBarVisibility);
            this.rvUnits.setVisibility(rvUnitsVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.onIsBusy()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.onGetUnits()
        flag 3 (0x8L): null
    */
}
