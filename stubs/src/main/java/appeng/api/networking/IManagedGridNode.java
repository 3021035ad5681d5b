// Stand-in for AE2's managed grid node: joins one grid, is online while it does, and offers services.
package appeng.api.networking;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.Direction;

public class IManagedGridNode {
    private final Consumer<IGridNodeListener.State> listener;
    private final Map<Class<?>, Object> services = new HashMap<>();
    private Set<Direction> exposed = Set.of();
    private IGrid grid;

    public IManagedGridNode(Consumer<IGridNodeListener.State> listener) { this.listener = listener; }
    public <T> void addService(Class<T> type, T service) { services.put(type, service); }
    public <T> T getService(Class<T> type) { return type.cast(services.get(type)); }
    public void setExposedOnSides(Set<Direction> sides) { exposed = Set.copyOf(sides); }
    public IGrid getGrid() { return grid; }
    /**
     * Here a node is online once it is in a grid; in AE2 it also needs power and a channel.
     */
    public boolean isOnline() { return grid != null; }

    void setGrid(IGrid grid) {
        this.grid = grid;
        listener.accept(IGridNodeListener.State.GRID_BOUNDARY);
    }
}
