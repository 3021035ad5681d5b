// Stand-in for AE2's ICraftingRequester: who receives a job's output (none: it goes to storage).
package appeng.api.networking.crafting;

public interface ICraftingRequester { }
