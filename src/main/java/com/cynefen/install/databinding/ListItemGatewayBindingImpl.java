/*
 * Binds one gateway list row. The title shows the gateway's serial number, and the discovered flag
 * decides whether the enter button is visible and which gray the title uses. The setters store the
 * item or listener, set a dirty bit and request a rebind. executeBindings reads and clears the
 * bits, recomputes visibility, color and text when the item changed or on a full rebind, and
 * attaches two click wrappers only on a full rebind. Both wrappers route into
 * _internalCallbackOnClick, which forwards the current item to the listener.
 */
package com.cynefen.install.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
import com.cynefen.install.models.Gateway;
import com.cynefen.install.ui.adapters.GatewaysAdapter;

public class ListItemGatewayBindingImpl extends ListItemGatewayBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // ivDoorLock is found by id into slot 3, the first image button cast in the constructor.
        sViewsWithIds.put(R.id.ivDoorLock, 3);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;

    /**
     * 0x1 means the item changed, 0x2 the listener changed and 0x4 a full rebind; the
     * constructor's invalidateAll replaces the initial all-ones value with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ListItemGatewayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3, match the highest index cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListItemGatewayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageButton) bindings[3]
                , (AppCompatImageButton) bindings[2]
                , (AppCompatTextView) bindings[1]
        );
        // Clears the layout tags that mapBindings used to find these views.
        ivEnter.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        tvGatewayTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new OnClickListener(this, 1);
        // Id 1 goes to the root row and id 2 to the enter button, as wired at the end of
        // executeBindings; ivDoorLock gets no click handler.
        mCallback26 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 drops any pending item or listener bits, because 0x4 alone triggers
            // every branch of executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((Gateway) variable);
        }
        else if (BR.listener == variableId) {
            setListener((GatewaysAdapter.IOnGatewayClickedListener) variable);
        }
        else {
            // An id this layout does not declare leaves nothing changed and reports false.
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable Gateway Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is never tested in executeBindings; the click handlers read mListener when clicked,
     * so a new listener applies without redrawing.
     */
    public void setListener(@Nullable GatewaysAdapter.IOnGatewayClickedListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set by a setter during this pass survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textViewStringTvGatewayTitleJavaLangStringTitle = null;
        int ivEnterAndroidViewViewINVISIBLEAndroidViewViewVISIBLE = 0;
        boolean itemDiscoveredJavaLangObjectNull = false;
        int androidColorColorGray6TvGatewayTitleAndroidColorColorGray4TvGatewayTitle = 0;
        boolean itemDiscovered = false;
        java.lang.String javaLangStringTitle = null;
        java.lang.String itemSerialNum = null;
        Gateway item = mItem;
        com.cynefen.install.ui.adapters.GatewaysAdapter.IOnGatewayClickedListener listener = mListener;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves discovered false and serialNum null. The enter button is then
                // invisible, the title is drawn in colorGray4 and the text is the plain "Cynefen
                // Smart Home Gateway".
                if (item != null) {
                    // read item.discovered
                    itemDiscovered = item.isDiscovered();
                    // read item.serialNum
                    itemSerialNum = item.getSerialNum();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemDiscovered) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
                // read item.discovered ? View.VISIBLE : View.INVISIBLE
                ivEnterAndroidViewViewINVISIBLEAndroidViewViewVISIBLE = ((itemDiscovered) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read item.discovered ? @color/colorGray6 : @color/colorGray4
                androidColorColorGray6TvGatewayTitleAndroidColorColorGray4TvGatewayTitle = ((itemDiscovered) ? (getColorFromResource(tvGatewayTitle, R.color.colorGray6)) : (getColorFromResource(tvGatewayTitle, R.color.colorGray4)));
                // read item.serialNum == null
                itemDiscoveredJavaLangObjectNull = (itemSerialNum) == (null);
            // Despite its name, the flag tested here holds whether serialNum is null.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemDiscoveredJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read ("Cynefen Smart Home Gateway:\n") + (item.serialNum)
                javaLangStringTitle = ("Cynefen Smart Home Gateway:\n") + (itemSerialNum);

                // read item.serialNum == null ? "Cynefen Smart Home Gateway" : ("Cynefen Smart Home Gateway:\n") + (item.serialNum)
                textViewStringTvGatewayTitleJavaLangStringTitle = itemDiscoveredJavaLangObjectNull ? "Cynefen Smart Home Gateway" : javaLangStringTitle;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // INVISIBLE keeps the button's space, so the row layout does not shift when the
            // discovered state changes; an invisible button also receives no clicks.
            this.ivEnter.setVisibility(ivEnterAndroidViewViewINVISIBLEAndroidViewViewVISIBLE);
            // The color is resolved through the title view's resources on each item rebind:
            // colorGray6 when discovered, colorGray4 otherwise.
            this.tvGatewayTitle.setTextColor(androidColorColorGray6TvGatewayTitleAndroidColorColorGray4TvGatewayTitle);
            // A serial of "GW123" gives the two-line title "Cynefen Smart Home Gateway:" over
            // "GW123".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGatewayTitle, textViewStringTvGatewayTitleJavaLangStringTitle);
        }
        // Both click wrappers are set only on a full rebind, because they read the item and
        // listener when clicked.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivEnter.setOnClickListener(mCallback26);
            this.mboundView0.setOnClickListener(mCallback25);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // Both cases read mItem and mListener once into locals and call onGatewayClicked with the
        // current item when a listener is set; with no listener the click is ignored. A click on
        // the row or on the enter button therefore produces the same call.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                Gateway item1 = mItem;
                // listener
                GatewaysAdapter.IOnGatewayClickedListener listener1 = mListener;


                // listener != null
                listenerJavaLangObjectNull = (listener1) != (null);
                if (listenerJavaLangObjectNull) {




                    listener1.onGatewayClicked(item1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                Gateway item2 = mItem;
                // listener
                GatewaysAdapter.IOnGatewayClickedListener listener2 = mListener;


                // listener != null
                listenerJavaLangObjectNull = (listener2) != (null);
                if (listenerJavaLangObjectNull) {




                    listener2.onGatewayClicked(item2);
                }
                break;
            }
        }
    }

}
