// Stand-in for Bukkit's Player: prints teleports and messages.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private static final World world = new World();
    private final String name;
    public Location location = world.getSpawnLocation();
    public boolean op;
    public Location bed;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public Location getBedSpawnLocation() {
        return bed;
    }

    public void teleport(Location to) {
        location = to;
        System.out.println(name + " teleported to " + to.getX() + " " + to.getY() + " " + to.getZ());
    }

    @Override
    public boolean hasPermission(String permission) {
        // Any permission is granted exactly when op is set, unlike Bukkit, where permission nodes
        // and their defaults decide.
        return op;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
