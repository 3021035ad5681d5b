// Stand-in for LDLib's ModularUI: a window of a given size holding widgets.
package com.lowdragmc.lowdraglib.gui.modular;

import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;

import net.minecraft.world.entity.player.Player;

public class ModularUI extends WidgetGroup {
    /**
     * Ignores the holder and the player; LDLib's ModularUI keeps both.
     */
    public ModularUI(int width, int height, IUIHolder holder, Player player) { super(0, 0, width, height); }
    public ModularUI widget(com.lowdragmc.lowdraglib.gui.widget.Widget widget) { addWidget(widget); return this; }
}
