// Stand-in for the Paper API, which no registry here serves: only the members MobDetect calls.
package org.bukkit.command;

/**
 * A command declared in plugin.yml, with its usage text and the executor the plug-in sets.
 */
public class Command {
    private final String usage;
    private CommandExecutor executor;

    public Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
