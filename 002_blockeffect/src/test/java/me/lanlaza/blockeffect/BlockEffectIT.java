/*
 * Tests the plugin end to end, running the server jar with the plugin jar in a child Java process
 * in a fresh folder and feeding it console lines. A line with a leading slash is a player command
 * and one without is a console command, and the test checks the replies each sender gets. It also
 * checks the config.yml left in plugins/BlockEffect.
 */
package me.lanlaza.blockeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Scanner;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the plugin jar in the stand-in server, as the README starts it, in a new working folder. */
public class BlockEffectIT {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Closing the writer before reading is required, since the server stops only at end of input.
     */
    private String server(String... lines) throws Exception {
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-jar",
                System.getProperty("server.jar"), System.getProperty("plugin.jar"))
                .directory(folder.getRoot()).redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream())) {
            for (String line : lines) {
                in.write(line + "\n");
            }
        }
        String out = new Scanner(process.getInputStream()).useDelimiter("\\A").next();
        process.waitFor();
        return out;
    }

    @Test
    public void blockeffectFromPlayerOrConsoleStoresTheBlockOrAnswersWithUsage() throws Exception {
        // The first line goes to the console and the second to the player; both must end up
        // stored. The test expects the console's short command to get usage and the player's last
        // one to be refused with nothing stored under blocks.1.
        String out = server("blockeffect 35 14 speed 200 2 be.speed", "/blockeffect 35 1 jump 100 1 be.jump",
                "blockeffect 35", "/blockeffect 1 0 hunger 100 1 be.hunger");
        // Each message begins with a colour code, two characters.
        assertTrue(out.matches("(?s).*to console: ..Please use .*"));
        // (?s) lets "." cross line breaks, because matches() must match the whole output, not one
        // line.
        assertTrue(out.matches("(?s).*to player: ..This is not a valid potion.*"));
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "plugins/BlockEffect/config.yml"));
        assertEquals("speed", config.getString("blocks.35.14.effect"));
        assertEquals(2, config.getInt("blocks.35.14.tier"));
        assertEquals(200, config.getInt("blocks.35.14.duration"));
        assertEquals("be.speed", config.getString("blocks.35.14.permission"));
        assertEquals("jump", config.getString("blocks.35.1.effect"));
        assertNull(config.get("blocks.1"));
    }

    @Test
    public void blockTypeGivesItsEffectWithThePermission() throws Exception {
        // The effect is stored as written, NAUSIA; the block at 1 64 0 has id 1 and no effect
        // stored for it.
        String out = server("setblock 0 64 0 35 14", "setblock 1 64 0 1 0", "blockeffect 35 14 NAUSIA 200 2 be.use",
                "move 0.5 65 0.5", "perm be.use", "move 0.5 65 0.5", "move 1.5 65 0.5");
        assertTrue(out.contains("player gets CONFUSION duration 200 amplifier 2"));
        // Exactly one "player gets" shows that the move before perm be.use gave nothing, and that
        // the move onto block 1:0 gave nothing either.
        assertEquals(1, out.split("player gets", -1).length - 1);
    }
}
