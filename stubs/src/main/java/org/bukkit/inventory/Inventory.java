// Stand-in for the Paper API, which no registry here serves: only the members MobDetect calls.
package org.bukkit.inventory;

import java.util.Arrays;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

/**
 * A chest of slots under a title. Its hash code is its identity, as the GUI is tracked by it.
 */
public class Inventory {
    private final ItemStack[] items;
    private final Component title;

    public Inventory(int size, Component title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    /**
     * The title, then one line for each filled slot.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("chest: " + MiniMessage.miniMessage().serialize(title));
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                text.append("\n  ").append(slot).append(": ").append(items[slot]);
            }
        }
        return text.toString();
    }
}
