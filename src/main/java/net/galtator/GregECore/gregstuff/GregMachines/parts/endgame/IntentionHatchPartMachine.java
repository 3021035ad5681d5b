/*
 * Defines a part machine whose only job is to report one fixed Intention value to the multiblock
 * it belongs to; it is registered twice, as the safety and bravery hatches. Both definitions come
 * from the same register helper. That helper attaches the INTENTION part ability, the LuV tier, a
 * formed-state model property and two tooltip lines, and passes the intention into each new
 * machine through its factory lambda. NONE is declared, but no hatch is registered with it here.
 */
package net.galtator.GregECore.gregstuff.GregMachines.parts.endgame;

import com.gregtechceu.gtceu.api.GTValues;
import com.gregtechceu.gtceu.api.data.RotationState;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;
import com.gregtechceu.gtceu.api.machine.multiblock.part.TieredPartMachine;
import com.gregtechceu.gtceu.api.machine.property.GTMachineModelProperties;

import java.util.Set;

import net.galtator.GregECore.gregstuff.GregUtils.GregECore;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/**
 * Passive hatch that carries a fixed {@link Intention} for the multiblock it is
 * part of. It is registered under the {@link #INTENTION} part ability.
 */
public class IntentionHatchPartMachine extends TieredPartMachine {

    public enum Intention {
        NONE,
        SAFETY,
        BRAVERY
    }

    /** Part ability under which all intention hatches are registered. */
    public static final PartAbility INTENTION = new PartAbility("gregecore_intention");

    /**
     * Static fields initialise in declaration order, so INTENTION already exists when register
     * reads it here.
     */
    public static final MachineDefinition SAFETY = register(
            "safety", "Safety Hatch", Intention.SAFETY,
            "Compressed factory that can potentially work as a lightning rod.",
            "Use this intention hatch if you like safety!");
    public static final MachineDefinition BRAVERY = register(
            "bravery", "Bravery Hatch", Intention.BRAVERY,
            "Fate favors those who are brave.",
            "Use this intention hatch if you are brave enough!");

    /**
     * Fixed at construction; getIntention is the only way out.
     */
    private final Intention intention;

    public IntentionHatchPartMachine(IMachineBlockEntity holder, Intention intention) {
        // The tier here matches the one given in register.
        super(holder, GTValues.LuV);
        this.intention = intention;
    }

    public Intention getIntention() {
        return intention;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (!isRemote()) {
            getHolder().getRootStorage().markAllDirty();
        }
    }

    /** Update the formed render state when the host multiblock forms or breaks. */
    @Override
    public void onControllersUpdated(Set<BlockPos> newPositions, Set<BlockPos> old) {
        super.onControllersUpdated(newPositions, old);
        // Only the client updates the render state; IS_FORMED is true while at least one
        // controller position remains.
        if (isRemote()) {
            setRenderState(getRenderState().m_61124_(
                    GTMachineModelProperties.IS_FORMED, !newPositions.isEmpty()));
        }
    }

    private static MachineDefinition register(String id, String name, Intention intention,
                                              String flavour, String usage) {
        // For id safety, the tooltip keys are gregecore.tooltip.safety_intention_hatch.0 and
        // gregecore.tooltip.safety_intention_hatch.1.
        String prefix = "gregecore.tooltip." + id + "_intention_hatch.";
        // The factory lambda captures intention, so each definition builds machines holding its
        // own value.
        return GregECore.REGISTRATE
                .machine(id + "_intention_hatch", holder -> new IntentionHatchPartMachine(holder, intention))
                .langValue(name).tier(GTValues.LuV)
                .rotationState(RotationState.NON_Y_AXIS)
                .abilities(INTENTION)
                .modelProperty(GTMachineModelProperties.IS_FORMED, false)
                .colorOverlayTieredHullModel(GregECore.id("block/overlay/intention/" + id))
                .tooltips(
                        GregECore.REGISTRATE.addRawLang(prefix + "0", flavour)
                                .m_130944_(ChatFormatting.BLUE, ChatFormatting.ITALIC),
                        GregECore.REGISTRATE.addRawLang(prefix + "1", usage))
                .register();
    }

    /**
     * Empty; calling it loads the class, which runs the static SAFETY and BRAVERY registrations.
     */
    public static void init() {}
}
