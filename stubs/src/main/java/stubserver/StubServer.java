// Stand-in for a Minecraft server: loads the plug-in of plugin.yml and plays console lines.
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StubServer implements Server, PluginManager {

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        final StubServer server = new StubServer();
        final Map<String, Object> description = new Yaml().load(StubServer.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, ?>) description.get("commands")).keySet().forEach(name -> server.commands.put(name.toLowerCase(), new PluginCommand()));
        final File folder = new File(args.length > 0 ? args[0] : ".", "plugins/" + description.get("name"));
        final JavaPlugin plugin = JavaPlugin.load(server, folder, (String) description.get("main"));
        try {
            plugin.onEnable();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            server.play(line);
        }
        plugin.onDisable();
    }

    private void play(String line) throws ReflectiveOperationException {
        final String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "join" -> {
                final Player joining = new OnlinePlayer(words[1], List.of(words.length > 2 ? words[2].split(" ") : new String[0]));
                fire(new PlayerLoginEvent(joining));
                players.put(words[1], joining);
            }
            case "chat", "quit" -> {
                final Player player = players.get(words[1]);
                if (player == null) {
                    System.out.println(words[1] + " is not online");
                } else if (words[0].equals("quit")) {
                    fire(new PlayerQuitEvent(player));
                    players.remove(words[1]);
                } else if (words[2].startsWith("/")) {
                    runCommand(player, words[2].substring(1));
                } else {
                    // This is fired on the thread that reads the console, whereas Bukkit fires
                    // player chat asynchronously.
                    fire(new AsyncPlayerChatEvent(player, words[2]));
                }
            }
            default -> runCommand(System.out::println, line);
        }
    }

    private void runCommand(CommandSender sender, String line) {
        final String[] words = line.split(" ");
        final PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void fire(Object event) throws ReflectiveOperationException {
        for (final Listener listener : listeners) {
            for (final Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    // Bukkit logs an exception from a handler and goes on, but here it escapes as
                    // InvocationTargetException and ends main. ignoreCancelled and handler
                    // priority are never read.
                    method.invoke(listener, event);
                }
            }
        }
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public Player getPlayerExact(String name) {
        // This lookup is case-sensitive, while Bukkit's getPlayerExact ignores case.
        return players.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    private record OnlinePlayer(String name, List<String> permissions) implements Player {

        @Override
        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean hasPermission(String permission) {
            // Only the permissions given on the join line count, whereas Bukkit also grants
            // permissions to operators and applies permission defaults.
            return permissions.contains(permission);
        }

        @Override
        public Location getLocation() {
            return new Location();
        }

        @Override
        public void playSound(Location location, Sound sound, float volume, float pitch) {
            System.out.println(name + " hears " + sound);
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("[to " + name + "] " + message);
        }
    }
}
