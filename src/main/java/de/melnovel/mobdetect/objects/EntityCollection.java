/*
 * Counts entities per type, lets sortDes reorder those counts from most to fewest, and filters the
 * types using the plugin configuration. Callers add entities one at a time, may sort, and then
 * read the types, per-type counts and totals. getImportant reads the ignore list and the minimum
 * amount from the configuration on every call.
 */
package de.melnovel.mobdetect.objects;

import de.melnovel.mobdetect.MobDetect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class EntityCollection {
    private HashMap<EntityType, Integer> entities = new HashMap<>();

    public EntityCollection() {

    }

    /**
     * The first entity of a type stores 1 and each later one adds 1, so adding two zombies and a
     * creeper yields ZOMBIE=2, CREEPER=1, a total of 3 and 2 types.
     */
    public void add(Entity entity) {
        EntityType entityType = entity.getType();
        if (!entities.isEmpty() && entities.containsKey(entityType)) {
            int value = entities.get(entityType);
            entities.replace(entityType, value + 1);
        } else {
            entities.put(entityType, 1);
        }

    }

    public Set<EntityType> getEntityTypes() {
        return entities.keySet();
    }

    /**
     * Unboxes the stored count, so asking for a type that was never added throws
     * NullPointerException.
     */
    public int getAmount(EntityType entityType) {
        return entities.get(entityType);
    }

    /**
     * Sorts the EntityCollection in descending order. The first one has the most entries, the last one the fewest.
     */
    public void sortDes() {
        List<Map.Entry<EntityType, Integer>> entryList = new ArrayList<>(entities.entrySet());

        // The sort is stable, so types with equal counts keep their previous relative order, and
        // the LinkedHashMap keeps the sorted order for later iteration.
        entryList.sort(Collections.reverseOrder(Map.Entry.comparingByValue()));

        LinkedHashMap<EntityType, Integer> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<EntityType, Integer> entry : entryList) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        // Later adds keep existing types in place but append new types at the end, so the order
        // only holds until a new type is added.
        this.entities = sortedMap;
    }

    public int totalAmount() {
        int result = 0;
        for (int amount : entities.values()) {
            result += amount;
        }
        return result;
    }

    public int amountOfTypes() {
        return entities.values().size();
    }

    public boolean isEmpty() {
        return entities.isEmpty();
    }

    public List<EntityType> getImportant() {
        MobDetect plugin = MobDetect.getPlugin();
        FileConfiguration config = plugin.getConfig();
        List<EntityType> results = new ArrayList<>();
        for (EntityType entityType : this.getEntityTypes()) {
            // A type is dropped when the ignored list holds its name in all lowercase or all
            // uppercase, and a missing list throws NullPointerException.
            if (!Objects.requireNonNull(config.getList("detect.ignored")).contains(entityType.toString().toLowerCase()) && !Objects.requireNonNull(config.getList("detect.ignored")).contains(entityType.toString().toUpperCase())) {
                int count = this.getAmount(entityType);
                if (count < config.getInt("detect.min_amount_listed")) continue;
                results.add(entityType);
            }
        }
        return results;
    }
}
