/*
 * Keeps the configuration screen's views in step with a ConfigurationViewModel and sends three
 * button taps back to it. Setting the view model, or a change in any of its eight observed
 * LiveData values, ORs one bit into mDirtyFlags and requests a rebind. Later, executeBindings
 * takes and clears those bits, re-reads only the values whose bits are set, and pushes text,
 * enabled state and visibility onto the views. Bit 0x100 marks a new view model and 0x200 a full
 * refresh, and each value section's mask includes both, so either one re-evaluates every value.
 * The methods read and write mDirtyFlags only while holding a lock on this binding.
 */
package com.cynefen.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynefen.install.BR;
import com.cynefen.install.R;

/**
 * Implements the click listener interface so that each of the three callback objects can forward a
 * click, tagged with its own number, to _internalCallbackOnClick.
 */
public class FragmentConfigurationBindingImpl extends FragmentConfigurationBinding implements com.cynefen.install.generated.callback.OnClickListener.Listener {

    /**
     * Set to null below, so mapBindings is given no included layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 17 to 24 of the bindings array, so these views are found by resource
     * id; slots 0 to 16 are filled from the layout itself.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llContainerHeader, 17);
        sViewsWithIds.put(R.id.rlContainerGatewayTitle, 18);
        sViewsWithIds.put(R.id.ibGateway, 19);
        sViewsWithIds.put(R.id.tvNetwork, 20);
        sViewsWithIds.put(R.id.rlContainerProperty, 21);
        sViewsWithIds.put(R.id.llPropertyAddress, 22);
        sViewsWithIds.put(R.id.rlContainerFirmware, 23);
        sViewsWithIds.put(R.id.llContainerFirmware, 24);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Click forwarders built in the constructor. The number each one carries (mCallback4 is 1,
     * mCallback5 is 2, mCallback6 is 3) is the sourceId that _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * mapBindings walks root and fills a 25-slot array (indices 0 to 24), which the private
     * constructor then unpacks into typed fields.
     */
    public FragmentConfigurationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * The 9 is the local field count, one per observed source, with ids 0 to 8 as used by
     * onFieldChange. Each bindings index must hold the view type it is cast to here, or
     * construction throws ClassCastException.
     */
    private FragmentConfigurationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[19]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to locate each bound view, leaving each view's tag
        // slot empty.
        this.btnAddDevice.setTag(null);
        this.btnConnectionStatus.setTag(null);
        this.btnPairGateway.setTag(null);
        this.btnResetGateway.setTag(null);
        this.btnUpdateFirmware.setTag(null);
        this.connectingProgressBar.setTag(null);
        // Slot 0 is the layout's root NestedScrollView.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rlContainerNetwork.setTag(null);
        this.rvNetworkInformation.setTag(null);
        this.tvConnecting.setTag(null);
        this.tvGatewayTitle.setTag(null);
        this.tvGatewayVersion.setTag(null);
        this.tvPropertyAddress.setTag(null);
        this.tvPropertyCity.setTag(null);
        this.tvPropertyHeader.setTag(null);
        this.tvPropertyTitle.setTag(null);
        this.tvSignalStrength.setTag(null);
        // Tags the root with this binding so it can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.cynefen.install.generated.callback.OnClickListener(this, 3);
        mCallback5 = new com.cynefen.install.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.cynefen.install.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty and schedules the first bind, so the views get default values and
        // click listeners even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x200 alone is enough, because each value section also
                // tests 0x200 and the listener block tests only 0x200. This also replaces the
                // all-ones starting value with a single bit.
                mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits outside the tracked range.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; for any other id the result is false and the binding is
        // unchanged. A value of the wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.cynefen.install.viewmodels.ConfigurationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cynefen.install.viewmodels.ConfigurationViewModel ViewModel) {
        // Registers the view model as observed field 8, so its BR._all notifications reach
        // onChangeViewModel. This happens before the field is stored.
        updateRegistration(8, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 makes every value section in executeBindings re-read from the new view
            // model, including re-pointing each LiveData registration.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration or updateRegistration: 0
        // isGatewayPaired, 1 OnGetProperty, 2 gatewayVersion, 3 CurrentUsedConnectionChanged, 4
        // isRetrievingGatewayData, 5 OnGetConnectedPeripheral, 6 isConnected, 7
        // CurrentSignalStrength, 8 the view model. Field n sets dirty bit 1 << n, so field 7 sets
        // 0x80. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsGatewayPaired((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelOnGetProperty((androidx.lifecycle.LiveData<com.cynefen.install.models.Property>) object, fieldId);
            case 2 :
                return onChangeViewModelGatewayVersion((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelCurrentUsedConnectionChanged((androidx.lifecycle.LiveData<com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetNetworkType>) object, fieldId);
            case 4 :
                return onChangeViewModelIsRetrievingGatewayData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelOnGetConnectedPeripheral((androidx.lifecycle.LiveData<com.cynefen.install.models.Peripheral>) object, fieldId);
            case 6 :
                return onChangeViewModelIsConnected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelCurrentSignalStrength((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModel((com.cynefen.install.viewmodels.ConfigurationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsGatewayPaired(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsGatewayPaired, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit and returns true, which asks the base
        // class for a rebind. Every other property id returns false and is ignored; the handlers
        // below follow the same rule with their own bits.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnGetProperty(androidx.lifecycle.LiveData<com.cynefen.install.models.Property> ViewModelOnGetProperty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGatewayVersion(androidx.lifecycle.LiveData<java.lang.String> ViewModelGatewayVersion, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentUsedConnectionChanged(androidx.lifecycle.LiveData<com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetNetworkType> ViewModelCurrentUsedConnectionChanged, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRetrievingGatewayData(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsRetrievingGatewayData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnGetConnectedPeripheral(androidx.lifecycle.LiveData<com.cynefen.install.models.Peripheral> ViewModelOnGetConnectedPeripheral, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsConnected(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsConnected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentSignalStrength(androidx.lifecycle.LiveData<java.lang.String> ViewModelCurrentSignalStrength, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.cynefen.install.viewmodels.ConfigurationViewModel ViewModel, int fieldId) {
        // A change to a single named property of the view model does not mark it dirty; only
        // BR._all does.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the bits and clears them under the lock. A change that arrives during this pass
        // then sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local starts at null, false or 0. When the view model or one of its LiveData
        // objects is null, these defaults are what reach the views: null text, disabled buttons
        // and the visibilities derived from false.
        androidx.lifecycle.LiveData<com.cynefen.install.models.Property> viewModelOnGetProperty = null;
        com.cynefen.install.viewmodels.ConfigurationViewModel viewModel = mViewModel;
        java.lang.String viewModelIsGatewayPairedGetValueBtnPairGatewayAndroidStringConfigurationScreenRemoveGatewayViewModelIsGatewayPairedGetValueBtnPairGatewayAndroidStringAddGateway = null;
        int viewModelIsRetrievingGatewayDataGetValueViewRecyclerViewGoneViewVisible = 0;
        java.lang.String viewModelGetGatewayVersion = null;
        java.lang.String viewModelCurrentUsedConnectionChangedGetValueToString = null;
        java.lang.String viewModelOnGetPropertyGetValueGetCity = null;
        boolean viewModelIsGatewayPairedGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGatewayVersion = null;
        java.lang.String viewModelOnGetPropertyGetValueGetZipcode = null;
        java.lang.String stringGateway = null;
        int viewModelIsRetrievingGatewayDataGetValueViewRecyclerViewGoneViewVisible1 = 0;
        java.lang.String viewModelCurrentSignalStrengthGetValue = null;
        java.lang.String viewModelOnGetPropertyGetValueGetState = null;
        java.lang.String viewModelOnGetPropertyGetValueGetCityViewModelOnGetPropertyGetValueGetState = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsGatewayPaired = null;
        com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetNetworkType viewModelCurrentUsedConnectionChangedGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCurrentSignalStrength1 = null;
        java.lang.String viewModelCurrentUsedConnectionChangedGetValueToStringViewModelCurrentSignalStrengthGetValue = null;
        com.cynefen.install.models.Peripheral viewModelOnGetConnectedPeripheralGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsConnected1 = null;
        int viewModelIsConnectedGetValueViewRecyclerViewGoneViewVisible = 0;
        java.lang.String viewModelOnGetPropertyGetValueGetCityViewModelOnGetPropertyGetValueGetStateViewModelOnGetPropertyGetValueGetAddress1 = null;
        boolean viewModelIsConnectedGetValue = false;
        androidx.lifecycle.LiveData<com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetNetworkType> viewModelCurrentUsedConnectionChanged = null;
        com.cynefen.install.models.Property viewModelOnGetPropertyGetValue = null;
        boolean viewModelIsRetrievingGatewayDataGetValue = false;
        java.lang.String viewModelOnGetPropertyGetValueGetAddress1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRetrievingGatewayData = null;
        java.lang.String viewModelOnGetPropertyGetValueGetName = null;
        androidx.lifecycle.LiveData<com.cynefen.install.models.Peripheral> viewModelOnGetConnectedPeripheral1 = null;
        boolean viewModelIsConnectedGetValueNegation = false;
        java.lang.String viewModelOnGetConnectedPeripheralGetValueGetName = null;

        // 0x3ff covers the nine source bits plus the full-refresh bit 0x200; if none is set, no
        // value is re-read.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x301 means a full refresh, a new view model, or a change to isGatewayPaired.
            if ((dirtyFlags & 0x301L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isGatewayPaired
                    viewModelIsGatewayPaired = viewModel.isGatewayPaired();
                }
                // Runs even when the LiveData is null, so slot 0 follows the current view model's
                // LiveData, or is cleared.
                updateLiveDataRegistration(0, viewModelIsGatewayPaired);


                if (viewModelIsGatewayPaired != null) {
                    // read viewModel.isGatewayPaired.getValue()
                    viewModelIsGatewayPairedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsGatewayPaired.getValue());
                }
            if((dirtyFlags & 0x301L) != 0) {
                if(viewModelIsGatewayPairedGetValue) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // Resolves the label from the button's own resources. If paired, it uses
            // configuration_screen_remove_gateway; otherwise it uses add_gateway.
            if((dirtyFlags & 0x301L) != 0) {

                    // read viewModel.isGatewayPaired.getValue() ? @string/configuration_screen_remove_gateway : @string/add_gateway
                    viewModelIsGatewayPairedGetValueBtnPairGatewayAndroidStringConfigurationScreenRemoveGatewayViewModelIsGatewayPairedGetValueBtnPairGatewayAndroidStringAddGateway = (viewModelIsGatewayPairedGetValue) ? btnPairGateway.getResources().getString(R.string.configuration_screen_remove_gateway) : btnPairGateway.getResources().getString(R.string.add_gateway);
            }
            }
            // 0x302 means a full refresh, a new view model, or a new property value.
            if ((dirtyFlags & 0x302L) != 0) {

                if (viewModel != null) {
                    // read viewModel.OnGetProperty
                    viewModelOnGetProperty = viewModel.getOnGetProperty();
                }
                updateLiveDataRegistration(1, viewModelOnGetProperty);


                if (viewModelOnGetProperty != null) {
                    // read viewModel.OnGetProperty.getValue()
                    viewModelOnGetPropertyGetValue = viewModelOnGetProperty.getValue();
                }


                // With no property value, all five parts stay null.
                if (viewModelOnGetPropertyGetValue != null) {
                    // read viewModel.OnGetProperty.getValue().getCity()
                    viewModelOnGetPropertyGetValueGetCity = viewModelOnGetPropertyGetValue.getCity();
                    // read viewModel.OnGetProperty.getValue().getState()
                    viewModelOnGetPropertyGetValueGetState = viewModelOnGetPropertyGetValue.getState();
                    // read viewModel.OnGetProperty.getValue().getAddress1()
                    viewModelOnGetPropertyGetValueGetAddress1 = viewModelOnGetPropertyGetValue.getAddress1();
                    // read viewModel.OnGetProperty.getValue().getName()
                    viewModelOnGetPropertyGetValueGetName = viewModelOnGetPropertyGetValue.getName();
                    // read viewModel.OnGetProperty.getValue().getZipcode()
                    viewModelOnGetPropertyGetValueGetZipcode = viewModelOnGetPropertyGetValue.getZipcode();
                }
            if((dirtyFlags & 0x302L) != 0) {

                        // read viewModel.OnGetProperty.getValue().getCity() + ", " + viewModel.OnGetProperty.getValue().getState()
                        viewModelOnGetPropertyGetValueGetCityViewModelOnGetPropertyGetValueGetState = viewModelOnGetPropertyGetValueGetCity + ", " + viewModelOnGetPropertyGetValueGetState;
                        // read ((viewModel.OnGetProperty.getValue().getCity() + ", " + viewModel.OnGetProperty.getValue().getState()) + " ") + viewModel.OnGetProperty.getValue().getZipcode()
                        viewModelOnGetPropertyGetValueGetCityViewModelOnGetPropertyGetValueGetStateViewModelOnGetPropertyGetValueGetAddress1 = (viewModelOnGetPropertyGetValueGetCityViewModelOnGetPropertyGetValueGetState + " ") + viewModelOnGetPropertyGetValueGetZipcode;
            }
            }
            // 0x304 means a full refresh, a new view model, or a gateway version change. The
            // version string is shown as is, including null.
            if ((dirtyFlags & 0x304L) != 0) {

                if (viewModel != null) {
                    // read viewModel.gatewayVersion
                    viewModelGatewayVersion = viewModel.getGatewayVersion();
                }
                updateLiveDataRegistration(2, viewModelGatewayVersion);


                if (viewModelGatewayVersion != null) {
                    // read viewModel.gatewayVersion.getValue()
                    viewModelGetGatewayVersion = viewModelGatewayVersion.getValue();
                }
            }
            // 0x388: the connection type (0x8) and the signal strength (0x80) feed one label, so a
            // change to either re-reads both.
            if ((dirtyFlags & 0x388L) != 0) {

                if (viewModel != null) {
                    // read viewModel.CurrentUsedConnectionChanged
                    viewModelCurrentUsedConnectionChanged = viewModel.getCurrentUsedConnectionChanged();
                    // read viewModel.CurrentSignalStrength
                    viewModelCurrentSignalStrength1 = viewModel.getCurrentSignalStrength();
                }
                // Both registrations are refreshed together, because this section is the only
                // place slots 3 and 7 are re-pointed.
                updateLiveDataRegistration(3, viewModelCurrentUsedConnectionChanged);
                updateLiveDataRegistration(7, viewModelCurrentSignalStrength1);


                if (viewModelCurrentUsedConnectionChanged != null) {
                    // read viewModel.CurrentUsedConnectionChanged.getValue()
                    viewModelCurrentUsedConnectionChangedGetValue = viewModelCurrentUsedConnectionChanged.getValue();
                }
                if (viewModelCurrentSignalStrength1 != null) {
                    // read viewModel.CurrentSignalStrength.getValue()
                    viewModelCurrentSignalStrengthGetValue = viewModelCurrentSignalStrength1.getValue();
                }


                // A null connection type leaves the string null rather than calling toString on
                // it.
                if (viewModelCurrentUsedConnectionChangedGetValue != null) {
                    // read viewModel.CurrentUsedConnectionChanged.getValue().toString()
                    viewModelCurrentUsedConnectionChangedGetValueToString = viewModelCurrentUsedConnectionChangedGetValue.toString();
                }
            if((dirtyFlags & 0x388L) != 0) {

                        // read (viewModel.CurrentUsedConnectionChanged.getValue().toString()) + " "
                        viewModelCurrentUsedConnectionChangedGetValueToStringViewModelCurrentSignalStrengthGetValue = viewModelCurrentUsedConnectionChangedGetValueToString + " ";
                        // read ((viewModel.CurrentUsedConnectionChanged.getValue().toString()) + " ") + viewModel.CurrentSignalStrength.getValue()
                        viewModelCurrentUsedConnectionChangedGetValueToStringViewModelCurrentSignalStrengthGetValue = viewModelCurrentUsedConnectionChangedGetValueToStringViewModelCurrentSignalStrengthGetValue + viewModelCurrentSignalStrengthGetValue;
            }
            }
            // 0x310 means a full refresh, a new view model, or a change to
            // isRetrievingGatewayData.
            if ((dirtyFlags & 0x310L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isRetrievingGatewayData
                    viewModelIsRetrievingGatewayData = viewModel.isRetrievingGatewayData();
                }
                updateLiveDataRegistration(4, viewModelIsRetrievingGatewayData);


                if (viewModelIsRetrievingGatewayData != null) {
                    // read viewModel.isRetrievingGatewayData.getValue()
                    viewModelIsRetrievingGatewayDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRetrievingGatewayData.getValue());
                }
            if((dirtyFlags & 0x310L) != 0) {
                if(viewModelIsRetrievingGatewayDataGetValue) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x310L) != 0) {

                        // read viewModel.isRetrievingGatewayData.getValue() ? View.GONE : View.VISIBLE
                        viewModelIsRetrievingGatewayDataGetValueViewRecyclerViewGoneViewVisible = (viewModelIsRetrievingGatewayDataGetValue) ? android.view.View.GONE : android.view.View.VISIBLE;
                        // read viewModel.isRetrievingGatewayData.getValue() ? View.VISIBLE : View.GONE
                        viewModelIsRetrievingGatewayDataGetValueViewRecyclerViewGoneViewVisible1 = (viewModelIsRetrievingGatewayDataGetValue) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            }
            // 0x320 means a full refresh, a new view model, or a new connected peripheral.
            if ((dirtyFlags & 0x320L) != 0) {

                if (viewModel != null) {
                    // read viewModel.OnGetConnectedPeripheral
                    viewModelOnGetConnectedPeripheral1 = viewModel.getOnGetConnectedPeripheral();
                }
                updateLiveDataRegistration(5, viewModelOnGetConnectedPeripheral1);


                if (viewModelOnGetConnectedPeripheral1 != null) {
                    // read viewModel.OnGetConnectedPeripheral.getValue()
                    viewModelOnGetConnectedPeripheralGetValue = viewModelOnGetConnectedPeripheral1.getValue();
                }


                if (viewModelOnGetConnectedPeripheralGetValue != null) {
                    // read viewModel.OnGetConnectedPeripheral.getValue().getName()
                    viewModelOnGetConnectedPeripheralGetValueGetName = viewModelOnGetConnectedPeripheralGetValue.getName();
                }
            if((dirtyFlags & 0x320L) != 0) {

                        // read "Gateway " + viewModel.OnGetConnectedPeripheral.getValue().getName()
                        stringGateway = "Gateway " + viewModelOnGetConnectedPeripheralGetValueGetName;
            }
            }
            // 0x340 means a full refresh, a new view model, or a change to isConnected; this
            // section also computes the negation used by btnConnectionStatus.
            if ((dirtyFlags & 0x340L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isConnected
                    viewModelIsConnected1 = viewModel.isConnected();
                }
                updateLiveDataRegistration(6, viewModelIsConnected1);


                if (viewModelIsConnected1 != null) {
                    // read viewModel.isConnected.getValue()
                    viewModelIsConnectedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsConnected1.getValue());
                }
            if((dirtyFlags & 0x340L) != 0) {
                if(viewModelIsConnectedGetValue) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x340L) != 0) {

                        // read viewModel.isConnected.getValue() ? View.VISIBLE : View.GONE
                        viewModelIsConnectedGetValueViewRecyclerViewGoneViewVisible = (viewModelIsConnectedGetValue) ? android.view.View.VISIBLE : android.view.View.GONE;
            }


                // read !viewModel.isConnected.getValue()
                viewModelIsConnectedGetValueNegation = !viewModelIsConnectedGetValue;
            }
        }

        // When connected, add device, pair, reset and update firmware are enabled and the network
        // container is shown. btnConnectionStatus gets the opposite, so it is usable only while
        // disconnected.
        if ((dirtyFlags & 0x340L) != 0) {

            this.btnAddDevice.setEnabled(viewModelIsConnectedGetValue);
            this.btnConnectionStatus.setEnabled(viewModelIsConnectedGetValueNegation);
            this.btnPairGateway.setEnabled(viewModelIsConnectedGetValue);
            this.btnResetGateway.setEnabled(viewModelIsConnectedGetValue);
            this.btnUpdateFirmware.setEnabled(viewModelIsConnectedGetValue);
            this.rlContainerNetwork.setVisibility(viewModelIsConnectedGetValueViewRecyclerViewGoneViewVisible);
        }
        // Only a full refresh (0x200) attaches the click listeners. The callback objects are
        // final, so attaching them on each invalidateAll is enough.
        if ((dirtyFlags & 0x200L) != 0) {

            this.btnAddDevice.setOnClickListener(mCallback6);
            // The connection status button uses id 1, which calls reconnectPeripheral.
            this.btnConnectionStatus.setOnClickListener(mCallback4);
            this.btnPairGateway.setOnClickListener(mCallback5);
        }
        // The pair button's text switches between the add and remove labels; its click always goes
        // to addGatewayTapped.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnPairGateway, viewModelIsGatewayPairedGetValueBtnPairGatewayAndroidStringConfigurationScreenRemoveGatewayViewModelIsGatewayPairedGetValueBtnPairGatewayAndroidStringAddGateway);
        }
        // The progress bar and tvConnecting share one visibility value; the network list takes the
        // opposite.
        if ((dirtyFlags & 0x310L) != 0) {

            this.connectingProgressBar.setVisibility(viewModelIsRetrievingGatewayDataGetValueViewRecyclerViewGoneViewVisible1);
            this.rvNetworkInformation.setVisibility(viewModelIsRetrievingGatewayDataGetValueViewRecyclerViewGoneViewVisible);
            this.tvConnecting.setVisibility(viewModelIsRetrievingGatewayDataGetValueViewRecyclerViewGoneViewVisible1);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGatewayTitle, stringGateway);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGatewayVersion, viewModelGetGatewayVersion);
        }
        // tvPropertyHeader and tvPropertyTitle both show the property name; tvPropertyCity gets
        // the combined city, state and zipcode line.
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPropertyAddress, viewModelOnGetPropertyGetValueGetAddress1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPropertyCity, viewModelOnGetPropertyGetValueGetCityViewModelOnGetPropertyGetValueGetStateViewModelOnGetPropertyGetValueGetAddress1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPropertyHeader, viewModelOnGetPropertyGetValueGetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPropertyTitle, viewModelOnGetPropertyGetValueGetName);
        }
        // The combined connection type and signal strength text goes to tvSignalStrength.
        if ((dirtyFlags & 0x388L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSignalStrength, viewModelCurrentUsedConnectionChangedGetValueToStringViewModelCurrentSignalStrengthGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // sourceId is the number given to each forwarder. 1 is btnConnectionStatus and calls
        // reconnectPeripheral, 2 is btnPairGateway and calls addGatewayTapped, 3 is btnAddDevice
        // and calls addDeviceTapped. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.cynefen.install.viewmodels.ConfigurationViewModel viewModel = mViewModel;



                // mViewModel is read once into a local variable, so the null check and the call
                // use the same object even if setViewModel runs meanwhile. With no view model, the
                // click is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.reconnectPeripheral();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.cynefen.install.viewmodels.ConfigurationViewModel viewModel = mViewModel;



                // Same single read as case 1; a null view model drops the pair-button click.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.addGatewayTapped();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.cynefen.install.viewmodels.ConfigurationViewModel viewModel = mViewModel;



                // Same single read as case 1; a null view model drops the add-device click.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.addDeviceTapped();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
