// Stand-in for Forge's event bus: listeners per event class, and generic listeners per filter type.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class IEventBus {
    private record Listener(Class<?> type, Class<?> generic, Consumer<Object> consumer) {}

    private final List<Listener> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T> void addListener(Class<T> type, Consumer<T> consumer) {
        listeners.add(new Listener(type, null, (Consumer<Object>) consumer));
    }

    @SuppressWarnings("unchecked")
    public <T extends GenericEvent<?>> void addGenericListener(Class<?> generic, Consumer<T> consumer) {
        listeners.add(new Listener(GenericEvent.class, generic, (Consumer<Object>) (Consumer<?>) consumer));
    }

    /**
     * Calls matching listeners in registration order and returns nothing, unlike Forge, which
     * orders by priority and reports cancellation.
     */
    public void post(Object event) {
        for (Listener l : List.copyOf(listeners)) {
            if (!l.type().isInstance(event)) continue;
            if (l.generic() != null && ((GenericEvent<?>) event).getGenericType() != l.generic()) continue;
            l.consumer().accept(event);
        }
    }
}
