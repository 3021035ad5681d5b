// Stand-in for GTCEu's FancyMachineUIWidget: a window around the machine's main widget.
package com.gregtechceu.gtceu.api.gui.fancy;

import com.gregtechceu.gtceu.api.machine.feature.IFancyUIMachine;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;

public class FancyMachineUIWidget extends WidgetGroup {
    public FancyMachineUIWidget(IFancyUIMachine machine, int width, int height) {
        super(0, 0, width, height);
        addWidget(machine.createUIWidget());
    }
}
