/*
 * Plays the configured sound to each player whose exact name appears as a word in a chat message,
 * unless that player's UUID is in the shared opted-out set. Login and quit events maintain the set
 * of names that the chat handler searches.
 */
package net.ixrilio.customplayerping.controllers;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Sound;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

public class SoundController implements Listener {

    private final Set<String> playerNames;
    private final Plugin plugin;
    private final Set<UUID> toggledPlayers;
    private Sound sound;

    public SoundController(Plugin plugin, Set<UUID> toggledPlayers) {
        this.plugin = plugin;
        this.toggledPlayers = toggledPlayers;
        // A concurrent set is used because chat runs asynchronously while login and quit run on
        // the main thread.
        playerNames = ConcurrentHashMap.newKeySet();
        // The sound is read once here, so a changed pingSound applies only when the listener is
        // recreated, and an unknown name makes valueOf throw.
        sound = Sound.valueOf(plugin.getConfig().getString("pingSound"));
    }

    @EventHandler(ignoreCancelled = true)
    public void playerChatEvent(AsyncPlayerChatEvent e) {
        if (!e.getPlayer().hasPermission("customplayerping.ping")) {
            return;
        }
        // Splitting on single spaces means "Steve," or "@Steve" does not match "Steve", and the
        // matching is case-sensitive.
        List<String> messageWords = Arrays.asList(
                e.getMessage().split(" ")
        );
        // names of players whose login was refused stay in the set but have no online player
        playerNames.stream()
                .filter(messageWords::contains)
                .map(plugin.getServer()::getPlayerExact)
                .filter(Objects::nonNull)
                .filter(p -> !toggledPlayers.contains(p.getUniqueId()))
                .forEach(p -> p.playSound(p.getLocation(), sound, 1f, 1f));
    }

    @EventHandler(ignoreCancelled = true)
    public void playerLogin(PlayerLoginEvent e) {
        playerNames.add(e.getPlayer().getName());
    }

    @EventHandler(ignoreCancelled = true)
    public void playerLogOut(PlayerQuitEvent e) {
        playerNames.remove(e.getPlayer().getName());
    }
}
