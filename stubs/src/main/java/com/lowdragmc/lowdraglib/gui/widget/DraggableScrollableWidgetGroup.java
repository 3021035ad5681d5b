// Stand-in for LDLib's DraggableScrollableWidgetGroup: a scrolling group, a plain group here.
package com.lowdragmc.lowdraglib.gui.widget;

/**
 * Neither scrolls nor drags, unlike LDLib's.
 */
public class DraggableScrollableWidgetGroup extends WidgetGroup {
    public DraggableScrollableWidgetGroup(int x, int y, int width, int height) { super(x, y, width, height); }
}
