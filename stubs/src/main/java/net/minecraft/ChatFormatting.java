// Stand-in for Minecraft's ChatFormatting: the formats the mod's text uses.
package net.minecraft;

public enum ChatFormatting {
    AQUA, BLUE, RED, GRAY, ITALIC
}
