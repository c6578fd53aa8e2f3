// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

/**
 * Declares far fewer methods than Bukkit's Player.
 */
public interface Player extends CommandSender {

    UUID getUniqueId();

    String getName();

    boolean hasPermission(String name);

    Location getLocation();

    void playSound(Location location, Sound sound, float volume, float pitch);
}
