// Stand-in for GTCEu's MachineOwner: the placing player and the members of their team.
package com.gregtechceu.gtceu.common.machine.owner;

import java.util.Set;
import java.util.UUID;

public class MachineOwner {
    private final UUID player;
    private final Set<UUID> team;

    public MachineOwner(UUID player, Set<UUID> team) { this.player = player; this.team = team; }
    public UUID getPlayerUUID() { return player; }
    public boolean isPlayerInTeam(UUID uuid) { return player.equals(uuid) || team.contains(uuid); }
}
