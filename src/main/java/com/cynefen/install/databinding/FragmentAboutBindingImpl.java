/*
 * Connects the about screen's layout to an AboutViewModel. It gathers the layout's views into
 * binding slots, installs one click listener on the licence-agreement row, and forwards taps on
 * that row to the view model's onClickUserAgreement. Shared state lives in mDirtyFlags, where bit
 * 0x2 means a full rebind and bit 0x1 means the view model changed. Setters and change callbacks
 * set bits under the instance lock, and executeBindings takes and clears them before it touches
 * any view.
 */
package com.cynefen.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.cynefen.install.BR;
import com.cynefen.install.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FragmentAboutBindingImpl extends FragmentAboutBinding implements com.cynefen.install.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts here, so mapBindings receives null for them.
        sIncludes = null;
        // Views reached only by their id go into slots 2 to 6. Slot 0 is the root and slot 1 is
        // the licence-agreement row, and mapBindings finds both through their layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutAboutScreen, 2);
        sViewsWithIds.put(R.id.ivEnter, 3);
        sViewsWithIds.put(R.id.llContainerVersion, 4);
        sViewsWithIds.put(R.id.tvVersionLabel, 5);
        sViewsWithIds.put(R.id.tvVersionNumber, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback32;

    public FragmentAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots in all: the root, the one bound row and five id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; only the view model, at local field id 0, is
        // watched.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Clears the binding tag the layout put on this view now that it has been mapped.
        this.layoutUserLicenceAgreement.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback32 = new com.cynefen.install.generated.callback.OnClickListener(this, 1);
        // Marks the binding fully dirty so the first executeBindings pass installs the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: a full rebind replaces any pending bits with 0x2
                // alone.
                mDirtyFlags = 0x2L;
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
        // Only the viewModel variable is known here; any other id returns false and changes
        // nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.cynefen.install.viewmodels.AboutViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cynefen.install.viewmodels.AboutViewModel ViewModel) {
        // Registers the new view model as local field 0 in place of the old one, so its change
        // events arrive through onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.cynefen.install.viewmodels.AboutViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.cynefen.install.viewmodels.AboutViewModel ViewModel, int fieldId) {
        // Only a whole-object change (BR._all) marks the view model dirty; a single named property
        // change returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change landing during the pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cynefen.install.viewmodels.AboutViewModel viewModel = mViewModel;
        // Only the full-rebind bit installs the listener. A view-model swap (0x1) alone writes
        // nothing, because the tap handler reads mViewModel at the moment it runs.
        if ((dirtyFlags & 0x2L) != 0) {

            this.layoutUserLicenceAgreement.setOnClickListener(mCallback32);
        }
    }
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.cynefen.install.viewmodels.AboutViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // With no view model set, a tap is ignored; sourceId is not checked because this binding
        // has a single callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClickUserAgreement();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
