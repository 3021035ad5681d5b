// Stand-in for Minecraft's Block: a registered block with its default state.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    private final BlockState defaultState;

    public Block(Properties properties) { defaultState = new BlockState(this, java.util.Map.of()); }
    public BlockState m_49966_() { return defaultState; }

    public String m_7705_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        // Keeps any '/' in the path, where Minecraft turns it into '.'.
        return "block." + id.m_135827_() + "." + id.m_135815_();
    }

    @Override
    public String toString() { return String.valueOf(ForgeRegistries.BLOCKS.getKey(this)); }
    public static class Properties {    }
}
