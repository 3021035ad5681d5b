// Stand-in for Minecraft's FriendlyByteBuf, only a parameter type here.
package net.minecraft.network;

public class FriendlyByteBuf { }
