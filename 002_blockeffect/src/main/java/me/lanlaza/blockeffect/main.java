/*
 * A Bukkit plugin that gives potion effects to players standing on configured blocks. Each
 * movement event looks up the block under the player's feet in the plugin config under
 * "blocks.<typeId>.<data>". If that entry has an effect and the player holds the entry's
 * permission, the matching potion effect is applied. The /blockeffect command writes those same
 * four keys (effect, tier, duration, permission) and saves the config. The shared config is the
 * only state that links the command to the listener.
 */
package me.lanlaza.blockeffect;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class main extends JavaPlugin implements Listener{

	public void onEnable() {
		// The plugin registers itself as the listener, so this one instance both receives onMove
		// events and owns the config they read.
		getServer().getPluginManager().registerEvents(this, this);
		// Writes the bundled config.yml only when no file exists yet, so entries saved earlier by
		// /blockeffect survive a restart.
		saveDefaultConfig();

	}

	/**
	 * PlayerMoveEvent also fires on head rotation, so a player standing on a configured block has
	 * the effect applied again on almost every event.
	 */
	@EventHandler
	public void onMove(PlayerMoveEvent event) {

		Player player = event.getPlayer();

		Location l = player.getLocation();

		// getBlockX and the others floor the coordinates. A player at (10.7, 64.0, -3.2) yields
		// (10, 64, -4), and the y - 1 below then selects the block at (10, 63, -4), the one under
		// the feet.
		int x = l.getBlockX();
		int y = l.getBlockY();
		int z = l.getBlockZ();

		Location location = new Location(player.getWorld(), x, y - 1, z);

		// The type id and data value form a two-level config path. For example, id 7 with data 2
		// reads the entry "blocks.7.2".
		int blockid = location.getBlock().getTypeId();
		int blockdmgint = location.getBlock().getData();

		// Concatenating with "" gives the same text as the blockid used in the condition below, so
		// every lookup in this method hits the same entry.
		String blockidstring = blockid + "";


		// Only the effect key decides whether a block is configured. Blocks without an effect
		// entry fall through and nothing happens.
		if(getConfig().get("blocks."+blockid+"."+blockdmgint+".effect") != null){

			// getInt returns 0 for a missing key. The value is used as the effect duration in
			// ticks, so a stored 100 lasts five seconds at 20 ticks per second.
			int time = getConfig().getInt("blocks." + blockidstring+"."+blockdmgint+".duration");

			String effect = getConfig().getString("blocks." + blockidstring+"."+blockdmgint+".effect");

			// The tier is passed as the potion amplifier, which counts from zero. A stored tier of
			// 1 therefore gives a level II effect.
			int tier = getConfig().getInt("blocks." + blockidstring+"."+blockdmgint+".tier");
			

			// Names are compared case-insensitively and mapped to Bukkit types. Some differ from
			// their names: STRENGTH maps to INCREASE_DAMAGE, NAUSIA to CONFUSION and FATIGUE to
			// SLOW_DIGGING, while BLIND and BLINDNESS both give BLINDNESS. Any other stored name
			// applies nothing.
			if(effect.equalsIgnoreCase("REGENERATION")){

				// The permission comes from the same block entry and is checked on every move.
				// Changing it in the config takes effect at once, without re-registering anything.
				if(player.hasPermission(getConfig().getString("blocks."+blockidstring+"."+blockdmgint+".permission"))){

					PotionEffectType potioneffect = PotionEffectType.REGENERATION;
					@SuppressWarnings("deprecation")
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);

					player.addPotionEffect(potion);

				}

			}else if(effect.equalsIgnoreCase("STRENGTH")){

				if(player.hasPermission(getConfig().getString("blocks."+blockidstring+"."+blockdmgint+".permission"))){

					PotionEffectType potioneffect = PotionEffectType.INCREASE_DAMAGE;
					@SuppressWarnings("deprecation")
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);

					player.addPotionEffect(potion);

				}

			}else if(effect.equalsIgnoreCase("BLINDNESS")){

				if(player.hasPermission(getConfig().getString("blocks."+blockidstring+"."+blockdmgint+".permission"))){

					PotionEffectType potioneffect = PotionEffectType.BLINDNESS;
					@SuppressWarnings("deprecation")
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);

					player.addPotionEffect(potion);

				}

			}else if(effect.equalsIgnoreCase("NAUSIA")){

				if(player.hasPermission(getConfig().getString("blocks."+blockidstring+"."+blockdmgint+".permission"))){

					PotionEffectType potioneffect = PotionEffectType.CONFUSION;
					@SuppressWarnings("deprecation")
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);

					player.addPotionEffect(potion);

				}

			}else if(effect.equalsIgnoreCase("POISON")){

				if(player.hasPermission(getConfig().getString("blocks."+blockidstring+"."+blockdmgint+".permission"))){

					PotionEffectType potioneffect = PotionEffectType.POISON;
					@SuppressWarnings("deprecation")
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);

					player.addPotionEffect(potion);

				}

			}else if(effect.equalsIgnoreCase("ABSORPTION")){

				if(player.hasPermission(getConfig().getString("blocks."+blockidstring+"."+blockdmgint+".permission"))){

					PotionEffectType potioneffect = PotionEffectType.ABSORPTION;
					@SuppressWarnings("deprecation")
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);

					player.addPotionEffect(potion);

				}

			}else if(effect.equalsIgnoreCase("RESISTANCE")){

				if(player.hasPermission(getConfig().getString("blocks."+blockidstring+"."+blockdmgint+".permission"))){

					PotionEffectType potioneffect = PotionEffectType.DAMAGE_RESISTANCE;
					@SuppressWarnings("deprecation")
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);

					player.addPotionEffect(potion);

				}

			}else if(effect.equalsIgnoreCase("HEAL")){

				if(player.hasPermission(getConfig().getString("blocks."+blockidstring+"."+blockdmgint+".permission"))){

					PotionEffectType potioneffect = PotionEffectType.HEAL;
					@SuppressWarnings("deprecation")
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);

					player.addPotionEffect(potion);

				}

			}else if(effect.equalsIgnoreCase("BLIND")){

				if(player.hasPermission(getConfig().getString("blocks."+blockidstring+"."+blockdmgint+".permission"))){

					PotionEffectType potioneffect = PotionEffectType.BLINDNESS;
					@SuppressWarnings("deprecation")
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);

					player.addPotionEffect(potion);

				}

			}else if(effect.equalsIgnoreCase("JUMP")){

				if(player.hasPermission(getConfig().getString("blocks."+blockidstring+"."+blockdmgint+".permission"))){

					PotionEffectType potioneffect = PotionEffectType.JUMP;
					@SuppressWarnings("deprecation")
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);

					player.addPotionEffect(potion);

				}

			}else if(effect.equalsIgnoreCase("INVIS")){

				if(player.hasPermission(getConfig().getString("blocks."+blockidstring+"."+blockdmgint+".permission"))){

					PotionEffectType potioneffect = PotionEffectType.INVISIBILITY;
					@SuppressWarnings("deprecation")
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);

					player.addPotionEffect(potion);

				}

			}else if(effect.equalsIgnoreCase("SLOW")){

				if(player.hasPermission(getConfig().getString("blocks."+blockidstring+"."+blockdmgint+".permission"))){

					PotionEffectType potioneffect = PotionEffectType.SLOW;
					@SuppressWarnings("deprecation")
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);

					player.addPotionEffect(potion);

				}

			}else if(effect.equalsIgnoreCase("SPEED")){

				if(player.hasPermission(getConfig().getString("blocks."+blockidstring+"."+blockdmgint+".permission"))){

					PotionEffectType potioneffect = PotionEffectType.SPEED;
					@SuppressWarnings("deprecation")
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);

					player.addPotionEffect(potion);

				}

			}else if(effect.equalsIgnoreCase("FATIGUE")){

				if(player.hasPermission(getConfig().getString("blocks."+blockidstring+"."+blockdmgint+".permission"))){

					PotionEffectType potioneffect = PotionEffectType.SLOW_DIGGING;
					@SuppressWarnings("deprecation")
					PotionEffect potion = new PotionEffect(potioneffect, time,tier);

					player.addPotionEffect(potion);

				}

			}

		}

	}

	/*
	 *
	 * /blockeffect <blockID> <blockdamage> <potiontype> <duration> <tier> <perm>
	 *
	 * INVIS, JUMP, BLIND, HEAL, RESISTANCE, ABSORPTION, POISON, NAUSIA,
	 * BLINDNESS, STRENGTH, REGENERATION, SLOW, SPEED, FATIGUE
	 * (non-Javadoc)
	 * @see org.bukkit.plugin.java.JavaPlugin#onCommand(org.bukkit.command.CommandSender, org.bukkit.command.Command, java.lang.String, java.lang.String[])
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args){

		// Only the blockeffect command is handled. The method returns true on every path, so
		// Bukkit never prints a usage message of its own.
		if(cmd.getName().equalsIgnoreCase("blockeffect")){

			CommandSender player = sender;

			// Exactly six arguments are required. Any other count only prints the usage and the
			// list of potion names.
			if(args.length != 6){

				player.sendMessage(ChatColor.GREEN + "Please use " + ChatColor.AQUA + "/blockeffect <blockID> <blockdamage> <potiontype> <duration> <tier> <permission>");
				player.sendMessage(ChatColor.GREEN + "Possible potions: " + ChatColor.AQUA + "INVIS, JUMP, BLIND, HEAL, RESISTANCE, ABSORPTION, POISON, NAUSIA, BLINDNESS, STRENGTH, REGENERATION, SLOW, SPEED, FATIGUE");

			}else{

				String p = args[2];

				// The accepted names are the ones onMove recognises. The potion is stored exactly
				// as typed, so "speed" is saved in lower case and still matches SPEED through
				// equalsIgnoreCase.
				if(p.equalsIgnoreCase("invis") || p.equalsIgnoreCase("jump") || p.equalsIgnoreCase("blind") || p.equalsIgnoreCase("heal") || p.equalsIgnoreCase("resistance") || p.equalsIgnoreCase("absorption") || p.equalsIgnoreCase("poison") || p.equalsIgnoreCase("blindness") || p.equalsIgnoreCase("strength") || p.equalsIgnoreCase("regeneration") || p.equalsIgnoreCase("nausia") || p.equalsIgnoreCase("speed") || p.equalsIgnoreCase("slow") || p.equalsIgnoreCase("fatigue")){

					String block = args[0];
					String blockdmg = args[1];
					String potion = args[2];
					String duration = args[3];
					String tier = args[4];
					String perm = args[5];

					// All numbers are parsed before anything is set. A non-numeric argument gets
					// the usage here and leaves the config unchanged.
					int blockint, durationint, tierint, blockdmgint;
					try {
						blockint = Integer.parseInt(block);
						durationint = Integer.parseInt(duration);
						tierint = Integer.parseInt(tier);
						blockdmgint = Integer.parseInt(blockdmg);
					} catch (NumberFormatException e) {
						player.sendMessage(ChatColor.GREEN + "Please use " + ChatColor.AQUA + "/blockeffect <blockID> <blockdamage> <potiontype> <duration> <tier> <permission>");
						return true;
					}

					// The four keys share one path, so running the command again for the same id
					// and data overwrites the earlier effect, tier, duration and permission.
					getConfig().set("blocks." + blockint+"."+blockdmgint+".effect", potion);

					getConfig().set("blocks." + blockint+"."+blockdmgint+".tier", tierint);

					getConfig().set("blocks." + blockint+"."+blockdmgint+".duration", durationint);

					getConfig().set("blocks." + blockint+"."+blockdmgint+".permission", perm);
					
					// The in-memory config is already updated, so onMove sees the new entry
					// immediately. saveConfig only writes it to disk so it persists across
					// restarts.
					saveConfig();


				}else{

					// An unrecognised potion name leaves the config untouched.
					player.sendMessage(ChatColor.RED + "This is not a valid potion");

				}

			}

		}

		return true;

	}

}
