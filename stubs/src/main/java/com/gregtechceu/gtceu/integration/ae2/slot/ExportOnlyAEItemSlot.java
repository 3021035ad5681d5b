// Stand-in for GTCEu's ME slot: the configured key and amount, and the stock the network holds of it.
package com.gregtechceu.gtceu.integration.ae2.slot;

import appeng.api.stacks.GenericStack;

public class ExportOnlyAEItemSlot {
    private GenericStack config;
    private GenericStack stock;

    public GenericStack getConfig() { return config; }
    public void setConfig(GenericStack config) { this.config = config; }
    public GenericStack getStock() { return stock; }
    public void setStock(GenericStack stock) { this.stock = stock; }
}
