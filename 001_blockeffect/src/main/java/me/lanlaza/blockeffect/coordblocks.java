/*
 * Keeps one lazily loaded, shared YAML configuration for coords.yml in the plugin's data folder,
 * with the coords.yml bundled in the jar attached as defaults when it exists. getCoords loads it
 * on first use through reloadCoords, and saveCoords writes it back to the same file. Both fields
 * stay null until the first load.
 */
package me.lanlaza.blockeffect;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class coordblocks
{

private static FileConfiguration coords = null;
private static File cFile = null;

public static void reloadCoords()
{
	// The file handle is created once and reused, so later reloads reread the same path.
	if (cFile == null)
	{
	    cFile = new File(main.getPlugin(main.class).getDataFolder(), "coords.yml");
	}
	coords = YamlConfiguration.loadConfiguration(cFile);
	 
	// Look for defaults in the jar
	InputStream defConfigStream = main.getPlugin(main.class).getResource("coords.yml");
	if (defConfigStream != null) {
	    @SuppressWarnings("deprecation")
		YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	    coords.setDefaults(defConfig);
	}
}

public static FileConfiguration getCoords()
{
	if (coords == null)
    	reloadCoords();
	return coords;
}

public static void saveCoords()
{
    // Before any load there is nothing to write, so the call returns without creating the file.
    if (coords == null || cFile == null) {
    return;
    }
    try {
        getCoords().save(cFile);
    } catch (IOException ex) {
        main.getPlugin(main.class).getLogger().log(Level.SEVERE, "Could not save config to " + cFile, ex);
    }
}

}
