/*
 * Concrete binding for the property row: it shows the bound Property's name as the title and
 * forwards clicks on the row and on the enter button to the listener. Setters mark dirty bits (0x1
 * item, 0x2 listener, 0x4 invalidate-all) under the object's lock and request a rebind.
 * executeBindings swaps the bits out, updates the title when 0x5 is hit and attaches click
 * listeners on 0x4. Clicks land in _internalCallbackOnClick, which reads the item and listener
 * current at that moment.
 */
package com.cynefen.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.BR;

public class ListItemPropertyBindingImpl extends ListItemPropertyBinding implements com.cynefen.install.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback8;

    public ListItemPropertyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views are collected: root in slot 0, title in 1, enter button in 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemPropertyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.ivEnter.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPropertyTitle.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 mark the row and enter-button clicks passed back to
        // _internalCallbackOnClick.
        mCallback7 = new com.cynefen.install.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.cynefen.install.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4 so the next pass rebuilds the title and attaches the click
                // listeners.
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
        if (BR.item == variableId) {
            setItem((com.cynefen.install.models.Property) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.cynefen.install.ui.adapters.PropertiesAdapter.IOnPropertyClickListener) variable);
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
    public void setListener(@Nullable com.cynefen.install.ui.adapters.PropertiesAdapter.IOnPropertyClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 alone changes no view: the callbacks read mListener when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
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
            // Copying and clearing under the lock lets setters running during the pass set fresh
            // bits for the next rebind.
            mDirtyFlags = 0;
        }
        com.cynefen.install.models.Property item = mItem;
        java.lang.String itemName = null;
        com.cynefen.install.ui.adapters.PropertiesAdapter.IOnPropertyClickListener listener = mListener;

        if ((dirtyFlags & 0x5L) != 0) {
            // A null item leaves itemName null, and the title is set from that null.
            if(item != null) {
                // read item.name
                itemName = item.getName();
            }
        }
        // Runs only after invalidateAll, so the listeners are attached once per full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivEnter.setOnClickListener(mCallback8);
            this.mboundView0.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPropertyTitle, itemName);
        }
    }
    /**
     * Both ids call onPropertyClicked with the current item, possibly null; with no listener the
     * click is dropped.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        com.cynefen.install.ui.adapters.PropertiesAdapter.IOnPropertyClickListener listener = mListener;
        com.cynefen.install.models.Property item = mItem;

        switch(sourceId) {
            case 1: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onPropertyClicked(item);
                }
                break;
            }
            case 2: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onPropertyClicked(item);
                }
                break;
            }
        }
    }
    /**
     * Replaced with 0x4 by invalidateAll in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
