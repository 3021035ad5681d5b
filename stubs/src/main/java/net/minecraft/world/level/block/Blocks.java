// Stand-in for Minecraft's Blocks: air, registered under minecraft:air.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "air"), new Block(new Block.Properties()));
}
