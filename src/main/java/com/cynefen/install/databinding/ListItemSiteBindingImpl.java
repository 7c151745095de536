/*
 * Keeps one site row in step with a bound site object and a click listener by way of dirty bits in
 * mDirtyFlags. setItem and setListener store their value, set a bit under the instance lock and
 * ask for a rebind. executeBindings later takes and clears all bits at once and writes only what
 * they call for. The title and the two update views are rewritten when the item bit (0x1) or the
 * full-rebind bit (0x4) is set, and click handlers are attached only on a 0x4 pass. The click path
 * reads mListener and mItem when the tap happens, so a listener set after binding still receives
 * clicks.
 */
package com.cynefen.install.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.BR;

/**
 * Binds one CynefenSite and its click listener onto a site row. Clicks come back through
 * _internalCallbackOnClick with source id 1 for the whole row or 2 for ivEnter.
 */
public class ListItemSiteBindingImpl extends ListItemSiteBinding implements com.cynefen.install.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings is given no included layouts and no views to look up by
     * id.
     */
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
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    /**
     * Created once in the constructor and reused; executeBindings decides which view each one goes
     * on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback42;

    public ListItemSiteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots, filled as the constructor reads them: 0 the root
        // ConstraintLayout, 1 tvSiteTitle, 2 tvUpdateNoTourNotifier, 3 ivWarning, 4 ivEnter.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemSiteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.ivEnter.setTag(null);
        this.ivWarning.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSiteTitle.setTag(null);
        this.tvUpdateNoTourNotifier.setTag(null);
        setRootTag(root);
        // listeners
        mCallback41 = new com.cynefen.install.generated.callback.OnClickListener(this, 1);
        mCallback42 = new com.cynefen.install.generated.callback.OnClickListener(this, 2);
        // Ends construction with a 0x4 pass, so the first executeBindings attaches both click
        // handlers and writes title and visibility even before setItem is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending bits, including the all-ones
                // start value; 0x4 alone still passes every 0x5 test in executeBindings, so
                // nothing is skipped.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts; 0x8 and 0x10 are only ever set on the local copy in executeBindings,
            // so they never show up here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare; a value of the wrong type fails
        // the cast with ClassCastException.
        if (BR.item == variableId) {
            setItem((com.cynefen.sdk.onair.model.CynefenSite) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.cynefen.install.ui.adapters.SitesAdapter.IOnSiteClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.cynefen.sdk.onair.model.CynefenSite Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setListener(@Nullable com.cynefen.install.ui.adapters.SitesAdapter.IOnSiteClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // executeBindings never tests 0x2, because the listener is read at click time; the bit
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
            // Taking and clearing the bits in one locked step means a setter that runs during the
            // view writes below marks its bit again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSiteName = null;
        com.cynefen.sdk.onair.model.CynefenSite item = mItem;
        int itemDeviceRequiresUpdateInt0Int8 = 0;
        com.cynefen.install.ui.adapters.SitesAdapter.IOnSiteClickListener listener = mListener;
        boolean itemDeviceRequiresUpdate = false;

        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.siteName
                    itemSiteName = item.getSiteName();
                    // read item.deviceRequiresUpdate
                    itemDeviceRequiresUpdate = item.isDeviceRequiresUpdate();
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemDeviceRequiresUpdate) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE: a site needing a device update shows
                // both update views, otherwise, or with a null item, both are removed from layout.
                if(itemDeviceRequiresUpdate) {
                    itemDeviceRequiresUpdateInt0Int8 = 0;
                }
                else {
                    itemDeviceRequiresUpdateInt0Int8 = 8;
                }
        }
        // Handlers are attached only when 0x4 is set, which invalidateAll sets; setItem alone does
        // not reattach them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivEnter.setOnClickListener(mCallback42);
            this.mboundView0.setOnClickListener(mCallback41);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // ivWarning and tvUpdateNoTourNotifier always share one visibility value.
            this.ivWarning.setVisibility(itemDeviceRequiresUpdateInt0Int8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSiteTitle, itemSiteName);
            this.tvUpdateNoTourNotifier.setVisibility(itemDeviceRequiresUpdateInt0Int8);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        com.cynefen.install.ui.adapters.SitesAdapter.IOnSiteClickListener listener = null;
        // listener != null
        boolean listenerJavaLangObjectNull1 = false;
        // listener
        com.cynefen.install.ui.adapters.SitesAdapter.IOnSiteClickListener listener1 = null;
        // item
        com.cynefen.sdk.onair.model.CynefenSite item = null;



        // Both ids lead to the same onSiteClicked call with mItem as it is at tap time, which may
        // be null.
        switch(sourceId) {
            case 1: {
                // listener
                listener = mListener;
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);


                // With no listener set, the click is dropped.
                if (listenerJavaLangObjectNull) {



                    listener.onSiteClicked(mItem);
                }
                break;
            }
            case 2: {
                // listener
                listener1 = mListener;
                // listener != null
                listenerJavaLangObjectNull1 = (listener1) != (null);
                // item
                item = mItem;


                if (listenerJavaLangObjectNull1) {



                    listener1.onSiteClicked(item);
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
        flag 3 (0x8L): !item.deviceRequiresUpdate
        flag 4 (0x10L): item.deviceRequiresUpdate
    flag mapping end*/
}
