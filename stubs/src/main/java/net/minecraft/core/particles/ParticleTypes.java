// Stand-in for Minecraft's ParticleTypes: the explosion particle of the penalty.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123813_ = new SimpleParticleType(true);
}
