/*
 * Describes the block region a world eater scan covers, 9 by 9 chunks around a center chunk with y
 * from minY up to but not including maxY, and spreads its volume evenly over SCAN_TICKS ticks.
 * Each block has a linear index, and the accessor methods turn an index back into chunk and block
 * coordinates.
 */
package net.galtator.GregECore.gregstuff.GregRecipeLogic;

public record WorldEaterScanDomain(int centerX, int centerZ, int minY, int maxY) {
    public static final int SCAN_TICKS = 2400;
    public static final int WIDTH = 9;

    public WorldEaterScanDomain {
        if (maxY <= minY || minY < -2032 || maxY > 2032 ||
                Math.abs((long) centerX) > 1874995 || Math.abs((long) centerZ) > 1874995) {
            throw new IllegalArgumentException("Invalid scan domain");
        }
    }

    public long volume() {
        // For a height of 384 this gives 256 * 81 * 384 = 7,962,624 blocks.
        return 16L * 16 * WIDTH * WIDTH * (maxY - minY);
    }

    public long boundary(int tick) {
        if (tick < 0 || tick > SCAN_TICKS) throw new IllegalArgumentException("Invalid scanning tick");
        // Shows how many indices should be done by a given tick: tick 1200 gives half the volume.
        return volume() * tick / SCAN_TICKS;
    }

    public long batchBudget() {
        // Ceiling division: 7,962,624 / 2400 = 3317.76, rounded up to 3318.
        return (volume() + SCAN_TICKS - 1) / SCAN_TICKS;
    }

    // Index layout: chunk, then x within chunk, then z within chunk, then y
    public int chunkIndex(long index) {
        // Each chunk holds 256 columns times the height, so index 0 through 80 covers every chunk.
        return (int) (index / (256L * (maxY - minY)));
    }

    public int chunkX(long index) {
        // Chunks run from centerX - 4 to centerX + 4.
        return centerX - 4 + chunkIndex(index) / WIDTH;
    }

    public int chunkZ(long index) {
        return centerZ - 4 + chunkIndex(index) % WIDTH;
    }

    public int x(long index) {
        // Dividing by the height gives the column; % 256 gives the column within its chunk, and /
        // 16 gives local x.
        return chunkX(index) * 16 + (int) ((index / (maxY - minY)) % 256 / 16);
    }

    public int z(long index) {
        return chunkZ(index) * 16 + (int) ((index / (maxY - minY)) % 16);
    }

    public int y(long index) {
        return minY + (int) (index % (maxY - minY));
    }
}
