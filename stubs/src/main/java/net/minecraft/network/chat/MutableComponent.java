// Stand-in for Minecraft's MutableComponent: text, siblings and style; getString reads the lang file.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    final String text;
    final String key;
    final Object[] args;
    final List<MutableComponent> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /**
     * Takes only MutableComponent siblings; Minecraft's append takes any Component.
     */
    public MutableComponent m_7220_(Component sibling) { siblings.add((MutableComponent) sibling); return this; }
    public MutableComponent m_130940_(ChatFormatting format) { style = style.m_131157_(format); return this; }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting format : formats) m_130940_(format);
        return this;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> change) { style = change.apply(style); return this; }
    public String getKey() { return key; }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (text != null) out.append(text);
        else {
            Object[] resolved = new Object[args.length];
            for (int i = 0; i < args.length; i++) resolved[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
            String pattern = Language.getInstance().m_118919_(key);
            try {
                out.append(String.format(pattern, resolved));
            } catch (java.util.IllegalFormatException e) {
                out.append(pattern);
            }
        }
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    /**
     * Gives resolved text; Minecraft's toString prints a debug form of contents and style.
     */
    @Override
    public String toString() { return getString(); }
}
