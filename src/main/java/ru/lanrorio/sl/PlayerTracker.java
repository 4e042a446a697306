/*
 * Listens for quits and logins: on quit it queues the player's current coordinates for storage and
 * moves them to a world spawn, and after login it teleports them back to the first stored
 * coordinates and deletes their stored rows.
 */
package ru.lanrorio.sl;

import fr.xephi.authme.events.LoginEvent;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerTracker implements Listener {
    @EventHandler
    public void onQuitEvent(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        Location loc = p.getLocation();
        Main.getInstance().addLocation(new Tracker(loc, p.getName()));
        // The spawn chosen belongs to the bed spawn's world when a bed spawn exists, otherwise to
        // the world the player quit in.
        p.teleport((p.getBedSpawnLocation() == null ? loc : p.getBedSpawnLocation()).getWorld().getSpawnLocation());
    }

    @EventHandler
    public void onLoginEvent(LoginEvent e) {
        Player p = e.getPlayer();
        try {
            List<Tracker> info = Main.getInstance().getLocation(p.getName());
            // Only x, y and z come from the stored row; the world is the bed spawn's world, or the
            // player's current world when no bed spawn is set.
            Location loc = new Location(
                    (p.getBedSpawnLocation() == null ? p.getLocation() : p.getBedSpawnLocation()).getWorld(),
                    info.get(0).getLocation().getX(),
                    info.get(0).getLocation().getY(),
                    info.get(0).getLocation().getZ()
            );
            p.teleport(loc);
            Main.getInstance().removeLocation(p.getName());
        } catch (Exception exception) {
            // Reached on any exception, for example when no rows are stored and info.get(0)
            // throws, so the player gets the first-join message and is neither teleported nor
            // cleared.
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.firstjoin")));
        }
    }
}
