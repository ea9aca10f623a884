// Stand-in for the Paper API, which no registry here serves: only the members MobDetect calls.
package org.bukkit.command;

public interface CommandExecutor {
    /**
     * Returns false to have the sender shown the command's usage text.
     */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
