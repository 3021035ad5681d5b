// Stand-in for AE2's ICraftingSubmitResult.
package appeng.api.networking.crafting;

public record ICraftingSubmitResult(boolean successful, String error) { }
