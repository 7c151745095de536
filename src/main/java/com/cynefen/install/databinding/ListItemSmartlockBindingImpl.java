/*
 * Binds one smart-lock device and its click listener onto a row, using the same dirty-bit cycle as
 * the other row bindings. Setters store a value, set a bit under the instance lock and request a
 * rebind, and executeBindings takes and clears the bits before writing the views. The only
 * data-driven view is tvDeviceTitle, whose text is built from the device serial number. The root
 * row and ivEnter get click handlers on a full-rebind pass (0x4), and a click on either calls
 * onSmartlockClicked with the device current at tap time. ivDoorLock is found by id and gets
 * nothing from this class.
 */
package com.cynefen.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.BR;
import com.cynefen.install.R;

public class ListItemSmartlockBindingImpl extends ListItemSmartlockBinding implements com.cynefen.install.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // ivDoorLock has no binding expression, so it is located by id into slot 3 rather than by
        // tag; that is why the constructor does not clear its tag.
        sViewsWithIds.put(R.id.ivDoorLock, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;

    public ListItemSmartlockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the root RelativeLayout, 1 tvDeviceTitle, 2 ivEnter, 3 ivDoorLock.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemSmartlockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.ivEnter.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDeviceTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new com.cynefen.install.generated.callback.OnClickListener(this, 1);
        // Id 1 is for the root row and id 2 for ivEnter, matching the cases in
        // _internalCallbackOnClick.
        mCallback24 = new com.cynefen.install.generated.callback.OnClickListener(this, 2);
        // The 0x4 pass this queues sets the title to the bare label, since mItem is still null,
        // and attaches both handlers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits; 0x4 alone passes both the 0x5 and 0x4 tests, so one
                // pass redoes everything.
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
        // Unknown ids return false; a value of the wrong type throws ClassCastException at the
        // cast.
        if (BR.item == variableId) {
            setItem((com.cynefen.sdk.smarthome.model.PropertyDevice) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.cynefen.install.ui.adapters.SmartLockAdapter.IOnSmartlockClickedListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.cynefen.sdk.smarthome.model.PropertyDevice Item) {
        this.mItem = Item;
        synchronized(this) {
            // The 0x1 bit makes the next pass rebuild the title from the new device.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setListener(@Nullable com.cynefen.install.ui.adapters.SmartLockAdapter.IOnSmartlockClickedListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // The 0x2 bit is not tested in executeBindings; the callback reads mListener when
            // tapped, so a new listener needs no view update.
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
            // Snapshot and clear under the lock, so a setter running during the writes below keeps
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cynefen.install.ui.adapters.SmartLockAdapter.IOnSmartlockClickedListener listener = mListener;
        java.lang.String javaLangStringFormatListemCynefenSmartHomeSmartlockMethodParam0 = null;
        java.lang.String itemSerialNum = null;
        boolean itemSerialNumNull = false;
        com.cynefen.sdk.smarthome.model.PropertyDevice item = mItem;

        // Runs for an item change (0x1) or a full rebind (0x4).
        if ((dirtyFlags & 0x5L) != 0) {


            // read item.serial_num
            itemSerialNum = item!= null ? item.getSerial_num() : null;

                // read item.serial_num == null
                itemSerialNumNull = (itemSerialNum) == (null);
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemSerialNumNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // A null item or null serial gives the bare label. Serial "A1" gives "Cynefen Smart
                // Home Smartlock:\nA1" on two lines. An empty serial is not null, so it yields the
                // label, a colon and an empty second line.
                javaLangStringFormatListemCynefenSmartHomeSmartlockMethodParam0 = (itemSerialNumNull) ? ("Cynefen Smart Home Smartlock") : ("Cynefen Smart Home Smartlock:\n" + itemSerialNum);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceTitle, javaLangStringFormatListemCynefenSmartHomeSmartlockMethodParam0);
        }
        // Only a 0x4 pass attaches handlers; setItem and setListener never reattach them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivEnter.setOnClickListener(mCallback24);
            this.mboundView0.setOnClickListener(mCallback23);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        com.cynefen.install.ui.adapters.SmartLockAdapter.IOnSmartlockClickedListener listener = null;
        // item
        com.cynefen.sdk.smarthome.model.PropertyDevice item = null;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener != null
        boolean listenerJavaLangObjectNull1 = false;
        // listener
        com.cynefen.install.ui.adapters.SmartLockAdapter.IOnSmartlockClickedListener listener1 = null;
        // item
        com.cynefen.sdk.smarthome.model.PropertyDevice item1 = null;



        // Case 1 is the root row, case 2 is ivEnter; both pass mItem as read at tap time, which
        // may be null.
        switch(sourceId) {
            case 1: {
                // listener
                listener = mListener;
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                // item
                item = mItem;


                // With no listener set, the click is dropped.
                if (listenerJavaLangObjectNull) {



                    listener.onSmartlockClicked(item);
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



                    listener1.onSmartlockClicked(item1);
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
        flag 3 (0x8L): item.serial_num != null
        flag 4 (0x10L): item.serial_num == null
    flag mapping end*/
}
