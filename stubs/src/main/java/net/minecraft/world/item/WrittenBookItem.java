// Stand-in for Minecraft's WrittenBookItem: the tag check and the title as the stack's name.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;

public class WrittenBookItem extends Item {
    public WrittenBookItem(Properties properties) { super(properties); }

    /** Valid when it has a page list of strings no longer than 32767, a title of at most 32 chars and an author. */
    public static boolean m_43471_(CompoundTag tag) {
        if (tag == null || !tag.m_128425_("pages", 9)) return false;
        ListTag pages = tag.m_128437_("pages", 8);
        // This makes a non-empty page list of non-strings fail, which Minecraft's check reads as
        // no pages and accepts.
        if (pages.size() != ((ListTag) tag.m_128423_("pages")).size()) return false;
        for (int i = 0; i < pages.size(); i++) if (pages.m_128778_(i).length() > 32767) return false;
        return tag.m_128425_("title", 8) && tag.m_128461_("title").length() <= 32 && tag.m_128425_("author", 8);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && !tag.m_128461_("title").isEmpty() ? Component.m_237113_(tag.m_128461_("title")) : super.m_7626_(stack);
    }
}
