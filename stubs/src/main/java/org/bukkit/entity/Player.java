// Stand-in for the Paper API, which no registry here serves: only the members MobDetect calls.
package org.bukkit.entity;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player extends Entity {
    private final Inventory inventory;
    private Inventory openInventory;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, name, location);
        inventory = new Inventory(36, Component.text(name));
    }

    /**
     * The player's own 36 slots.
     */
    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Every other entity of the world inside the box that reaches x, y and z blocks from the player
     * on each axis.
     */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        Location here = getLocation();
        return Bukkit.getServer().entities.stream()
                .filter(entity -> entity != this)
                .filter(entity -> Math.abs(entity.getLocation().getX() - here.getX()) <= x
                        && Math.abs(entity.getLocation().getY() - here.getY()) <= y
                        && Math.abs(entity.getLocation().getZ() - here.getZ()) <= z)
                .toList();
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        Bukkit.getServer().show("[" + getName() + "] " + inventory);
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        if (openInventory != null) {
            Inventory closed = openInventory;
            openInventory = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closed));
        }
    }
}
