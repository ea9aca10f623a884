// Stand-in for the Paper API, which no registry here serves: only the members MobDetect calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A click on a raw slot of what a player has open: the open inventory's slots come first, then
 * those of the player's own inventory. A slot outside both is a click outside any inventory.
 */
public class InventoryClickEvent {
    private final Player whoClicked;
    private final Inventory inventory;
    private final Inventory clickedInventory;
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, Inventory inventory, int rawSlot) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        Inventory own = whoClicked.getInventory();
        int ownSlot = rawSlot - inventory.getSize();
        this.clickedInventory = rawSlot < 0 ? null : ownSlot < 0 ? inventory : ownSlot < own.getSize() ? own : null;
        this.slot = clickedInventory == own ? ownSlot : rawSlot;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getCurrentItem() {
        return clickedInventory == null ? null : clickedInventory.getItem(slot);
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
