// Stand-in for the Minecraft server, with the console of the README.
package org.bukkit;

import fr.xephi.authme.events.LoginEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {
    private static final Bukkit server = new Bukkit();
    private static final Map<String, Player> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();

    public static Bukkit getPluginManager() {
        return server;
    }

    public static Bukkit getScheduler() {
        return server;
    }

    public static Player getOfflinePlayer(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public void disablePlugin(JavaPlugin plugin) {
        // Drops every listener, not only the given plugin's ones as Bukkit does.
        listeners.clear();
        plugin.onDisable();
    }

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        // The task is only queued. main runs it on the console thread after the current line,
        // unlike Bukkit, which runs it off the main thread.
        tasks.add(task);
    }

    private void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        String main = new FileConfiguration(Bukkit.class.getResourceAsStream("/plugin.yml")).getString("main");
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getConstructor().newInstance();
        plugin.onEnable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().trim().split("\\s+");
            boolean typed = words[1].startsWith("/");
            Player player = getOfflinePlayer(words[typed ? 0 : 1]);
            if (typed) {
                String label = words[1].substring(1);
                Command command = plugin.getCommand(label);
                command.executor.onCommand(player, command, label, Arrays.copyOfRange(words, 2, words.length));
            } else if (words[0].equals("quit")) {
                player.location = new Location(player.getLocation().getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                server.callEvent(new PlayerQuitEvent(player));
            } else if (words[0].equals("login")) {
                server.callEvent(new LoginEvent(player));
            } else if (words[0].equals("op")) {
                player.op = true;
            }
            while (!server.tasks.isEmpty()) {
                server.tasks.remove(0).run();
            }
        }
        server.disablePlugin(plugin);
    }
}
