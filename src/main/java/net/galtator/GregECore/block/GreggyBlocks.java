/*
 * Registers the mod's four plain blocks through the shared REGISTRATE, each with a display name
 * and a block item. Registration happens as the static fields initialize, in declaration order.
 */
package net.galtator.GregECore.block;

import com.tterrag.registrate.util.entry.BlockEntry;

import net.galtator.GregECore.gregstuff.GregUtils.GregECore;
import net.minecraft.world.level.block.Block;

/**
 * The mod's plain blocks: the two World Eater tamer casings (black is tier 1, purple tier 2) and
 * the two engine intakes that its pattern and the Convergence Matrix's use.
 */
public class GreggyBlocks {
    public static final BlockEntry<Block> WORLD_EATER_TAMER_CASING = block("world_eater_tamer_casing", "World Eater Tamer Casing");
    public static final BlockEntry<Block> WORLD_EATER_TAMER_CASING_PURPLE = block("world_eater_tamer_casing_purple", "Purple World Eater Tamer Casing");
    public static final BlockEntry<Block> ASSEMBLY_ENGINE_INTAKE = block("assembly_engine_intake", "Assembly Engine Intake");
    public static final BlockEntry<Block> PTFE_ENGINE_INTAKE = block("ptfe_engine_intake", "PTFE Engine Intake");

    private static BlockEntry<Block> block(String id, String name) {
        // simpleItem gives each block an item under the same id, which is what Host.stack(Block,
        // int) looks up.
        return GregECore.REGISTRATE.block(id, Block::new).lang(name).simpleItem().register();
    }

    /**
     * Calling this loads the class, which registers the blocks.
     */
    public static void init() {
    }
}
