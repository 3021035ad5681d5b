// Stand-in for AE2's AEKey: what a network stores, compared by value.
package appeng.api.stacks;

public abstract class AEKey { }
