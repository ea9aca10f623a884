// The stand-in server: a few lines of host that load MobDetect as a Paper server would and let a
// person act as players. It is not Paper; the world is a list of entities without blocks.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/**
 * Reads one action a line from standard input until its end; the README lists them. What players
 * see is printed as "[name] text"; a line it cannot read gets one line starting with "?".
 */
public final class StandInServer {
    private final Server server = new Server(new File("."));
    private final Map<String, Player> players = new HashMap<>();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        // The log then comes in order with what players are shown.
        System.setErr(System.out);
        StandInServer standIn = new StandInServer();
        standIn.server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!line.isBlank()) {
                    standIn.act(line.split(" "), line.substring(line.indexOf('/') + 1));
                }
            } catch (RuntimeException e) {
                System.out.println("? " + e);
            }
        }
    }

    private void act(String[] words, String command) {
        switch (words[0]) {
            case "join" -> players.put(words[1], server.join(words[1], number(words[2]), number(words[3]), number(words[4])));
            case "spawn" -> {
                for (int i = 0; i < (words.length > 5 ? Integer.parseInt(words[5]) : 1); i++) {
                    server.spawn(EntityType.valueOf(words[1]), number(words[2]), number(words[3]), number(words[4]));
                }
            }
            case "perm" -> player(words[1]).addPermission(words[2]);
            case "tab" -> System.out.println(server.tabComplete(player(words[1]), command));
            case "click" -> server.click(player(words[1]), Integer.parseInt(words[2]));
            case "close" -> player(words[1]).closeInventory();
            case "wait" -> server.getScheduler().advance(Math.round(number(words[1]) * 20));
            default -> {
                if (words[0].startsWith("/")) {
                    server.dispatch(server.console, command);
                } else if (words.length > 1 && words[1].startsWith("/")) {
                    server.dispatch(player(words[0]), command);
                } else {
                    throw new IllegalArgumentException("unknown action " + words[0]);
                }
            }
        }
    }

    private Player player(String name) {
        if (!players.containsKey(name)) {
            throw new IllegalArgumentException("no player " + name);
        }
        return players.get(name);
    }

    private static double number(String text) {
        return Double.parseDouble(text);
    }
}
