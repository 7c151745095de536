/*
 * Turns a view click into a call on a Listener that also receives the fixed source id, letting one
 * binding route clicks from several views through a single method.
 */
package com.cynefen.install.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(android.view.View callbackArg_0) {
        // listener
        final com.cynefen.install.generated.callback.OnClickListener.Listener listener = mListener;
        // Requires a non-null listener, because it is called without a check.
        listener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }
    // listener
    final com.cynefen.install.generated.callback.OnClickListener.Listener mListener; final int mSourceId;
    public OnClickListener(com.cynefen.install.generated.callback.OnClickListener.Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    public interface Listener {
        public void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
