/*
 * Drives the plugin end to end through the stub server: each test feeds command lines to
 * Bukkit.main over standard input and checks, as a regex, the last lines it prints. Saved player
 * data is deleted before each test, so saved state carries over only between runs inside one test.
 */
package org.fenraria.superSmashMinecraft;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Test;

public class SuperSmashMinecraftTest {
    @Before
    public void clearSavedData() { new File("plugins/SuperSmashMinecraft/playerdata.yml").delete(); }

    private static void assertEndsWith(String pattern, String... input) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", input).getBytes()));
        System.setOut(new PrintStream(out));
        Bukkit.main(null);
        System.setOut(console);
        // (?s) lets .* span lines, so the output must end with the pattern plus exactly one
        // newline; on failure the whole output becomes the message.
        assertTrue(out.toString(), out.toString().matches("(?s).*" + pattern + "\n"));
    }

    @Test
    public void hits() throws Exception {
        assertEndsWith("S level 100\nS velocity .*y=0.0, .*\nS level 1\nS velocity .*y=0.8, z=-2.0.\nS hears BLOCK_NOTE_BLOCK_BELL",
                "join S", "damage S 0", "damage S 99", "damage Zombie 5");
    }

    @Test
    public void knockOut() throws Exception {
        assertEndsWith("S level 0\nA level 100\nbroadcast .*S.*\nS health 0.0\nS level 0\nS velocity .*y=1.2, .*",
                "join S", "damage S 120", "damage S 5", "wait 39", "join A", "wait 1", "respawn S", "damage S 100");
    }

    @Test
    public void respawn() throws Exception {
        assertEndsWith("A level 100\nS level 100", "join S", "damage S 100", "wait 40", "respawn S", "join A", "wait 1");
    }

    @Test
    public void saving() throws Exception {
        assertEndsWith("S level 90", "join S", "join A", "damage S 10", "damage A 20", "quit S", "join S");
        // S and A keep the 90 and 80 saved by the previous run, while N was never saved and starts
        // at 100.
        assertEndsWith("S level 90\nA level 80\nN level 100", "join S", "join A", "join N");
    }

    @Test
    public void resetPercent() throws Exception {
        // Each pair of dots matches the two-character color code that starts the message.
        assertEndsWith("S reads ..You don't .*\nA reads ..Usage.*\nA reads ..Player not found.\nS level 100\nA reads ..Reset S's percentage to 100%.",
                "join S", "op A", "damage S 30", "S /resetpercent S", "A /resetpercent", "A /resetpercent N", "A /resetpercent S");
    }
}
