/*
 * Gives a player potion effects chosen by the block directly beneath a location, or clears all
 * their effects. It draws on two configuration sources, checked one after the other. The first is
 * the plugin config, keyed by the block's numeric type id and data value. The second is the
 * configuration returned by coordblocks.getCoords(), keyed by the block's coordinates. Each entry
 * names an effect, a duration, a tier and a permission node, and nothing is applied unless the
 * player holds that permission. No state is kept between calls, so one call can apply one effect
 * from each source.
 */
package me.lanlaza.blockeffect;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class setEffect {

	/**
	 * Only the block coordinates of location are used; the world always comes from the player, so
	 * location is expected to be in the player's world.
	 */
	public static void addEffect(Player player, Location location) {

		// Block coordinates are whole numbers held as doubles, so y - 1 below is the block
		// directly under the location's block, and all three later print with a trailing ".0" in
		// the coordinate keys.
		double x = location.getBlockX();
		double y = location.getBlockY();
		double z = location.getBlockZ();

		Location below = new Location(player.getWorld(), x, y - 1, z);
		// A numeric type id plus data value identify the block, so blocks sharing an id but
		// differing in data need separate entries; for example, id 35 with data 14 looks under
		// "blocks.35.14".
		int blockid = below.getBlock().getTypeId();
		int blockdmgint = below.getBlock().getData();
		// Both keys are built as text; the int blockid in the check below gives the same text, so
		// either form reaches the same path.
		String blockdmg = blockdmgint +"";
		String blockidstring = blockid+"";

		//check config file for data
		FileConfiguration c = main.getPlugin(main.class).getConfig();
		// The section is skipped entirely when the block has no effect entry, since get returns
		// null for a missing path; duration, tier and permission are only read once effect exists.
		if (c.get("blocks."+blockid+"."+blockdmg+".effect")!=null) {
			// Duration is in ticks and getInt gives 0 for a missing key, so an entry without
			// duration produces a zero-length effect; 200 lasts ten seconds at the normal 20 ticks
			// per second.
			int time = c.getInt("blocks."
					+ blockidstring + "."
					+ blockdmg + ".duration");
			String effect = c.getString("blocks."
					+ blockidstring + "."
					+ blockdmg + ".effect");
			int tier = c.getInt("blocks."
					+ blockidstring + "."
					+ blockdmg + ".tier");

			// Names are matched ignoring case, and a name with no branch does nothing. BLIND and
			// BLINDNESS both give blindness, and NAUSIA is the accepted spelling.
			if (effect.equalsIgnoreCase("REGENERATION")) {
				// The permission node is read again inside each branch, always from the same
				// ".permission" key, so it is only consulted once a name has matched.
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					PotionEffectType potioneffect = PotionEffectType.REGENERATION;
					// The type, duration and tier become one PotionEffect that is handed to the
					// player; the other branches follow the same pattern with a different type.
					PotionEffect potion = new PotionEffect(potioneffect, 
							time, tier);
					player.addPotionEffect(potion);
				}

			} else if (effect.equalsIgnoreCase("STRENGTH")) {
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					// Config names do not always match the Bukkit constant names: STRENGTH is
					// INCREASE_DAMAGE, RESISTANCE is DAMAGE_RESISTANCE, FATIGUE is SLOW_DIGGING,
					// HASTE is FAST_DIGGING and NAUSIA is CONFUSION.
					PotionEffectType potioneffect = PotionEffectType.INCREASE_DAMAGE;
					PotionEffect potion = new PotionEffect(potioneffect,time,tier);
					player.addPotionEffect(potion);
				}
			} else if (effect.equalsIgnoreCase("BLINDNESS")) {
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					PotionEffectType potioneffect = PotionEffectType.BLINDNESS;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				}
			} else if (effect.equalsIgnoreCase("NAUSIA")) {
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					// NAUSIA maps to CONFUSION.
					PotionEffectType potioneffect = PotionEffectType.CONFUSION;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				}
			} else if (effect.equalsIgnoreCase("POISON")) {
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					PotionEffectType potioneffect = PotionEffectType.POISON;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				}
			} else if (effect.equalsIgnoreCase("ABSORPTION")) {
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					PotionEffectType potioneffect = PotionEffectType.ABSORPTION;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				}
			} else if (effect.equalsIgnoreCase("RESISTANCE")) {
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					PotionEffectType potioneffect = PotionEffectType.DAMAGE_RESISTANCE;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				}
			} else if (effect.equalsIgnoreCase("HEAL")) {
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					PotionEffectType potioneffect = PotionEffectType.HEAL;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				}
			} else if (effect.equalsIgnoreCase("BLIND")) {
				// This branch duplicates BLINDNESS so both names produce the same effect.
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					PotionEffectType potioneffect = PotionEffectType.BLINDNESS;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				}
			} else if (effect.equalsIgnoreCase("JUMP")){
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					PotionEffectType potioneffect = PotionEffectType.JUMP;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				}
			} else if (effect.equalsIgnoreCase("INVIS")){
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					PotionEffectType potioneffect = PotionEffectType.INVISIBILITY;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				}
			} else if (effect.equalsIgnoreCase("SLOW")){
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					PotionEffectType potioneffect = PotionEffectType.SLOW;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				}
			} else if (effect.equalsIgnoreCase("SPEED")){
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					PotionEffectType potioneffect = PotionEffectType.SPEED;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				}
			} else if (effect.equalsIgnoreCase("FATIGUE")){
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					PotionEffectType potioneffect = PotionEffectType.SLOW_DIGGING;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				}
			} else if (effect.equalsIgnoreCase("CLEAR")){
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					// CLEAR ignores duration and tier and removes every active type by its
					// PotionEffectType. The coordinate lookup below still runs afterwards, so a
					// coordinate entry for the same block can add an effect straight after this
					// clear.
					for (PotionEffect pe: player.getActivePotionEffects())
						player.removePotionEffect(pe.getType());
				}
			} else if (effect.equalsIgnoreCase("HASTE")){
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					PotionEffectType potioneffect = PotionEffectType.FAST_DIGGING;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				}
			} else if (effect.equalsIgnoreCase("FIRERES")){
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					PotionEffectType potioneffect = PotionEffectType.FIRE_RESISTANCE;
					PotionEffect potion = new PotionEffect(potioneffect,time,tier);
					player.addPotionEffect(potion);
				}
			} else if (effect.equalsIgnoreCase("HUNGER")){
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					PotionEffectType potioneffect = PotionEffectType.HUNGER;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				}
			} else if (effect.equalsIgnoreCase("WATERBREATHING")){
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					PotionEffectType potioneffect = PotionEffectType.WATER_BREATHING;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				}
			} else if (effect.equalsIgnoreCase("WEAKNESS")){
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					PotionEffectType potioneffect = PotionEffectType.WEAKNESS;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				}
			} else if (effect.equalsIgnoreCase("WITHER")){
				if (player.hasPermission(c.getString("blocks."
						+ blockidstring + "."
						+ blockdmg + ".permission"))){
					PotionEffectType potioneffect = PotionEffectType.WITHER;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				}
			} 

		}

		//check coord file for data
		FileConfiguration f = coordblocks.getCoords();
		// Because x, y and z are doubles, a block at 10, 64, -5 gives y - 1 = 63.0 and the key
		// "10.0.63.0.-5.0.pe". With the '.' path separator this resolves as nested sections 10, 0,
		// 63, 0, -5, 0 and then pe. Entries must be stored under that same text for the lookup to
		// find them.
		if (f.get(x+"."+(y - 1)+"."+z+".pe")!=null) {

			// The coordinate entries use short keys: pe for the effect name, du for duration in
			// ticks, ti for the zero-based tier and perm for the permission node; missing du or ti
			// read as 0.
			String effect = f.getString(x+"."+(y - 1)+"."+z+".pe");
			int time = f.getInt(x+"."+(y - 1)+"."+z+".du");
			int tier = f.getInt(x+"."+(y - 1)+"."+z+".ti");
			String perm = f.getString(x+"."+(y - 1)+"."+z+".perm");
			// Here the permission is checked once before any name is matched, unlike the config
			// section where it is read inside each branch. Either way, an unlisted name applies
			// nothing.
			if (player.hasPermission(perm)){
				// The same name matching applies here as in the config branch.
				if (effect.equalsIgnoreCase("REGENERATION")){
					PotionEffectType potioneffect = PotionEffectType.REGENERATION;
					PotionEffect potion = new PotionEffect(potioneffect,time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("STRENGTH")){
					// The same name-to-type table as the config section is repeated here, so a new
					// effect name has to be added in both places to work from both sources.
					PotionEffectType potioneffect = PotionEffectType.INCREASE_DAMAGE;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("BLINDNESS")){
					PotionEffectType potioneffect = PotionEffectType.BLINDNESS;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("NAUSIA")){
					PotionEffectType potioneffect = PotionEffectType.CONFUSION;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("POISON")){
					PotionEffectType potioneffect = PotionEffectType.POISON;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("ABSORPTION")){
					PotionEffectType potioneffect = PotionEffectType.ABSORPTION;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("RESISTANCE")){
					PotionEffectType potioneffect = PotionEffectType.DAMAGE_RESISTANCE;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("HEAL")){
					PotionEffectType potioneffect = PotionEffectType.HEAL;
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("BLIND")){
					PotionEffectType potioneffect = PotionEffectType.BLINDNESS;
					PotionEffect potion = new PotionEffect(potioneffect,time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("JUMP")){
					PotionEffectType potioneffect = PotionEffectType.JUMP;
					PotionEffect potion = new PotionEffect(potioneffect,time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("INVIS")){
					PotionEffectType potioneffect = PotionEffectType.INVISIBILITY;
					PotionEffect potion = new PotionEffect(potioneffect,time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("SLOW")){
					PotionEffectType potioneffect = PotionEffectType.SLOW;
					PotionEffect potion = new PotionEffect(potioneffect,time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("SPEED")){
					PotionEffectType potioneffect = PotionEffectType.SPEED;
					PotionEffect potion = new PotionEffect(potioneffect,time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("FATIGUE")){
					PotionEffectType potioneffect = PotionEffectType.SLOW_DIGGING;
					PotionEffect potion = new PotionEffect(potioneffect,time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("CLEAR")){
					// Runs after the config section, so a coordinate CLEAR also removes any effect
					// the config entry gave in this same call.
					for (PotionEffect pe: player.getActivePotionEffects())
						player.removePotionEffect(pe.getType());
				} else if (effect.equalsIgnoreCase("HASTE")){
					PotionEffectType potioneffect = PotionEffectType.FAST_DIGGING;
					PotionEffect potion = new PotionEffect(potioneffect,time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("FIRERES")){
					PotionEffectType potioneffect = PotionEffectType.FIRE_RESISTANCE;
					PotionEffect potion = new PotionEffect(potioneffect,time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("HUNGER")){
					PotionEffectType potioneffect = PotionEffectType.HUNGER;
					PotionEffect potion = new PotionEffect(potioneffect,time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("WATERBREATHING")){
					PotionEffectType potioneffect = PotionEffectType.WATER_BREATHING;
					PotionEffect potion = new PotionEffect(potioneffect,time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("WEAKNESS")){
					PotionEffectType potioneffect = PotionEffectType.WEAKNESS;
					PotionEffect potion = new PotionEffect(potioneffect,time,tier);
					player.addPotionEffect(potion);
				} else if (effect.equalsIgnoreCase("WITHER")){
					// WITHER is the last name checked; any other text falls through and the method
					// ends without changing the player.
					PotionEffectType potioneffect = PotionEffectType.WITHER;
					PotionEffect potion = new PotionEffect(potioneffect,time,tier);
					player.addPotionEffect(potion);
				}
			}
		}



	}

}
