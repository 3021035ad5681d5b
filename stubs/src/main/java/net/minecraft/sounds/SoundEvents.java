// Stand-in for Minecraft's SoundEvents: the sound the penalty plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11913_ = new SoundEvent("minecraft:entity.generic.explode");
}
