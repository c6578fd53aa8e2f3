/*
 * Loads the chat messages from config.yml, writing the defaults first when the file is missing,
 * and caches them by MessageType for the command handler.
 */
package net.ixrilio.customplayerping.controllers;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.ixrilio.customplayerping.businessobjects.MessageType;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class MessageController {

    private final Map<MessageType, String> messageMap;
    private final Plugin plugin;

    public MessageController(Plugin plugin) {
        messageMap = new HashMap<>();
        this.plugin = plugin;
        loadDefaultConfig();
    }

    public String getMessage(MessageType message) {
        // Turns & codes into colour codes, so "&4Error" becomes "Error" in dark red.
        return ChatColor.translateAlternateColorCodes('&', messageMap.get(message));
    }

    private void loadDefaultConfig() {
        final File configFile = new File(plugin.getDataFolder(), "config.yml");
        final FileConfiguration config = plugin.getConfig();
        // This runs only on a first run: it seeds the ping sound name and every message's default
        // text, keyed by enum name, and then saves the file.
        if (!configFile.exists()) {
            config.set("pingSound", "ENTITY_ARROW_HIT_PLAYER");

            Arrays.stream(MessageType.values())
                    .forEach(m -> config.set(m.name(), m.getMessage()));
            plugin.saveConfig();
        }

        // Every message is read back from the config, so edited texts replace the defaults.
        Arrays.stream(MessageType.values())
                .map(Enum::name)
                .forEach(s -> {
                    messageMap.put(MessageType.valueOf(s), config.getString(s));
                });
        System.out.println("done");
    }
}
