// Stand-in for Minecraft's Font: 6 pixels a character, word wrapping, and recorded text draws.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

public class Font {
    public final int f_92714_ = 9;

    /**
     * Six pixels per character here; Minecraft's Font sums each glyph's own advance, so narrow
     * letters such as i measure less.
     */
    public int m_92724_(FormattedCharSequence text) { return text.text().length() * 6; }

    public List<FormattedCharSequence> m_92923_(Component text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && (line.length() + 1 + word.length()) * 6 > width) {
                lines.add(new FormattedCharSequence(line.toString()));
                line.setLength(0);
            }
            if (!line.isEmpty()) line.append(' ');
            line.append(word);
        }
        lines.add(new FormattedCharSequence(line.toString()));
        return lines;
    }

    public int m_272191_(FormattedCharSequence text, float x, float y, int color, boolean shadow, Matrix4f pose,
                         MultiBufferSource buffer, DisplayMode mode, int background, int light) {
        buffer.record("text '" + text.text() + "'", new Matrix4f(pose).translate(x, y, 0));
        return (int) x + m_92724_(text);
    }

    public enum DisplayMode {
        NORMAL
    }
}
