// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private static Server loadingServer;
    private static File loadingDataFolder;

    // Set before the subclass's constructor body runs, as Bukkit's loader does.
    private final Server server = loadingServer;
    private final File dataFolder = loadingDataFolder;
    /**
     * This is read once, at construction; unlike Bukkit, no defaults from the plug-in jar's
     * config.yml are applied.
     */
    private final FileConfiguration config = new FileConfiguration(new File(dataFolder, "config.yml"));

    public static JavaPlugin load(Server server, File dataFolder, String mainClass) throws ReflectiveOperationException {
        loadingServer = server;
        loadingDataFolder = dataFolder;
        return (JavaPlugin) Class.forName(mainClass).getDeclaredConstructor().newInstance();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public FileConfiguration getConfig() {
        return config;
    }

    @Override
    public void saveConfig() {
        config.save();
    }
}
