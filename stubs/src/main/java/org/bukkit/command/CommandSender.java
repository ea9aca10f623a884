// Stand-in for the Paper API, which no registry here serves: only the members MobDetect calls.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;

public interface CommandSender extends Audience {
    boolean hasPermission(String permission);

    String getName();

    /**
     * Shows the message as "[name] " and its MiniMessage form, so colours and clicks can be read.
     */
    @Override
    default void sendMessage(Component message) {
        Bukkit.getServer().show("[" + getName() + "] " + MiniMessage.miniMessage().serialize(message));
    }
}
