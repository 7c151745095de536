/*
 * Binds one discovered smart-lock list row. It shows the lock's name, MAC address and signal
 * strength in three text views, and it routes clicks on six of the row's views to one listener
 * callback. The constructor finds the views through mapBindings, wraps each clickable view in an
 * id-tagged OnClickListener and calls invalidateAll. The setters store a new item or listener,
 * mark a dirty bit and request a rebind. executeBindings later reads and clears those bits. It
 * recomputes the texts when the item bit or the full-rebind bit is set, and it attaches the click
 * wrappers only on a full rebind.
 */
package com.cynefen.install.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.BR;
import com.cynefen.install.R;
import com.cynefen.install.generated.callback.OnClickListener;
import com.cynefen.install.models.DiscoveredSmartLock;
import com.cynefen.install.ui.adapters.DiscoveredSmartLocksAdapter;

/**
 * Implements OnClickListener.Listener so that every click wrapper built in the constructor calls
 * back into _internalCallbackOnClick with its own id.
 */
public class ListItemDiscoveredSmartLockBindingImpl extends ListItemDiscoveredSmartLockBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps ivDoorLock by id into slot 6 of the bindings array, which is the slot the
        // constructor casts to the first image button.
        sViewsWithIds.put(R.id.ivDoorLock, 6);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;

    /**
     * Bit set of pending work: 0x1 means the item changed, 0x2 means the listener changed and 0x4
     * means a full rebind. It starts as all ones and is replaced by 0x4 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ListItemDiscoveredSmartLockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots, indices 0 to 6, which match the highest index cast in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ListItemDiscoveredSmartLockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageButton) bindings[6]
                , (AppCompatImageButton) bindings[5]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
        );
        // Clears the layout tag each bound view carried once mapBindings has found it, and
        // setRootTag registers this binding on the root view.
        ivEnter.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        tvDeviceTitle.setTag(null);
        tvMacAddress.setTag(null);
        tvRssi.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new OnClickListener(this, 5);
        // The second argument is the id that _internalCallbackOnClick switches on. Ids 1 to 6 go
        // to the root, the inner LinearLayout, the title, the RSSI text, the MAC text and the
        // enter button, as wired at the end of executeBindings. The door-lock button gets no
        // handler.
        mCallback37 = new OnClickListener(this, 3);
        mCallback35 = new OnClickListener(this, 1);
        mCallback40 = new OnClickListener(this, 6);
        mCallback38 = new OnClickListener(this, 4);
        mCallback36 = new OnClickListener(this, 2);
        // Makes the first executeBindings take both branches, because 0x4 passes the 0x5 text test
        // and the 0x4 listener test.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so any pending item or listener bits are absorbed; 0x4
            // alone already triggers every branch of executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A non-zero value means a rebind is still owed.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id this layout does not declare, so the caller can tell
        // the value was not applied; a value of the wrong type for item or listener fails the
        // cast.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((DiscoveredSmartLock) variable);
        }
        else if (BR.listener == variableId) {
            setListener((DiscoveredSmartLocksAdapter.IOnDiscoveredSmartLockClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the item before marking bit 0x1, so the scheduled executeBindings reads the new
     * value; a null item is accepted and renders default texts.
     */
    public void setItem(@Nullable DiscoveredSmartLock Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * No branch of executeBindings tests bit 0x2, so a new listener updates no view; the click
     * handlers read mListener at click time, so the change applies on the next click.
     */
    public void setListener(@Nullable DiscoveredSmartLocksAdapter.IOnDiscoveredSmartLockClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 local fields, so no observable field is tracked and no field
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the bits and clears them under the lock, so a setter that runs
            // during this pass leaves fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemGetAddress = null;
        java.lang.String javaLangStringTvRssiAndJavaLangIntegerRssi = null;
        java.lang.String javaLangStringTvMacAddressItemGetAddress = null;
        java.lang.String textViewStringTvDeviceTitleJavaLangStringTitle = null;
        boolean itemNameIsNull = false;
        java.lang.String javaLangStringTitle = null;
        int itemRssi = 0;
        java.lang.String itemName = null;
        DiscoveredSmartLock item = mItem;
        com.cynefen.install.ui.adapters.DiscoveredSmartLocksAdapter.IOnDiscoveredSmartLockClickListener listener = mListener;

        // The 0x5 mask catches either an item change or a full rebind.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item the defaults stay: address null, rssi 0 and name null. The row
                // then reads "MAC Address:\nnull", "Rssi: 0" and the plain title "Cynefen Smart
                // Lock".
                if (item != null) {
                    // read item.address
                    itemGetAddress = item.getAddress();
                    // read item.rssi
                    itemRssi = item.getRssi();
                    // read item.name
                    itemName = item.getName();
                }


                // read ("MAC Address:\n") + (item.address)
                javaLangStringTvMacAddressItemGetAddress = ("MAC Address:\n") + (itemGetAddress);
                // read Integer.toString(item.rssi)
                javaLangStringTvRssiAndJavaLangIntegerRssi = Integer.toString(itemRssi);
                // read item.name == null
                itemNameIsNull = (itemName) == (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(itemNameIsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read ("Rssi: ") + (Integer.toString(item.rssi))
                javaLangStringTvRssiAndJavaLangIntegerRssi = ("Rssi: ") + (javaLangStringTvRssiAndJavaLangIntegerRssi);
                // read ("Cynefen Smart Lock:\n") + (item.name)
                javaLangStringTitle = ("Cynefen Smart Lock:\n") + (itemName);

                // read item.name == null ? "Cynefen Smart Lock" : ("Cynefen Smart Lock:\n") + (item.name)
                textViewStringTvDeviceTitleJavaLangStringTitle = itemNameIsNull ? "Cynefen Smart Lock" : javaLangStringTitle;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A name of "Front" gives a two-line title, "Cynefen Smart Lock:" over "Front", while
            // a null name shows only "Cynefen Smart Lock".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceTitle, textViewStringTvDeviceTitleJavaLangStringTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMacAddress, javaLangStringTvMacAddressItemGetAddress);
            // The RSSI text is "Rssi: " followed by the integer, so -67 gives "Rssi: -67".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRssi, javaLangStringTvRssiAndJavaLangIntegerRssi);
        }
        // The click wrappers are attached only on a full rebind; they read the item and listener
        // when clicked, so they need no reattaching when either changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivEnter.setOnClickListener(mCallback40);
            this.mboundView0.setOnClickListener(mCallback35);
            this.mboundView1.setOnClickListener(mCallback36);
            this.tvDeviceTitle.setOnClickListener(mCallback37);
            this.tvMacAddress.setOnClickListener(mCallback39);
            this.tvRssi.setOnClickListener(mCallback38);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // Every case does the same thing: it reads mItem and mListener once into locals, then
        // calls onDiscoveredSmartLockClicked with the current item if a listener is set. A click
        // with no listener is ignored, a null item is passed on as null, and a sourceId outside 1
        // to 6 does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                DiscoveredSmartLock item1 = mItem;
                // listener
                DiscoveredSmartLocksAdapter.IOnDiscoveredSmartLockClickListener listener1 = mListener;


                // listener != null
                listenerJavaLangObjectNull = (listener1) != (null);
                if (listenerJavaLangObjectNull) {




                    listener1.onDiscoveredSmartLockClicked(item1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                DiscoveredSmartLock item2 = mItem;
                // listener
                DiscoveredSmartLocksAdapter.IOnDiscoveredSmartLockClickListener listener2 = mListener;


                // listener != null
                listenerJavaLangObjectNull = (listener2) != (null);
                if (listenerJavaLangObjectNull) {




                    listener2.onDiscoveredSmartLockClicked(item2);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // item
                DiscoveredSmartLock item3 = mItem;
                // listener
                DiscoveredSmartLocksAdapter.IOnDiscoveredSmartLockClickListener listener3 = mListener;


                // listener != null
                listenerJavaLangObjectNull = (listener3) != (null);
                if (listenerJavaLangObjectNull) {




                    listener3.onDiscoveredSmartLockClicked(item3);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // item
                DiscoveredSmartLock item4 = mItem;
                // listener
                DiscoveredSmartLocksAdapter.IOnDiscoveredSmartLockClickListener listener4 = mListener;


                // listener != null
                listenerJavaLangObjectNull = (listener4) != (null);
                if (listenerJavaLangObjectNull) {




                    listener4.onDiscoveredSmartLockClicked(item4);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // item
                DiscoveredSmartLock item5 = mItem;
                // listener
                DiscoveredSmartLocksAdapter.IOnDiscoveredSmartLockClickListener listener5 = mListener;


                // listener != null
                listenerJavaLangObjectNull = (listener5) != (null);
                if (listenerJavaLangObjectNull) {




                    listener5.onDiscoveredSmartLockClicked(item5);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // item
                DiscoveredSmartLock item6 = mItem;
                // listener
                DiscoveredSmartLocksAdapter.IOnDiscoveredSmartLockClickListener listener6 = mListener;


                // listener != null
                listenerJavaLangObjectNull = (listener6) != (null);
                if (listenerJavaLangObjectNull) {




                    listener6.onDiscoveredSmartLockClicked(item6);
                }
                break;
            }
        }
    }

}
