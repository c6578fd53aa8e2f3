/*
 * Runs the plug-in named in plugin.yml inside StubServer: each test feeds console lines through
 * System.in, captures what the server prints and compares it with the expected lines, or reads the
 * config.yml that was written. The TemporaryFolder rule gives each test a fresh server root, so
 * config and saved state carry over between start calls within one test but never across tests.
 */
package net.ixrilio.customplayerping;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.ixrilio.customplayerping.businessobjects.MessageType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

import stubserver.StubServer;

public class MainAppTest {

    /**
     * Becomes two console lines once start joins its arguments: Steve joins with no permissions,
     * and Alex joins holding customplayerping.ping, because a join line treats every word after
     * the name as a permission.
     */
    private static final String JOIN = "join Steve\njoin Alex customplayerping.ping";

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * System.out is put back in finally even when main throws, and System.err is never redirected,
     * so stack traces printed by the server do not show up in the returned lines. With no
     * arguments the input is empty, so the first readLine gives null and the server goes straight
     * to onDisable.
     */
    private List<String> start(String... lines) throws Exception {
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            StubServer.main(new String[] {folder.getRoot().getPath()});
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8).lines().toList();
    }

    /**
     * Turns every '&' into '§', which equals ChatColor.translateAlternateColorCodes only while
     * each '&' in the message comes before a colour code character.
     */
    private static String text(MessageType type) {
        return type.getMessage().replace('&', '\u00A7');
    }

    private Path config() {
        // StubServer builds the data folder from plugins/ plus the name in plugin.yml, and
        // JavaPlugin keeps config.yml inside it.
        return folder.getRoot().toPath().resolve("plugins/CustomPlayerPing/config.yml");
    }

    @Test
    public void startWritesDefaultConfig() throws Exception {
        start();
        final Map<String, Object> config = new Yaml().load(Files.readString(config()));
        assertEquals("ENTITY_ARROW_HIT_PLAYER", config.get("pingSound"));
        for (final MessageType type : MessageType.values()) {
            assertEquals(type.getMessage(), config.get(type.name()));
        }
    }

    @Test
    public void pingToggleTurnsPingsOffAndOnForPlayersOnly() throws Exception {
        assertEquals(List.of("done", "[to Steve] " + text(MessageType.PING_TOGGLED_OFF),
                "[to Steve] " + text(MessageType.PING_TOGGLED_ON), text(MessageType.NOT_A_PLAYER)),
                start("join Steve", "chat Steve /pingToggle", "chat Steve /pingToggle", "pingToggle"));
    }

    @Test
    public void chatPingsExactNamesFromPermittedSenders() throws Exception {
        assertEquals(List.of("done", "Steve hears ENTITY_ARROW_HIT_PLAYER"),
                start(JOIN, "chat Steve hi Alex", "chat Alex Steve, steve", "chat Alex hi Steve", "quit Steve", "chat Alex Steve"));
    }

    @Test
    public void togglesAreKeptAcrossRestart() throws Exception {
        start("join Steve", "chat Steve /pingToggle");
        // OnlinePlayer ids depend only on the name, so Steve has the same id in both runs that
        // share this folder.
        assertEquals(List.of("done"), start(JOIN, "chat Alex Steve"));
    }

    @Test
    public void editedConfigIsUsedAtNextStart() throws Exception {
        start();
        final String defaults = Files.readString(config());
        Files.writeString(config(), defaults.replace("&4Error", "&cNo").replace("ARROW_HIT_PLAYER", "EXPERIENCE_ORB_PICKUP"));
        // For example, "&4Error, you must..." becomes "&cNo, you must...", which prints as "§cNo,
        // ...", and ENTITY_ARROW_HIT_PLAYER becomes ENTITY_EXPERIENCE_ORB_PICKUP.
        assertEquals(List.of("done", "\u00A7cNo, you must be a player to use this command!", "Steve hears ENTITY_EXPERIENCE_ORB_PICKUP"),
                start("pingToggle", JOIN, "chat Alex Steve"));

        // An unknown sound fails enabling after the command is registered, before the chat listener is.
        Files.writeString(config(), defaults.replace("ENTITY_ARROW_HIT_PLAYER", "NO_SUCH_SOUND"));
        // The stack trace from the failed enable goes to System.err, so it is not among the
        // expected lines.
        assertEquals(List.of("done", "[to Steve] " + text(MessageType.PING_TOGGLED_OFF)), start(JOIN, "chat Alex Steve", "chat Steve /pingToggle"));
    }
}
