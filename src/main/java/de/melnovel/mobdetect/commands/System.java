/*
 * Handles the mobdetect command's plugin-level subcommands for players: update, info, bug report,
 * feature request, changelog and help, each passed to MessageSender under a short key. Any other
 * input, a wrong argument count or a non-player sender returns false, which makes Bukkit print the
 * command's usage text. Completion offers the six subcommands by case-insensitive prefix for the
 * first argument only.
 */
package de.melnovel.mobdetect.commands;

import de.melnovel.mobdetect.manager.MessageSender;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class System implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        // Created on each call, since this executor keeps no fields.
        MessageSender messageSender = new MessageSender();

        if (sender instanceof Player player) {
            if (args.length == 1) {
                switch (args[0]) {

                    case "update":
                        messageSender.sendSystemMessage(player, "update");
                        break;

                    case "info":
                        messageSender.sendInfo(player, "mobdetect");
                        break;

                    case "bugreport":
                        messageSender.sendSystemMessage(player, "bugreport");
                        break;

                    case "feature_request":
                        // The message key is "feature", not the typed subcommand name.
                        messageSender.sendSystemMessage(player, "feature");
                        break;

                    case "changelog":
                        messageSender.sendSystemMessage(player, "changelog");
                        break;

                    case "help":
                        messageSender.sendHelp(player, "messages.system.help");
                        break;

                    default:
                        // An unknown subcommand returns false, so Bukkit shows the usage text.
                        return false;
                }
            }
            else {
                return false;
            }
        }
        else {
            messageSender.send(sender, "messages.no_player");
            // The console gets both the no-player message and, through the false return, the usage
            // text.
            return false;
        }

        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        List<String> results = new ArrayList<>();
        List<String> tempList = new ArrayList<>();
        if (args.length == 0) return results;

        if (args.length == 1) {
            tempList.add("bugreport");
            tempList.add("changelog");
            tempList.add("feature_request");
            tempList.add("help");
            tempList.add("info");
            tempList.add("update");
        }

        // Prefix match on the word being typed, e.g. "c" offers only "changelog".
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
