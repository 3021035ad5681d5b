// Stand-in for LDLib's ManagedFieldHolder: names a class's synced fields and its parent's; plain here.
package com.lowdragmc.lowdraglib.syncdata.field;

public class ManagedFieldHolder {
    private final Class<?> owner;
    private final ManagedFieldHolder parent;

    public ManagedFieldHolder(Class<?> owner) { this(owner, null); }
    /**
     * Only stores; LDLib's scans annotated fields.
     */
    public ManagedFieldHolder(Class<?> owner, ManagedFieldHolder parent) { this.owner = owner; this.parent = parent; }
}
