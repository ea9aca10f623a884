/*
 * Runs the near command, which lists other players within a configured radius. EntityManager gives
 * the entities around the sender. The loop keeps only players without the ignored-player
 * permission and collects names and rounded distances in two parallel lists for MessageSender. An
 * empty entity list and a list with no eligible players both give the same no-near-players
 * message. Only players can use it, and the feature switch is checked after the sender type, so a
 * console sender always gets the no-player message. Tab completion offers help and info for the
 * first argument only.
 */
package de.melnovel.mobdetect.commands;

import de.melnovel.mobdetect.MobDetect;
import de.melnovel.mobdetect.manager.EntityManager;
import de.melnovel.mobdetect.manager.MessageSender;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NearPlayers implements CommandExecutor, TabCompleter {
    /**
     * Resolved when the executor is built, so the plugin instance must already be set by onEnable.
     */
    MobDetect plugin = MobDetect.getPlugin();
    FileConfiguration config = plugin.getConfig();
    MessageSender messageSender = new MessageSender();
    EntityManager entityManager = new EntityManager();

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        if (sender instanceof Player player) {

            // Checked only for players, so the console sees the no-player message even when the
            // feature is off.
            if (!config.getBoolean("near_players.activated")) {
                messageSender.send(sender, "messages.general.deactivated");
                return true;
            }

            if (args.length == 0) {
                // near
                List<Entity> entitylist = entityManager.getEntitiesFromRadius(player, "near_players.radius");

                if (entitylist.isEmpty()) {
                    messageSender.send(player, "messages.near_players.no_near_players");
                    return true;
                }

                // Always equal to players.size(); used below to tell eligible players apart from
                // other nearby entities.
                int playerCount = 0;
                List<String> players = new ArrayList<>();
                // Index-aligned with players: entry i is the distance to the player named at index
                // i.
                List<Integer> distances = new ArrayList<>();

                for (Entity nearEntity : entitylist) {
                    if (nearEntity.getType() == EntityType.PLAYER) {
                        // Players holding this permission are skipped and appear in neither the
                        // count nor the lists.
                        if (!nearEntity.hasPermission("mob_detect.ignored_player")) {
                            playerCount += 1;
                            players.add(nearEntity.getName());

                            double distance = player.getLocation().distance(nearEntity.getLocation());
                            // Rounded to the nearest whole block, e.g. 3.5 gives 4 and 3.49 gives
                            // 3.
                            distances.add(Math.round((float) distance));
                        }
                    }
                }

                if (playerCount > 0) {
                    messageSender.sendNearPlayers(player, playerCount, players, distances);
                }
                else {
                    // Reached when entities were nearby but none were eligible players, such as
                    // mobs only or ignored players only.
                    messageSender.send(player, "messages.near_players.no_near_players");
                }

            }
            else if (args.length == 1) {
                switch (args[0]) {

                    case "help": {
                        messageSender.sendHelp(player, "messages.near_players.help");
                        break;
                    }

                    case "info": {
                        messageSender.sendInfo(player, "near");
                        break;
                    }

                    default: {
                        messageSender.send(player, "messages.general.wrong_usage");
                        break;
                    }
                }
            }
            else {
                // Two or more arguments show the general help instead of the wrong-usage message.
                messageSender.sendHelp(player, "messages.general.help");
            }
        }
        else {
            messageSender.send(sender, "messages.no_player");
        }

        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        List<String> results = new ArrayList<>();
        List<String> tempList = new ArrayList<>();
        // Later arguments leave tempList empty, so nothing is suggested past the first word.
        if (args.length == 0) return results;

        if (args.length == 1) {
            tempList.add("help");
            tempList.add("info");
        }

        String currentArg = args[args.length - 1].toLowerCase();

        for (String string : tempList) {
            string = string.toLowerCase();
            if (string.startsWith(currentArg)) {
                results.add(string);
            }
        }

        return results;
    }
}
