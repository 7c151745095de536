/*
 * Keeps the commissioning screen in step with a CommissioningViewModel and four of its LiveData
 * holders: property, unaffiliated device, busy flag and commissioned flag. Their values become
 * text, a button label and a progress-bar visibility, and taps on the commission button go to
 * commissionDeviceTapped. Each watched source owns one dirty bit, 0x1 to 0x10, and bit 0x20 means
 * a full rebind. executeBindings takes the bits, recomputes only the groups whose mask they touch,
 * and writes just those views.
 */
package com.cynefen.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.cynefen.install.BR;
import com.cynefen.install.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FragmentCommissioningBindingImpl extends FragmentCommissioningBinding implements com.cynefen.install.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts; the four containers reached only by id take slots 8 to 11.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlContainerProperty, 8);
        sViewsWithIds.put(R.id.llPropertyAddress, 9);
        sViewsWithIds.put(R.id.rlContainerFirmware, 10);
        sViewsWithIds.put(R.id.llContainerFirmware, 11);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Unnamed text view in slot 5 that shows the device product.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback44;

    public FragmentCommissioningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at 0, seven tagged bound views at 1 to 7, and the four id-only
        // containers at 8 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCommissioningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observed fields: four LiveData holders and the view model, at local ids 0 to 4,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 5
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[7]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the layout's binding tag from each mapped view that receives values.
        this.btnCommissionDevice.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.progressBar.setTag(null);
        this.tvGatewayVersion.setTag(null);
        this.tvPropertyAddress.setTag(null);
        this.tvPropertyCity.setTag(null);
        this.tvPropertyTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback44 = new com.cynefen.install.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of 0x20 alone. Every mask tested in executeBindings includes
                // 0x20, so a full rebind recomputes all groups and also installs the click
                // listener.
                mDirtyFlags = 0x20L;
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
            setViewModel((com.cynefen.install.viewmodels.CommissioningViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cynefen.install.viewmodels.CommissioningViewModel ViewModel) {
        // The view model is local field 3, matching case 3 of onFieldChange and dirty bit 0x8.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each local field id to its dirty bit: 0 is the property (0x1), 1 the device (0x2),
        // 2 busy (0x4), 3 the view model (0x8) and 4 commissioned (0x10). Any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOnGetProperty((androidx.lifecycle.MutableLiveData<com.cynefen.install.models.Property>) object, fieldId);
            case 1 :
                return onChangeViewModelOnGetUnaffiliatedDevice((androidx.lifecycle.MutableLiveData<com.cynefen.sdk.smarthome.model.PropertyDevice>) object, fieldId);
            case 2 :
                return onChangeViewModelOnIsBusy((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModel((com.cynefen.install.viewmodels.CommissioningViewModel) object, fieldId);
            case 4 :
                return onChangeViewModelOnIsDeviceCommissioned((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOnGetProperty(androidx.lifecycle.MutableLiveData<com.cynefen.install.models.Property> ViewModelOnGetProperty, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit; any other field id is ignored and no
        // rebind is scheduled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnGetUnaffiliatedDevice(androidx.lifecycle.MutableLiveData<com.cynefen.sdk.smarthome.model.PropertyDevice> ViewModelOnGetUnaffiliatedDevice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnIsBusy(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOnIsBusy, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.cynefen.install.viewmodels.CommissioningViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnIsDeviceCommissioned(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOnIsDeviceCommissioned, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock means a change arriving
            // mid-pass sets new bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cynefen.install.viewmodels.CommissioningViewModel viewModel = mViewModel;
        java.lang.String viewModelOnIsDeviceCommissionedButtonText = null;
        int viewModelOnIsBusyViewVISIBLEViewGONE = 0;
        java.lang.String viewModelPropertyAddress1 = null;
        java.lang.String viewModelPropertyName = null;
        java.lang.String viewModelPropertyCityStateZipcode = null;
        java.lang.String viewModelDeviceProduct = null;
        java.lang.String viewModelDeviceSerialNum = null;

        // 0x3f covers all six input bits. The groups below only compute values; the blocks after
        // them write the views.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x29 is a full rebind, a view-model swap or a property change. For example, a new
            // property value sets only 0x1, so this group alone is recomputed and the button,
            // device and progress views are left untouched.
            if ((dirtyFlags & 0x29L) != 0) {
                androidx.lifecycle.MutableLiveData<com.cynefen.install.models.Property> viewModelOnGetProperty = null;
                if (viewModel != null) {
                    viewModelOnGetProperty = viewModel.onGetProperty();
                }
                // Re-registering slot 0 with this holder moves observation to the current view
                // model's LiveData in place of a replaced one's.
                updateLiveDataRegistration(0, viewModelOnGetProperty);

                com.cynefen.install.models.Property viewModelOnGetPropertyGetValue = null;
                if (viewModelOnGetProperty != null) {
                    viewModelOnGetPropertyGetValue = viewModelOnGetProperty.getValue();
                }
                // For example, city Austin, state TX and zip 78701 join into "Austin, TX 78701".
                java.lang.String viewModelPropertyCity = null;
                java.lang.String viewModelPropertyState = null;
                java.lang.String viewModelPropertyZipcode = null;
                // With no property value, the address and name stay null, and the text views below
                // are given null text.
                if (viewModelOnGetPropertyGetValue != null) {
                    viewModelPropertyAddress1 = viewModelOnGetPropertyGetValue.getAddress1();
                    viewModelPropertyZipcode = viewModelOnGetPropertyGetValue.getZipcode();
                    viewModelPropertyState = viewModelOnGetPropertyGetValue.getState();
                    viewModelPropertyName = viewModelOnGetPropertyGetValue.getName();
                    viewModelPropertyCity = viewModelOnGetPropertyGetValue.getCity();
                }
                // "city, state zipcode"
                viewModelPropertyCityStateZipcode = viewModelPropertyCity + ", " + viewModelPropertyState + " " + viewModelPropertyZipcode;
            }

            // 0x2a is a full rebind, a view-model swap or a device change (0x2).
            if ((dirtyFlags & 0x2aL) != 0) {
                androidx.lifecycle.MutableLiveData<com.cynefen.sdk.smarthome.model.PropertyDevice> viewModelOnGetUnaffiliatedDevice = null;
                if (viewModel != null) {
                    viewModelOnGetUnaffiliatedDevice = viewModel.onGetUnaffiliatedDevice();
                }
                updateLiveDataRegistration(1, viewModelOnGetUnaffiliatedDevice);

                com.cynefen.sdk.smarthome.model.PropertyDevice viewModelOnGetUnaffiliatedDeviceGetValue = null;
                if (viewModelOnGetUnaffiliatedDevice != null) {
                    viewModelOnGetUnaffiliatedDeviceGetValue = viewModelOnGetUnaffiliatedDevice.getValue();
                }
                if (viewModelOnGetUnaffiliatedDeviceGetValue != null) {
                    viewModelDeviceProduct = viewModelOnGetUnaffiliatedDeviceGetValue.getProduct();
                    // The product is later written to mboundView5 and the serial number to
                    // tvGatewayVersion.
                    viewModelDeviceSerialNum = viewModelOnGetUnaffiliatedDeviceGetValue.getSerial_num();
                }
            }

            // 0x2c is a full rebind, a view-model swap or a busy change (0x4).
            if ((dirtyFlags & 0x2cL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnIsBusy = null;
                if (viewModel != null) {
                    viewModelOnIsBusy = viewModel.onIsBusy();
                }
                updateLiveDataRegistration(2, viewModelOnIsBusy);

                // safeUnbox turns a missing holder or a null value into false, so the progress bar
                // stays hidden until busy is true.
                boolean viewModelOnIsBusyBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnIsBusy != null ? viewModelOnIsBusy.getValue() : null);
                if((dirtyFlags & 0x2cL) != 0) {
                    if(viewModelOnIsBusyBooleanTrue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
                viewModelOnIsBusyViewVISIBLEViewGONE = ((viewModelOnIsBusyBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x38 is a full rebind, a view-model swap or a commissioned change (0x10).
            if ((dirtyFlags & 0x38L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnIsDeviceCommissioned = null;
                if (viewModel != null) {
                    viewModelOnIsDeviceCommissioned = viewModel.onIsDeviceCommissioned();
                }
                updateLiveDataRegistration(4, viewModelOnIsDeviceCommissioned);

                boolean viewModelOnIsDeviceCommissionedBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnIsDeviceCommissioned != null ? viewModelOnIsDeviceCommissioned.getValue() : null);
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelOnIsDeviceCommissionedBooleanTrue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // True selects the decommission_device label; false or null selects
                // commission_device. Both are read through the button's resources.
                viewModelOnIsDeviceCommissionedButtonText = ((viewModelOnIsDeviceCommissionedBooleanTrue) ? (btnCommissionDevice.getResources().getString(R.string.decommission_device)) : (btnCommissionDevice.getResources().getString(R.string.commission_device)));
            }
        }
        // Only a full rebind installs the listener, and it stays in place across later partial
        // passes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnCommissionDevice.setOnClickListener(mCallback44);
        }
        // Each write below repeats its group's mask, so a view is touched only when its value was
        // recomputed in this pass. A busy-only change (0x4), for example, reaches just the
        // progress bar.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnCommissionDevice, viewModelOnIsDeviceCommissionedButtonText);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelDeviceProduct);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGatewayVersion, viewModelDeviceSerialNum);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            this.progressBar.setVisibility(viewModelOnIsBusyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // The name goes to tvPropertyTitle, the first address line to tvPropertyAddress, and
            // the joined city, state and zip to tvPropertyCity.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPropertyAddress, viewModelPropertyAddress1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPropertyCity, viewModelPropertyCityStateZipcode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPropertyTitle, viewModelPropertyName);
        }
    }
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.cynefen.install.viewmodels.CommissioningViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // With no view model set, the tap is ignored; sourceId is not checked because this binding
        // has only one callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.commissionDeviceTapped();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
