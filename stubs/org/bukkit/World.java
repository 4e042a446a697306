// Stand-in for Bukkit's World.
package org.bukkit;

public class World {
    public Location getSpawnLocation() {
        // Always 0, 64, 0 here, unlike a real world.
        return new Location(this, 0, 64, 0);
    }
}
