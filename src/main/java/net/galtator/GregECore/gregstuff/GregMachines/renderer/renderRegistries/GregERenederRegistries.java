/*
 * Supplies the Convergence Matrix's dynamic render to machine models.
 */
package net.galtator.GregECore.gregstuff.GregMachines.renderer.renderRegistries;

import com.gregtechceu.gtceu.client.renderer.machine.DynamicRender;

import net.galtator.GregECore.gregstuff.GregMachines.renderer.thingsToRender.ConvergenceMatrixRender;

/**
 * Factories for the dynamic renders that machine models add.
 */
public class GregERenederRegistries {
    public static DynamicRender<?, ?> createConvergenceMatrixRender() {
        // Each call returns a new instance; the render holds no state, matching its unit codec.
        return new ConvergenceMatrixRender();
    }
}
