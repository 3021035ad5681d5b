// Stand-in for GTCEu's API class: its registration event, posted on the mod bus for each kind.
package com.gregtechceu.gtceu.api;

import net.minecraftforge.eventbus.api.GenericEvent;

public class GTCEuAPI {
    public static class RegisterEvent<K, V> extends GenericEvent<V> {
        public RegisterEvent(Class<V> type) { super(type); }
    }
}
