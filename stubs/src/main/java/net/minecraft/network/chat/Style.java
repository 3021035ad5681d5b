// Stand-in for Minecraft's text Style: colour and formats of a component.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

public record Style(Integer color, Set<ChatFormatting> formats) {
    public static final Style f_131099_ = new Style(null, Set.of());

    public Style m_178520_(int rgb) { return new Style(rgb, formats); }

    /**
     * Colours like RED stay formats here; Minecraft makes them colour.
     */
    public Style m_131157_(ChatFormatting format) {
        Set<ChatFormatting> set = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        set.add(format);
        return new Style(color, set);
    }
}
