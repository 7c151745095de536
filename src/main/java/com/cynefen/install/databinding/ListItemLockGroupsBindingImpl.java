/*
 * Concrete binding for the lock-group row that turns the bound lock group into one formatted line
 * in a text view. setItem stores the item, marks bit 0x1 dirty and asks for a rebind.
 * executeBindings later takes and clears the dirty bits under the object's lock and rewrites the
 * text if any bit in 0x3 is set. Bit 0x2 is set by invalidateAll, which the constructor calls so
 * the first pass always runs.
 */
package com.cynefen.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.BR;
import com.cynefen.install.R;

public class ListItemLockGroupsBindingImpl extends ListItemLockGroupsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public ListItemLockGroupsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the two tagged views, the root layout and the text view, into slots
        // 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemLockGroupsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, leaving only the invalidate-all bit.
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
        if (BR.item == variableId) {
            setItem((com.cynefen.sdk.onair.model.CynefenControlLockGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.cynefen.sdk.onair.model.CynefenControlLockGroup Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setItem arriving during this pass sets its bit
            // afresh and requests another rebind.
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        com.cynefen.sdk.onair.model.CynefenControlLockGroup item = mItem;
        java.lang.String itemNoTourGroupId = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item both name and group id stay null and are still passed to the
                // format.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.noTourGroupId
                    itemNoTourGroupId = item.getNoTourGroupId();
                }

                // Reuses itemNoTourGroupId to hold the formatted result: the resource is formatted
                // with the name first and the group id second.
                itemNoTourGroupId = mboundView1.getResources().getString(R.string.setup_no_tour_screen_lock_group, itemName, itemNoTourGroupId);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemNoTourGroupId);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
