// Stand-in for the Minecraft server, which is not rebuilt here: a console that loads one plugin jar
// and has one player online. Run: java -jar stubs/target/server.jar <plugin jar>
// Console lines:
//   setblock X Y Z ID DATA   puts a block into the world
//   look X Y Z               makes that block the one the player looks at
//   move X Y Z               puts the player there and fires a PlayerMoveEvent
//   perm NAME                gives the player a permission
//   /NAME ARGS...            a command typed by the player; NAME ARGS... one typed at the console
// End of input stops the server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public static void main(String[] args) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
        YamlConfiguration description = YamlConfiguration.loadConfiguration(loader.findResource("plugin.yml").openStream());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        Set<?> commands = ((Map<?, ?>) description.get("commands")).keySet();
        Server server = new Server();
        plugin.init(server, loader, description.getString("name"));
        plugin.onEnable();
        System.out.println("Enabled " + description.getString("name") + " " + description.getString("version"));

        World world = new World();
        Player player = new Player(new Location(world, 0, 64, 0));
        CommandSender console = message -> System.out.println("to console: " + message);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                if (words[0].equals("setblock")) {
                    world.setBlock(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]),
                            Integer.parseInt(words[4]), Byte.parseByte(words[5]));
                } else if (words[0].equals("look")) {
                    player.setTarget(location(world, words));
                } else if (words[0].equals("move")) {
                    player.setLocation(location(world, words));
                    server.pluginManager.callEvent(new PlayerMoveEvent(player));
                } else if (words[0].equals("perm")) {
                    player.addPermission(words[1]);
                } else if (!words[0].isEmpty()) {
                    CommandSender sender = words[0].startsWith("/") ? player : console;
                    String name = words[0].substring(sender == player ? 1 : 0);
                    if (!commands.contains(name)) {
                        sender.sendMessage("Unknown command. Commands: setblock, look, move, perm, " + commands);
                        continue;
                    }
                    try {
                        if (!plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, 1, words.length))) {
                            sender.sendMessage("/" + name); // a command that answers false gets its usage
                        }
                    } catch (Exception e) {
                        sender.sendMessage("An internal error occurred while attempting to perform this command");
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                System.out.println("Could not run '" + line + "': " + e);
            }
        }
    }

    private static Location location(World world, String[] words) {
        return new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
    }
}
