/*
 * Handles a player-only command that accepts exactly one argument, "update", and then has
 * MessageSender send the "update" system message; non-players get the "messages.no_player" message
 * instead. Tab completion offers "update" only for the first argument.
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

public class Update implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        final MessageSender messageSender = new MessageSender();

        if (sender instanceof Player player) {

            // Returning false for any other argument count or word lets Bukkit show the command's
            // usage text.
            if (args.length != 1 || !args[0].equals("update")) {
                return false;
            }

            messageSender.sendSystemMessage(player, "update");

            return true;

        } else {
            messageSender.send(sender, "messages.no_player");
        }
        // Non-player senders also reach this return, so they get the usage text as well as the
        // no_player message.
        return false;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        List<String> results = new ArrayList<>();
        final List<String> tempList = new ArrayList<>();

        if (args.length == 0) {
            return results;
        }

        if (args.length == 1) {
            tempList.add("update");
        }

        // Matching is a case-insensitive prefix test: "UP" becomes "up" and keeps "update". For a
        // second or later argument tempList is empty, so nothing is suggested.
        String currentArg = args[args.length - 1].toLowerCase();

        for (String string : tempList) {
            final String lowerString = string.toLowerCase();
            if (lowerString.startsWith(currentArg)) {
                results.add(string);
            }
        }

        return results;
    }
}
