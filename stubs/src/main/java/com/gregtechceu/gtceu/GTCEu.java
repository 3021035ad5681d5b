// Stand-in for GTCEu's mod class: its id helper, the loaded-mods check, and the host's own registration.
package com.gregtechceu.gtceu;

import com.gregtechceu.gtceu.api.GTCEuAPI;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.common.data.GTHostContent;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

@Mod(GTCEu.MOD_ID)
public class GTCEu {
    public static final String MOD_ID = "gtceu";

    /** Registers GTCEu's content, then lets addons register recipe types and then machines. */
    public GTCEu() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        bus.addListener(RegisterEvent.class, event -> {
            GTHostContent.init();
            bus.post(new GTCEuAPI.RegisterEvent<>(GTRecipeType.class));
            bus.post(new GTCEuAPI.RegisterEvent<>(MachineDefinition.class));
        });
    }

    public static ResourceLocation id(String path) { return new ResourceLocation(MOD_ID, path); }

    public static class Mods {
        /** The stand-in host always runs with its AE2 stand-in. */
        public static boolean isAE2Loaded() { return true; }
    }
}
