// Stand-in for the Bukkit API: the potion effect types that the plugin names.
package org.bukkit.potion;

public enum PotionEffectType {
    ABSORPTION, BLINDNESS, CONFUSION, DAMAGE_RESISTANCE, FAST_DIGGING, FIRE_RESISTANCE, HEAL, HUNGER,
    INCREASE_DAMAGE, INVISIBILITY, JUMP, POISON, REGENERATION, SLOW, SLOW_DIGGING, SPEED,
    WATER_BREATHING, WEAKNESS, WITHER
}
