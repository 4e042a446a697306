// Stand-in for Bukkit's JavaPlugin: plugin.yml names it and its commands; plugins/NAME is its folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private final FileConfiguration description = new FileConfiguration(getClass().getResourceAsStream("/plugin.yml"));
    private final Map<String, Command> commands = new HashMap<>();
    private final File configFile = new File(getDataFolder(), "config.yml");
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Logger getLogger() {
        return Logger.getLogger(description.getString("name"));
    }

    public File getDataFolder() {
        return new File("plugins", description.getString("name"));
    }

    public Command getCommand(String name) {
        return description.getString("commands." + name) == null ? null : commands.computeIfAbsent(name, n -> new Command());
    }

    public void saveDefaultConfig() {
        try {
            if (!configFile.exists()) {
                getDataFolder().mkdirs();
                Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /**
     * A missing config.yml throws here, and keys are not defaulted from the jar's config.yml,
     * unlike Bukkit's reloadConfig.
     */
    public void reloadConfig() {
        try (InputStream in = Files.newInputStream(configFile.toPath())) {
            config = new FileConfiguration(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
