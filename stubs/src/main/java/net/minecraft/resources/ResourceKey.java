// Stand-in for Minecraft's ResourceKey: a registry entry name, here only the dimension key.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation m_135782_) { }
