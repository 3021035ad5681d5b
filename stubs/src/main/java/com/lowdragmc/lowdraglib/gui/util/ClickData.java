// Stand-in for LDLib's ClickData.
package com.lowdragmc.lowdraglib.gui.util;

public class ClickData { }
