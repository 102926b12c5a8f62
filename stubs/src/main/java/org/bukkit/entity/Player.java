// Stand-in for the Bukkit API: the one player online in the stand-in server. What it is told and
// each potion effect it gets or loses is printed to standard output.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {
    private final Set<String> permissions = new HashSet<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private Location location;
    private Location target;

    public Player(Location location) {
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("to player: " + message);
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public void addPermission(String name) {
        permissions.add(name);
    }

    /** The block set by the console's look command; before that, the block at the player's feet. */
    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        return (target != null ? target : location).getBlock();
    }

    public void setTarget(Location target) {
        this.target = target;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        System.out.println("player gets " + effect);
        return true;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public void removePotionEffect(PotionEffectType type) {
        PotionEffect effect = effects.remove(type);
        if (effect != null) {
            System.out.println("player loses " + effect);
        }
    }
}
