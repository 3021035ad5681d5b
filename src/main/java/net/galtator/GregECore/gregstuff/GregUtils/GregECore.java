/*
 * Entry point that Forge constructs once: the constructor takes the mod event bus and attaches the
 * particle register and both GTCEu register listeners to it, and id() builds every resource id the
 * mod uses.
 */
package net.galtator.GregECore.gregstuff.GregUtils;

import com.gregtechceu.gtceu.api.GTCEuAPI;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.registry.registrate.GTRegistrate;

import net.galtator.GregECore.block.GreggyBlocks;
import net.galtator.GregECore.gregstuff.GregMachines.machines.endgame.IncompleteWorldEaterTamer;
import net.galtator.GregECore.gregstuff.GregMachines.machines.euclid.ConvergenceMatrix;
import net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.CreativeDemandPatternProviderMachine;
import net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.IntentionHatchPartMachine;
import net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.MEDemandHatchPartMachine;
import net.galtator.GregECore.gregstuff.GregUtils.notCoreStuff.recipe.GregERecipeTypes;
import net.galtator.GregECore.particle.ModParticles;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod class. Blocks, the particle and the bravery-book ingredient are registered when the mod
 * is constructed; recipe types and then machines wait for GTCEu's register events, so every
 * machine finds its recipe type and blocks already there.
 */
@Mod(GregECore.MOD_ID)
public class GregECore {
    /**
     * Namespace of every id built by id() and of the particle register.
     */
    public static final String MOD_ID = "gregecore";
    public static final GTRegistrate REGISTRATE = GTRegistrate.create(MOD_ID);

    public GregECore() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        GreggyBlocks.init();
        ModParticles.PARTICLE_TYPES.register(bus);
        // Ties the bravery-book ingredient's serializer to BraveryBookIngredient.ID, so recipe
        // data that names that id is read with it.
        CraftingHelper.register(BraveryBookIngredient.ID, BraveryBookIngredient.SERIALIZER);
        // addGenericListener filters on the event's generic type, so this lambda runs only for the
        // recipe-type event and the next one only for the machine-definition event.
        bus.addGenericListener(GTRecipeType.class,
                (GTCEuAPI.RegisterEvent<ResourceLocation, GTRecipeType> event) -> GregERecipeTypes.init());
        bus.addGenericListener(MachineDefinition.class, (GTCEuAPI.RegisterEvent<ResourceLocation, MachineDefinition> event) -> {
            IntentionHatchPartMachine.init();
            MEDemandHatchPartMachine.init();
            CreativeDemandPatternProviderMachine.init();
            IncompleteWorldEaterTamer.init();
            ConvergenceMatrix.init();
        });
    }

    /**
     * Joins the mod namespace with a path: id("world_eater_tamer") gives
     * gregecore:world_eater_tamer, the key GregERecipeTypes registers under.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
