// Stand-in for GTCEu's machine block entity: creates, ticks, saves and loads its machine.
package com.gregtechceu.gtceu.api.machine;

import com.lowdragmc.lowdraglib.syncdata.IManagedStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MetaMachineBlockEntity extends BlockEntity implements IMachineBlockEntity {
    private final MachineDefinition definition;
    private final MetaMachine machine;
    private final IManagedStorage storage = new IManagedStorage();
    private boolean removed;

    public MetaMachineBlockEntity(MachineDefinition definition, BlockPos pos, BlockState state) {
        super(pos, state);
        this.definition = definition;
        this.machine = definition.createMetaMachine(this);
    }

    public MetaMachine getMetaMachine() { return machine; }
    public MachineDefinition getDefinition() { return definition; }
    public Level level() { return level; }
    public BlockPos pos() { return worldPosition; }
    public IManagedStorage getRootStorage() { return storage; }

    @Override
    public void onLoad() { machine.onLoad(); }

    @Override
    public void m_7651_() { removed = true; machine.onUnload(); }

    @Override
    public void tick() { if (!removed) machine.serverTick(); }

    @Override
    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        // Facing is written into the saved tag here, whereas GTCEu keeps it in the block state
        // rather than in the machine's saved data.
        tag.m_128359_("Facing", machine.getFrontFacing().name());
        machine.saveCustomPersistedData(tag, false);
        return tag;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        if (tag.m_128441_("Facing")) machine.setFrontFacing(net.minecraft.core.Direction.valueOf(tag.m_128461_("Facing")));
        machine.loadCustomPersistedData(tag);
    }
}
