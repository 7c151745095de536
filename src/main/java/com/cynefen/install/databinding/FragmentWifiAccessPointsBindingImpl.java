/*
 * Binds the Wi-Fi access point screen to a WifiAccessPointsViewModel. The view model and three of
 * its LiveData values, the access point list, busy and connecting, are watched as local fields 3,
 * 0, 1 and 2. A change sets the matching bit in mDirtyFlags, and executeBindings later recomputes
 * the empty view's visibility and the swipe container's refreshing state. The refresh listener
 * handed to the swipe container is built around this object. Its Listener method,
 * _internalCallbackOnRefresh, asks the view model to refresh its access points. Bit 0x10 is the
 * full-refresh bit, and only it attaches that listener.
 */
package com.cynefen.install.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynefen.install.BR;
import com.cynefen.install.R;
import com.cynefen.install.generated.callback.OnRefreshListener;

public class FragmentWifiAccessPointsBindingImpl extends FragmentWifiAccessPointsBinding implements com.cynefen.install.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the heading and the list are found by id, at slots 3 and 4; the other views come
        // from tagged positions 0 to 2.
        sViewsWithIds.put(R.id.tvSelectNetwork, 3);
        sViewsWithIds.put(R.id.rvWifiAccessPoints, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Created once in the constructor with source id 1 and this binding as its Listener; it is
     * attached to the swipe container only on a full-refresh pass.
     */
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback43;

    public FragmentWifiAccessPointsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root RelativeLayout, 1 the swipe container, 2 the empty text, 3 the
        // heading and 4 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWifiAccessPointsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields: 0 is the access point list, 1 busy, 2 connecting and 3 the view
        // model.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.emptyView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swWifiAccessPoints.setTag(null);
        setRootTag(root);
        // The callback must exist before executeBindings runs, and the bit that invalidateAll sets
        // is what triggers that pass.
        mCallback43 = new OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone satisfies every mask in executeBindings (0x1f, 0x1b and 0x1e), and it
                // is the only bit that attaches the refresh listener again.
                mDirtyFlags = 0x10L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.cynefen.install.viewmodels.WifiAccessPointsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cynefen.install.viewmodels.WifiAccessPointsViewModel ViewModel) {
        // Observes the new view model as slot 3 and sets 0x8, which lies in both 0x1b and 0x1e, so
        // the list, busy and connecting are all read again from it.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot ids match those passed to updateLiveDataRegistration and updateRegistration
        // elsewhere in this class.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOnGetWifiAccessPoints((androidx.lifecycle.MutableLiveData<java.util.List<com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPoint>>) object, fieldId);
            case 1 :
                return onChangeViewModelOnIsBusy((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsConnecting((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModel((com.cynefen.install.viewmodels.WifiAccessPointsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOnGetWifiAccessPoints(androidx.lifecycle.MutableLiveData<java.util.List<com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPoint>> ViewModelOnGetWifiAccessPoints, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnIsBusy(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOnIsBusy, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsConnecting(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsConnecting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.cynefen.install.viewmodels.WifiAccessPointsViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears under the lock, so changes made during the pass mark a new one.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOnIsBusy = null;
        java.lang.Boolean viewModelOnIsBusyGetValue = null;
        boolean viewModelOnIsBusyValue = false;
        boolean viewModelIsConnectingGetValue = false;
        com.cynefen.install.viewmodels.WifiAccessPointsViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.util.List<com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPoint>> viewModelOnGetWifiAccessPoints = null;
        java.util.List<com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPoint> viewModelOnGetWifiAccessPointsGetValue = null;
        boolean viewModelOnGetWifiAccessPointsNotEmpty = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsConnecting = null;
        boolean emptyViewHidden = false;
        int emptyViewVisibility = 0;
        boolean swWifiAccessPointsRefreshing = false;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1b covers list, busy, view model and full refresh, the inputs of the empty view.
            if ((dirtyFlags & 0x1bL) != 0) {
                if (viewModel != null) {
                    viewModelOnGetWifiAccessPoints = viewModel.onGetWifiAccessPoints();
                }
                updateLiveDataRegistration(0, viewModelOnGetWifiAccessPoints);
                if (viewModelOnGetWifiAccessPoints != null) {
                    viewModelOnGetWifiAccessPointsGetValue = viewModelOnGetWifiAccessPoints.getValue();
                }
                // A null list counts as size 0, so it is treated as empty.
                viewModelOnGetWifiAccessPointsNotEmpty = ((viewModelOnGetWifiAccessPointsGetValue != null) ? (viewModelOnGetWifiAccessPointsGetValue.size()) : (0)) != 0;
                if (viewModelOnGetWifiAccessPointsNotEmpty) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    // 0x20 flags an empty list. This triggers the busy read below even when the
                    // 0x1e block was skipped, as on a change to the list alone (0x1).
                    dirtyFlags |= 0x20L;
                }
            }
            // 0x1e covers busy, connecting, view model and full refresh, the inputs of the
            // refreshing spinner. A change to connecting alone still reads busy here, because
            // connecting only counts when not busy.
            if ((dirtyFlags & 0x1eL) != 0) {
                if (viewModel != null) {
                    viewModelOnIsBusy = viewModel.onIsBusy();
                }
                updateLiveDataRegistration(1, viewModelOnIsBusy);
                if (viewModelOnIsBusy != null) {
                    viewModelOnIsBusyGetValue = viewModelOnIsBusy.getValue();
                }
                viewModelOnIsBusyValue = ViewDataBinding.safeUnbox(viewModelOnIsBusyGetValue);
                if (viewModelOnIsBusyValue) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    // 0x200 marks not busy; it is what causes the connecting LiveData to be read
                    // below.
                    dirtyFlags |= 0x200L;
                }
            }
        }
        // with no access points the busy state decides whether the empty view shows
        if ((dirtyFlags & 0x20L) != 0) {
            if (viewModel != null) {
                viewModelOnIsBusy = viewModel.onIsBusy();
            }
            updateLiveDataRegistration(1, viewModelOnIsBusy);
            // With no busy LiveData, the value captured earlier is used instead; it is null then
            // and unboxes to false.
            viewModelOnIsBusyValue = ViewDataBinding.safeUnbox(viewModelOnIsBusy != null ? viewModelOnIsBusy.getValue() : viewModelOnIsBusyGetValue);
            if ((dirtyFlags & 0x1eL) != 0) {
                if (viewModelOnIsBusyValue) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // Examples: 3 access points give hidden, so GONE; an empty list while busy gives GONE;
            // an empty list while idle gives VISIBLE.
            emptyViewHidden = viewModelOnGetWifiAccessPointsNotEmpty ? true : viewModelOnIsBusyValue;
            dirtyFlags |= emptyViewHidden ? 0x100L : 0x80L;
            emptyViewVisibility = emptyViewHidden ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // the connecting state only matters while not busy
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModel != null) {
                viewModelIsConnecting = viewModel.isConnecting();
            }
            updateLiveDataRegistration(2, viewModelIsConnecting);
            // A missing view model or missing LiveData yields false.
            viewModelIsConnectingGetValue = ViewDataBinding.safeUnbox(viewModelIsConnecting != null ? viewModelIsConnecting.getValue() : null);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // Busy true turns the spinner on without looking at connecting; otherwise the spinner
            // follows connecting. Example: busy false with connecting true gives refreshing true.
            swWifiAccessPointsRefreshing = viewModelOnIsBusyValue ? true : viewModelIsConnectingGetValue;
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            this.emptyView.setVisibility(emptyViewVisibility);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Runs only on a full refresh, so the listener is attached once per invalidateAll
            // rather than on every change.
            this.swWifiAccessPoints.setOnRefreshListener(mCallback43);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // Skipped when only the list changed, since that cannot alter busy or connecting.
            this.swWifiAccessPoints.setRefreshing(swWifiAccessPointsRefreshing);
        }
    }

    /**
     * Implements the OnRefreshListener.Listener method; mCallback43 was created with this object
     * as its listener.
     */
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // Reads the view model at call time, so a refresh with none set does nothing; sourceId is
        // not examined.
        com.cynefen.install.viewmodels.WifiAccessPointsViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.refreshAccessPoints();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.onGetWifiAccessPoints()
        flag 1 (0x2L): viewModel.onIsBusy()
        flag 2 (0x4L): viewModel.isConnecting()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    */
}
