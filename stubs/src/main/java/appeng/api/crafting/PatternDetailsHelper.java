// Stand-in for AE2's PatternDetailsHelper: processing patterns encoded into a pattern item and decoded again.
package appeng.api.crafting;

import appeng.api.stacks.GenericStack;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class PatternDetailsHelper {
    public static final Item PROCESSING_PATTERN = ForgeRegistries.ITEMS.register(
            new ResourceLocation("ae2", "processing_pattern"), new Item(new Item.Properties()));

    private record ProcessingPattern(GenericStack[] getInputs, GenericStack[] getOutputs) implements IPatternDetails {}

    public static ItemStack encodeProcessingPattern(GenericStack[] inputs, GenericStack[] outputs) {
        ItemStack stack = new ItemStack(PROCESSING_PATTERN);
        stack.m_41784_().m_128365_("in", write(inputs));
        stack.m_41784_().m_128365_("out", write(outputs));
        return stack;
    }

    private static ListTag write(GenericStack[] stacks) {
        ListTag list = new ListTag();
        for (GenericStack stack : stacks) list.add(GenericStack.writeTag(stack));
        return list;
    }

    private static GenericStack[] read(ListTag list) {
        GenericStack[] stacks = new GenericStack[list.size()];
        for (int i = 0; i < stacks.length; i++) stacks[i] = GenericStack.readTag(list.m_128728_(i));
        return stacks;
    }

    /**
     * Here only processing patterns decode and the level argument is ignored; AE2 also decodes
     * crafting, smithing and stonecutting patterns.
     */
    public static IPatternDetails decodePattern(ItemStack stack, Level level) {
        CompoundTag tag = stack.m_41783_();
        if (!stack.m_150930_(PROCESSING_PATTERN) || tag == null) return null;
        return new ProcessingPattern(read(tag.m_128437_("in", 10)), read(tag.m_128437_("out", 10)));
    }
}
