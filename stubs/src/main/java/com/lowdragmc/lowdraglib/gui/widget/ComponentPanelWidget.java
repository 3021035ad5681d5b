// Stand-in for LDLib's ComponentPanelWidget: text lines from a supplier, read back through getLines.
package com.lowdragmc.lowdraglib.gui.widget;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import com.lowdragmc.lowdraglib.gui.util.ClickData;

import net.minecraft.network.chat.Component;

public class ComponentPanelWidget extends Widget {
    private Consumer<List<Component>> textSupplier;

    public ComponentPanelWidget(int x, int y, Consumer<List<Component>> textSupplier) {
        super(x, y, 0, 0);
        this.textSupplier = textSupplier;
    }

    public ComponentPanelWidget textSupplier(Consumer<List<Component>> textSupplier) {
        this.textSupplier = textSupplier;
        return this;
    }

    /**
     * Width limit and click handler are ignored here; LDLib's widget uses them to wrap lines and
     * handle clicks.
     */
    public ComponentPanelWidget setMaxWidthLimit(int width) { return this; }
    public ComponentPanelWidget clickHandler(BiConsumer<String, ClickData> handler) { return this; }

    /** The lines the supplier gives now; none on a client, where the server sends them. */
    public List<Component> getLines() {
        List<Component> lines = new ArrayList<>();
        if (textSupplier != null) textSupplier.accept(lines);
        return lines;
    }
}
