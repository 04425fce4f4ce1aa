/*
 * Sync states: pending, syncing, done or error.
 */
package com.dratedor.webstr.webstrapp.parcel;

public enum SyncStatus {
    PENDING,
    SYNCING,
    DONE,
    ERROR
}
