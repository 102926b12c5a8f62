/*
 * Tests the BlockEffect plugin end to end. Each test starts the server jar with the plugin jar as
 * a separate Java process, using the paths in the server.jar and plugin.jar system properties. It
 * feeds console lines to the process's input, gathers everything the process prints, and then
 * checks the messages and the YAML files the plugin wrote under plugins/BlockEffect.
 */
package me.lanlaza.blockeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    /**
     * A fresh folder for each test method serves as the server's working directory, so every test
     * starts with no config.yml or coords.yml; repeated server() calls within one test share it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The writer is closed before any output is read, because the server loop ends only at end of
     * input; left open, the read below would wait forever.
     */
    private String server(String... lines) throws Exception {
        // Merging standard error into the output puts stack traces in the returned text, and it
        // means one reader drains everything so the child cannot block on a full error pipe.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-jar",
                System.getProperty("server.jar"), System.getProperty("plugin.jar"))
                .directory(folder.getRoot()).redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream())) {
            for (String line : lines) {
                in.write(line + "\n");
            }
        }
        // The "\A" delimiter makes next() return the whole stream up to end of file as one token;
        // if nothing at all was printed, next() throws NoSuchElementException.
        String out = new Scanner(process.getInputStream()).useDelimiter("\\A").next();
        process.waitFor();
        return out;
    }

    /**
     * A file that does not exist loads as an empty configuration, so lookups give null or 0
     * instead of failing.
     */
    private YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "plugins/BlockEffect/" + name));
    }

    /**
     * A limit of -1 keeps trailing empty pieces, so pieces minus one equals occurrences even when
     * text ends the output: "a X b X" split on "X" gives three pieces, so the count is 2; text is
     * used as a regex.
     */
    private static int count(String out, String text) {
        return out.split(text, -1).length - 1;
    }

    @Test
    public void blockeffectStoresTheBlockOrAnswersWithUsage() throws Exception {
        // The three commands are a full one, one with too few arguments, and one naming an unknown
        // effect; the last one must store nothing, which the assertNull below checks.
        String out = server("/blockeffect 35 14 speed 200 2 be.speed", "/blockeffect 35 14", "/blockeffect 1 0 fly 200 2 be.fly");
        assertTrue(out.contains("Succesfully set up a block!"));
        assertTrue(out.contains("Please use: "));
        assertTrue(out.contains("HUNGER, WEAKNESS, WITHER, CLEAR"));
        assertTrue(out.contains("This is not a valid potion"));
        YamlConfiguration config = file("config.yml");
        assertEquals("speed", config.getString("blocks.35.14.effect"));
        assertEquals(2, config.getInt("blocks.35.14.tier"));
        assertEquals(200, config.getInt("blocks.35.14.duration"));
        assertEquals("be.speed", config.getString("blocks.35.14.permission"));
        assertNull(config.get("blocks.1"));
    }

    @Test
    public void blockcoordStoresTheLookedAtBlockOrAnswersWithUsage() throws Exception {
        // The look line fixes the target block; the third command has one argument too many and
        // the fourth names an unknown effect.
        String out = server("look 10 64 -3", "/blockcoord speed 200 2 bc.speed", "/blockcoord speed 1 1 p p", "/blockcoord fly 1 1 p");
        assertTrue(out.contains("Succesfully set up a block/coord!"));
        assertTrue(out.contains("Please use: "));
        assertTrue(out.contains("This is not a valid potion"));
        YamlConfiguration coords = file("coords.yml");
        // The stored coordinates are doubles whose own '.' is split as a path separator, so this
        // path reads keys 10, 0, 64, 0, -3, 0 and then pe.
        assertEquals("speed", coords.getString("10.0.64.0.-3.0.pe"));
        assertEquals(200, coords.getInt("10.0.64.0.-3.0.du"));
        assertEquals(2, coords.getInt("10.0.64.0.-3.0.ti"));
        assertEquals("bc.speed", coords.getString("10.0.64.0.-3.0.perm"));
    }

    @Test
    public void blockTypeGivesItsEffectWithThePermission() throws Exception {
        // The first move comes before perm be.use; the later moves cross blocks 35:14, 35:1 and
        // 20:0, each with its own stored effect.
        String out = server("setblock 0 64 0 35 14", "setblock 1 64 0 35 1", "setblock 2 64 0 20 0",
                "/blockeffect 35 14 speed 200 2 be.use", "/blockeffect 35 1 WEAKNESS 100 0 be.use", "/blockeffect 20 0 clear 0 0 be.use",
                "move 0.5 65 0.5", "perm be.use", "move 0.5 65 0.5", "move 1.5 65 0.5", "move 2.5 65 0.5");
        // Exactly one SPEED line shows that the move made without the permission gave nothing.
        assertEquals(1, count(out, "player gets SPEED duration 200 amplifier 2"));
        assertTrue(out.contains("player gets WEAKNESS duration 100 amplifier 0"));
        assertTrue(out.contains("player loses SPEED"));
        assertTrue(out.contains("player loses WEAKNESS"));
    }

    @Test
    public void coordinatesGiveTheirEffectWithThePermissionAfterRestart() throws Exception {
        // This first run never grants bc.use. The second run is a new process in the same folder,
        // so its effect can only come from what the first run stored.
        String first = server("look 10 64 -3", "/blockcoord hunger 300 1 bc.use", "move 10.5 65 -2.5");
        assertFalse(first.contains("player gets"));
        String second = server("perm bc.use", "move 10.5 65 -2.5");
        assertTrue(second.contains("player gets HUNGER duration 300 amplifier 1"));
    }
}
