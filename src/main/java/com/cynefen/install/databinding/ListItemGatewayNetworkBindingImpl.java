/*
 * Binds one gateway network row of a configuration list to a ListItemGatewayNetwork item and a
 * ConfigurationViewModel, and turns three button clicks into calls on the row's listener. Setters
 * store a variable, raise a bit in mDirtyFlags and request a rebind, while observed changes to the
 * view model or its isGatewayTesting LiveData raise bits through onFieldChange. executeBindings
 * then takes and clears those bits and recomputes only the view state they cover: item-driven
 * text, colours, icons and visibilities under mask 0x44, button enablement under 0x43, and click
 * listeners only under 0x40. Clicks reach _internalCallbackOnClick, which reads the current item
 * and listener at the moment of the click.
 */
package com.cynefen.install.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.cynefen.install.BR;
import com.cynefen.install.R;
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetCellularSignal;
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetNetworkType;
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetPingData;
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetSpeedResult;
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetTestStatus;
import com.cynefen.install.ui.models.ListItemGatewayNetwork;
import com.cynefen.install.viewmodels.ConfigurationViewModel;

/**
 * Acts as the Listener for its own click callback objects, so each button's click comes back here
 * tagged with a source id.
 */
public class ListItemGatewayNetworkBindingImpl extends ListItemGatewayNetworkBinding implements com.cynefen.install.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that are looked up only by id to their slots in the bindings array; slots
     * 0 to 16 hold the views this class writes to, found through their layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must match the casts in the private constructor; for example,
        // bindings[19] is read there as the expand image button.
        sViewsWithIds.put(R.id.llContainerNetworkItem, 17);
        sViewsWithIds.put(R.id.llContainerCellSignal, 18);
        sViewsWithIds.put(R.id.ivExpand, 19);
        sViewsWithIds.put(R.id.rlContainerNetworkButtons, 20);
        sViewsWithIds.put(R.id.rlContainerTypeSection, 21);
        sViewsWithIds.put(R.id.layoutPingTest, 22);
        sViewsWithIds.put(R.id.layoutSpeedTest, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Bound views that the base binding does not expose are held here by slot: 11 and 12 are the
     * ping result text and progress bar, 15 and 16 the speed ones, and 2 the connection status
     * text.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView11;
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView12;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView15;
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView16;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback20;
    /**
     * Created once in the constructor with fixed source ids and reused for every bind, so
     * attaching them again never creates new objects.
     */
    private final android.view.View.OnClickListener mCallback18;

    /**
     * mapBindings walks the root's view tree into an array of 24 slots, one per indexed view,
     * before the private constructor casts the slots to fields.
     */
    public ListItemGatewayNetworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ListItemGatewayNetworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable slots: 0 for the isGatewayTesting LiveData and 1 for the
        // view model, matching the ids used in onFieldChange and in the register calls.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[19]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Clearing each bound view's tag removes the marker mapBindings used to find it and leaves
        // the tag free for other code.
        this.btnPingTest.setTag(null);
        this.btnSetupWiFi.setTag(null);
        this.btnSpeedTest.setTag(null);
        this.layoutPingTestResult.setTag(null);
        this.layoutSpeedTestContent.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (androidx.appcompat.widget.AppCompatTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (androidx.core.widget.ContentLoadingProgressBar) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView15 = (androidx.appcompat.widget.AppCompatTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (androidx.core.widget.ContentLoadingProgressBar) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rlContainerCellData.setTag(null);
        this.tvNetworkTitle.setTag(null);
        this.tvRsrp.setTag(null);
        this.tvRsrq.setTag(null);
        this.tvRssi.setTag(null);
        this.tvSignal.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback19 = new com.cynefen.install.generated.callback.OnClickListener(this, 2);
        // Source ids are 1 for setup WiFi, 2 for ping test and 3 for speed test;
        // _internalCallbackOnClick switches on them, and executeBindings must attach each callback
        // to the matching button.
        mCallback20 = new com.cynefen.install.generated.callback.OnClickListener(this, 3);
        mCallback18 = new com.cynefen.install.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first bind runs every section, including the one that
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit and lies in all three masks that executeBindings
                // tests (0x44, 0x43, 0x40), so every section recomputes; it replaces any pending
                // bits, including the all-ones starting value.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means that a setter or an observed change has not yet reached the
            // views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a variable id from the layout to its typed setter; a value of the wrong type
        // fails the cast with ClassCastException, and an unknown id makes the method return false.
        if (BR.item == variableId) {
            setItem((com.cynefen.install.ui.models.ListItemGatewayNetwork) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.cynefen.install.ui.adapters.ConfigurationScreenNetworkAdapter.IOnNetworkClickListener) variable);
        }
        else if (BR.messageType == variableId) {
            setMessageType((com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetTestStatus) variable);
        }
        else if (BR.parakeetNetworkType == variableId) {
            setParakeetNetworkType((com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetNetworkType) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.cynefen.install.viewmodels.ConfigurationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.cynefen.install.ui.models.ListItemGatewayNetwork Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x4 is the item bit; together with 0x40 it forms mask 0x44, which gates all
            // item-derived view state.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.cynefen.install.ui.adapters.ConfigurationScreenNetworkAdapter.IOnNetworkClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x8 marks the listener, but no section of executeBindings tests it: clicks read
            // mListener when they happen, so a new listener applies to the next click without a
            // rebind.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setMessageType(@Nullable com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetTestStatus MessageType) {
        // This setter and setParakeetNetworkType only store the value, with no dirty bit or
        // rebind, and executeBindings never reads either field, so setting them leaves the views
        // unchanged.
        this.mMessageType = MessageType;
    }
    @Override
    public void setParakeetNetworkType(@Nullable com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetNetworkType ParakeetNetworkType) {
        this.mParakeetNetworkType = ParakeetNetworkType;
    }
    @Override
    public void setViewModel(@Nullable com.cynefen.install.viewmodels.ConfigurationViewModel ViewModel) {
        // Registers the view model as observable slot 1, so its change notifications reach
        // onFieldChange; passing another model or null replaces the old registration.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies in mask 0x43, so a new view model makes the next pass read isGatewayTesting
            // again and re-evaluate button enablement.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base binding that a bit was raised and a rebind is needed;
        // unknown slots return false and change nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsGatewayTesting((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.cynefen.install.viewmodels.ConfigurationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsGatewayTesting(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsGatewayTesting, int fieldId) {
        // Only a whole-object change (BR._all) counts, which is how a new LiveData value is
        // reported to this slot.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 lies only in mask 0x43, so a new testing state refreshes just the
                    // enabled state of the three buttons.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.cynefen.install.viewmodels.ConfigurationViewModel ViewModel, int fieldId) {
        // Notifications about single view model properties carry other field ids and are ignored;
        // only a whole-object notification raises 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the bits under the lock means that a setter running during this
            // pass raises bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied once, so the whole pass works with one item and one view model
        // even if setters run meanwhile.
        ListItemGatewayNetwork item = mItem;
        ConfigurationViewModel viewModel = mViewModel;
        boolean speedTestProcessing;
        boolean speedTestUnreachable;
        boolean speedTestSuccess;
        boolean pingTestProcessing;
        boolean pingTestUnreachable;
        boolean pingTestSuccess;
        boolean itemConnected;
        int connectionStatusColor;
        String connectionName;
        String connectionStatus;
        String pingTestButtonText;
        ColorStateList pingTestButtonTint;
        String speedTestButtonText;
        ColorStateList speedTestButtonTint;
        int setupWiFiVisibility;
        int cellDataVisibility;
        int speedTestButtonVisibility;
        int speedTestProgressVisibility;
        int pingTestProgressVisibility;
        int pingResultTextVisibility;
        int speedResultTextVisibility;
        // Mask 0x44 is true when the item changed or everything was invalidated. Inside this block
        // the method also ORs branch bits into its local dirtyFlags to record which way each
        // condition went, and later sections test those bits; they never reach mDirtyFlags.
        if ((dirtyFlags & 0x44L) != 0) {
            Boolean isConnected;
            ParakeetTestStatus speedTestMessage;
            ParakeetNetworkType connectionType;
            ParakeetTestStatus pingTestMessage;
            // A null item yields null values, which below count as no test status, not connected
            // and no connection type.
            if (item != null) {
                connectionName = item.getConnectionName();
                speedTestMessage = item.getSpeedTestMessage();
                connectionStatus = item.getConnectionStatus();
                isConnected = item.isConnected();
                connectionType = item.getConnectionType();
                pingTestMessage = item.getPingTestMessage();
            }
            else {
                connectionName = null;
                speedTestMessage = null;
                connectionStatus = null;
                isConnected = null;
                connectionType = null;
                pingTestMessage = null;
            }

            // A null speed status makes all three flags false, which gives no progress bar, no
            // result text and the default button look.
            if (speedTestMessage != null) {
                speedTestProcessing = speedTestMessage.equals(ParakeetTestStatus.PROCESSING);
                speedTestSuccess = speedTestMessage.equals(ParakeetTestStatus.SUCCESS);
                speedTestUnreachable = speedTestMessage.equals(ParakeetTestStatus.UNREACHABLE);
            }
            else {
                speedTestProcessing = false;
                speedTestSuccess = false;
                speedTestUnreachable = false;
            }
            if((dirtyFlags & 0x44L) != 0) {
                if(speedTestProcessing) {
                        dirtyFlags |= 0x40000000000000L;
                }
                else {
                        dirtyFlags |= 0x20000000000000L;
                }
            }
            // The success bit 0x400000000 set here is the only gate for building the speed result
            // text further down.
            if((dirtyFlags & 0x44L) != 0) {
                if(speedTestSuccess) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x400000000L;
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x200000000L;
                        dirtyFlags |= 0x800000000L;
                }
            }
            if((dirtyFlags & 0x44L) != 0) {
                if(speedTestUnreachable) {
                        dirtyFlags |= 0x100000000L;
                        dirtyFlags |= 0x400000000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x200000000000L;
                }
            }

            // safeUnbox turns a null Boolean into false, so a row with an unknown connection state
            // is shown as disconnected. The connected-branch bits 0x4000000000, 0x10000000000000,
            // 0x100000000000000 and 0x4000000000000000 together make up the cellular text mask
            // used later.
            itemConnected = ViewDataBinding.safeUnbox(isConnected);
            if((dirtyFlags & 0x44L) != 0) {
                if(itemConnected) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x4000000000L;
                        dirtyFlags |= 0x10000000000000L;
                        dirtyFlags |= 0x100000000000000L;
                        dirtyFlags |= 0x4000000000000000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x2000000000L;
                        dirtyFlags |= 0x8000000000000L;
                        dirtyFlags |= 0x80000000000000L;
                        dirtyFlags |= 0x2000000000000000L;
                }
            }

            boolean connectionTypeCellular;
            boolean connectionTypeWifi;
            // A null connection type counts as neither cellular nor WiFi: the speed test button
            // stays visible, while the cell data block and the setup WiFi button are hidden.
            if (connectionType != null) {
                connectionTypeCellular = connectionType.equals(ParakeetNetworkType.CELLULAR);
                connectionTypeWifi = connectionType.equals(ParakeetNetworkType.WIFI);
            }
            else {
                connectionTypeCellular = false;
                connectionTypeWifi = false;
            }
            if((dirtyFlags & 0x44L) != 0) {
                if(connectionTypeCellular) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x44L) != 0) {
                if(connectionTypeWifi) {
                        dirtyFlags |= 0x40000000000L;
                }
                else {
                        dirtyFlags |= 0x20000000000L;
                }
            }

            if (pingTestMessage != null) {
                pingTestProcessing = pingTestMessage.equals(ParakeetTestStatus.PROCESSING);
                pingTestSuccess = pingTestMessage.equals(ParakeetTestStatus.SUCCESS);
                pingTestUnreachable = pingTestMessage.equals(ParakeetTestStatus.UNREACHABLE);
            }
            else {
                pingTestProcessing = false;
                pingTestSuccess = false;
                pingTestUnreachable = false;
            }
            if((dirtyFlags & 0x44L) != 0) {
                if(pingTestProcessing) {
                        dirtyFlags |= 0x100000000000L;
                }
                else {
                        dirtyFlags |= 0x80000000000L;
                }
            }
            if((dirtyFlags & 0x44L) != 0) {
                // 0x1000 records ping success and is the only gate for building the ping result
                // text.
                if(pingTestSuccess) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x400000000000000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x200000000000000L;
                }
            }
            if((dirtyFlags & 0x44L) != 0) {
                if(pingTestUnreachable) {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000000000000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000000000000L;
                }
            }

            // The progress visibility and the button text and tint are taken here from the raw
            // status, before the next section overwrites the processing and unreachable flags on
            // success; moving these lines below that section would change what a successful test
            // shows.
            boolean speedTestNotSuccess = !speedTestSuccess;
            // Example: speed status PROCESSING gives a visible progress bar, the speed_test text
            // and the primary tint; UNREACHABLE gives a hidden progress bar, the try_again text
            // and the failed tint.
            speedTestProgressVisibility = speedTestProcessing ? View.VISIBLE : View.GONE;
            speedTestButtonText = btnSpeedTest.getResources().getString(!speedTestUnreachable
                    ? R.string.configuration_screen_speed_test : R.string.configuration_screen_try_again);
            speedTestButtonTint = AppCompatResources.getColorStateList(btnSpeedTest.getContext(),
                    speedTestUnreachable ? R.color.failed_button_states : R.color.primary_button_states);
            // Connected rows show the status text in colorInfo3; all others, including an unknown
            // state, use colorError.
            if (itemConnected) {
                connectionStatusColor = getColorFromResource(mboundView2, R.color.colorInfo3);
            }
            else {
                connectionStatusColor = getColorFromResource(mboundView2, R.color.colorError);
            }
            // A cellular network hides the speed test button and shows the cell data block; only a
            // WiFi network shows the setup WiFi button.
            speedTestButtonVisibility = connectionTypeCellular ? View.GONE : View.VISIBLE;
            cellDataVisibility = connectionTypeCellular ? View.VISIBLE : View.GONE;
            setupWiFiVisibility = connectionTypeWifi ? View.VISIBLE : View.GONE;
            pingTestProgressVisibility = pingTestProcessing ? View.VISIBLE : View.GONE;
            boolean pingTestNotSuccess = !pingTestSuccess;
            pingTestButtonText = btnPingTest.getResources().getString(pingTestUnreachable
                    ? R.string.configuration_screen_try_again : R.string.configuration_screen_ping_test);
            pingTestButtonTint = AppCompatResources.getColorStateList(btnPingTest.getContext(),
                    pingTestUnreachable ? R.color.failed_button_states : R.color.primary_button_states);
            if((dirtyFlags & 0x44L) != 0) {
                if(speedTestNotSuccess) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x44L) != 0) {
                if(pingTestNotSuccess) {
                        dirtyFlags |= 0x10000000000L;
                }
                else {
                        dirtyFlags |= 0x8000000000L;
                }
            }
            // Result texts are visible only for SUCCESS; any other status, or none, hides them.
            pingResultTextVisibility = pingTestNotSuccess ? View.GONE : View.VISIBLE;
            speedResultTextVisibility = speedTestNotSuccess ? View.GONE : View.VISIBLE;
        }
        else {
            // These defaults never reach the views, because the write step below uses the same
            // mask; the same holds for the other else branches in this method.
            setupWiFiVisibility = 0;
            pingTestButtonText = null;
            pingTestButtonTint = null;
            speedResultTextVisibility = 0;
            pingResultTextVisibility = 0;
            pingTestProgressVisibility = 0;
            speedTestButtonTint = null;
            speedTestProgressVisibility = 0;
            itemConnected = false;
            speedTestButtonVisibility = 0;
            speedTestButtonText = null;
            pingTestProcessing = false;
            pingTestUnreachable = false;
            cellDataVisibility = 0;
            speedTestProcessing = false;
            speedTestSuccess = false;
            connectionStatusColor = 0;
            connectionStatus = null;
            speedTestUnreachable = false;
            pingTestSuccess = false;
            connectionName = null;
        }

        // buttons are enabled only while no gateway test is running
        boolean buttonsEnabled;
        // Mask 0x43 covers a new isGatewayTesting value, a new view model or a full refresh.
        if ((dirtyFlags & 0x43L) != 0) {
            LiveData<Boolean> viewModelIsGatewayTesting;
            if (viewModel != null) {
                viewModelIsGatewayTesting = viewModel.isGatewayTesting();
            }
            else {
                viewModelIsGatewayTesting = null;
            }
            // Registering slot 0 on every pass moves observation to the current view model's
            // LiveData, or drops it when that is null; LiveData updates arrive only once a
            // lifecycle owner is set on the binding.
            updateLiveDataRegistration(0, viewModelIsGatewayTesting);
            // The inner safeUnbox maps a missing LiveData or a null value to false, so the buttons
            // are enabled unless the value is true: testing true gives disabled buttons, while
            // null gives enabled ones.
            buttonsEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(
                    viewModelIsGatewayTesting != null ? viewModelIsGatewayTesting.getValue() : null)));
        }
        else {
            buttonsEnabled = false;
        }

        int pingTestResultVisibility;
        int speedTestContentVisibility;
        float pingTestButtonPaddingStart;
        float speedTestButtonPaddingStart;
        Drawable pingTestButtonIcon;
        Drawable speedTestButtonIcon;
        if ((dirtyFlags & 0x44L) != 0) {
            // From here on, a success counts as processing and as unreachable. Success therefore
            // keeps the result container visible and gives the button the start padding and
            // refresh icon, as an unreachable test does.
            if (speedTestSuccess) {
                speedTestProcessing = true;
            }
            if (pingTestSuccess) {
                pingTestProcessing = true;
            }
            if (speedTestSuccess) {
                speedTestUnreachable = true;
            }
            if (pingTestSuccess) {
                pingTestUnreachable = true;
            }
            if((dirtyFlags & 0x44L) != 0) {
                if(speedTestProcessing) {
                        dirtyFlags |= 0x1000000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000000L;
                }
            }
            if((dirtyFlags & 0x44L) != 0) {
                if(pingTestProcessing) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x44L) != 0) {
                if(speedTestUnreachable) {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x8000000L;
                }
            }
            if((dirtyFlags & 0x44L) != 0) {
                if(pingTestUnreachable) {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x4000000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x2000000000000L;
                }
            }
            // Example: ping status SUCCESS leaves the progress bar hidden but the result layout
            // visible, and the button gets ic_refresh with test_button_padding_start; PROCESSING
            // shows both the progress bar and the layout, with no icon and dp_0 padding.
            speedTestContentVisibility = speedTestProcessing ? View.VISIBLE : View.GONE;
            pingTestResultVisibility = pingTestProcessing ? View.VISIBLE : View.GONE;
            if (speedTestUnreachable) {
                speedTestButtonPaddingStart = btnSpeedTest.getResources().getDimension(R.dimen.test_button_padding_start);
            }
            else {
                speedTestButtonPaddingStart = btnSpeedTest.getResources().getDimension(R.dimen.dp_0);
            }
            if (speedTestUnreachable) {
                speedTestButtonIcon = AppCompatResources.getDrawable(btnSpeedTest.getContext(), R.drawable.ic_refresh);
            }
            else {
                speedTestButtonIcon = null;
            }
            if (pingTestUnreachable) {
                pingTestButtonPaddingStart = btnPingTest.getResources().getDimension(R.dimen.test_button_padding_start);
            }
            else {
                pingTestButtonPaddingStart = btnPingTest.getResources().getDimension(R.dimen.dp_0);
            }
            if (pingTestUnreachable) {
                pingTestButtonIcon = AppCompatResources.getDrawable(btnPingTest.getContext(), R.drawable.ic_refresh);
            }
            else {
                pingTestButtonIcon = null;
            }
        }
        else {
            pingTestResultVisibility = 0;
            speedTestContentVisibility = 0;
            speedTestButtonPaddingStart = 0.0F;
            speedTestButtonIcon = null;
            pingTestButtonIcon = null;
            pingTestButtonPaddingStart = 0.0F;
        }

        String signalText;
        String rssiText;
        String rsrqText;
        String rsrpText;
        // Cell texts are built only when the item is connected, because this mask is exactly the
        // four connected-branch bits; those bits are always set together, so the inner checks pick
        // all four texts or none.
        if ((dirtyFlags & 0x4110004000000000L) != 0) {
            ParakeetCellularSignal cellularData;
            if (item != null) {
                cellularData = item.getCellullarData();
            }
            else {
                cellularData = null;
            }
            if ((dirtyFlags & 0x4000000000L) != 0) {
                String rsrq;
                if (cellularData != null) {
                    rsrq = cellularData.getRsrq();
                }
                else {
                    rsrq = null;
                }
                // A null cellular object or field is joined as the text null, giving for example
                // "RSRQ: null".
                rsrqText = "RSRQ: " + rsrq;
            }
            else {
                rsrqText = null;
            }
            if ((dirtyFlags & 0x100000000000000L) != 0) {
                signalText = "Signal: " + (cellularData != null ? cellularData.getSignal() : null);
            }
            else {
                signalText = null;
            }
            if ((dirtyFlags & 0x4000000000000000L) != 0) {
                rssiText = "RSSI: " + (cellularData != null ? cellularData.getRssi() : null);
            }
            else {
                rssiText = null;
            }
            if ((dirtyFlags & 0x10000000000000L) != 0) {
                rsrpText = "RSRP: " + (cellularData != null ? cellularData.getRsrp() : null);
            }
            else {
                rsrpText = null;
            }
        }
        else {
            rsrqText = null;
            rsrpText = null;
            signalText = null;
            rssiText = null;
        }

        String pingResultText;
        if ((dirtyFlags & 0x1000L) != 0) {
            ParakeetPingData pingData;
            if (item != null) {
                pingData = item.getPingData();
            }
            else {
                pingData = null;
            }
            String min;
            String max;
            String avg;
            if (pingData != null) {
                max = pingData.getMax();
                avg = pingData.getAvg();
                min = pingData.getMin();
            }
            else {
                max = null;
                avg = null;
                min = null;
            }
            // Example: min "10", avg "12" and max "15" give three lines, "Minimum: 10 ms",
            // "Average: 12 ms" and "Maximum: 15 ms"; the fields of a missing pingData appear as
            // null.
            pingResultText = "Minimum: " + min + " ms\n" + "Average: " + avg + " ms\n" + "Maximum: " + max + " ms";
        }
        else {
            pingResultText = null;
        }

        String speedResultText;
        if ((dirtyFlags & 0x400000000L) != 0) {
            ParakeetSpeedResult speedData;
            if (item != null) {
                speedData = item.getSpeedData();
            }
            else {
                speedData = null;
            }
            Double download;
            Double upload;
            if (speedData != null) {
                download = speedData.getDownload();
                upload = speedData.getUpload();
            }
            else {
                upload = null;
                download = null;
            }
            // safeUnbox turns a missing value into 0.0, so absent speed data is shown as 0.000.
            double downloadValue = ViewDataBinding.safeUnbox(download);
            double uploadValue = ViewDataBinding.safeUnbox(upload);
            // bits per second to megabits per second
            String downloadText = String.format("%.3f", Double.valueOf(downloadValue / 1.048576E06));
            // Example: a download of 10485760 divided by 1048576 gives 10, which is formatted with
            // three decimals as 10.000; String.format uses the default locale, so the decimal
            // separator can be a comma.
            String uploadText = String.format("%.3f", Double.valueOf(uploadValue / 1.048576E06));
            speedResultText = "Download: " + downloadText + " mbps\n" + "Upload: " + uploadText + " mbps";
        }
        else {
            speedResultText = null;
        }

        String speedResultViewText;
        String rsrqViewText;
        String rsrpViewText;
        String signalViewText;
        String rssiViewText;
        if ((dirtyFlags & 0x44L) != 0) {
            // Without success, the ping and speed result views get the empty_string resource
            // instead of the null left by the sections above.
            if (!pingTestSuccess) {
                pingResultText = mboundView11.getResources().getString(R.string.empty_string);
            }
            speedResultViewText = !speedTestSuccess ? mboundView15.getResources().getString(R.string.empty_string) : speedResultText;
            // Disconnected rows show each cell metric label followed by the not_set resource;
            // connected rows use the texts built above, which exist only in that case.
            rsrqViewText = !itemConnected ? "RSRQ: " + tvRsrq.getResources().getString(R.string.not_set) : rsrqText;
            rsrpViewText = !itemConnected ? "RSRP: " + tvRsrp.getResources().getString(R.string.not_set) : rsrpText;
            signalViewText = !itemConnected ? "Signal: " + tvSignal.getResources().getString(R.string.not_set) : signalText;
            rssiViewText = itemConnected ? rssiText : "RSSI: " + tvRssi.getResources().getString(R.string.not_set);
        }
        else {
            rsrpViewText = null;
            pingResultText = null;
            signalViewText = null;
            rsrqViewText = null;
            rssiViewText = null;
            speedResultViewText = null;
        }

        // Every value computed under 0x44 reaches its view only through this block, so a new
        // item-derived value must be both computed above and written here.
        if ((dirtyFlags & 0x44L) != 0) {
                // setBackgroundTintList exists from API 21 on, so older devices keep the buttons'
                // default background tint.
                if (getBuildSdkInt() >= 21) {
                    this.btnPingTest.setBackgroundTintList(pingTestButtonTint);
                    this.btnSpeedTest.setBackgroundTintList(speedTestButtonTint);
                }
                ViewBindingAdapter.setPaddingStart(this.btnPingTest, pingTestButtonPaddingStart);
                TextViewBindingAdapter.setText(this.btnPingTest, pingTestButtonText);
                this.btnPingTest.setIcon(pingTestButtonIcon);
                this.btnSetupWiFi.setVisibility(setupWiFiVisibility);
                ViewBindingAdapter.setPaddingStart(this.btnSpeedTest, speedTestButtonPaddingStart);
                TextViewBindingAdapter.setText(this.btnSpeedTest, speedTestButtonText);
                this.btnSpeedTest.setIcon(speedTestButtonIcon);
                this.btnSpeedTest.setVisibility(speedTestButtonVisibility);
                this.layoutPingTestResult.setVisibility(pingTestResultVisibility);
                this.layoutSpeedTestContent.setVisibility(speedTestContentVisibility);
                TextViewBindingAdapter.setText(this.mboundView11, pingResultText);
                this.mboundView11.setVisibility(pingResultTextVisibility);
                this.mboundView12.setVisibility(pingTestProgressVisibility);
                TextViewBindingAdapter.setText(this.mboundView15, speedResultViewText);
                this.mboundView15.setVisibility(speedResultTextVisibility);
                this.mboundView16.setVisibility(speedTestProgressVisibility);
                TextViewBindingAdapter.setText(this.mboundView2, connectionStatus);
                this.mboundView2.setTextColor(connectionStatusColor);
                this.rlContainerCellData.setVisibility(cellDataVisibility);
                TextViewBindingAdapter.setText(this.tvNetworkTitle, connectionName);
                TextViewBindingAdapter.setText(this.tvRsrp, rsrpViewText);
                TextViewBindingAdapter.setText(this.tvRsrq, rsrqViewText);
                TextViewBindingAdapter.setText(this.tvRssi, rssiViewText);
                TextViewBindingAdapter.setText(this.tvSignal, signalViewText);
        }
        // Enablement of the ping, speed and setup WiFi buttons is written only when 0x43 bits are
        // set; an item change alone leaves it as it was.
        if ((dirtyFlags & 0x43L) != 0) {
            this.btnPingTest.setEnabled(buttonsEnabled);
            this.btnSetupWiFi.setEnabled(buttonsEnabled);
            this.btnSpeedTest.setEnabled(buttonsEnabled);
        }
        // Listeners are attached only on a full refresh, which the constructor triggers; they
        // never need re-attaching, because each callback resolves the listener and the item at
        // click time.
        if ((dirtyFlags & 0x40L) != 0) {
            this.btnPingTest.setOnClickListener(mCallback19);
            this.btnSetupWiFi.setOnClickListener(mCallback18);
            this.btnSpeedTest.setOnClickListener(mCallback20);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.cynefen.install.ui.models.ListItemGatewayNetwork item = mItem;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        com.cynefen.install.ui.adapters.ConfigurationScreenNetworkAdapter.IOnNetworkClickListener listener = mListener;

        // The source ids match those given when the callbacks were built; a null listener makes
        // the click do nothing, while a null item is still passed on to the listener.
        switch(sourceId) {
            case 2: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onPingTestListener(item);
                }
                break;
            }
            case 3: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onSpeedTestListener(item);
                }
                break;
            }
            case 1: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onSetupWifiListener(item);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
