// Stand-in for Bukkit's Sound.
package org.bukkit;

public enum Sound {
    ENTITY_ARROW_HIT_PLAYER,
    ENTITY_EXPERIENCE_ORB_PICKUP
}
