// Stand-in for GTCEu's ConfiguratorPanel.
package com.gregtechceu.gtceu.api.gui.fancy;

public class ConfiguratorPanel { }
