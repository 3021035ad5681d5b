// Stand-in for AE2's grid: joined nodes, a storage of limited size, and the crafting service.
package appeng.api.networking;

import java.util.ArrayList;
import java.util.List;

import appeng.api.config.Actionable;
import appeng.api.networking.crafting.ICraftingService;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;

public class IGrid {
    public interface IStorageService {
        MEStorage getInventory();
    }

    private final long capacity;
    private final KeyCounter stored = new KeyCounter();
    private final List<IManagedGridNode> nodes = new ArrayList<>();
    private final ICraftingService crafting = new ICraftingService(this);
    private final MEStorage storage = new MEStorage() {
        @Override
        public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
            // Here every key shares one capacity; in AE2, storage space comes from the grid's
            // cells.
            long accepted = Math.max(0, Math.min(amount, capacity - stored.total()));
            if (mode == Actionable.MODULATE && accepted > 0) {
                stored.add(what, accepted);
                crafting.received(what, accepted);
            }
            return accepted;
        }

        @Override
        public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
            long taken = Math.min(amount, stored.get(what));
            if (mode == Actionable.MODULATE && taken > 0) stored.add(what, -taken);
            return taken;
        }
    };

    public IGrid(long capacity) { this.capacity = capacity; }
    public void connect(IManagedGridNode node) { nodes.add(node); node.setGrid(this); }
    public List<IManagedGridNode> getNodes() { return nodes; }
    public KeyCounter getStored() { return stored; }
    public IStorageService getStorageService() { return () -> storage; }
    public ICraftingService getCraftingService() { return crafting; }
}
