/*
 * Pairs a Location with a name string; both fields are final and set only by the constructor, so a
 * Tracker never changes.
 */
package ru.lanrorio.sl;

import org.bukkit.Location;

public class Tracker {
    private final Location location;
    private final String name;

    public Tracker(Location location, String name) {
        this.location = location;
        this.name = name;
    }

    public Location getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }
}
