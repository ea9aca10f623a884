/*
 * Runs the detect command and its tab completion. With no arguments it asks EntityManager for mobs
 * within the configured radius and has MessageSender list them. With one argument it opens the mob
 * GUI, shows help, or shows info. The feature switch in the config is checked before the sender
 * type, so the console also sees the deactivated message. Completion offers subcommands only for
 * the first argument and hides gui from senders without its permission.
 */
package de.melnovel.mobdetect.commands;

import de.melnovel.mobdetect.MobDetect;
import de.melnovel.mobdetect.manager.EntityManager;
import de.melnovel.mobdetect.manager.GuiManager;
import de.melnovel.mobdetect.manager.MessageSender;
import de.melnovel.mobdetect.objects.EntityCollection;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Detect implements CommandExecutor, TabCompleter {
    /**
     * Read once when the executor is built, so getPlugin() must already return the running
     * instance.
     */
    MobDetect plugin = MobDetect.getPlugin();
    FileConfiguration config = plugin.getConfig();
    MessageSender messageSender = new MessageSender();
    EntityManager entityManager = new EntityManager();

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        // Comes before the player check, so a console sender also gets the deactivated message
        // when the feature is off.
        if (!config.getBoolean("detect.activated")) {
            messageSender.send(sender, "messages.general.deactivated");
            return true;
        }

        if (sender instanceof Player player) {

            if (args.length == 0) {
                // detect
                EntityCollection entities = entityManager.getNearbyMobs(player, "detect.radius");
                // With nothing nearby, a short message is sent instead of an empty list.
                if (entities.isEmpty()) {
                    messageSender.send(player, "messages.detect.no_near_mobs");
                    return true;
                }

                messageSender.sendNearMobs(player, entities);
            }
            else if (args.length == 1) {
                // detect [subcommand]
                switch (args[0]) {

                    case "gui": {
                        // Returning false makes Bukkit print the command's usage text rather than
                        // a plugin message.
                        if (!player.hasPermission("mob_detect.detect.gui"))
                            return false;

                        EntityCollection entities = entityManager.getNearbyMobs(player, "detect.radius");
                        GuiManager guiManager = new GuiManager();
                        guiManager.openGui(player, entities);
                        break;
                    }

                    case "help": {
                        messageSender.sendHelp(player, "messages.detect.help");
                        break;
                    }

                    case "info": {
                        messageSender.sendInfo(player, "detect");
                        break;
                    }

                    default: {
                        messageSender.send(player, "messages.general.wrong_usage");
                        break;
                    }
                }
            }
            else {
                // Two or more arguments fall through to the general help rather than the
                // wrong-usage message.
                messageSender.sendHelp(player, "messages.general.help");
                return true;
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
        // Only the first argument gets suggestions; for later arguments tempList stays empty, so
        // an empty list comes back.
        if (args.length == 0) return results;

        if (args.length == 1) {
            if (sender.hasPermission("mob_detect.detect.gui"))
                tempList.add("gui");

            tempList.add("help");
            tempList.add("info");
        }

        // Case-insensitive prefix match on the word being typed, e.g. "G" lowercases to "g" and
        // matches "gui", while "x" matches nothing.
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
