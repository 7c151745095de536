/*
 * Turns the text-change callback into a call on a Listener and passes the source id fixed at
 * construction, so one listener can tell which bound field fired.
 */
package com.cynefen.install.generated.callback;

public final class AfterTextChanged implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged {
    @Override
    public void afterTextChanged(android.text.Editable callbackArg_0) {
        // listener
        final com.cynefen.install.generated.callback.AfterTextChanged.Listener listener = mListener;
        // The listener is used without a check, so it must be non-null.
        listener._internalCallbackAfterTextChanged(mSourceId, callbackArg_0);
    }
    // listener
    final com.cynefen.install.generated.callback.AfterTextChanged.Listener mListener; final int mSourceId;
    public AfterTextChanged(com.cynefen.install.generated.callback.AfterTextChanged.Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    public interface Listener {
        public void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0);
    }
}
