/*
 * Connects the smart-home login views to a SmartHomeLoginViewModel by keeping a bit set of what
 * has changed and rewriting only the matching views. setViewModel and the LiveData observers set
 * bits in mDirtyFlags and ask for a rebind. executeBindings then takes and clears the bits,
 * re-reads the view model's LiveData values, re-registers each one as an observed local field, and
 * pushes text, hints and visibilities into the views. Clicks and text edits travel the other way:
 * five fixed callback objects carry a source id back into the two _internalCallback methods, which
 * forward the event to the current view model if one is set.
 */
package com.cynefen.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynefen.install.BR;
import com.cynefen.install.R;

/**
 * Implements both Listener interfaces so that the callback objects built in the constructor can
 * call back into this binding with their source id.
 */
public class FragmentSmartHomeLoginBindingImpl extends FragmentSmartHomeLoginBinding implements com.cynefen.install.generated.callback.OnClickListener.Listener, com.cynefen.install.generated.callback.AfterTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These are views that have an id but no binding expression; each id is mapped to a slot
        // from 10 to 14 of the bindings array, so mapBindings can place the view there by its id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llTitleContainer, 10);
        sViewsWithIds.put(R.id.rlContainer, 11);
        sViewsWithIds.put(R.id.loginEmailContainer, 12);
        sViewsWithIds.put(R.id.loginPasswordContainer, 13);
        sViewsWithIds.put(R.id.switchContainer, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    public FragmentSmartHomeLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array: slot 0 is the root scroll view, slots 1 to 9 are
        // views that carry expressions or listeners, and slots 10 to 14 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentSmartHomeLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observed local fields, ids 0 to 7, which match the cases in
        // onFieldChange and the ids passed to updateLiveDataRegistration and updateRegistration.
        super(bindingComponent, root, 8
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        // Clears the tag that mapBindings used to find each expression-bearing view, leaving that
        // tag free once the view is held in a field.
        this.btnSignIn.setTag(null);
        this.etMail.setTag(null);
        this.etPassword.setTag(null);
        this.layoutLogin.setTag(null);
        // mboundView1 to mboundView3 carry a listener or text but have no id, so they exist only
        // as private fields taken from slots 1 to 3.
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.progressBar.setTag(null);
        this.swRememberMe.setTag(null);
        this.tvForgotPassword.setTag(null);
        // Stores this binding on the root view so that the binding can be looked up from the root
        // later.
        setRootTag(root);
        // listeners
        mCallback27 = new com.cynefen.install.generated.callback.OnClickListener(this, 1);
        mCallback29 = new com.cynefen.install.generated.callback.AfterTextChanged(this, 3);
        mCallback30 = new com.cynefen.install.generated.callback.OnClickListener(this, 4);
        mCallback28 = new com.cynefen.install.generated.callback.AfterTextChanged(this, 2);
        mCallback31 = new com.cynefen.install.generated.callback.OnClickListener(this, 5);
        // Runs last, after every view and callback is assigned, so the first executeBindings
        // attaches the listeners and reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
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
        // variable id of viewModel
        if (BR.viewModel == variableId) {
            setViewModel((com.cynefen.install.viewmodels.SmartHomeLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cynefen.install.viewmodels.SmartHomeLoginViewModel ViewModel) {
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentLoginSubTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelOnIsBusy((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelCurrentEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelCurrentEmailHint((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelOnIsForgotPasswordVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelCurrentLoginTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModel((com.cynefen.install.viewmodels.SmartHomeLoginViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below marks one bit, and only when fieldId is BR._all, which LiveData observers
     * report. Here currentPassword becomes 0x1, so only blocks whose mask includes 0x1, such as
     * 0x181, re-run, and only etPassword is rewritten.
     */
    private boolean onChangeViewModelCurrentPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentLoginSubTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentLoginSubTitle, int fieldId) {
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
    private boolean onChangeViewModelCurrentEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentEmailHint(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentEmailHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnIsForgotPasswordVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOnIsForgotPasswordVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentLoginTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentLoginTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses the same 0x80 bit as setViewModel, so a change notified by the view model itself
     * re-reads every value, just as a new view model does.
     */
    private boolean onChangeViewModel(com.cynefen.install.viewmodels.SmartHomeLoginViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All locals start at null, false or 0; when viewModel or a LiveData is null they keep
        // those defaults, so the texts are set to null.
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrentPassword = null;
        java.lang.String viewModelCurrentPasswordGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrentLoginSubTitle = null;
        int viewModelOnIsBusyAnyBooleanD = 0;
        java.lang.String ViewModelCurrentEmailAny = null;
        com.cynefen.install.viewmodels.SmartHomeLoginViewModel viewModel = mViewModel;
        java.lang.String ViewModelCurrentEmailHintAny = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnIsForgotPasswordVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnIsBusy = null;
        boolean viewModelOnIsForgotPasswordVisibleGetValue = false;
        boolean viewModelOnIsBusyAnyBoolean = false;
        int viewModelOnIsForgotPasswordVisibleAnyBooleanD = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrentEmailHint = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrentLoginTitle = null;
        java.lang.Boolean viewModelOnIsForgotPasswordVisibleAny = null;
        java.lang.String viewModelCurrentLoginSubTitleGetValue = null;
        java.lang.Boolean viewModelOnIsBusyAny = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrentEmail = null;
        java.lang.String viewModelCurrentLoginTitleGetValue = null;

        // 0x1ff combines flags 0 to 8; if none of them is set, nothing below runs, because every
        // later mask lies within 0x1ff.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 means currentPassword (0x1), the view model (0x80) or full invalidation
            // (0x100); the same mask later guards the etPassword setter, so the read and the write
            // always happen together.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentPassword
                        viewModelCurrentPassword = viewModel.getCurrentPassword();
                    }
                    // Swaps the LiveData observed as local field 0 for the one the current view
                    // model returns, or null without a view model, so later changes to it come
                    // back through onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelCurrentPassword);


                    if (viewModelCurrentPassword != null) {
                        // read viewModel.currentPassword.getValue()
                        viewModelCurrentPasswordGetValue = viewModelCurrentPassword.getValue();
                    }
            }
            // 0x182 covers currentLoginSubTitle (0x2), whose value is written to mboundView3.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentLoginSubTitle
                        viewModelCurrentLoginSubTitle = viewModel.getCurrentLoginSubTitle();
                    }
                    updateLiveDataRegistration(1, viewModelCurrentLoginSubTitle);


                    if (viewModelCurrentLoginSubTitle != null) {
                        // read viewModel.currentLoginSubTitle.getValue()
                        viewModelCurrentLoginSubTitleGetValue = viewModelCurrentLoginSubTitle.getValue();
                    }
            }
            // 0x184 covers onIsBusy (0x4). safeUnbox below turns a null value into false, so an
            // unset onIsBusy hides progressBar with GONE instead of failing on unboxing.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onIsBusy
                        viewModelOnIsBusy = viewModel.onIsBusy();
                    }
                    updateLiveDataRegistration(2, viewModelOnIsBusy);


                    if (viewModelOnIsBusy != null) {
                        // read viewModel.onIsBusy.getValue()
                        viewModelOnIsBusyAny = viewModelOnIsBusy.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onIsBusy.getValue())
                    viewModelOnIsBusyAnyBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnIsBusyAny);
                if((dirtyFlags & 0x184L) != 0) {
                    if(viewModelOnIsBusyAnyBoolean) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onIsBusy.getValue()) ? View.VISIBLE : View.GONE
                    viewModelOnIsBusyAnyBooleanD = ((viewModelOnIsBusyAnyBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x188 covers currentEmail (0x8), whose value becomes etMail's text.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentEmail
                        viewModelCurrentEmail = viewModel.getCurrentEmail();
                    }
                    updateLiveDataRegistration(3, viewModelCurrentEmail);


                    if (viewModelCurrentEmail != null) {
                        // read viewModel.currentEmail.getValue()
                        ViewModelCurrentEmailAny = viewModelCurrentEmail.getValue();
                    }
            }
            // 0x190 covers currentEmailHint (0x10), which is shown as etMail's hint.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentEmailHint
                        viewModelCurrentEmailHint = viewModel.getCurrentEmailHint();
                    }
                    updateLiveDataRegistration(4, viewModelCurrentEmailHint);


                    if (viewModelCurrentEmailHint != null) {
                        // read viewModel.currentEmailHint.getValue()
                        ViewModelCurrentEmailHintAny = viewModelCurrentEmailHint.getValue();
                    }
            }
            // 0x1a0 covers onIsForgotPasswordVisible (0x20); like onIsBusy, a null value unboxes
            // to false and makes tvForgotPassword GONE.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onIsForgotPasswordVisible
                        viewModelOnIsForgotPasswordVisible = viewModel.onIsForgotPasswordVisible();
                    }
                    updateLiveDataRegistration(5, viewModelOnIsForgotPasswordVisible);


                    if (viewModelOnIsForgotPasswordVisible != null) {
                        // read viewModel.onIsForgotPasswordVisible.getValue()
                        viewModelOnIsForgotPasswordVisibleAny = viewModelOnIsForgotPasswordVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onIsForgotPasswordVisible.getValue())
                    viewModelOnIsForgotPasswordVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnIsForgotPasswordVisibleAny);
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(viewModelOnIsForgotPasswordVisibleGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onIsForgotPasswordVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewModelOnIsForgotPasswordVisibleAnyBooleanD = ((viewModelOnIsForgotPasswordVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1c0 covers currentLoginTitle (0x40), whose value is written to mboundView2.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentLoginTitle
                        viewModelCurrentLoginTitle = viewModel.getCurrentLoginTitle();
                    }
                    updateLiveDataRegistration(6, viewModelCurrentLoginTitle);


                    if (viewModelCurrentLoginTitle != null) {
                        // read viewModel.currentLoginTitle.getValue()
                        viewModelCurrentLoginTitleGetValue = viewModelCurrentLoginTitle.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {

            // Listeners are attached only on full invalidation (0x100), not on view model changes,
            // because the callback objects never change and look up mViewModel at the moment of
            // each event.
            this.btnSignIn.setOnClickListener(mCallback31);
            // Only the after-text-changed callback is given; the before, on-change and inverse
            // listeners are null, so edits reach the view model only through onEmailTextChanged
            // and onPasswordTextChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMail, null, null, mCallback28, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, null, null, mCallback29, null);
            this.mboundView1.setOnClickListener(mCallback27);
            this.swRememberMe.setOnClickListener(mCallback30);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.etMail.setHint(ViewModelCurrentEmailHintAny);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // TextViewBindingAdapter.setText leaves the field alone when the new text equals what
            // is already shown, so echoing a typed value back does not reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMail, ViewModelCurrentEmailAny);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelCurrentPasswordGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelCurrentLoginTitleGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelCurrentLoginSubTitleGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.progressBar.setVisibility(viewModelOnIsBusyAnyBooleanD);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.tvForgotPassword.setVisibility(viewModelOnIsForgotPasswordVisibleAnyBooleanD);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mViewModel into a local once and does nothing when it is null, so a
        // click before setViewModel, or after a null model is set, is ignored; an id with no case
        // is ignored too.
        switch(sourceId) {
            // Id 1 comes from the mboundView1 container click and dismisses the keyboard.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.cynefen.install.viewmodels.SmartHomeLoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.dismissKeyboard();
                }
                break;
            }
            // Id 4 comes from the remember-me switch; only the event is forwarded, not the clicked
            // view or its checked state.
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.cynefen.install.viewmodels.SmartHomeLoginViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.rememberMe();
                }
                break;
            }
            // Id 5 comes from btnSignIn and starts login in the view model.
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.cynefen.install.viewmodels.SmartHomeLoginViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.login();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // Ids 2 and 3 come from the text watchers on etMail and etPassword; the Editable is passed
        // on unchanged, and the edit is dropped when there is no view model.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.cynefen.install.viewmodels.SmartHomeLoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEmailTextChanged(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.cynefen.install.viewmodels.SmartHomeLoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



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
        flag 0 (0x1L): viewModel.currentPassword
        flag 1 (0x2L): viewModel.currentLoginSubTitle
        flag 2 (0x4L): viewModel.onIsBusy
        flag 3 (0x8L): viewModel.currentEmail
        flag 4 (0x10L): viewModel.currentEmailHint
        flag 5 (0x20L): viewModel.onIsForgotPasswordVisible
        flag 6 (0x40L): viewModel.currentLoginTitle
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): viewModel.onIsForgotPasswordVisible.getValue() is false
        flag 10 (0x400L): viewModel.onIsForgotPasswordVisible.getValue() is true
        flag 11 (0x800L): viewModel.onIsBusy.getValue() is false
        flag 12 (0x1000L): viewModel.onIsBusy.getValue() is true
    flag mapping end*/
}
