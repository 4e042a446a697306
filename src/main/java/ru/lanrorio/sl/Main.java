/*
 * Plugin entry point that keeps one static instance, opens the database on enable, and registers
 * the quit/login listener and the sl command. Saved positions go into a pending list that is
 * written to the database and emptied under one lock on the instance, and lookups and deletes take
 * the same lock, so these database calls never overlap.
 */
package ru.lanrorio.sl;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private static Main instance;
    private List<Tracker> location;
    private SQLDatabase db;

    public Main() {
        location = new ArrayList<>();
    }

    @Override
    public void onEnable() {
        getLogger().info("SecurityLocation enabled!");
        saveDefaultConfig();
        // The instance has to be set before the database is built, because the SQLDatabase
        // constructor reads the configuration and data folder through getInstance.
        instance = this;
        try {
            db = new SQLDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            Bukkit.getPluginManager().disablePlugin(this);
        }
        Bukkit.getPluginManager().registerEvents(new PlayerTracker(), this);
        getCommand("sl").setExecutor(new CommandSL(this));
    }

    @Override
    public void onDisable() {
        getLogger().info("SecurityLocation disabled!");
    }

    public static Main getInstance() {
        return instance;
    }

    public void addLocation(Tracker tracker) {
        // Runs off the main server thread so the database insert does not hold up the quit event;
        // the lock inside keeps adding to the list and flushing it as one step.
        Bukkit.getScheduler().runTaskAsynchronously(this, new Runnable() {
            @Override
            public void run() {
                synchronized (instance) {
                    location.add(tracker);
                    saveLocation();
                }
            }
        });
    }

    public void saveLocation() {
        synchronized (instance) {
            db.saveData(location);
            location.clear();
        }
    }

    public List<Tracker> getLocation(String username) {
        synchronized (instance) {
            return db.getLocations(username);
        }
    }

    public void removeLocation(String username) {
        synchronized (instance) {
            db.removeLocation(username);
        }
    }
}
