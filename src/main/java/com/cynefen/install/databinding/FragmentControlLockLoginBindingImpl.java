/*
 * Wires the control-lock login layout to a ControlLockLoginViewModel: four LiveData values from
 * the view model drive the email and password text, the password field's visibility and the
 * progress bar, while clicks and text edits go back to the view model. Observed values set bits in
 * mDirtyFlags through onFieldChange, and a later executeBindings pass snapshots those bits and
 * updates only the views whose inputs changed. The constructor must end with invalidateAll so the
 * first pass reads every value and attaches the listeners. Callbacks look up mViewModel when they
 * fire, so swapping the view model needs no listener reattachment.
 */
package com.cynefen.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynefen.install.BR;
import com.cynefen.install.R;

/**
 * Implements both callback listener interfaces so the four callback objects can route events back
 * here with an integer source id, which the two _internalCallback methods switch on.
 */
public class FragmentControlLockLoginBindingImpl extends FragmentControlLockLoginBinding implements com.cynefen.install.generated.callback.OnClickListener.Listener, com.cynefen.install.generated.callback.AfterTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to binding slots 6 to 10 so mapBindings finds those views by id;
     * executeBindings never touches any of them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llTitleContainer, 6);
        sViewsWithIds.put(R.id.rlContainer, 7);
        sViewsWithIds.put(R.id.loginEmailContainer, 8);
        sViewsWithIds.put(R.id.switchContainer, 9);
        sViewsWithIds.put(R.id.swRememberMe, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mCallback1 and mCallback2 are click callbacks with source ids 4 and 1, and mCallback3 and
     * mCallback4 are after-text-changed callbacks with source ids 2 and 3. They are created once
     * in the constructor and attached only during a pass where bit 0x20 is dirty.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback3;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentControlLockLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 11 covers indexes 0 to 10: 0 is the root, 1 to 5 are the views with
        // bindings and 6 to 10 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentControlLockLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, matching localFieldId 0 to 4 in
        // onFieldChange; each cast expects that view type in that slot and throws
        // ClassCastException otherwise.
        super(bindingComponent, root, 5
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            );
        // Clears the tags mapBindings used to locate these bound views, leaving each view's tag
        // free.
        this.btnSignInAuth0.setTag(null);
        this.etMail.setTag(null);
        this.etPassword.setTag(null);
        this.inputLayoutPassword.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.cynefen.install.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.cynefen.install.generated.callback.AfterTextChanged(this, 2);
        mCallback4 = new com.cynefen.install.generated.callback.AfterTextChanged(this, 3);
        mCallback2 = new com.cynefen.install.generated.callback.OnClickListener(this, 1);
        // Overwrites the field's all-ones start value with bit 0x20 alone, which lies inside every
        // mask tested in executeBindings, so the first pass reads all values and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing drops earlier bits, which loses nothing because 0x20 alone
        // makes every section of executeBindings run.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit remains; executeBindings zeroes the bits, so this turns false after
     * a pass unless new changes arrived meanwhile.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the viewModel variable is known here; any other id returns false and leaves the binding
     * unchanged, and a value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.cynefen.install.viewmodels.ControlLockLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cynefen.install.viewmodels.ControlLockLoginViewModel ViewModel) {
        // Slot 4 observes the view model object itself, so its changes reach onChangeViewModel;
        // passing null drops the previous registration.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of the 0x31, 0x32, 0x34 and 0x38 masks, so a new view model makes
            // the next pass read all four LiveData values and move their observers to the new
            // instances.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration: 0
        // busy flag, 1 password, 2 email, 3 useNonMigratedLogin, 4 the view model; any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsBusy((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentPassword((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCurrentEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelUseNonMigratedLogin((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModel((com.cynefen.install.viewmodels.ControlLockLoginViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsBusy(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsBusy, int fieldId) {
        // Only a whole-object change, BR._all, marks the slot dirty and returns true so the base
        // class schedules a rebind; a change reported for a single named property returns false
        // and is ignored. The next four handlers follow the same rule with their own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPassword(androidx.lifecycle.LiveData<java.lang.String> ViewModelCurrentPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUseNonMigratedLogin(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelUseNonMigratedLogin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.cynefen.install.viewmodels.ControlLockLoginViewModel ViewModel, int fieldId) {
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
        // Taking and zeroing the flags under the lock means a change landing during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCurrentPasswordGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsBusy = null;
        int viewModelIsBusyGetValueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCurrentPassword = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelUseNonMigratedLogin = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrentEmail = null;
        int viewModelUseNonMigratedLoginViewVISIBLEViewGONE = 0;
        // The view model is read once so the whole pass uses one instance; when it is null every
        // LiveData stays null, both booleans unbox to false and both texts are set to null.
        com.cynefen.install.viewmodels.ControlLockLoginViewModel viewModel = mViewModel;
        java.lang.String viewModelCurrentEmailGetValue = null;

        // 0x3f covers bits 0 to 5: the four LiveData slots, the view model and invalidate-all;
        // each section mask below is one LiveData bit plus 0x30. For example a busy-flag change
        // sets only 0x1, which matches 0x31 alone, so only the progress bar is updated.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isBusy()
                        viewModelIsBusy = viewModel.isBusy();
                    }
                    // Re-registering on every pass moves the observer to whatever LiveData the
                    // view model now returns; with null it clears the observer held in slot 0.
                    updateLiveDataRegistration(0, viewModelIsBusy);


                    // read safeUnbox(viewModel.isBusy().getValue())
                    boolean viewModelIsBusyGetValue = false;
                    // read viewModel.isBusy().getValue()
                    java.lang.Boolean viewModelIsBusyGetValueJavaLangObjectNull = null;
                    // read viewModel.isBusy()
                    java.lang.Boolean viewModelIsBusyValue = null;

                    if (viewModelIsBusy != null) {
                        viewModelIsBusyValue = viewModelIsBusy.getValue();
                    }
                    viewModelIsBusyGetValueJavaLangObjectNull = viewModelIsBusyValue;

                    // safeUnbox turns a null value into false, so an unset busy flag hides the
                    // progress bar: true gives VISIBLE, false gives GONE.
                    viewModelIsBusyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsBusyGetValueJavaLangObjectNull);


                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelIsBusyGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read safeUnbox(viewModel.isBusy().getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsBusyGetValueViewVISIBLEViewGONE = ((viewModelIsBusyGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Runs for bit 0x2, the view model or invalidate-all; when skipped the password value
            // stays null, but the same mask guards the setText below, so the field is not cleared.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCurrentPassword()
                        viewModelCurrentPassword = viewModel.getCurrentPassword();
                    }
                    updateLiveDataRegistration(1, viewModelCurrentPassword);


                    if (viewModelCurrentPassword != null) {
                        // read viewModel.getCurrentPassword().getValue()
                        viewModelCurrentPasswordGetValue = viewModelCurrentPassword.getValue();
                    }
            }
            // Email follows the same pattern with bit 0x4 and slot 2.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCurrentEmail()
                        viewModelCurrentEmail = viewModel.getCurrentEmail();
                    }
                    updateLiveDataRegistration(2, viewModelCurrentEmail);


                    if (viewModelCurrentEmail != null) {
                        // read viewModel.getCurrentEmail().getValue()
                        viewModelCurrentEmailGetValue = viewModelCurrentEmail.getValue();
                    }
            }
            // A true useNonMigratedLogin value shows inputLayoutPassword; false or null hides it
            // with GONE.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getUseNonMigratedLogin()
                        viewModelUseNonMigratedLogin = viewModel.getUseNonMigratedLogin();
                    }
                    updateLiveDataRegistration(3, viewModelUseNonMigratedLogin);


                    // read safeUnbox(viewModel.getUseNonMigratedLogin().getValue())
                    boolean viewModelUseNonMigratedLoginGetValue = false;
                    // read viewModel.getUseNonMigratedLogin().getValue()
                    java.lang.Boolean viewModelUseNonMigratedLoginGetValueJavaLangObjectNull = null;
                    // read viewModel.getUseNonMigratedLogin()
                    java.lang.Boolean viewModelUseNonMigratedLoginValue = null;

                    if (viewModelUseNonMigratedLogin != null) {
                        viewModelUseNonMigratedLoginValue = viewModelUseNonMigratedLogin.getValue();
                    }
                    viewModelUseNonMigratedLoginGetValueJavaLangObjectNull = viewModelUseNonMigratedLoginValue;

                    viewModelUseNonMigratedLoginGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUseNonMigratedLoginGetValueJavaLangObjectNull);


                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelUseNonMigratedLoginGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read safeUnbox(viewModel.getUseNonMigratedLogin().getValue()) ? View.VISIBLE : View.GONE
                    viewModelUseNonMigratedLoginViewVISIBLEViewGONE = ((viewModelUseNonMigratedLoginGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Listeners are attached only on a full invalidate, not on each value change or new view
        // model; that suffices because each callback reads mViewModel when it fires.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnSignInAuth0.setOnClickListener(mCallback1);
            // Installs a TextWatcher whose only action is the after-text-changed callback,
            // replacing a watcher this adapter set earlier on the same view rather than stacking a
            // second one.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback3, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback4, (androidx.databinding.InverseBindingListener)null);
            this.mboundView0.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // TextViewBindingAdapter.setText returns early when the text matches what the view
            // already shows, so writing back an unchanged value does not reset the text or cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMail, viewModelCurrentEmailGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelCurrentPasswordGetValue);
        }
        // Guarded by the same mask that computed the value; without it the default 0, which equals
        // View.VISIBLE, would be applied.
        if ((dirtyFlags & 0x38L) != 0) {

            this.inputLayoutPassword.setVisibility(viewModelUseNonMigratedLoginViewVISIBLEViewGONE);
        }
        // Same guard as the value's own section, for the same reason: the default 0 would make the
        // progress bar VISIBLE.
        if ((dirtyFlags & 0x31L) != 0) {

            this.progressBar.setVisibility(viewModelIsBusyGetValueViewVISIBLEViewGONE);
        }
    }
    /**
     * Source id 4 comes from mCallback1 on btnSignInAuth0 and calls onLoginPressed; id 1 comes
     * from mCallback2 on the root layout and calls dismissKeyboard. With no view model the click
     * does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel.onLoginPressed()
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.dismissKeyboard()
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel
        com.cynefen.install.viewmodels.ControlLockLoginViewModel viewModel = mViewModel;


        switch(sourceId) {
            case 4: {
                // viewModel.onLoginPressed()

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLoginPressed();
                }
                break;
            }
            case 1: {
                // viewModel.dismissKeyboard()

                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {


                    viewModel.dismissKeyboard();
                }
                break;
            }
        }
    }
    /**
     * Source id 2 is the email field's watcher and id 3 the password field's; the Editable is
     * passed on as it is, and the event is dropped when mViewModel is null.
     */
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // viewModel.onPasswordTextChanged(passwordEditable)
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.onEmailTextChanged(emailEditable)
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel
        com.cynefen.install.viewmodels.ControlLockLoginViewModel viewModel = mViewModel;


        switch(sourceId) {
            case 2: {
                // viewModel.onEmailTextChanged(emailEditable)

                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {


                    viewModel.onEmailTextChanged(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewModel.onPasswordTextChanged(passwordEditable)

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPasswordTextChanged(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isBusy()
        flag 1 (0x2L): viewModel.getCurrentPassword()
        flag 2 (0x4L): viewModel.getCurrentEmail()
        flag 3 (0x8L): viewModel.getUseNonMigratedLogin()
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): safeUnbox(viewModel.getUseNonMigratedLogin().getValue()) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): safeUnbox(viewModel.getUseNonMigratedLogin().getValue()) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): safeUnbox(viewModel.isBusy().getValue()) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): safeUnbox(viewModel.isBusy().getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
