// Stand-in for GTCEu's TickableSubscription: a server tick callback until unsubscribed.
package com.gregtechceu.gtceu.api.machine;

public class TickableSubscription {
    final Runnable runnable;
    boolean still = true;

    TickableSubscription(Runnable runnable) { this.runnable = runnable; }

    public void unsubscribe() { still = false; }}
