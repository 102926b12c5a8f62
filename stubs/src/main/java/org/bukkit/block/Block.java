// Stand-in for the Bukkit API: a block's type id and data value at its location.
package org.bukkit.block;

import org.bukkit.Location;

public class Block {
    private final Location location;
    private final int typeId;
    private final byte data;

    public Block(Location location, int typeId, byte data) {
        this.location = location;
        this.typeId = typeId;
        this.data = data;
    }

    public int getTypeId() {
        return typeId;
    }

    public byte getData() {
        return data;
    }

    public Location getLocation() {
        return location;
    }
}
