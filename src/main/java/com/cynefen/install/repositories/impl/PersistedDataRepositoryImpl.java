package com.cynefen.install.repositories.impl;

import com.cynefen.install.repositories.IPersistedDataRepository;

public class PersistedDataRepositoryImpl implements IPersistedDataRepository {

    @Override
    public void getPairedGateways(IOnGetPairedGateways listener) {
        // Reports failure before this method returns. A null listener throws NullPointerException.
        listener.onFailed("No gateways found", -1001);
    }
}
