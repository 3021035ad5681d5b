// Stand-in for Minecraft's ServerLevel: players and a record of the particles and sounds sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public record Particle(ServerPlayer player, ParticleOptions type, double x, double y, double z, int count) {}

    private final List<ServerPlayer> players = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();

    public ServerLevel(ResourceLocation dimension, int minY, int maxY, long seed) { super(false, dimension, minY, maxY, seed); }
    public List<ServerPlayer> m_6907_() { return players; }

    /**
     * Always records and returns true; Minecraft's sends only to a player within 32 blocks, or 512
     * with longDistance.
     */
    public boolean m_8624_(ServerPlayer player, ParticleOptions type, boolean longDistance, double x, double y, double z,
                           int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(player, type, x, y, z, count));
        return true;
    }

    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        for (ServerPlayer player : players) m_8624_(player, type, false, x, y, z, count, dx, dy, dz, speed);
        return players.size();
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }
}
