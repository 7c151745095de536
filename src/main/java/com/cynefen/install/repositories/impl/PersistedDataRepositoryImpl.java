/*
 * Answers every gateway request at once, on the caller's thread, with a failure carrying the
 * no-gateways error code; onSuccess is never called.
 */
package com.cynefen.install.repositories.impl;

import com.cynefen.install.CynefenErrorCodes;
import com.cynefen.install.repositories.IPersistedDataRepository;

public class PersistedDataRepositoryImpl implements IPersistedDataRepository {

    @Override
    public void getPairedGateways(IOnGetPairedGateways listener) {
        listener.onFailed("No gateways found", CynefenErrorCodes.CYNEFEN_INSTALLER_NO_GATEWAYS_FOUND);
    }
}
