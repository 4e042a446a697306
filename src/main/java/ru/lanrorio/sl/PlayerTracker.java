package ru.lanrorio.sl;

import fr.xephi.authme.events.LoginEvent;

import java.util.ArrayList;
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
        Main.getInstance().saveLocation();
        p.teleport(p.getBedSpawnLocation().getWorld().getSpawnLocation());
    }

    @EventHandler
    public void onLoginEvent(LoginEvent e) {
        Player p = e.getPlayer();
        try {
            List<Tracker> info = new ArrayList<>();
            info.addAll(Main.getInstance().getLocation(p.getName()));
            info.remove(1);
            Location loc = new Location(
                    p.getBedSpawnLocation().getWorld(),
                    info.get(1).getLocation().getX(),
                    info.get(2).getLocation().getY(),
                    info.get(3).getLocation().getZ()
            );
            p.teleport(loc);
        } catch (Exception exception) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.firstjoin")));
        }
    }
}
