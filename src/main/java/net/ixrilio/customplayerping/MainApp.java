/*
 * Wires the plugin together: the constructor creates the data folder, loads the saved set of
 * opted-out player UUIDs and builds the messages; onEnable shares that one set with the toggle
 * command and the chat listener; onDisable writes it back to disk.
 */
package net.ixrilio.customplayerping;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;

import net.ixrilio.customplayerping.controllers.DataController;
import net.ixrilio.customplayerping.controllers.MessageController;
import net.ixrilio.customplayerping.controllers.SoundController;
import net.ixrilio.customplayerping.controllers.ToggleController;

import org.bukkit.plugin.java.JavaPlugin;

public class MainApp extends JavaPlugin {

    private final DataController dataController;
    private final MessageController messages;
    private final Set<UUID> toggledPlayers;

    public MainApp() {
        // Runs before the controllers are built so that their files have a folder to live in.
        createDataFolder();
        dataController = new DataController(this);
        messages = new MessageController(this);
        // The set is synchronized because the chat listener reads it on an async thread while the
        // command changes it.
        toggledPlayers = Collections.synchronizedSet(dataController.load());
    }

    @Override
    public void onEnable() {
        this.getServer().getPluginCommand("pingToggle").setExecutor(new ToggleController(toggledPlayers, messages));
        this.getServer().getPluginManager().registerEvents(new SoundController(this, toggledPlayers), this);
    }

    @Override
    public void onDisable() {
        dataController.save(toggledPlayers);
    }

    private void createDataFolder() {
        final File file = this.getDataFolder();
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
