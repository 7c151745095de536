/*
 * Turns a swipe-to-refresh trigger into a Listener call that carries the source id fixed at
 * construction; the refresh event itself carries no view or other argument.
 */
package com.cynefen.install.generated.callback;

public final class OnRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    @Override
    public void onRefresh() {
        // listener
        final com.cynefen.install.generated.callback.OnRefreshListener.Listener listener = mListener;
        // Throws NullPointerException if the adapter was built with a null listener.
        listener._internalCallbackOnRefresh(mSourceId);
    }
    // listener
    final com.cynefen.install.generated.callback.OnRefreshListener.Listener mListener; final int mSourceId;
    public OnRefreshListener(com.cynefen.install.generated.callback.OnRefreshListener.Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    public interface Listener {
        public void _internalCallbackOnRefresh(int sourceId );
    }
}
