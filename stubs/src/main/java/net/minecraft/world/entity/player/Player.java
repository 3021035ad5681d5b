// Stand-in for Minecraft's Player: a named player with a UUID.
package net.minecraft.world.entity.player;

import java.util.UUID;

public class Player {
    private final UUID uuid;

    public Player(UUID uuid) { this.uuid = uuid; }
    public UUID m_20148_() { return uuid; }
}
