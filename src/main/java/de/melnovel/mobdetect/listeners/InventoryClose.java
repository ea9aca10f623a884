/*
 * Drops a closed inventory's entries from the plugin's two GUI collections, so later clicks in an
 * inventory with the same hashCode are not treated as GUI clicks.
 */
package de.melnovel.mobdetect.listeners;

import de.melnovel.mobdetect.MobDetect;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryClose implements Listener {
    @EventHandler
    public void onInventoryClosed(InventoryCloseEvent event) {
        MobDetect plugin = MobDetect.getPlugin();
        int hashCode = event.getInventory().hashCode();

        if (plugin.guiHashCodes.contains(hashCode)) {
            // remove Inventory hashCodes
            for (int i = 0; i <= plugin.guiHashCodes.size(); i++) {
                // Finds the index because remove(int) removes by position; passing the hashCode
                // itself would remove whatever sits at that index.
                if (plugin.guiHashCodes.get(i) == hashCode) {
                    plugin.guiHashCodes.remove(i);
                    break;
                }
            }
        }

        // remove Inventory saved entities
        plugin.guiEntities.remove(hashCode);
    }
}
