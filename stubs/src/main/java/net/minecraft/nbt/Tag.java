// Stand-in for Minecraft's NBT tag: the type ids and copy that the mod's saved data relies on.
package net.minecraft.nbt;

public interface Tag {
    int TAG_ANY_NUMERIC = 99;

    byte m_7060_();

    Tag m_6426_();

    default String m_7916_() { return toString(); }
}
