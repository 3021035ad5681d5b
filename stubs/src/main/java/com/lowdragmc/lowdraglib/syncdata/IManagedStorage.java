// Stand-in for LDLib's managed storage: counts how often everything was marked dirty.
package com.lowdragmc.lowdraglib.syncdata;

public class IManagedStorage {
    private int dirtyMarks;

    /**
     * Only counts calls; LDLib marks fields for sync.
     */
    public void markAllDirty() { dirtyMarks++; }
    public int dirtyMarks() { return dirtyMarks; }
}
