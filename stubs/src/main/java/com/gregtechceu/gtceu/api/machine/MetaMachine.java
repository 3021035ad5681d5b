// Stand-in for GTCEu's MetaMachine: holder, position, facing, owner, tick subscriptions and traits.
package com.gregtechceu.gtceu.api.machine;

import java.util.ArrayList;
import java.util.List;

import com.gregtechceu.gtceu.api.machine.trait.MachineTrait;
import com.gregtechceu.gtceu.client.model.machine.MachineRenderState;
import com.gregtechceu.gtceu.common.machine.owner.MachineOwner;
import com.lowdragmc.lowdraglib.syncdata.field.ManagedFieldHolder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;

public class MetaMachine {
    public static final ManagedFieldHolder MANAGED_FIELD_HOLDER = new ManagedFieldHolder(MetaMachine.class);

    protected final IMachineBlockEntity holder;
    private final List<MachineTrait> traits = new ArrayList<>();
    private final List<TickableSubscription> serverTicks = new ArrayList<>();
    /**
     * Facing is a plain field here that starts at north, while GTCEu keeps a machine's front
     * facing as a property of its block state.
     */
    private Direction frontFacing = Direction.NORTH;
    private MachineOwner owner;
    private MachineRenderState renderState;

    public MetaMachine(IMachineBlockEntity holder) {
        this.holder = holder;
        this.renderState = holder.getDefinition().defaultRenderState();
    }

    public static MetaMachine getMachine(BlockGetter level, BlockPos pos) {
        return level != null && level.m_7702_(pos) instanceof IMachineBlockEntity entity ? entity.getMetaMachine() : null;
    }

    public IMachineBlockEntity getHolder() { return holder; }
    public Level getLevel() { return holder.level(); }
    public BlockPos getPos() { return holder.pos(); }
    public MachineDefinition getDefinition() { return holder.getDefinition(); }
    public boolean isRemote() { return getLevel() != null && getLevel().f_46443_; }
    public ManagedFieldHolder getFieldHolder() { return MANAGED_FIELD_HOLDER; }
    public Direction getFrontFacing() { return frontFacing; }

    public void setFrontFacing(Direction facing) {
        Direction old = frontFacing;
        frontFacing = facing;
        if (old != facing) onRotated(old, facing);
    }

    public void onRotated(Direction oldFacing, Direction newFacing) { }
    public MachineOwner getOwner() { return owner; }
    public void setOwner(MachineOwner owner) { this.owner = owner; }
    public MachineRenderState getRenderState() { return renderState; }
    public void setRenderState(MachineRenderState state) { renderState = state; }
    public void attachTraits(MachineTrait trait) { traits.add(trait); }
    public List<MachineTrait> getTraits() { return traits; }

    public TickableSubscription subscribeServerTick(Runnable runnable) {
        TickableSubscription subscription = new TickableSubscription(runnable);
        serverTicks.add(subscription);
        return subscription;
    }

    public void serverTick() {
        for (TickableSubscription subscription : List.copyOf(serverTicks)) {
            if (subscription.still) subscription.runnable.run();
        }
        serverTicks.removeIf(s -> !s.still);
    }

    public void onLoad() { traits.forEach(MachineTrait::onMachineLoad); }
    public void onUnload() { serverTicks.forEach(TickableSubscription::unsubscribe); }

    /** Each trait's data goes under its index, in the order the traits were attached. */
    public void saveCustomPersistedData(CompoundTag tag, boolean forDrop) {
        for (int i = 0; i < traits.size(); i++) {
            CompoundTag data = new CompoundTag();
            traits.get(i).saveCustomPersistedData(data, forDrop);
            tag.m_128365_("trait" + i, data);
        }
    }

    public void loadCustomPersistedData(CompoundTag tag) {
        for (int i = 0; i < traits.size(); i++) traits.get(i).loadCustomPersistedData(tag.m_128469_("trait" + i));
    }
}
