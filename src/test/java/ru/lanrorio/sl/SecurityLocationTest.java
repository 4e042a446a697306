/*
 * JUnit tests that start the plugin through the console loop in Bukkit.main, feed it scripted
 * lines, and check the printed text, the files under plugins/SecurityLocation and the stored rows.
 * run swaps in the input and captures the output for one full enable-to-disable cycle. useMySql
 * must be called before run so the config it writes is the one the plugin reads. Players live in a
 * static map in the Bukkit stub, so a Player fetched before run, such as Alex with his bed, is the
 * same object the console uses.
 */
package ru.lanrorio.sl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Statement;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class SecurityLocationTest {
    private final Path folder = Path.of("plugins", "SecurityLocation");
    private final Path config = folder.resolve("config.yml");
    private final Path database = folder.resolve("database.db");

    @Before
    public void emptyFolder() throws Exception {
        // The two files go before the folder because Files.deleteIfExists fails on a directory
        // that is not empty.
        for (Path path : List.of(config, database, folder)) {
            Files.deleteIfExists(path);
        }
    }

    private String run(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Lines are joined with newlines so main's Scanner reads one command per line; with no
        // arguments the input is empty and main only enables and then disables the plugin.
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        Bukkit.main(null);
        System.setOut(out);
        return printed.toString("UTF-8");
    }

    private void useMySql(int port) throws Exception {
        Files.createDirectories(folder);
        // The config already exists when the plugin starts, so saveDefaultConfig in the stub
        // leaves it as is instead of copying the default.
        Files.writeString(config, "mySQL: {enable: true, host: localhost, port: " + port + ", database: test, user: root, password: ''}");
    }

    @Test
    public void enablingMakesTheDatabaseThatClearEmpties() throws Exception {
        run();
        assertTrue(Files.exists(config) && Files.exists(database));
        SQLDatabase db = new SQLDatabase();
        Location spawn = new Player("Steve").getLocation();
        db.saveData(List.of(new Tracker(spawn, "Steve"), new Tracker(spawn, "Alex")));
        // Two trackers were saved, so clear reports 2 removed rows.
        assertEquals(2, db.clear());
        assertTrue(db.getLocations("Steve").isEmpty());
    }

    @Test
    public void slAnswersNopermsOrReloadsConfig() throws Exception {
        // Steve was never made op, so the Player stub's hasPermission is false.
        assertEquals("[Steve] \u00a7cNo permission.\n", run("Steve /sl"));
        Files.writeString(config, Files.readString(config).replace("Welcome!", "Hello"));
        Player op = new Player("Op");
        op.op = true;
        // This runs outside run, on the instance left from the earlier run, with null command and
        // args; the assertion then passes only if the command rereads the edited file.
        Main.getInstance().getCommand("sl").executor.onCommand(op, null, "sl", null);
        assertEquals("&aHello", Main.getInstance().getConfig().getString("Messages.firstjoin"));
    }

    @Test
    public void loginReturnsToWhereTheQuitWasOnce() throws Exception {
        Bukkit.getOfflinePlayer("Alex").bed = new Player("Alex").getLocation();
        // Each quit prints a teleport to 0.0 64.0 0.0, where the spawn and Alex's bed are the same
        // point here. Each first login returns the player to the quit coordinates, and Steve's
        // second login prints only the welcome message.
        assertEquals("Steve teleported to 0.0 64.0 0.0\nAlex teleported to 0.0 64.0 0.0\nAlex teleported to 1.0 2.0 3.0\n"
                + "Steve teleported to 10.0 70.0 -5.0\n[Steve] \u00a7aWelcome!\n",
                run("quit Steve 10 70 -5", "quit Alex 1 2 3", "login Alex", "login Steve", "login Steve"));
    }

    @Test
    public void mySqlKeepsTheRowInMariaDb() throws Exception {
        // Needs a MySQL-compatible server listening on localhost:3306 with a test database and a
        // root user.
        useMySql(3306);
        run("quit Steve 10 70 -5");
        Statement mariaDb = new SQLDatabase().getConnection().createStatement();
        assertTrue(mariaDb.executeQuery("SELECT * FROM player_locations WHERE z=-5").next());
        assertTrue(run("login Steve").endsWith("to 10.0 70.0 -5.0\n"));
        // The table is dropped only if the login left it empty.
        if (!mariaDb.executeQuery("SELECT * FROM player_locations").next()) {
            mariaDb.executeUpdate("DROP TABLE player_locations");
        }
        // While MySQL is in use, no SQLite file is created.
        assertTrue(Files.notExists(database));
    }

    @Test
    public void unreachableMySqlFallsBackToSqlite() throws Exception {
        // Normally nothing listens on port 1, so the connection fails and the same round trip must
        // succeed through database.db.
        useMySql(1);
        assertTrue(run("quit Steve 10 70 -5", "login Steve").endsWith("to 10.0 70.0 -5.0\n"));
        assertTrue(Files.exists(database));
    }
}
