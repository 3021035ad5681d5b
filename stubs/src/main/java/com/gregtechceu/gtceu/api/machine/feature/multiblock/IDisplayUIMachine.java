// Stand-in for GTCEu's IDisplayUIMachine: the controller's display lines, with the reason a recipe waits.
package com.gregtechceu.gtceu.api.machine.feature.multiblock;

import java.util.List;

import com.gregtechceu.gtceu.api.gui.GuiTextures;
import com.gregtechceu.gtceu.api.machine.feature.IRecipeLogicMachine;
import com.lowdragmc.lowdraglib.gui.texture.IGuiTexture;
import com.lowdragmc.lowdraglib.gui.util.ClickData;

import net.minecraft.network.chat.Component;

public interface IDisplayUIMachine extends IMultiController {
    default void addDisplayText(List<Component> textList) {
        if (!isFormed()) textList.add(Component.m_237113_("Structure incomplete"));
        else if (self() instanceof IRecipeLogicMachine machine && machine.getRecipeLogic().isWaiting()
                && machine.getRecipeLogic().getWaitingReason() != null)
            textList.add(machine.getRecipeLogic().getWaitingReason());
    }

    default void handleDisplayClick(String componentData, ClickData clickData) { }
    default IGuiTexture getScreenTexture() { return GuiTextures.DISPLAY; }
}
