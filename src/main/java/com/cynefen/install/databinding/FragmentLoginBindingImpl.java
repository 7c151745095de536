/*
 * Connects the login layout to a LoginViewModel in both directions. Seven LiveData values of the
 * model drive the title, subtitle, email hint, email and password text, progress bar and
 * forgot-password link, and clicks and text edits go back to model methods. Each change
 * notification sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes those
 * bits under the object lock and refreshes only the views whose bits are set. Each LiveData is
 * observed under a local field id from 0 to 6 and the model under id 7, and listeners are attached
 * only on a pass that carries the 0x100 bit set by invalidateAll.
 */
package com.cynefen.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynefen.install.BR;
import com.cynefen.install.R;
import com.cynefen.install.generated.callback.AfterTextChanged;
import com.cynefen.install.generated.callback.OnClickListener;

/**
 * Implements both callback listener interfaces so that each callback object can hand its integer
 * source id back to the two _internalCallback methods, which dispatch on that id.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding implements OnClickListener.Listener, AfterTextChanged.Listener {

    /**
     * Null, so mapBindings has no included layouts to nest.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no expression to slots 10 to 14 of the bindings array.
        // Slots 0 to 9 hold the root and the views that bind values or listeners.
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
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    // dirty flags, all set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root's view tree into a 15-slot array using sViewsWithIds, and the
     * private constructor then unpacks that array.
     */
    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 8 as the local field count: one observer slot for each of the seven LiveData
        // values and one for the model. Each cast takes a public view from its slot, for example
        // btnSignIn from slot 7 and layoutLogin, the root, from slot 0.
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
        // Resets each indexed view's tag to null once mapBindings has located it. setRootTag below
        // records this binding on the root view.
        this.btnSignIn.setTag(null);
        this.etMail.setTag(null);
        this.etPassword.setTag(null);
        this.layoutLogin.setTag(null);
        // mboundView1, 2 and 3 are kept private because the base class has no field for them.
        // mboundView1 takes the keyboard-dismiss click, and mboundView2 and 3 show the title and
        // subtitle.
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.progressBar.setTag(null);
        this.swRememberMe.setTag(null);
        this.tvForgotPassword.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new OnClickListener(this, 5);
        // Each callback records a source id: 1 is the click on mboundView1, 2 and 3 are the email
        // and password after-text events, 4 is the remember-me switch and 5 is the sign-in button.
        // The dispatch switches at the end of the class match on these ids.
        mCallback21 = new AfterTextChanged(this, 3);
        mCallback19 = new OnClickListener(this, 1);
        mCallback20 = new AfterTextChanged(this, 2);
        mCallback22 = new OnClickListener(this, 4);
        // Must come after the callbacks are created, because the first pass attaches these final
        // callback objects to the views.
        invalidateAll();
    }

    /**
     * Replaces the flags with the single bit 0x100 rather than adding it, which overwrites the
     * all-ones starting value. That one bit is enough for a full refresh because every section
     * mask in executeBindings includes 0x100, and only this bit also reattaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set. With no included layouts there are no child
     * bindings to ask.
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
     * Accepts only BR.viewModel. For any other id it returns false and changes nothing, so a
     * caller setting variables generically can tell the layout has no such variable. A value of
     * the wrong type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.cynefen.install.viewmodels.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cynefen.install.viewmodels.LoginViewModel ViewModel) {
        // Moves the slot-7 observer from the old model to the new one before storing the field, so
        // changes reported by a replaced model no longer mark this binding dirty.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every section mask, so the next pass re-reads and re-registers all
            // seven LiveData values from the new model. It leaves the listeners alone because
            // 0x100 is not set.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The return value says whether the binding became dirty. Slots 0 to 6 are the LiveData values
     * registered in executeBindings and slot 7 is the model from setViewModel; an unknown slot
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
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
                return onChangeViewModel((com.cynefen.install.viewmodels.LoginViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCurrentPassword, int fieldId) {
        // Only a whole-object BR._all notification sets bit 0x1 and returns true; a notification
        // for a single property id is ignored. The handlers below follow the same pattern, with
        // bits 0x2 through 0x80 in the order of the switch.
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
     * Because only BR._all is handled, a property-specific notifyPropertyChanged on the model does
     * not refresh the layout. A full change sets 0x80, which re-reads every LiveData reference
     * from the model.
     */
    private boolean onChangeViewModel(com.cynefen.install.viewmodels.LoginViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit layout: 0x1 password, 0x2 subtitle, 0x4 busy flag, 0x8 email, 0x10 email hint, 0x20
     * forgot-password flag, 0x40 title, 0x80 model, 0x100 full refresh with listeners. Each
     * section mask is its own bit plus 0x80 and 0x100, for example 0x181 for the password, so a
     * new model or invalidateAll reaches every view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A change that arrives while the views are
        // being written therefore sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCurrentPasswordGetValue = null;
        java.lang.String viewModelCurrentLoginSubTitleGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsForgotPasswordVisibleGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsBusyGetValue = false;
        java.lang.String viewModelCurrentLoginTitleGetValue = null;
        int viewModelOnIsForgotPasswordVisibleViewVISIBLEViewGONE = 0;
        int viewModelOnIsBusyViewVISIBLEViewGONE = 0;
        // The model is read once into a local. If it is null, every LiveData stays null, the texts
        // are set to null, and both visibility results fall to GONE.
        com.cynefen.install.viewmodels.LoginViewModel viewModel = mViewModel;
        java.lang.String viewModelCurrentEmailGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnIsForgotPasswordVisible = null;
        java.lang.Boolean viewModelOnIsForgotPasswordVisibleGetValue = null;
        java.lang.String viewModelCurrentEmailHintGetValue = null;
        java.lang.Boolean viewModelOnIsBusyGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrentEmailHint = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrentLoginTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrentEmail = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrentPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnIsBusy = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCurrentLoginSubTitle = null;

        // 0x1ff covers all nine bits that notifications can set. When none is set, the read phase
        // is skipped, and the write blocks below test the same bits and also do nothing.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentPassword
                        viewModelCurrentPassword = viewModel.getCurrentPassword();
                    }
                    // Re-registers slot 0 on whichever LiveData the model returns now. A model
                    // that hands out a different instance is therefore observed afresh.
                    updateLiveDataRegistration(0, viewModelCurrentPassword);


                    if (viewModelCurrentPassword != null) {
                        // read viewModel.currentPassword.getValue()
                        viewModelCurrentPasswordGetValue = viewModelCurrentPassword.getValue();
                    }
            }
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
            // For the busy flag, safeUnbox turns a null Boolean into false, so a missing value
            // hides the progress bar. Null gives false and then View.GONE; true gives
            // View.VISIBLE.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onIsBusy
                        viewModelOnIsBusy = viewModel.onIsBusy();
                    }
                    updateLiveDataRegistration(2, viewModelOnIsBusy);


                    if (viewModelOnIsBusy != null) {
                        // read viewModel.onIsBusy.getValue()
                        viewModelOnIsBusyGetValue = viewModelOnIsBusy.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onIsBusy.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsBusyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnIsBusyGetValue);
                if((dirtyFlags & 0x184L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsBusyGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onIsBusy.getValue()) ? View.VISIBLE : View.GONE
                    viewModelOnIsBusyViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsBusyGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentEmail
                        viewModelCurrentEmail = viewModel.getCurrentEmail();
                    }
                    updateLiveDataRegistration(3, viewModelCurrentEmail);


                    if (viewModelCurrentEmail != null) {
                        // read viewModel.currentEmail.getValue()
                        viewModelCurrentEmailGetValue = viewModelCurrentEmail.getValue();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentEmailHint
                        viewModelCurrentEmailHint = viewModel.getCurrentEmailHint();
                    }
                    updateLiveDataRegistration(4, viewModelCurrentEmailHint);


                    if (viewModelCurrentEmailHint != null) {
                        // read viewModel.currentEmailHint.getValue()
                        viewModelCurrentEmailHintGetValue = viewModelCurrentEmailHint.getValue();
                    }
            }
            // Applies the same null-to-GONE rule as the busy flag, here to the forgot-password
            // link.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onIsForgotPasswordVisible
                        viewModelOnIsForgotPasswordVisible = viewModel.onIsForgotPasswordVisible();
                    }
                    updateLiveDataRegistration(5, viewModelOnIsForgotPasswordVisible);


                    if (viewModelOnIsForgotPasswordVisible != null) {
                        // read viewModel.onIsForgotPasswordVisible.getValue()
                        viewModelOnIsForgotPasswordVisibleGetValue = viewModelOnIsForgotPasswordVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onIsForgotPasswordVisible.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsForgotPasswordVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnIsForgotPasswordVisibleGetValue);
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsForgotPasswordVisibleGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onIsForgotPasswordVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewModelOnIsForgotPasswordVisibleViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelOnIsForgotPasswordVisibleGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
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
        // Listeners and text watchers are attached only on a 0x100 pass, since the callback
        // objects are final and never change. A model swap alone does not reattach them; the
        // callbacks read mViewModel at the moment of each event.
        if ((dirtyFlags & 0x100L) != 0) {

            this.btnSignIn.setOnClickListener(mCallback23);
            // Only the after-text hook is given, with no inverse listener. Typed text therefore
            // reaches the model only through onEmailTextChanged and onPasswordTextChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback20, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback21, (androidx.databinding.InverseBindingListener)null);
            this.mboundView1.setOnClickListener(mCallback19);
            this.swRememberMe.setOnClickListener(mCallback22);
        }
        // Each write uses the same mask as its read above, so a view is touched only when its
        // value, the model or a full refresh is pending.
        if ((dirtyFlags & 0x190L) != 0) {

            this.etMail.setHint(viewModelCurrentEmailHintGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // TextViewBindingAdapter.setText skips text equal to what the field already shows. If
            // the model writes the typed text back into currentEmail, the rebind does not reset
            // the cursor or fire the watcher again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMail, viewModelCurrentEmailGetValue);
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

            // 0x184 means the busy flag, the model or a full refresh changed. The visibility value
            // was computed in the read phase.
            this.progressBar.setVisibility(viewModelOnIsBusyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.tvForgotPassword.setVisibility(viewModelOnIsForgotPasswordVisibleViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches clicks by the source id set in the constructor: 1 calls dismissKeyboard, 4
        // calls rememberMe and 5 calls login. Each case copies mViewModel into a local once, so
        // the null check and the call see the same object even if setViewModel runs meanwhile.
        // With no model the click is ignored, and any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.cynefen.install.viewmodels.LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.dismissKeyboard();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.cynefen.install.viewmodels.LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.rememberMe();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.cynefen.install.viewmodels.LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.login();
                }
                break;
            }
        }
    }
    /**
     * Routes the Editable from the email watcher (id 2) and the password watcher (id 3) to the
     * model. It reads mViewModel once in the same way and drops the event when the model is null.
     */
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.cynefen.install.viewmodels.LoginViewModel viewModel = mViewModel;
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
                com.cynefen.install.viewmodels.LoginViewModel viewModel = mViewModel;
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
}
