// Stand-in for GTCEu's GCYM blocks: the non-conducting casing.
package com.gregtechceu.gtceu.common.data;

import com.gregtechceu.gtceu.api.registry.registrate.GTRegistrate;
import com.tterrag.registrate.util.entry.BlockEntry;

import net.minecraft.world.level.block.Block;

public class GCYMBlocks {
    public static final BlockEntry<Block> CASING_NONCONDUCTING = GTRegistrate.create("gtceu")
            .block("nonconducting_casing", Block::new).lang("Non-Conducting Casing").simpleItem().register();
}
