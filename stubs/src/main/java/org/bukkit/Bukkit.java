// Stand-in for the Paper API, which no registry here serves: only the members MobDetect calls.
package org.bukkit;

import net.kyori.adventure.text.Component;

import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

/**
 * Static access to the one running stand-in server.
 */
public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    /**
     * The owner is not kept: MobDetect always passes null.
     */
    public static Inventory createInventory(Object owner, int size, Component title) {
        return new Inventory(size, title);
    }
}
