// Stand-in for Forge's ForgeRegistries: the block, item and particle registries.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Only three registries, where Forge's ForgeRegistries has many more.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new IForgeRegistry<>(new ResourceLocation("minecraft", "air"));
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>(new ResourceLocation("minecraft", "air"));
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new IForgeRegistry<>(null);
}
