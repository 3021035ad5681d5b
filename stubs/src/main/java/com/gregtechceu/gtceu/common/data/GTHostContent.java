// The stand-in host's own GTCEu content: the casings, glass, coils and components the mod names by id,
// and the buses, parallel hatch, ME stocking bus and a plain machine that a player builds with.
package com.gregtechceu.gtceu.common.data;

import java.util.List;
import java.util.Locale;

import com.gregtechceu.gtceu.api.GTValues;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;
import com.gregtechceu.gtceu.api.registry.registrate.GTRegistrate;
import com.gregtechceu.gtceu.common.machine.multiblock.part.ItemBusPartMachine;
import com.gregtechceu.gtceu.common.machine.multiblock.part.ParallelHatchPartMachine;
import com.gregtechceu.gtceu.integration.ae2.machine.MEStockingBusPartMachine;

import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class GTHostContent {
    public static final GTRegistrate REGISTRATE = GTRegistrate.create("gtceu");
    public static MachineDefinition INPUT_BUS, OUTPUT_BUS, PARALLEL_HATCH, ME_STOCKING_INPUT_BUS, ASSEMBLER;

    public static void init() {
        for (String id : List.of("inert_machine_casing", "large_scale_assembler_casing", "high_temperature_smelting_casing",
                "laminated_glass", "superconducting_coil", "secure_maceration_casing", "fusion_glass", "atomic_casing", "fusion_coil"))
            REGISTRATE.block(id, Block::new).simpleItem().register();
        GCYMBlocks.CASING_NONCONDUCTING.get();
        for (int tier = 1; tier <= 9; tier++) {
            for (String family : List.of("electric_motor", "electric_pump", "conveyor_module", "electric_piston",
                    "robot_arm", "sensor", "emitter", "field_generator")) {
                String path = GTValues.VN[tier].toLowerCase(Locale.ROOT) + "_" + family;
                Item item = ForgeRegistries.ITEMS.register(new ResourceLocation("gtceu", path), new Item(new Item.Properties()));
                Language.getInstance().add(item.m_5524_(), GTValues.VN[tier] + " " + com.tterrag.registrate.builders.BlockBuilder.englishName(family));
            }
        }
        INPUT_BUS = REGISTRATE.machine("lv_input_bus", h -> new ItemBusPartMachine(h, 1, IO.IN)).langValue("LV Input Bus")
                .tier(1).abilities(PartAbility.IMPORT_ITEMS).register();
        OUTPUT_BUS = REGISTRATE.machine("lv_output_bus", h -> new ItemBusPartMachine(h, 1, IO.OUT)).langValue("LV Output Bus")
                .tier(1).abilities(PartAbility.EXPORT_ITEMS).register();
        PARALLEL_HATCH = REGISTRATE.machine("iv_parallel_hatch", h -> new ParallelHatchPartMachine(h, 5))
                .langValue("IV Parallel Control Hatch").tier(5).abilities(PartAbility.PARALLEL_HATCH).register();
        ME_STOCKING_INPUT_BUS = REGISTRATE.machine("me_stocking_input_bus", MEStockingBusPartMachine::new)
                .langValue("ME Stocking Input Bus").tier(4).abilities(PartAbility.IMPORT_ITEMS).register();
        // A plain MetaMachine with no recipe types; GTCEu's LV assembler is a workable tiered
        // machine with the assembler recipe type.
        ASSEMBLER = REGISTRATE.machine("lv_assembler", MetaMachine::new).langValue("LV Assembler").tier(1).register();
    }
}
