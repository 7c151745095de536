/*
 * Drives a list screen from a SitesViewModel, whose site list and busy flag (both LiveData) decide
 * whether the progress bar, the RecyclerView or the empty text is visible. setViewModel and
 * onFieldChange set bits in mDirtyFlags (0x1 sites, 0x2 busy, 0x4 view model, 0x8 full refresh)
 * and request a rebind. executeBindings takes and clears those bits, reads both LiveData values
 * and sets only the visibilities whose inputs changed. The empty text shows only when there are no
 * sites and the view model is not busy.
 */
package com.cynefen.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.cynefen.sdk.onair.model.CynefenSite;

import java.util.List;

import com.cynefen.install.BR;

public class FragmentSitesBindingImpl extends FragmentSitesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view needs lookup by id, because all four are found through their tags; the root
        // ConstraintLayout takes slot 0.
        sViewsWithIds = null;
    }

    public FragmentSitesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSitesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 3 observed slots: the sites LiveData (0), the busy LiveData (1) and the view
        // model (2).
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.emptyView.setTag(null);
        this.layoutSites.setTag(null);
        this.progressBar.setTag(null);
        this.rvSites.setTag(null);
        setRootTag(root);
        // Marks a full refresh, so the first pass sets all three visibilities. With no view model
        // this shows the empty text and the list and hides the progress bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 sits in both view masks (0xf and 0xe), so every visibility is recomputed.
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
            setViewModel((com.cynefen.install.viewmodels.SitesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cynefen.install.viewmodels.SitesViewModel ViewModel) {
        // Swaps the observed view model in slot 2. Bit 0x4 is also in both masks, so all
        // visibilities follow the new model.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOnGetSites((androidx.lifecycle.MutableLiveData<java.util.List<com.cynefen.sdk.onair.model.CynefenSite>>) object, fieldId);
            case 1 :
                return onChangeViewModelOnIsBusy((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModel((com.cynefen.install.viewmodels.SitesViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOnGetSites(androidx.lifecycle.MutableLiveData<java.util.List<com.cynefen.sdk.onair.model.CynefenSite>> ViewModelOnGetSites, int fieldId) {
        // Only a whole-object change (BR._all) marks a bit. A sites change (0x1) affects only the
        // empty text, because the 0xe mask used for the list and the progress bar leaves it out.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnIsBusy(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOnIsBusy, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.cynefen.install.viewmodels.SitesViewModel ViewModel, int fieldId) {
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
        // Takes and clears the pending bits under the lock, so a change that arrives during the
        // pass triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cynefen.install.viewmodels.SitesViewModel viewModel = mViewModel;
        int rvSitesVisibility = 0;
        int progressBarVisibility = 0;
        boolean viewModelOnIsBusy_ = false;
        java.lang.Boolean viewModelOnIsBusyGetValue = null;
        MutableLiveData<Boolean> viewModelOnIsBusy = null;
        boolean viewModelOnGetSitesHasValues = false;
        // emptyViewHidden starts true because the empty text stays hidden whenever there are
        // sites.
        boolean emptyViewHidden = true;
        int emptyViewVisibility = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            MutableLiveData<List<CynefenSite>> viewModelOnGetSites = null;
            if (viewModel != null) {
                // read viewModel.onGetSites()
                viewModelOnGetSites = viewModel.onGetSites();
            }
            // Registers the current view model's sites LiveData in slot 0, replacing any earlier
            // one.
            updateLiveDataRegistration(0, viewModelOnGetSites);

            List<CynefenSite> viewModelOnGetSitesValue = null;
            if (viewModelOnGetSites != null) {
                // read viewModel.onGetSites().getValue()
                viewModelOnGetSitesValue = viewModelOnGetSites.getValue();
            }

            // read (viewModel.onGetSites().getValue() != null ? viewModel.onGetSites().getValue().size() : 0) != 0
            viewModelOnGetSitesHasValues = ((viewModelOnGetSitesValue != null) ? viewModelOnGetSitesValue.size() : 0) != 0;
            // A null list counts as size 0 and is treated like an empty one. Bit 0x100 (no sites)
            // is what later makes the busy flag matter for the empty text.
            if (viewModelOnGetSitesHasValues) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
            // The busy flag is read here only when it, the view model or a full refresh is dirty,
            // and safeUnbox makes a null value false. Example: busy true gives the list GONE and
            // the progress bar VISIBLE; false or null gives the opposite.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onIsBusy()
                        viewModelOnIsBusy = viewModel.onIsBusy();
                    }
                    updateLiveDataRegistration(1, viewModelOnIsBusy);


                    if (viewModelOnIsBusy != null) {
                        // read viewModel.onIsBusy().getValue()
                        viewModelOnIsBusyGetValue = viewModelOnIsBusy.getValue();
                    }


                    // read viewModel.onIsBusy().getValue() ? true : false
                    viewModelOnIsBusy_ = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnIsBusyGetValue);
                    if(viewModelOnIsBusy_) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    // read viewModel.onIsBusy().getValue() ? View.GONE : View.VISIBLE
                    rvSitesVisibility = viewModelOnIsBusy_ ? View.GONE : View.VISIBLE;
                    // read viewModel.onIsBusy().getValue() ? View.VISIBLE : View.GONE
                    progressBarVisibility = viewModelOnIsBusy_ ? View.VISIBLE : View.GONE;
            }
        }
        // With no sites the busy flag is read again, because the block above is skipped when only
        // the sites bit (0x1) is dirty. It prefers the view model's LiveData over the one already
        // read, and a null value unboxes to false.
        if ((dirtyFlags & 0x100L) != 0) {
            // the busy state is only needed for the empty view when there are no sites
            MutableLiveData<Boolean> viewModelOnIsBusyForEmpty = viewModel != null ? viewModel.onIsBusy() : viewModelOnIsBusy;
            updateLiveDataRegistration(1, viewModelOnIsBusyForEmpty);
            viewModelOnIsBusy_ = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnIsBusyForEmpty != null ? viewModelOnIsBusyForEmpty.getValue() : viewModelOnIsBusyGetValue);
            if ((dirtyFlags & 0xeL) != 0) {
                if(viewModelOnIsBusy_) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // Example: no sites and not busy show the empty text. No sites while busy hide it, so only
        // the progress bar shows, and any site hides it.
        if ((dirtyFlags & 0xfL) != 0) {
            // read viewModel.onGetSites().getValue() is not empty ? true : viewModel.onIsBusy().getValue()
            if (!viewModelOnGetSitesHasValues) {
                emptyViewHidden = viewModelOnIsBusy_;
            }
            if (emptyViewHidden) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
            emptyViewVisibility = emptyViewHidden ? View.GONE : View.VISIBLE;
        }
            if ((dirtyFlags & 0xfL) != 0) {
            this.emptyView.setVisibility(emptyViewVisibility);
        }
        // rvSites and the progress bar change only with the busy flag, the view model or a full
        // refresh, so a sites-only change leaves them as they were.
        if ((dirtyFlags & 0xeL) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
                this.rvSites.setVisibility(rvSitesVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
