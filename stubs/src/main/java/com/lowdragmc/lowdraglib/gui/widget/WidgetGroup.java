// Stand-in for LDLib's WidgetGroup: a widget holding child widgets.
package com.lowdragmc.lowdraglib.gui.widget;

import java.util.ArrayList;
import java.util.List;

import com.lowdragmc.lowdraglib.gui.texture.IGuiTexture;

public class WidgetGroup extends Widget {
    private final List<Widget> widgets = new ArrayList<>();

    public WidgetGroup(int x, int y, int width, int height) { super(x, y, width, height); }
    /**
     * Only stores the child here; LDLib's WidgetGroup also makes this group the child's parent.
     */
    public WidgetGroup addWidget(Widget widget) { widgets.add(widget); return this; }
    public List<Widget> getWidgets() { return widgets; }

    @Override
    public WidgetGroup setBackground(IGuiTexture... background) { super.setBackground(background); return this; }
}
