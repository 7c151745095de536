/*
 * Binds one Property and a unit click listener onto a row with the same dirty-bit cycle as the
 * other row bindings. Setters store a value, set a bit under the instance lock and request a
 * rebind, and executeBindings takes and clears the bits before writing views. tvUnitTitle shows
 * the property's name and is rewritten on an item change (0x1) or a full rebind (0x4). The root
 * row and ivEnter get click handlers only on a 0x4 pass, and both clicks call onUnitClicked with
 * the Property held at tap time.
 */
package com.cynefen.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.BR;

public class ListItemUnitBindingImpl extends ListItemUnitBinding implements com.cynefen.install.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ListItemUnitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root RelativeLayout, 1 tvUnitTitle, 2 ivEnter; there are no included
        // layouts or id lookups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemUnitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.ivEnter.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvUnitTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.cynefen.install.generated.callback.OnClickListener(this, 2);
        // mCallback3 carries id 2 and goes on ivEnter, while mCallback2 carries id 1 and goes on
        // the root; the field numbers do not follow the ids.
        mCallback2 = new com.cynefen.install.generated.callback.OnClickListener(this, 1);
        // The queued 0x4 pass writes a null title, since mItem is still null, and attaches both
        // handlers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits; 0x4 alone passes every test in executeBindings.
                mDirtyFlags = 0x4L;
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
        // Unknown ids return false; a value of the wrong type fails the cast with
        // ClassCastException.
        if (BR.item == variableId) {
            setItem((com.cynefen.install.models.Property) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.cynefen.install.ui.adapters.UnitsAdapter.IOnUnitClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.cynefen.install.models.Property Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setListener(@Nullable com.cynefen.install.ui.adapters.UnitsAdapter.IOnUnitClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x2 is not tested in executeBindings; the listener is read at tap time, so this bit
            // only keeps hasPendingBindings true until the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter that runs during the writes below
            // keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cynefen.install.models.Property item = mItem;
        com.cynefen.install.ui.adapters.UnitsAdapter.IOnUnitClickListener listener = mListener;
        java.lang.String itemName = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves itemName null, so the title is set to null.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        // setItem alone never reattaches handlers; within this class only invalidateAll sets 0x4.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivEnter.setOnClickListener(mCallback3);
            this.mboundView0.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnitTitle, itemName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener != null
        boolean listenerJavaLangObjectNull1 = false;
        // listener
        com.cynefen.install.ui.adapters.UnitsAdapter.IOnUnitClickListener listener = null;
        // item
        com.cynefen.install.models.Property item = null;
        // listener
        com.cynefen.install.ui.adapters.UnitsAdapter.IOnUnitClickListener listener1 = null;
        // item
        com.cynefen.install.models.Property item1 = null;



        // Case 1 is the root row and case 2 is ivEnter; both hand over mItem as read at tap time,
        // which may be null, and a null listener drops the click.
        switch(sourceId) {
            case 1: {
                // listener
                listener = mListener;
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                // item
                item = mItem;


                if (listenerJavaLangObjectNull) {



                    listener.onUnitClicked(item);
                }
                break;
            }
            case 2: {
                // listener
                listener1 = mListener;
                // listener != null
                listenerJavaLangObjectNull1 = (listener1) != (null);
                // item
                item1 = mItem;


                if (listenerJavaLangObjectNull1) {



                    listener1.onUnitClicked(item1);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
