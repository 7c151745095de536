/*
 * Concrete binding for fragment_zwave_devices: it finds the six views that have ids in the
 * inflated hierarchy and hands them to the abstract base. The layout binds no variables or
 * expressions, so the dirty-flag cycle only records that a rebind is pending, and executeBindings
 * just clears it.
 */
package com.cynefen.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.R;

public class FragmentZwaveDevicesBindingImpl extends FragmentZwaveDevicesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the bindings array filled by mapBindings. Slot 0 is the
        // root, which is why 7 slots are requested below.
        sViewsWithIds.put(R.id.rlContainerZWave, 1);
        sViewsWithIds.put(R.id.tvZWave, 2);
        sViewsWithIds.put(R.id.connectingProgressBar, 3);
        sViewsWithIds.put(R.id.tvRetrieving, 4);
        sViewsWithIds.put(R.id.rvZWaveItems, 5);
        sViewsWithIds.put(R.id.btnAddZWave, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentZwaveDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentZwaveDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // The root has no id entry, so it is kept in its own field. Its tag is cleared and the
        // binding's tag is set on the root, so the binding can later be looked up from the root
        // view.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means work is pending, and 0x1 is the only bit this layout
                // uses.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
