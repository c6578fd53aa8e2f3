// Stand-in for Bukkit's Server.
package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Declares only three of the methods in Bukkit's Server.
 */
public interface Server {

    PluginCommand getPluginCommand(String name);

    PluginManager getPluginManager();

    Player getPlayerExact(String name);
}
