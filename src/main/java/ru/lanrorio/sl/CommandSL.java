/*
 * Handles the sl command: a sender with the general permission gets the plugin configuration
 * reloaded from disk, and anyone else receives the configured no-permission message.
 */
package ru.lanrorio.sl;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandSL implements CommandExecutor {
    public CommandSL(Main plugin) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!sender.hasPermission("securitylocation.commands.general")) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.noperms")));
            // Returning true in both branches stops the server from printing the command's usage
            // text.
            return true;
        }
        Main.getInstance().reloadConfig();
        return true;
    }
}
