// Stand-in for Forge's mod loading: vanilla content first, then each @Mod class constructed with its
// lang file loaded, then the registration event on the mod bus. Loads once per run.
package net.minecraftforge.fml;

import net.minecraft.locale.Language;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static boolean loaded;

    public static synchronized void load(Class<?>... mods) {
        if (loaded) return;
        loaded = true;
        // Loading these classes registers vanilla's blocks and items before any mod's.
        if (Blocks.f_50016_ == null || Items.f_41852_ == null) throw new IllegalStateException("Vanilla content missing");
        try {
            for (Class<?> mod : mods) {
                Mod annotation = mod.getAnnotation(Mod.class);
                if (annotation == null) throw new IllegalArgumentException(mod + " is not a @Mod class");
                Language.getInstance().load(annotation.value());
                mod.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod construction failed", e);
        }
        // Posts one RegisterEvent for all registries, unlike Forge, which fires one per registry
        // so each DeferredRegister fills only its own.
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent());
    }
}
