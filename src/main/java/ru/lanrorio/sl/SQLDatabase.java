/*
 * Stores players' saved coordinates in one player_locations table, in MySQL when enabled and
 * reachable, otherwise in a SQLite file in the plugin data folder. The constructor picks the JDBC
 * URL and credentials, creates the table if needed and closes its connection; each later method
 * opens a fresh connection through getConnection and closes it when done. Errors in the data
 * methods are printed and turned into empty lists or zero counts.
 */
package ru.lanrorio.sl;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;

public class SQLDatabase {
    /**
     * Set by the constructor and read by every getConnection call; a null user means connecting
     * without credentials.
     */
    private String url;
    private String password;
    private String user;

    public SQLDatabase() throws Exception {
        FileConfiguration c = Main.getInstance().getConfig();
        Connection conn;
        if (c.getBoolean("mySQL.enable")) {
            String host = c.getString("mySQL.host");
            int port = c.getInt("mySQL.port");
            user = c.getString("mySQL.user");
            String dbname = c.getString("mySQL.database");
            password = c.getString("mySQL.password");
            url = "jdbc:mysql://" + host + ":" + port + "/" + dbname;
            try {
                // Any failure loading the driver or connecting drops into the SQLite branch below.
                Class.forName("com.mysql.jdbc.Driver").newInstance();
                conn = getConnection();
                Main.getInstance().getLogger().info(ChatColor.GREEN + "mySQL database founded. Use it.");
            } catch (Exception e) {
                url = "jdbc:sqlite:" + Main.getInstance().getDataFolder() + File.separator + "database.db";
                Class.forName("org.sqlite.JDBC").newInstance();
                // Clearing user makes getConnection use the one-argument form, since the SQLite
                // URL needs no credentials.
                user = null;
                conn = getConnection();
            }
        } else {
            url = "jdbc:sqlite:" + Main.getInstance().getDataFolder() + File.separator + "database.db";
            Class.forName("org.sqlite.JDBC").newInstance();
            conn = getConnection();
            Main.getInstance().getLogger().warning("mySQL database is absent. SQLite hooked. Use it.");
        }
        Statement s = conn.createStatement();
        // Each row keeps only the name and x, y, z; no world is stored.
        s.executeUpdate("CREATE TABLE IF NOT EXISTS player_locations (`user` TEXT, `x` DOUBLE, `y` DOUBLE, `z` DOUBLE);");
        s.close();
        conn.close();
    }

    public Connection getConnection() throws SQLException {
        if (user != null) {
            return DriverManager.getConnection(url, user, password);
        }
        return DriverManager.getConnection(url);
    }

    public void saveData(List<Tracker> location) {
        try (Connection c = getConnection()) {
            PreparedStatement s = c.prepareStatement("INSERT INTO player_locations (`user`, `x`, `y`, `z`) VALUES (?, ?, ?, ?);");
            // The one prepared statement is reused with new parameters per tracker, so a list of
            // two trackers runs two inserts and an empty list inserts nothing.
            for (Tracker tracker : location) {
                s.setString(1, tracker.getName());
                s.setDouble(2, tracker.getLocation().getX());
                s.setDouble(3, tracker.getLocation().getY());
                s.setDouble(4, tracker.getLocation().getZ());
                s.executeUpdate();
            }
            s.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every row for the exact name in result order; if an error occurs midway, the rows
     * read before it are returned.
     */
    public List<Tracker> getLocations(String username) {
        List<Tracker> location = new ArrayList<>();
        try (Connection c = getConnection()) {
            PreparedStatement s = c.prepareStatement("SELECT `user`, `x`, `y`, `z` FROM player_locations WHERE `user`=?");
            s.setString(1, username);
            ResultSet result = s.executeQuery();
            while (result.next()) {
                // Each rebuilt location takes its world from the player's bed spawn, or null when
                // none is set.
                Location bed = Bukkit.getOfflinePlayer(username).getBedSpawnLocation();
                Location l = new Location(bed == null ? null : bed.getWorld(), result.getDouble("x"), result.getDouble("y"), result.getDouble("z"));
                location.add(new Tracker(l, username));
            }
            s.close();
            return location;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    public int removeLocation(String username) {
        int i = 0;
        try (Connection c = getConnection()) {
            PreparedStatement s = c.prepareStatement("DELETE FROM player_locations WHERE `user`=?");
            s.setString(1, username);
            // The count of deleted rows is returned, or 0 if anything threw.
            i = s.executeUpdate();
            s.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public int clear() {
        int i = 0;
        try (Connection c = getConnection()) {
            Statement s = c.createStatement();
            // Removes the rows of all players at once and returns how many were deleted.
            i = s.executeUpdate("DELETE FROM player_locations");
            s.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}
