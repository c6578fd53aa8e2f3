/*
 * Handles the ping toggle command by flipping the sender's UUID in the shared opted-out set and
 * telling the sender the new state.
 */
package net.ixrilio.customplayerping.controllers;

import java.util.Set;
import java.util.UUID;

import net.ixrilio.customplayerping.businessobjects.MessageType;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ToggleController implements CommandExecutor {

    private final Set<UUID> toggledPlayers;
    private final MessageController messages;

    public ToggleController(Set<UUID> toggledPlayers, MessageController messages) {
        this.toggledPlayers = toggledPlayers;
        this.messages = messages;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The console and command blocks have no UUID to toggle, so they only get an error.
        if (!(sender instanceof Player)) {
            sender.sendMessage(messages.getMessage(MessageType.NOT_A_PLAYER));
            return true;
        }
        final UUID uuid = ((Player) sender).getUniqueId();
        // A UUID in the set means the player is opted out, so removing it makes them pingable
        // again, hence PING_TOGGLED_ON.
        if (toggledPlayers.contains(uuid)) {
            toggledPlayers.remove(uuid);
            sender.sendMessage(messages.getMessage(MessageType.PING_TOGGLED_ON));
        } else {
            toggledPlayers.add(uuid);
            sender.sendMessage(messages.getMessage(MessageType.PING_TOGGLED_OFF));
        }
        // Returning true stops Bukkit from echoing the command's usage text.
        return true;
    }
}
