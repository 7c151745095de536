/*
 * Concrete binding for the peripheral row: it sets the title text from the bound Peripheral and
 * routes clicks on the whole row and on the enter button to the listener. Setters record dirty
 * bits (0x1 item, 0x2 listener, 0x4 invalidate-all) under the object's lock and request a rebind.
 * executeBindings takes and clears them, adds bit 0x8 or 0x10 for a present or missing name, and
 * updates only the views whose inputs changed. Both click paths come through
 * _internalCallbackOnClick, which reads the current item and listener at click time.
 */
package com.cynefen.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.BR;
import com.cynefen.install.R;

public class ListItemPeripheralBindingImpl extends ListItemPeripheralBinding implements com.cynefen.install.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The door-lock button has an id but no binding expression, so it is located by id and
        // placed in slot 3; the other views are found by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivDoorLock, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    private final View.OnClickListener mCallback21;
    private final View.OnClickListener mCallback22;

    public ListItemPeripheralBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemPeripheralBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Removes the binding tags that mapBindings used to locate these views.
        this.ivEnter.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPeripheralTitle.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 let _internalCallbackOnClick tell the row click from the enter-button
        // click.
        mCallback21 = new com.cynefen.install.generated.callback.OnClickListener(this, 1);
        mCallback22 = new com.cynefen.install.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, which reaches both the 0x5 title checks and the 0x4
                // click-listener setup.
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
            setItem((com.cynefen.install.models.Peripheral) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.cynefen.install.ui.adapters.PeripheralsAdapter.IOnPeripheralClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.cynefen.install.models.Peripheral Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setListener(@Nullable com.cynefen.install.ui.adapters.PeripheralsAdapter.IOnPeripheralClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        com.cynefen.install.models.Peripheral item = mItem;
        java.lang.String tvPeripheralTitleText = null;
        com.cynefen.install.ui.adapters.PeripheralsAdapter.IOnPeripheralClickListener listener = mListener;
        boolean itemNameNull = false;
        java.lang.String gatewayItemName = null;

        // Mask 0x5 means the item changed or everything was invalidated; a listener change alone
        // (0x2) skips the title work.
        if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }

                // read (item.name) == (null)
                itemNameNull = (itemName) == (null);
            // Records which title form to build as a local dirty bit: 0x10 for no name, 0x8 for a
            // name.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemNameNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
                // With name Garage the title becomes the fixed hub label, a colon, a line break
                // and Garage; a null item or null name skips this and uses the bare label.
                gatewayItemName = "Northwind Home Hub:\n" + itemName;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if(itemNameNull) {
                tvPeripheralTitleText = "Northwind Home Hub";
            }
            else {
                tvPeripheralTitleText = gatewayItemName;
            }
        }
        // Listeners are attached only on full invalidation, since the callbacks read mListener
        // when clicked rather than when bound.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivEnter.setOnClickListener(mCallback22);
            this.mboundView0.setOnClickListener(mCallback21);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeripheralTitle, tvPeripheralTitleText);
        }
    }
    /**
     * Both sources do the same thing: pass the item held now to the listener, or do nothing when
     * no listener is set; the item may be null.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        com.cynefen.install.models.Peripheral item = mItem;
        com.cynefen.install.ui.adapters.PeripheralsAdapter.IOnPeripheralClickListener listener = mListener;

        switch(sourceId) {
            case 1: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onPeripheralClicked(item);
                }
                break;
            }
            case 2: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onPeripheralClicked(item);
                }
                break;
            }
        }
    }
    /**
     * Overwritten with 0x4 by the constructor's invalidateAll before any binding pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
