// Stand-in for AE2's IGridNodeListener: the reasons a node's state changes.
package appeng.api.networking;

public interface IGridNodeListener {
    enum State {
        POWER, CHANNEL, GRID_BOUNDARY
    }
}
