/*
 * Keeps the peripherals screen in step with a PeripheralsViewModel. Seven observed sources, the
 * view model and six of its LiveData values, each own one bit of mDirtyFlags (bits 0 to 6, listed
 * in the flag map at the end), and bit 7 stands for a full refresh. onFieldChange and setViewModel
 * set these bits and request a rebind. executeBindings later takes and clears the mask, re-reads
 * only the sources whose masks overlap it, and updates visibilities and texts for the affected
 * views. Two image buttons get click listeners that route back through _internalCallbackOnClick to
 * start a scan or refetch existing gateways.
 */
package com.cynefen.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.BR;
import com.cynefen.install.R;

public class FragmentPeripheralsBindingImpl extends FragmentPeripheralsBinding implements com.cynefen.install.generated.callback.OnClickListener.Listener {

    /**
     * Null, so mapBindings resolves no included layouts for this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that are reached by id to their slots 13 to 20 in the bindings array.
     * The views at slots 0 to 12 are located by mapBindings without this table, and they are the
     * ones whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivInfo, 13);
        sViewsWithIds.put(R.id.tvMasterCodeTitle, 14);
        sViewsWithIds.put(R.id.rlContainerDiscoveredGateways, 15);
        sViewsWithIds.put(R.id.llHeaderDiscovered, 16);
        sViewsWithIds.put(R.id.rvDiscoveredGateways, 17);
        sViewsWithIds.put(R.id.rlContainerAvailableGateways, 18);
        sViewsWithIds.put(R.id.llHeaderAvailable, 19);
        sViewsWithIds.put(R.id.rvExistingGateways, 20);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Button at slot 10. Its click goes through mCallback10 to getExistingGateways, and it is
     * hidden while existing gateways are being retrieved.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageButton mboundView10;
    /**
     * Progress bar at slot 11, visible exactly when the button at slot 10 is hidden.
     */
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView11;
    /**
     * Button at slot 7. Clicks go through mCallback9 to startScanning, and the button is hidden
     * while scanning.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageButton mboundView7;
    /**
     * Progress bar at slot 8, visible only while scanning, the inverse of the button at slot 7.
     */
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Both listeners are created once in the constructor and never replaced. They look up
     * mViewModel when clicked, so swapping the model later needs no re-attachment.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    /**
     * Bits 0 to 6 mark observed sources as changed and bit 7 asks for a full rebind. The all-ones
     * start value is replaced with 0x80 by invalidateAll before the constructor returns.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPeripheralsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the size of the bindings array, covering the slot indices 0 to 20 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentPeripheralsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 reserves the observed slots 0 to 6 that updateRegistration, updateLiveDataRegistration
        // and onFieldChange refer to. Each cast slot must line up with the parameter order of the
        // base constructor.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the tag on each view at slots 0 to 12, the views mapBindings located without the
        // id table.
        this.emptyExistingPeripheralView.setTag(null);
        this.emptyPeripheralView.setTag(null);
        this.llContainerMasterCode.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.AppCompatImageButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.core.widget.ContentLoadingProgressBar) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatImageButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.core.widget.ContentLoadingProgressBar) bindings[8];
        this.mboundView8.setTag(null);
        this.rlTitleContainer.setTag(null);
        this.tvMasterCode.setTag(null);
        this.tvPropertyAddress.setTag(null);
        this.tvPropertyCity.setTag(null);
        this.tvPropertyTitle.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback9 = new com.cynefen.install.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.cynefen.install.generated.callback.OnClickListener(this, 2);
        // Sets bit 7 and schedules the first executeBindings. That pass attaches the listeners
        // and, because 0x80 is part of every block mask, computes every view state once, even
        // before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping pending bits. This is harmless because 0x80
                // alone already selects every block in executeBindings.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the field is checked. The branch bits that executeBindings adds are set only in
            // its local copy, so they never keep this true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Any other id leaves the binding unchanged and returns
        // false, so the caller learns this layout has no such variable.
        boolean variableSet = true;
        // 5 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            // A value of another type makes this cast throw ClassCastException.
            setViewModel((com.cynefen.install.viewmodels.PeripheralsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cynefen.install.viewmodels.PeripheralsViewModel ViewModel) {
        // Moves the slot 6 registration to the new model before the field changes. Bit 0x40 is in
        // every per-source mask, so all six LiveData values are re-read and re-registered from the
        // new model. With null, they all read as null, which gives false flags and zero-size
        // lists.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that its viewModel property changed, then schedules the
        // rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration, and the matching dirty bit is 1 shifted
        // left by it; for example, slot 3 sets 0x8. Returning true asks the base class for a
        // rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOnGetPropertyDetails((androidx.lifecycle.LiveData<com.cynefen.install.models.Property>) object, fieldId);
            case 1 :
                return onChangeViewModelOnGetExistingGateways((androidx.lifecycle.LiveData<java.util.List<com.cynefen.install.models.Gateway>>) object, fieldId);
            case 2 :
                return onChangeViewModelOnGetDiscoveredGateways((androidx.lifecycle.LiveData<java.util.List<com.cynefen.install.models.Peripheral>>) object, fieldId);
            case 3 :
                return onChangeViewModelOnIsRetrievingExistingGateways((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelOnIsScanning((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelOnIsRetrievingProperty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModel((com.cynefen.install.viewmodels.PeripheralsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOnGetPropertyDetails(androidx.lifecycle.LiveData<com.cynefen.install.models.Property> ViewModelOnGetPropertyDetails, int fieldId) {
        // LiveData changes arrive with BR._all, so only that id marks the source dirty and any
        // other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnGetExistingGateways(androidx.lifecycle.LiveData<java.util.List<com.cynefen.install.models.Gateway>> ViewModelOnGetExistingGateways, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnGetDiscoveredGateways(androidx.lifecycle.LiveData<java.util.List<com.cynefen.install.models.Peripheral>> ViewModelOnGetDiscoveredGateways, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnIsRetrievingExistingGateways(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOnIsRetrievingExistingGateways, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnIsScanning(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOnIsScanning, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnIsRetrievingProperty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOnIsRetrievingProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change reported on the model itself sets 0x40, which makes executeBindings re-read every
     * LiveData the model exposes.
     */
    private boolean onChangeViewModel(com.cynefen.install.viewmodels.PeripheralsViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the mask and zeroes the field in one locked step. A change that arrives while the
        // views are being updated therefore sets fresh bits and gets its own rebind instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each computed value starts at null, false or 0 and keeps it when its block is skipped.
        // The write steps at the end are guarded by the same masks, so a skipped value is never
        // written to a view.
        androidx.lifecycle.LiveData<com.cynefen.install.models.Property> viewModelOnGetPropertyDetails = null;
        com.cynefen.install.models.Property viewModelOnGetPropertyDetailsGetValue = null;
        java.lang.String viewModelOnGetPropertyDetailsGetName = null;
        java.lang.String viewModelOnGetPropertyDetailsGetAddress1 = null;
        java.lang.String viewModelOnGetPropertyDetailsGetZipcode = null;
        java.lang.String viewModelOnGetPropertyDetailsGetState = null;
        java.lang.String viewModelOnGetPropertyDetailsGetCity = null;
        java.lang.String viewModelOnGetPropertyDetailsGetMasterCode = null;
        java.lang.String viewModelOnGetPropertyDetailsGetCityJavaLangStringV = null;
        int viewModelOnGetPropertyDetailsGetMasterCodeJavaLangObjectNullViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.util.List<com.cynefen.install.models.Gateway>> viewModelOnGetExistingGateways = null;
        java.util.List<com.cynefen.install.models.Gateway> viewModelOnGetExistingGatewaysGetValue = null;
        boolean viewModelOnGetExistingGatewaysNotEmpty = false;
        androidx.lifecycle.LiveData<java.util.List<com.cynefen.install.models.Peripheral>> viewModelOnGetDiscoveredGateways = null;
        java.util.List<com.cynefen.install.models.Peripheral> viewModelOnGetDiscoveredGatewaysGetValue = null;
        boolean viewModelOnGetDiscoveredGatewaysNotEmpty = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnIsRetrievingExistingGateways = null;
        java.lang.Boolean viewModelOnIsRetrievingExistingGatewaysGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsRetrievingExistingGatewaysGetValue = false;
        int viewModelOnIsRetrievingExistingGatewaysGetValueViewGONEViewVISIBLE = 0;
        int viewModelOnIsRetrievingExistingGatewaysGetValueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnIsScanning = null;
        java.lang.Boolean viewModelOnIsScanningGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsScanningGetValue = false;
        int viewModelOnIsScanningGetValueViewGONEViewVISIBLE = 0;
        int viewModelOnIsScanningGetValueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnIsRetrievingProperty = null;
        java.lang.Boolean viewModelOnIsRetrievingPropertyGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsRetrievingPropertyGetValue = false;
        int viewModelOnIsRetrievingPropertyViewGONEViewVISIBLE = 0;
        boolean viewModelExistingGatewaysNotEmptyOrRetrieving = false;
        int viewModelExistingGatewaysNotEmptyOrRetrievingViewGONEViewVISIBLE = 0;
        boolean viewModelDiscoveredGatewaysNotEmptyOrScanning = false;
        int viewModelDiscoveredGatewaysNotEmptyOrScanningViewGONEViewVISIBLE = 0;
        com.cynefen.install.viewmodels.PeripheralsViewModel viewModel = mViewModel;

        // 0xff covers bits 0 to 7; when none of them is set, every reading block is skipped.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 means property details changed (0x1), a new model arrived (0x40), or a full
            // rebind was requested (0x80).
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read viewModel.onGetPropertyDetails()
                    viewModelOnGetPropertyDetails = (viewModel != null) ? viewModel.onGetPropertyDetails() : null;
                    // Points slot 0 at the current LiveData, or clears it when the model is null,
                    // so later property changes reach onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelOnGetPropertyDetails);


                    // getValue is null until the LiveData has been given a value, which leaves
                    // every property text null.
                    if (viewModelOnGetPropertyDetails != null) {
                        // read viewModel.onGetPropertyDetails().getValue()
                        viewModelOnGetPropertyDetailsGetValue = viewModelOnGetPropertyDetails.getValue();
                    }

                // With no property value, every text stays null and the master code row is hidden.
                if (viewModelOnGetPropertyDetailsGetValue != null) {
                    // read viewModel.onGetPropertyDetails().getValue().getName()
                    viewModelOnGetPropertyDetailsGetName = viewModelOnGetPropertyDetailsGetValue.getName();
                    // read viewModel.onGetPropertyDetails().getValue().getAddress1()
                    viewModelOnGetPropertyDetailsGetAddress1 = viewModelOnGetPropertyDetailsGetValue.getAddress1();
                    // read viewModel.onGetPropertyDetails().getValue().getZipcode()
                    viewModelOnGetPropertyDetailsGetZipcode = viewModelOnGetPropertyDetailsGetValue.getZipcode();
                    // read viewModel.onGetPropertyDetails().getValue().getState()
                    viewModelOnGetPropertyDetailsGetState = viewModelOnGetPropertyDetailsGetValue.getState();
                    // read viewModel.onGetPropertyDetails().getValue().getMasterCode()
                    viewModelOnGetPropertyDetailsGetMasterCode = viewModelOnGetPropertyDetailsGetValue.getMasterCode();
                    // read viewModel.onGetPropertyDetails().getValue().getCity()
                    viewModelOnGetPropertyDetailsGetCity = viewModelOnGetPropertyDetailsGetValue.getCity();
                }


                    // read (viewModel.onGetPropertyDetails().getValue().getMasterCode()) != null
                    boolean viewModelOnGetPropertyDetailsGetMasterCodeJavaLangObjectNull = (viewModelOnGetPropertyDetailsGetMasterCode) != null;
                    // read (viewModel.onGetPropertyDetails().getValue().getCity()) + (", ")
                    viewModelOnGetPropertyDetailsGetCityJavaLangStringV = (viewModelOnGetPropertyDetailsGetCity) + (", ");

                        // Only whether getMasterCode returned a value matters below: non-null
                        // makes llContainerMasterCode VISIBLE and null makes it GONE. The city
                        // line is then built as city, comma, state, space, zip; for city C, state
                        // S and zip Z it becomes "C, S Z".
                        if((dirtyFlags & 0xc1L) != 0) {
                            if(viewModelOnGetPropertyDetailsGetMasterCodeJavaLangObjectNull) {
                                    dirtyFlags |= 0x200000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000L;
                            }
                        }


                        // read (viewModel.onGetPropertyDetails().getValue().getMasterCode()) != null ? View.VISIBLE : View.GONE
                        viewModelOnGetPropertyDetailsGetMasterCodeJavaLangObjectNullViewVISIBLEViewGONE = ((viewModelOnGetPropertyDetailsGetMasterCodeJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read ((viewModel.onGetPropertyDetails().getValue().getCity()) + (", ")) + (viewModel.onGetPropertyDetails().getValue().getState())
                        viewModelOnGetPropertyDetailsGetCityJavaLangStringV = viewModelOnGetPropertyDetailsGetCityJavaLangStringV + (viewModelOnGetPropertyDetailsGetState);
                        // read (((viewModel.onGetPropertyDetails().getValue().getCity()) + (", ")) + (viewModel.onGetPropertyDetails().getValue().getState())) + (" ")
                        viewModelOnGetPropertyDetailsGetCityJavaLangStringV = viewModelOnGetPropertyDetailsGetCityJavaLangStringV + (" ");
                        // read ((((viewModel.onGetPropertyDetails().getValue().getCity()) + (", ")) + (viewModel.onGetPropertyDetails().getValue().getState())) + (" ")) + (viewModel.onGetPropertyDetails().getValue().getZipcode())
                        viewModelOnGetPropertyDetailsGetCityJavaLangStringV = viewModelOnGetPropertyDetailsGetCityJavaLangStringV + (viewModelOnGetPropertyDetailsGetZipcode);
            }
            // 0xca adds the retrieving flag (0x8) to the list bit (0x2), because the empty view
            // for existing gateways depends on both.
            if ((dirtyFlags & 0xcaL) != 0) {

                    // read viewModel.onGetExistingGateways()
                    viewModelOnGetExistingGateways = (viewModel != null) ? viewModel.onGetExistingGateways() : null;
                    // Keeps slot 1 attached to the current existing-gateways LiveData so list
                    // changes set 0x2.
                    updateLiveDataRegistration(1, viewModelOnGetExistingGateways);


                    if (viewModelOnGetExistingGateways != null) {
                        // read viewModel.onGetExistingGateways().getValue()
                        viewModelOnGetExistingGatewaysGetValue = viewModelOnGetExistingGateways.getValue();
                    }


                    // read viewModel.onGetExistingGateways().getValue().size() != 0
                    viewModelOnGetExistingGatewaysNotEmpty = ((viewModelOnGetExistingGatewaysGetValue != null) ? viewModelOnGetExistingGatewaysGetValue.size() : 0) != 0;
                // A null list counts as size 0. An empty list sets 0x4000 in the local mask, which
                // makes the block after these reads fetch the retrieving flag even when only the
                // list changed.
                if((dirtyFlags & 0xcaL) != 0) {
                    if(viewModelOnGetExistingGatewaysNotEmpty) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            // 0xd4 covers the discovered list (0x4), scanning (0x10), a new model and a full
            // rebind, because the discovered empty view combines the list and scanning.
            if ((dirtyFlags & 0xd4L) != 0) {

                    // read viewModel.onGetDiscoveredGateways()
                    viewModelOnGetDiscoveredGateways = (viewModel != null) ? viewModel.onGetDiscoveredGateways() : null;
                    // Slot 2 follows the discovered-gateways LiveData; its changes set 0x4.
                    updateLiveDataRegistration(2, viewModelOnGetDiscoveredGateways);


                    if (viewModelOnGetDiscoveredGateways != null) {
                        // read viewModel.onGetDiscoveredGateways().getValue()
                        viewModelOnGetDiscoveredGatewaysGetValue = viewModelOnGetDiscoveredGateways.getValue();
                    }


                    // read viewModel.onGetDiscoveredGateways().getValue().size() != 0
                    viewModelOnGetDiscoveredGatewaysNotEmpty = ((viewModelOnGetDiscoveredGatewaysGetValue != null) ? viewModelOnGetDiscoveredGatewaysGetValue.size() : 0) != 0;
                // An empty or null discovered list sets 0x1000000, which is read by the scanning
                // block further down.
                if((dirtyFlags & 0xd4L) != 0) {
                    if(viewModelOnGetDiscoveredGatewaysNotEmpty) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
            }
            // 0xc8 covers the retrieving flag, a new model and a full rebind. safeUnbox turns a
            // null Boolean into false, so an unset flag counts as not retrieving.
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read viewModel.onIsRetrievingExistingGateways()
                    viewModelOnIsRetrievingExistingGateways = (viewModel != null) ? viewModel.onIsRetrievingExistingGateways() : null;
                    // Slot 3 follows the retrieving LiveData; its changes set 0x8.
                    updateLiveDataRegistration(3, viewModelOnIsRetrievingExistingGateways);


                    if (viewModelOnIsRetrievingExistingGateways != null) {
                        // read viewModel.onIsRetrievingExistingGateways().getValue()
                        viewModelOnIsRetrievingExistingGatewaysGetValue = viewModelOnIsRetrievingExistingGateways.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onIsRetrievingExistingGateways().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsRetrievingExistingGatewaysGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnIsRetrievingExistingGatewaysGetValue);
                if((dirtyFlags & 0xc8L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsRetrievingExistingGatewaysGetValue) {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onIsRetrievingExistingGateways().getValue()) ? View.GONE : View.VISIBLE
                viewModelOnIsRetrievingExistingGatewaysGetValueViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsRetrievingExistingGatewaysGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onIsRetrievingExistingGateways().getValue()) ? View.VISIBLE : View.GONE
                viewModelOnIsRetrievingExistingGatewaysGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsRetrievingExistingGatewaysGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same pattern for scanning (0x10). The two derived values drive the start button and
            // its progress bar in opposite directions.
            if ((dirtyFlags & 0xd0L) != 0) {

                    // read viewModel.onIsScanning()
                    viewModelOnIsScanning = (viewModel != null) ? viewModel.onIsScanning() : null;
                    // Slot 4 follows the scanning LiveData; its changes set 0x10.
                    updateLiveDataRegistration(4, viewModelOnIsScanning);


                    if (viewModelOnIsScanning != null) {
                        // read viewModel.onIsScanning().getValue()
                        viewModelOnIsScanningGetValue = viewModelOnIsScanning.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onIsScanning().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsScanningGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnIsScanningGetValue);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsScanningGetValue) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onIsScanning().getValue()) ? View.VISIBLE : View.GONE
                viewModelOnIsScanningGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsScanningGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onIsScanning().getValue()) ? View.GONE : View.VISIBLE
                viewModelOnIsScanningGetValueViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsScanningGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0xe0 covers the property-loading flag (0x20). While it is true, the title container
            // and the master code text are hidden.
            if ((dirtyFlags & 0xe0L) != 0) {

                    // read viewModel.onIsRetrievingProperty()
                    viewModelOnIsRetrievingProperty = (viewModel != null) ? viewModel.onIsRetrievingProperty() : null;
                    // Slot 5 follows the property-loading LiveData; its changes set 0x20.
                    updateLiveDataRegistration(5, viewModelOnIsRetrievingProperty);


                    if (viewModelOnIsRetrievingProperty != null) {
                        // read viewModel.onIsRetrievingProperty().getValue()
                        viewModelOnIsRetrievingPropertyGetValue = viewModelOnIsRetrievingProperty.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onIsRetrievingProperty().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsRetrievingPropertyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnIsRetrievingPropertyGetValue);
                if((dirtyFlags & 0xe0L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsRetrievingPropertyGetValue) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onIsRetrievingProperty().getValue()) ? View.GONE : View.VISIBLE
                viewModelOnIsRetrievingPropertyViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsRetrievingPropertyGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }

        // existing gateways are empty: the empty view also depends on whether they are being retrieved
        if ((dirtyFlags & 0x4000L) != 0) {

                // read viewModel.onIsRetrievingExistingGateways()
                viewModelOnIsRetrievingExistingGateways = (viewModel != null) ? viewModel.onIsRetrievingExistingGateways() : null;
                // Reached when the existing list is empty. If only 0x2 was dirty, the 0xc8 block
                // did not run, so the retrieving flag is read here for the combined check. A
                // non-empty list needs no read, because the combined expression is then true
                // regardless of the flag.
                updateLiveDataRegistration(3, viewModelOnIsRetrievingExistingGateways);


                if (viewModelOnIsRetrievingExistingGateways != null) {
                    // read viewModel.onIsRetrievingExistingGateways().getValue()
                    viewModelOnIsRetrievingExistingGatewaysGetValue = viewModelOnIsRetrievingExistingGateways.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onIsRetrievingExistingGateways().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsRetrievingExistingGatewaysGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnIsRetrievingExistingGatewaysGetValue);
            if((dirtyFlags & 0xc8L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsRetrievingExistingGatewaysGetValue) {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x4000000L;
                }
            }
        }

        // discovered gateways are empty: the empty view also depends on whether scanning is running
        if ((dirtyFlags & 0x1000000L) != 0) {

                // read viewModel.onIsScanning()
                if (viewModel != null) {
                    viewModelOnIsScanning = viewModel.onIsScanning();
                }
                // Mirrors the block above for discovered gateways: an empty discovered list needs
                // the scanning flag even when only 0x4 was dirty.
                updateLiveDataRegistration(4, viewModelOnIsScanning);


                if (viewModelOnIsScanning != null) {
                    // read viewModel.onIsScanning().getValue()
                    viewModelOnIsScanningGetValue = viewModelOnIsScanning.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onIsScanning().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsScanningGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnIsScanningGetValue);
            if((dirtyFlags & 0xd0L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsScanningGetValue) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
            }
        }

        // The empty view for existing gateways is GONE when the list has items or a retrieval is
        // running, and VISIBLE only when the list is empty or null and idle. For example, size 0
        // with retrieving false gives VISIBLE, size 0 with retrieving true gives GONE, and size 2
        // gives GONE without consulting the flag.
        if ((dirtyFlags & 0xcaL) != 0) {

                // read viewModel.onGetExistingGateways().getValue().size() != 0 ? true : safeUnbox(viewModel.onIsRetrievingExistingGateways().getValue())
                viewModelExistingGatewaysNotEmptyOrRetrieving = ((viewModelOnGetExistingGatewaysNotEmpty) ? (true) : (androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsRetrievingExistingGatewaysGetValue));
            if((dirtyFlags & 0xcaL) != 0) {
                if(viewModelExistingGatewaysNotEmptyOrRetrieving) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


            viewModelExistingGatewaysNotEmptyOrRetrievingViewGONEViewVISIBLE = ((viewModelExistingGatewaysNotEmptyOrRetrieving) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Same rule for discovered gateways and scanning: the empty message shows only when
        // nothing has been found and no scan is running.
        if ((dirtyFlags & 0xd4L) != 0) {

                // read viewModel.onGetDiscoveredGateways().getValue().size() != 0 ? true : safeUnbox(viewModel.onIsScanning().getValue())
                viewModelDiscoveredGatewaysNotEmptyOrScanning = ((viewModelOnGetDiscoveredGatewaysNotEmpty) ? (true) : (androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsScanningGetValue));
            if((dirtyFlags & 0xd4L) != 0) {
                if(viewModelDiscoveredGatewaysNotEmptyOrScanning) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


            viewModelDiscoveredGatewaysNotEmptyOrScanningViewGONEViewVISIBLE = ((viewModelDiscoveredGatewaysNotEmptyOrScanning) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Each view is written only under the mask that computed its value, so a view is touched
        // only when one of its inputs changed.
        if ((dirtyFlags & 0xcaL) != 0) {

            this.emptyExistingPeripheralView.setVisibility(viewModelExistingGatewaysNotEmptyOrRetrievingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xd4L) != 0) {

            this.emptyPeripheralView.setVisibility(viewModelDiscoveredGatewaysNotEmptyOrScanningViewGONEViewVISIBLE);
        }
        // tvMasterCode gets its text here, but its visibility comes from the property-loading
        // block at 0xe0. llContainerMasterCode is shown only when a master code exists.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.llContainerMasterCode.setVisibility(viewModelOnGetPropertyDetailsGetMasterCodeJavaLangObjectNullViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMasterCode, viewModelOnGetPropertyDetailsGetMasterCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPropertyAddress, viewModelOnGetPropertyDetailsGetAddress1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPropertyCity, viewModelOnGetPropertyDetailsGetCityJavaLangStringV);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPropertyTitle, viewModelOnGetPropertyDetailsGetName);
        }
        // Listeners are set only on a full rebind (bit 7), not on model changes, because the
        // callbacks read mViewModel at click time.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView10.setOnClickListener(mCallback10);
            this.mboundView7.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The refresh button and its progress bar swap: retrieving true hides the button and
            // shows the bar.
            this.mboundView10.setVisibility(viewModelOnIsRetrievingExistingGatewaysGetValueViewGONEViewVISIBLE);
            this.mboundView11.setVisibility(viewModelOnIsRetrievingExistingGatewaysGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // The start button is hidden while scanning and its progress bar is shown in its
            // place.
            this.mboundView7.setVisibility(viewModelOnIsScanningGetValueViewGONEViewVISIBLE);
            this.mboundView8.setVisibility(viewModelOnIsScanningGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Both stay GONE while the property is loading and VISIBLE otherwise, including when
            // the model is null.
            this.rlTitleContainer.setVisibility(viewModelOnIsRetrievingPropertyViewGONEViewVISIBLE);
            this.tvMasterCode.setVisibility(viewModelOnIsRetrievingPropertyViewGONEViewVISIBLE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.cynefen.install.viewmodels.PeripheralsViewModel viewModel = mViewModel;



        // sourceId is the id each OnClickListener received in the constructor. The model is read
        // at click time, so with no model set the click does nothing, and any other sourceId is
        // ignored.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != null;
                if (viewModelJavaLangObjectNull) {
                    // viewModel.startScanning()
                    viewModel.startScanning();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != null;
                if (viewModelJavaLangObjectNull) {
                    // viewModel.getExistingGateways()
                    viewModel.getExistingGateways();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.onGetPropertyDetails()
        flag 1 (0x2L): viewModel.onGetExistingGateways()
        flag 2 (0x4L): viewModel.onGetDiscoveredGateways()
        flag 3 (0x8L): viewModel.onIsRetrievingExistingGateways()
        flag 4 (0x10L): viewModel.onIsScanning()
        flag 5 (0x20L): viewModel.onIsRetrievingProperty()
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
