/*
 * Binds one Wi-Fi access point row: it shows the point's SSID and signal in two text views and
 * passes taps on the row, with the point, to a listener. The setters store the item or listener,
 * set a dirty bit and request a rebind. executeBindings later reads and clears those bits under
 * the object's lock and updates only the affected views. A single OnClickListener adapter on the
 * root calls back into _internalCallbackOnClick, which reads the current item and listener when
 * the tap happens.
 */
package com.cynefen.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynefen.install.BR;

public class ListItemWifiAccessPointBindingImpl extends ListItemWifiAccessPointBinding implements com.cynefen.install.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public ListItemWifiAccessPointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout at index 0 and the SSID and signal text views at 1 and 2.
        // All are found by layout tags, since there are no includes and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemWifiAccessPointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvWifiAccessPointSSID.setTag(null);
        this.tvWifiAccessPointSignal.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.cynefen.install.generated.callback.OnClickListener(this, 1);
        // Schedules the first binding pass so the click listener and both texts get applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x4 alone. Bit 0x4 passes both checks in
                // executeBindings, so a full pass rebinds the texts and the click listener.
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
            setItem((com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPoint) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.cynefen.install.ui.adapters.WifiAccessPointsAdapter.IOnWifiAccessPointClickListener) variable);
        }
        else {
            // An unknown variable id is reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPoint Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.cynefen.install.ui.adapters.WifiAccessPointsAdapter.IOnWifiAccessPointClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No branch of executeBindings tests 0x2, because the listener is read when a tap
            // happens, so changing it needs no view update.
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
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets a fresh bit and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPoint item = mItem;
        java.lang.String itemSsid = null;
        java.lang.String stringValueOfItemSignal = null;
        java.lang.Byte itemSignal = null;
        com.cynefen.install.ui.adapters.WifiAccessPointsAdapter.IOnWifiAccessPointClickListener listener = mListener;

        // 0x5 covers the item bit and the full-invalidation bit. After setItem alone the flags are
        // 0x1, which passes here but fails the 0x4 test below, so the click listener is not
        // reattached.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item both values stay null. safeUnbox turns a null signal into 0, so
                // the signal view shows "0", while a signal of -60 shows "-60".
                if (item != null) {
                    // read item.ssid
                    itemSsid = item.getSsid();
                    // read item.signal
                    itemSignal = item.getSignal();
                }


                // read Byte.toString(item.signal)
                stringValueOfItemSignal = java.lang.Byte.toString(safeUnbox(itemSignal));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWifiAccessPointSSID, itemSsid);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWifiAccessPointSignal, stringValueOfItemSignal);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPoint item = mItem;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        com.cynefen.install.ui.adapters.WifiAccessPointsAdapter.IOnWifiAccessPointClickListener listener = mListener;



        // A tap with no listener set is ignored. The item is passed through unchecked, even if
        // null, and sourceId is not consulted because this row has a single callback.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {



            listener.onWifiAccessPointClicked(item);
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
