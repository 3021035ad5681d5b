// Stand-in for Minecraft's numeric NBT tags (byte, int, long, double), one class for all four.
package net.minecraft.nbt;

public record NumericTag(byte m_7060_, Number value) implements Tag {
    public NumericTag m_6426_() { return this; }
}
