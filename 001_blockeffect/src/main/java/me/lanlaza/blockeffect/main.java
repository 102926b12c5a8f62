/*
 * Plugin entry point that passes each player move to setEffect.addEffect with the player's
 * location and handles two setup commands. /blockeffect stores potion settings in config.yml under
 * a block ID and damage value. /blockcoord stores them in coords.yml, through coordblocks, under
 * the coordinates of the block the player is looking at. Both commands check the potion name
 * against a fixed word list before parsing their numbers, and save before reporting success.
 */
package me.lanlaza.blockeffect;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener
{
  public void onEnable()
  {
      // Without registering this instance as a listener, onMove would never be called.
      getServer().getPluginManager().registerEvents(this, this);
      // Copies the jar's config.yml into the data folder only when none exists there, so stored
      // entries are not overwritten.
      this.saveDefaultConfig();
  }
  @EventHandler
  public void onMove(PlayerMoveEvent event)
  {
      Player player = event.getPlayer();
      Location location = player.getLocation();
      
      // Move events also fire on head rotation, so this call runs very often.
      setEffect.addEffect(player,location);
  }
	public boolean onCommand(CommandSender sender, Command cmd, String Label,String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("blockeffect"))
		{
			CommandSender player = sender;
			// Exactly six arguments are required; any other count only prints the usage and the
			// potion list.
			if(args.length !=6)
			{
				player.sendMessage(ChatColor.GREEN + "Please use: " + ChatColor.AQUA +  "/blockeffect <blockID> <blockdamage> <potiontype> <duration> <tier> <permission>");
				player.sendMessage(ChatColor.GREEN + "Possible potions: " + ChatColor.AQUA + "INVIS, JUMP, BLIND, HEAL, RESISTANCE, ABSORPTION, POISON, NAUSIA, BLINDNESS, STRENGTH, REGENERATION, SLOW, SPEED, FATIGUE, HASTE, WATERBREATHING, FIRERES, HUNGER, WEAKNESS, WITHER, CLEAR");
			}
			else
			{
				String p = args[2];
				// The match ignores case, so "Speed" passes, but the value stored later is args[2]
				// exactly as typed.
				if(p.equalsIgnoreCase("invis") || p.equalsIgnoreCase("jump") || p.equalsIgnoreCase("blind") || p.equalsIgnoreCase("heal")
						|| p.equalsIgnoreCase("resistance") || p.equalsIgnoreCase("absorption") || p.equalsIgnoreCase("poison") || p.equalsIgnoreCase("blindness")
						|| p.equalsIgnoreCase("strength") || p.equalsIgnoreCase("regeneration") || p.equalsIgnoreCase("nausia") || p.equalsIgnoreCase("speed")
						|| p.equalsIgnoreCase("slow") || p.equalsIgnoreCase("fatigue") || p.equalsIgnoreCase("clear") || p.equalsIgnoreCase("haste")
						|| p.equalsIgnoreCase("fireres") || p.equalsIgnoreCase("hunger") || p.equalsIgnoreCase("waterbreathing") || p.equalsIgnoreCase("weakness")
						|| p.equalsIgnoreCase("wither") || p.equalsIgnoreCase("hunger"))
				{
					String block = args[0];
					String blockdmg = args[1];
					String potion = args[2];
					String duration= args[3];
					String tier = args[4];
					String perm = args[5];
					// Parsing happens after the potion check, so a non-numeric argument gets the
					// usage here before anything is set.
					int blockint, durationint, tierint, blockdmgint;
					try
					{
						// parseInt also rejects numbers outside int range, such as 3000000000,
						// which ends in the catch below.
						blockint = Integer.parseInt(block);
						durationint = Integer.parseInt(duration);
						tierint = Integer.parseInt(tier);
						blockdmgint = Integer.parseInt(blockdmg);
					}
					catch (NumberFormatException e)
					{
						player.sendMessage(ChatColor.GREEN + "Please use: " + ChatColor.AQUA +  "/blockeffect <blockID> <blockdamage> <potiontype> <duration> <tier> <permission>");
						return true;
					}
					// For /blockeffect 35 14 speed 200 2 vip.speed this writes blocks.35.14 with
					// effect speed, tier 2, duration 200 and permission vip.speed; repeating the
					// command for the same ID and damage overwrites it.
					getConfig().set("blocks."+blockint+"."+blockdmgint+".effect",potion);
					getConfig().set("blocks."+blockint+"."+blockdmgint+".tier",tierint);
					getConfig().set("blocks."+blockint+"."+blockdmgint+".duration",durationint);
					getConfig().set("blocks."+blockint+"."+blockdmgint+".permission",perm);
					this.saveConfig();
					player.sendMessage(ChatColor.GREEN + "Succesfully set up a block!");
				}
				else
					player.sendMessage(ChatColor.RED + "This is not a valid potion");
			}
		}	
		else if(cmd.getName().equalsIgnoreCase("blockcoord"))
		{
			// Only a player looks at a block, so the console cannot use this command.
			if(!(sender instanceof Player))
			{
				sender.sendMessage(ChatColor.RED + "Only a player can use this command");
				return true;
			}
			Player player = (Player) sender;
			// Fewer or more than four arguments both get the same usage text.
			if(args.length < 4)
			{
				player.sendMessage(ChatColor.GREEN + "Please use: " + ChatColor.AQUA +  "/blockcoord <potiontype> <duration> <tier> <permission>");
				player.sendMessage(ChatColor.GREEN + "Possible potions: " + ChatColor.AQUA + "INVIS, JUMP, BLIND, HEAL, RESISTANCE, ABSORPTION, POISON, NAUSIA, BLINDNESS, STRENGTH, REGENERATION, SLOW, SPEED, FATIGUE, HASTE, WATERBREATHING, FIRERES, HUNGER, WEAKNESS, WITHER, CLEAR");
			}
			else if (args.length > 4)
			{
				player.sendMessage(ChatColor.GREEN + "Please use: " + ChatColor.AQUA +  "/blockcoord <potiontype> <duration> <tier> <permission>");
				player.sendMessage(ChatColor.GREEN + "Possible potions: " + ChatColor.AQUA + "INVIS, JUMP, BLIND, HEAL, RESISTANCE, ABSORPTION, POISON, NAUSIA, BLINDNESS, STRENGTH, REGENERATION, SLOW, SPEED, FATIGUE, HASTE, WATERBREATHING, FIRERES, HUNGER, WEAKNESS, WITHER, CLEAR");
			}
			else
			{
				// Takes the block in the player's line of sight, up to 100 blocks away; a block's
				// location has whole-number coordinates.
				Block block = player.getTargetBlock(null, 100); 
				Location loc = block.getLocation();
				String p = args[0];
				if(p.equalsIgnoreCase("invis") || p.equalsIgnoreCase("jump") || p.equalsIgnoreCase("blind") || p.equalsIgnoreCase("heal")
						|| p.equalsIgnoreCase("resistance") || p.equalsIgnoreCase("absorption") || p.equalsIgnoreCase("poison") || p.equalsIgnoreCase("blindness")
						|| p.equalsIgnoreCase("strength") || p.equalsIgnoreCase("regeneration") || p.equalsIgnoreCase("nausia") || p.equalsIgnoreCase("speed")
						|| p.equalsIgnoreCase("slow") || p.equalsIgnoreCase("fatigue") || p.equalsIgnoreCase("clear") || p.equalsIgnoreCase("haste")
						|| p.equalsIgnoreCase("fireres") || p.equalsIgnoreCase("hunger") || p.equalsIgnoreCase("waterbreathing") || p.equalsIgnoreCase("weakness")
						|| p.equalsIgnoreCase("wither") || p.equalsIgnoreCase("hunger"))
				{
					FileConfiguration f = coordblocks.getCoords();
					double x = loc.getX();
					double y = loc.getY();
					double z = loc.getZ();
					int du, ti;
					try
					{
						du = Integer.parseInt(args[1]);
						ti = Integer.parseInt(args[2]);
					}
					catch (NumberFormatException e)
					{
						player.sendMessage(ChatColor.GREEN + "Please use: " + ChatColor.AQUA +  "/blockcoord <potiontype> <duration> <tier> <permission>");
						return true;
					}
					// The coordinates are doubles, so a block at 12, 64, -3 gives the path
					// "12.0.64.0.-3.0.pe", with du, ti and perm under the same prefix.
					f.set(x+ "." + y + "." + z + "." + "pe",p);
					f.set(x + "." + y + "." + z + "." + "du",du);
					f.set(x + "." + y + "." + z + "." + "ti",ti);
					f.set(x + "." + y + "." + z + "." + "perm",args[3]);
					// Writes only when coords.yml has been loaded, which the getCoords call above
					// ensures.
					coordblocks.saveCoords();
					player.sendMessage(ChatColor.GREEN + "Succesfully set up a block/coord!");
				}
				else
					player.sendMessage(ChatColor.RED + "This is not a valid potion");
			}
		}
	// Every branch returns true, so Bukkit never shows the plugin.yml usage text; each branch
	// prints its own.
	return true;
	}
}
