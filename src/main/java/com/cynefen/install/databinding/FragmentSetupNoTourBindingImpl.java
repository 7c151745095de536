/*
 * Binds a SetupNoTourAddressViewModel to the setup screen: it shows the access point's name,
 * serial, model, lock id and groups, and switches the configure button, the schedule container and
 * the group list on two Boolean LiveData flags. setViewModel and onFieldChange record changes as
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and
 * writes new values only into the views whose bits are set. Bits 0x1, 0x2, 0x4 and 0x8 stand for
 * the update-required flag, the no-tour flag, the access point and the view model, and 0x10 marks
 * a full refresh. Clicks on the two buttons reach the view model through _internalCallbackOnClick.
 */
package com.cynefen.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.cynefen.install.BR;
import com.cynefen.install.R;
import com.cynefen.sdk.onair.model.CynefenAccessPoint;
import com.cynefen.sdk.onair.model.CynefenControlLockGroup;

import java.util.List;

public class FragmentSetupNoTourBindingImpl extends FragmentSetupNoTourBinding implements com.cynefen.install.generated.callback.OnClickListener.Listener {

    /**
     * No layouts are included, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to slots 10 to 21 of the bindings
     * array, so mapBindings can find them by id. The views whose tags the constructor clears fill
     * slots 0 to 9, with the root in slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlControlLockFragmentContainer, 10);
        sViewsWithIds.put(R.id.rlTopContainer, 11);
        sViewsWithIds.put(R.id.ivInfo, 12);
        sViewsWithIds.put(R.id.rlMidContainer, 13);
        sViewsWithIds.put(R.id.tvLockInfo, 14);
        sViewsWithIds.put(R.id.tvBattery, 15);
        sViewsWithIds.put(R.id.tvLockIdLabel, 16);
        sViewsWithIds.put(R.id.clGroupIdContainer, 17);
        sViewsWithIds.put(R.id.ivShowMore, 18);
        sViewsWithIds.put(R.id.ivShowLess, 19);
        sViewsWithIds.put(R.id.tvScheduleLabel, 20);
        sViewsWithIds.put(R.id.tvSchedule, 21);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Both click listeners are made once in the constructor: mCallback12 reports source id 1 and
     * mCallback13 reports source id 2 to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    /**
     * The bindings array has 22 slots: 0 to 9 for tagged views and 10 to 21 for views found by id.
     */
    public FragmentSetupNoTourBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentSetupNoTourBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed slots, matching local field ids 0 to 3 in onFieldChange.
        // Each bindings index is cast to the view type the base class expects, so the slot order
        // must agree with the layout.
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            );
        // Clears the tags these views were found by, so they no longer carry binding markers.
        this.btnConfigure.setTag(null);
        this.btnUnlock.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rlContainerSchedule.setTag(null);
        this.rvGroupId.setTag(null);
        this.tvAccessPointId.setTag(null);
        this.tvGroupIdLabel.setTag(null);
        this.tvLockId.setTag(null);
        this.tvLockName.setTag(null);
        this.tvModel.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // returns this object.
        setRootTag(root);
        // listeners
        mCallback12 = new com.cynefen.install.generated.callback.OnClickListener(this, 1);
        mCallback13 = new com.cynefen.install.generated.callback.OnClickListener(this, 2);
        // Marks a full refresh and schedules the first pass, so the views fill in and the click
        // listeners are attached even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough, because every view mask tested in executeBindings includes
                // 0x10: all views are recomputed and the listeners are attached again. This
                // assignment replaces any pending bits rather than adding to them.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet applied a change. There are no
            // included bindings to check as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false and leaves state
        // untouched.
        if (BR.viewModel == variableId) {
            setViewModel((com.cynefen.install.viewmodels.SetupNoTourAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cynefen.install.viewmodels.SetupNoTourAddressViewModel ViewModel) {
        // Observes the new view model as local field 3 in place of the old one, so its
        // whole-object changes reach onChangeViewModel.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every view mask, so a new view model recomputes all views. It does not
            // reattach the listeners, which only 0x10 does.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from an observed object to the handler for its slot, as assigned by the
        // updateRegistration and updateLiveDataRegistration calls in this class. An unknown slot
        // returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOnIsUpdateRequired((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelOnIsNoTourSet((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelOnGetAccessPoint((androidx.lifecycle.MutableLiveData<com.cynefen.sdk.onair.model.CynefenAccessPoint>) object, fieldId);
            case 3 :
                return onChangeViewModel((com.cynefen.install.viewmodels.SetupNoTourAddressViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOnIsUpdateRequired(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOnIsUpdateRequired, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1 and returns true. A change reported
        // for a single property is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnIsNoTourSet(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOnIsNoTourSet, int fieldId) {
        // Bit 0x2 feeds the schedule container, the lock id text and the configure button.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnGetAccessPoint(androidx.lifecycle.MutableLiveData<com.cynefen.sdk.onair.model.CynefenAccessPoint> ViewModelOnGetAccessPoint, int fieldId) {
        // Bit 0x4 feeds the access point texts, the group list and the lock id text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.cynefen.install.viewmodels.SetupNoTourAddressViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock. A change that arrives while views are
        // being updated then sets fresh bits and asks for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mViewModel once, so every read in this pass uses the same view model.
        com.cynefen.install.viewmodels.SetupNoTourAddressViewModel viewModel = mViewModel;
        // These defaults are what the views get when the view model or a LiveData is missing:
        // false flags, visibility 0 (View.VISIBLE) and null text.
        boolean viewModelOnIsUpdateRequiredGetValue = false;
        boolean viewModelOnIsNoTourSetGetValue = false;
        int rlContainerScheduleVisibility = 0;
        MutableLiveData<CynefenAccessPoint> viewModelOnGetAccessPoint = null;
        CynefenAccessPoint viewModelOnGetAccessPointGetValue = null;
        String tvAccessPointIdText = null;
        String tvModelText = null;
        String tvGroupIdLabelText = null;
        String viewModelAccessPointName = null;
        int rvGroupIdVisibility = 0;
        String btnConfigureText = null;
        String viewModelAccessPointControlLockId = null;
        boolean viewModelOnIsUpdateRequiredNegated = false;
        String tvLockIdText = null;
        int btnConfigureVisibility = 0;

        // The masks group the views by what they read: 0x1b for the configure button (update and
        // no-tour flags), 0x1a for the schedule container, 0x1c for the access point texts and
        // group list, and 0x1e for the lock id text. Each mask includes 0x8 and 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x1bL) != 0) {
                MutableLiveData<Boolean> viewModelOnIsUpdateRequired = null;
                if (viewModel != null) {
                    // read viewModel.onIsUpdateRequired()
                    viewModelOnIsUpdateRequired = viewModel.onIsUpdateRequired();
                }
                // Registers the LiveData that the current view model returns in slot 0, replacing
                // any earlier one; a null clears the slot. safeUnbox turns a null value into
                // false.
                updateLiveDataRegistration(0, viewModelOnIsUpdateRequired);
                // read viewModel.onIsUpdateRequired().getValue()
                viewModelOnIsUpdateRequiredGetValue = ViewDataBinding.safeUnbox(viewModelOnIsUpdateRequired != null ? viewModelOnIsUpdateRequired.getValue() : null);
                if (viewModelOnIsUpdateRequiredGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            MutableLiveData<Boolean> viewModelOnIsNoTourSet = null;
            if (viewModel != null) {
                // read viewModel.onIsNoTourSet()
                viewModelOnIsNoTourSet = viewModel.onIsNoTourSet();
            }
            // The no-tour flag is read whenever any bit is set, because every view group except
            // the access point texts depends on it.
            updateLiveDataRegistration(1, viewModelOnIsNoTourSet);
            // read viewModel.onIsNoTourSet().getValue()
            viewModelOnIsNoTourSetGetValue = ViewDataBinding.safeUnbox(viewModelOnIsNoTourSet != null ? viewModelOnIsNoTourSet.getValue() : null);
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModelOnIsNoTourSetGetValue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Bit 0x400 is raised only when the no-tour flag is true, and it alone gates reading
            // the control lock id below. The id is therefore fetched only when it will be shown.
            if ((dirtyFlags & 0x1eL) != 0) {
                if (viewModelOnIsNoTourSetGetValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // Bit 0x40000 is raised only when the no-tour flag is true. It gates computing the
            // negated update flag that the configure button's visibility uses.
            if ((dirtyFlags & 0x1bL) != 0) {
                if (viewModelOnIsNoTourSetGetValue) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.onIsNoTourSet().getValue() ? View.VISIBLE : View.GONE
                rlContainerScheduleVisibility = viewModelOnIsNoTourSetGetValue ? View.VISIBLE : View.GONE;
            }

            // Access point data is read only for a change to the access point, the view model or a
            // full refresh.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.onGetAccessPoint()
                    viewModelOnGetAccessPoint = viewModel.onGetAccessPoint();
                }
                updateLiveDataRegistration(2, viewModelOnGetAccessPoint);
                if (viewModelOnGetAccessPoint != null) {
                    // read viewModel.onGetAccessPoint().getValue()
                    viewModelOnGetAccessPointGetValue = viewModelOnGetAccessPoint.getValue();
                }

                List<CynefenControlLockGroup> viewModelAccessPointControlLockGroups = null;
                String viewModelAccessPointControlLockSerialNumber = null;
                String viewModelAccessPointControlLockDeviceType = null;
                // When the access point is null these values stay null, and string concatenation
                // then gives "Serial Number: null" and "Model ID: null".
                if (viewModelOnGetAccessPointGetValue != null) {
                    viewModelAccessPointControlLockGroups = viewModelOnGetAccessPointGetValue.getControlLockGroups();
                    viewModelAccessPointControlLockSerialNumber = viewModelOnGetAccessPointGetValue.getControlLockSerialNumber();
                    viewModelAccessPointName = viewModelOnGetAccessPointGetValue.getName();
                    viewModelAccessPointControlLockDeviceType = viewModelOnGetAccessPointGetValue.getControlLockDeviceType();
                }
                // A null group list counts as size 0, so with no access point the group list is
                // GONE and the no-group label is shown.
                int viewModelAccessPointControlLockGroupsSize = viewModelAccessPointControlLockGroups != null ? viewModelAccessPointControlLockGroups.size() : 0;
                // read "Serial Number: " + viewModel.onGetAccessPoint().getValue().getControlLockSerialNumber()
                tvAccessPointIdText = "Serial Number: " + viewModelAccessPointControlLockSerialNumber;
                // read "Model ID: " + viewModel.onGetAccessPoint().getValue().getControlLockDeviceType()
                tvModelText = "Model ID: " + viewModelAccessPointControlLockDeviceType;
                // read viewModel.onGetAccessPoint().getValue().getControlLockGroups().size() > 0
                boolean viewModelAccessPointHasControlLockGroups = viewModelAccessPointControlLockGroupsSize > 0;
                if (viewModelAccessPointHasControlLockGroups) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x80000L;
                }
                // read viewModel.onGetAccessPoint().getValue().getControlLockGroups().size() > 0 ? View.VISIBLE : View.GONE
                rvGroupIdVisibility = viewModelAccessPointHasControlLockGroups ? View.VISIBLE : View.GONE;
                // Example: two groups give size 2 > 0, so the list is VISIBLE and the label is
                // setup_no_tour_group_id_container_label. An empty list gives GONE and the
                // _no_group label.
                tvGroupIdLabelText = viewModelAccessPointHasControlLockGroups
                        ? tvGroupIdLabel.getResources().getString(R.string.setup_no_tour_group_id_container_label)
                        : tvGroupIdLabel.getResources().getString(R.string.setup_no_tour_group_id_container_label_no_group);
            }
        }

        // The button text needs both flags. Update required true and no-tour set true give
        // setup_no_tour_screen_update_no_tour. Any other pair, including a null view model where
        // both are false, gives setup_no_tour_screen_set_no_tour.
        if ((dirtyFlags & 0x1bL) != 0) {
            // read viewModel.onIsUpdateRequired().getValue() ? viewModel.onIsNoTourSet().getValue() : false
            boolean viewModelShowUpdateNoTour = viewModelOnIsUpdateRequiredGetValue ? viewModelOnIsNoTourSetGetValue : false;
            if (viewModelShowUpdateNoTour) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
            btnConfigureText = btnConfigure.getResources().getString(viewModelShowUpdateNoTour
                    ? R.string.setup_no_tour_screen_update_no_tour
                    : R.string.setup_no_tour_screen_set_no_tour);
        }
        // Runs only when the no-tour flag was true in a pass that touched the lock id. The access
        // point is fetched again here because the 0x1c block does not run when only the no-tour
        // flag changed.
        if ((dirtyFlags & 0x400L) != 0) {
            if (viewModel != null) {
                // read viewModel.onGetAccessPoint()
                viewModelOnGetAccessPoint = viewModel.onGetAccessPoint();
            }
            updateLiveDataRegistration(2, viewModelOnGetAccessPoint);
            // A null access point gives lock id 0, so the text reads "0"; an id of 42 reads "42".
            if (viewModelOnGetAccessPoint != null) {
                // read viewModel.onGetAccessPoint().getValue()
                viewModelOnGetAccessPointGetValue = viewModelOnGetAccessPoint.getValue();
            }
            // read Integer.toString(viewModel.onGetAccessPoint().getValue().getControlLockId())
            viewModelAccessPointControlLockId = Integer.toString(viewModelOnGetAccessPointGetValue != null ? viewModelOnGetAccessPointGetValue.getControlLockId() : 0);
        }
        // The negation is computed only when the no-tour flag is true. Otherwise it stays false,
        // and the hide test below does not look at it in that case.
        if ((dirtyFlags & 0x40000L) != 0) {
            // read !viewModel.onIsUpdateRequired().getValue()
            viewModelOnIsUpdateRequiredNegated = !viewModelOnIsUpdateRequiredGetValue;
        }
        // Example: with no-tour set and lock id 7 the text is "7". With no-tour not set it is the
        // not_set string, whatever the access point holds.
        if ((dirtyFlags & 0x1eL) != 0) {
            tvLockIdText = viewModelOnIsNoTourSetGetValue
                    ? viewModelAccessPointControlLockId
                    : tvLockId.getResources().getString(R.string.not_set);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // the configure button is hidden once a no-tour lock is set and no update is required
            boolean btnConfigureHidden = viewModelOnIsNoTourSetGetValue ? viewModelOnIsUpdateRequiredNegated : false;
            if (btnConfigureHidden) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
            // Example: no-tour true and update false hide the button (GONE). No-tour true and
            // update true keep it VISIBLE with the update text, and no-tour false keeps it VISIBLE
            // with the set text.
            btnConfigureVisibility = btnConfigureHidden ? View.GONE : View.VISIBLE;
        }

        // Listeners are attached only on a full refresh (0x10), which the constructor triggers. A
        // new view model keeps the same listeners, because they read mViewModel at click time.
        if ((dirtyFlags & 0x10L) != 0) {
            this.btnConfigure.setOnClickListener(mCallback12);
            this.btnUnlock.setOnClickListener(mCallback13);
        }
        // View writes happen only after all values are computed, and only for the groups whose
        // bits were dirty; other views keep what they show.
        if ((dirtyFlags & 0x1bL) != 0) {
            TextViewBindingAdapter.setText(this.btnConfigure, btnConfigureText);
            this.btnConfigure.setVisibility(btnConfigureVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.rlContainerSchedule.setVisibility(rlContainerScheduleVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.rvGroupId.setVisibility(rvGroupIdVisibility);
            TextViewBindingAdapter.setText(this.tvAccessPointId, tvAccessPointIdText);
            TextViewBindingAdapter.setText(this.tvGroupIdLabel, tvGroupIdLabelText);
            TextViewBindingAdapter.setText(this.tvLockName, viewModelAccessPointName);
            TextViewBindingAdapter.setText(this.tvModel, tvModelText);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            TextViewBindingAdapter.setText(this.tvLockId, tvLockIdText);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.cynefen.install.viewmodels.SetupNoTourAddressViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);



        // Source id 2 comes from btnUnlock's listener and id 1 from btnConfigure's. With no view
        // model set, a click does nothing.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                if (viewModelJavaLangObjectNull) {
                    // viewModel.unlockDoor()
                    viewModel.unlockDoor();
                }
                break;
            }
            case 1: {
                // viewModel != null
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onConfigureNoTourClicked()
                    viewModel.onConfigureNoTourClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
