/*
 * Declares the mod's particle types in a deferred register, which GregECore attaches to the mod
 * event bus so that the entries are created at registry time.
 */
package net.galtator.GregECore.particle;

import net.galtator.GregECore.gregstuff.GregUtils.GregECore;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {
    /**
     * Entries added here are created only after this register has been attached to the mod event
     * bus.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, GregECore.MOD_ID);

    /** Sent once per counted machine during a survey; always shown, however far away. */
    public static final RegistryObject<SimpleParticleType> WORLD_EATER_SCAN = PARTICLE_TYPES.register("world_eater_scan",
            () -> new SimpleParticleType(true));
}
