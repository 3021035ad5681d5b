// Stand-in for AE2's AEItemKey: an item with its tag, without a count.
package appeng.api.stacks;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class AEItemKey extends AEKey {
    private final Item item;
    private final CompoundTag tag;

    private AEItemKey(Item item, CompoundTag tag) { this.item = item; this.tag = tag; }
    public static AEItemKey of(Item item) { return new AEItemKey(item, null); }

    public static AEItemKey of(ItemStack stack) {
        if (stack.m_41619_()) return null;
        return new AEItemKey(stack.m_41720_(), stack.m_41782_() ? stack.m_41783_().m_6426_() : null);
    }

    public Item getItem() { return item; }

    public ItemStack toStack(int count) {
        ItemStack stack = new ItemStack(item, count);
        if (tag != null) stack.m_41751_(tag.m_6426_());
        return stack;
    }

    public boolean matches(ItemStack stack) { return equals(of(stack)); }

    @Override
    public boolean equals(Object o) { return o instanceof AEItemKey k && k.item == item && Objects.equals(k.tag, tag); }

    @Override
    public int hashCode() { return System.identityHashCode(item) * 31 + Objects.hashCode(tag); }

    @Override
    public String toString() { return item.toString(); }
}
