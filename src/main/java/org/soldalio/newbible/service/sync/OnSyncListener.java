/*
 * SyncService calls one of the two after each startSync.
 */
package org.soldalio.newbible.service.sync;

/**
 * Receives the outcome of a sync, on the main thread.
 */
public interface OnSyncListener {

    void onSyncComplete();

    void onSyncError();
}
