// Stand-in for GTCEu's IFancyUIMachine: a machine with a main UI widget.
package com.gregtechceu.gtceu.api.machine.feature;

import com.gregtechceu.gtceu.api.gui.fancy.ConfiguratorPanel;
import com.gregtechceu.gtceu.api.gui.fancy.FancyMachineUIWidget;
import com.lowdragmc.lowdraglib.gui.modular.IUIHolder;
import com.lowdragmc.lowdraglib.gui.modular.ModularUI;
import com.lowdragmc.lowdraglib.gui.widget.Widget;

import net.minecraft.world.entity.player.Player;

public interface IFancyUIMachine extends IUIHolder {
    Widget createUIWidget();

    default ModularUI createUI(Player player) {
        return new ModularUI(176, 166, this, player).widget(new FancyMachineUIWidget(this, 176, 166));
    }

    default void attachConfigurators(ConfiguratorPanel panel) { }
}
