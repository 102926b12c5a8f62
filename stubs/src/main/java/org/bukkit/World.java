// Stand-in for the Bukkit API: a world that holds blocks by x, y, z; an unset block is air (id 0).
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        Block block = blocks.get(Arrays.asList(x, y, z));
        return block != null ? block : new Block(new Location(this, x, y, z), 0, (byte) 0);
    }

    public void setBlock(int x, int y, int z, int typeId, byte data) {
        blocks.put(Arrays.asList(x, y, z), new Block(new Location(this, x, y, z), typeId, data));
    }
}
