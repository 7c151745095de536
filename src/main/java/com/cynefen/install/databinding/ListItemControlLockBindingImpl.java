/*
 * Fills one control-lock row from an access point and routes the row's clicks. Setting the item or
 * the listener records a dirty bit and requests a rebind. executeBindings later takes and clears
 * the bits under the lock, then updates only the views those bits affect: the title text and the
 * two update-warning views when the item changes, and the click listeners only on a full
 * invalidation. Both clickable views share one handler, which reads the current item and listener
 * at click time, so swapping the listener never needs the views rebound.
 */
package com.cynefen.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.BR;

public class ListItemControlLockBindingImpl extends ListItemControlLockBinding implements com.cynefen.install.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are mapped. From the constructor below, bindings slots 1 to 4 hold the title,
        // notifier, warning icon and enter button, and slot 0 holds the root.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;

    public ListItemControlLockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemControlLockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // The views' tags serve only to locate them during mapping, so they are cleared here.
        this.ivEnter.setTag(null);
        this.ivWarning.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvControlLockTitle.setTag(null);
        this.tvUpdateNoTourNotifier.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new com.cynefen.install.generated.callback.OnClickListener(this, 2);
        mCallback33 = new com.cynefen.install.generated.callback.OnClickListener(this, 1);
        // This must come after the callbacks are created, because the full-invalidation pass of
        // executeBindings attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit. It alone makes executeBindings attach the
                // click listeners, and through mask 0x5 it also refreshes the item views.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.cynefen.sdk.onair.model.CynefenAccessPoint) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.cynefen.install.ui.adapters.ControlLocksAdapter.IOnControlLockClickListener) variable);
        }
        else {
            // An unknown variable id leaves the binding unchanged and returns false, so the caller
            // can tell that nothing was set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.cynefen.sdk.onair.model.CynefenAccessPoint Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed, and the notification lets observers of this
            // binding's item property see the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.cynefen.install.ui.adapters.ControlLocksAdapter.IOnControlLockClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 is recorded, but no view depends on the listener, so executeBindings does no
            // view work for it; clicks pick up the new listener through mListener.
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
            // The flags are copied and cleared under the lock, so a setter called while the views
            // update sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cynefen.sdk.onair.model.CynefenAccessPoint item = mItem;
        com.cynefen.install.ui.adapters.ControlLocksAdapter.IOnControlLockClickListener listener = mListener;

        int ivWarningViewVISIBLEViewGONE = 0;
        int tvUpdateNoTourNotifierViewVISIBLEViewGONE = 0;
        boolean itemDeviceRequiresUpdate = false;
        java.lang.String itemName = null;

        // Mask 0x5 covers an item change or a full invalidation. For example, after setItem alone
        // the flags are 0x1: 0x1 & 0x5 is nonzero, so the item views refresh, while 0x1 & 0x4 is
        // zero, so the click listeners are left as they are.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item the defaults hold: the requires-update flag stays false, which
                // hides both warning views, and the title is set to null text.
                if (item != null) {
                    // read item.deviceRequiresUpdate
                    itemDeviceRequiresUpdate = item.isDeviceRequiresUpdate();
                    // read item.name
                    itemName = item.getName();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemDeviceRequiresUpdate) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read itemDeviceRequiresUpdate ? View.VISIBLE : View.GONE
                ivWarningViewVISIBLEViewGONE = ((itemDeviceRequiresUpdate) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read item.deviceRequiresUpdate ? View.VISIBLE : View.GONE
                tvUpdateNoTourNotifierViewVISIBLEViewGONE = ((itemDeviceRequiresUpdate) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are assigned on the construction pass and after each invalidateAll. They
            // do not capture the item or the listener, so later setItem or setListener calls need
            // no reassignment.
            this.ivEnter.setOnClickListener(mCallback34);
            this.mboundView0.setOnClickListener(mCallback33);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.ivWarning.setVisibility(ivWarningViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvControlLockTitle, itemName);
            this.tvUpdateNoTourNotifier.setVisibility(tvUpdateNoTourNotifierViewVISIBLEViewGONE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source id 1 is the row root. The item passed on may be null if setItem was never
            // called.
            case 1: {
                // item
                com.cynefen.sdk.onair.model.CynefenAccessPoint item = mItem;
                // listener
                com.cynefen.install.ui.adapters.ControlLocksAdapter.IOnControlLockClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onControlLockClicked(item);
                }
                break;
            }
            // Source id 2 is the enter button, which reports the same event as tapping the row.
            case 2: {
                // item
                com.cynefen.sdk.onair.model.CynefenAccessPoint item = mItem;
                // listener
                com.cynefen.install.ui.adapters.ControlLocksAdapter.IOnControlLockClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onControlLockClicked(item);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
