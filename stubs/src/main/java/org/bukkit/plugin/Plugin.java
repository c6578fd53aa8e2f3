// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Lists fewer methods than Bukkit's Plugin.
 */
public interface Plugin {

    File getDataFolder();

    FileConfiguration getConfig();

    void saveConfig();

    Server getServer();
}
