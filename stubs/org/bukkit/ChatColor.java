// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public class ChatColor {
    public static final String GREEN = "\u00a7a";

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Code letters keep their case here, unlike Bukkit, which lowercases them.
        return textToTranslate.replaceAll(altColorChar + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
