// Stand-in for the Paper API, which no registry here serves: only the members MobDetect calls.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/**
 * An entity of the stand-in world. It holds the permissions granted to it; a mob has none.
 */
public class Entity implements CommandSender {
    private final EntityType type;
    private final String name;
    private final Location location;
    private final Set<String> permissions = new HashSet<>();
    private boolean glowing;

    public Entity(EntityType type, String name, Location location) {
        this.type = type;
        this.name = name;
        this.location = location;
    }

    public EntityType getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public boolean isGlowing() {
        return glowing;
    }

    public void setGlowing(boolean glowing) {
        if (this.glowing != glowing) {
            Bukkit.getServer().show("* " + name + " at " + location + (glowing ? " glows" : " stops glowing"));
        }
        this.glowing = glowing;
    }
}
