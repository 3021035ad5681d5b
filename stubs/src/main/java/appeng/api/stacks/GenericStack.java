// Stand-in for AE2's GenericStack: a key with an amount, and its NBT form.
package appeng.api.stacks;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public record GenericStack(AEKey what, long amount) {
    public static CompoundTag writeTag(GenericStack stack) {
        // Here only item keys can be written; AE2 writes any kind of key.
        CompoundTag tag = ((AEItemKey) stack.what()).toStack(1).m_41739_(new CompoundTag());
        tag.m_128473_("Count");
        tag.m_128356_("#", stack.amount());
        return tag;
    }

    /** Null when the item is unknown or the amount is not positive. */
    public static GenericStack readTag(CompoundTag tag) {
        CompoundTag item = tag.m_6426_();
        item.m_128344_("Count", (byte) 1);
        ItemStack stack = ItemStack.m_41712_(item);
        return stack.m_41619_() || tag.m_128454_("#") <= 0 ? null : new GenericStack(AEItemKey.of(stack), tag.m_128454_("#"));
    }
}
