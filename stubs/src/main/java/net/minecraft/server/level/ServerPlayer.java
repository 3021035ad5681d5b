// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /**
     * Takes only a UUID, while Minecraft's ServerPlayer needs a server, a level and a game
     * profile.
     */
    public ServerPlayer(UUID uuid) { super(uuid); }
}
