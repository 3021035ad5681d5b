// Stand-in for GTCEu's MachineRenderState: the model property values a machine renders with.
package com.gregtechceu.gtceu.client.model.machine;

import java.util.Map;

import com.gregtechceu.gtceu.api.machine.MachineDefinition;

import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;

public class MachineRenderState extends StateHolder<MachineDefinition, MachineRenderState> {
    public MachineRenderState(MachineDefinition definition, Map<Property<?>, Object> values) { super(definition, values); }

    @Override
    protected MachineRenderState create(Map<Property<?>, Object> values) { return new MachineRenderState(owner, values); }
}
