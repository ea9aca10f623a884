/*
 * Finds entities around a player within a radius read from the plugin config. It collects them
 * into an EntityCollection, formats type names for display, and makes all nearby entities of one
 * type glow for a configured number of seconds.
 */
package de.melnovel.mobdetect.manager;

import de.melnovel.mobdetect.MobDetect;
import de.melnovel.mobdetect.objects.EntityCollection;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class EntityManager {

	// getting plugin and config files
	MobDetect plugin = MobDetect.getPlugin();
	/**
	 * Both fields are set when the instance is built, so MobDetect.getPlugin() must already return
	 * the plugin by then.
	 */
	FileConfiguration config = plugin.getConfig();

	/**
	 * The path is a config key holding an integer. getInt gives 0 for a missing key, and the same
	 * value is used on all three axes, so the search box is a cube.
	 */
	public List<Entity> getEntitiesFromRadius (Player player, String path) {
		int radius = config.getInt(path);
		return player.getNearbyEntities(radius, radius, radius);
	}

	public EntityCollection getNearbyMobs (Player player, String path) {
		// creating lists
		List<Entity> allEntities = getEntitiesFromRadius(player, path);

		// creating EntityCollections
		EntityCollection entityCollection = new EntityCollection();

		// if there are no near entities
		if (allEntities.isEmpty()) {
			// With nothing nearby, the empty collection is returned unsorted.
			return entityCollection;
		}

		for (Entity entity : allEntities) {
			entityCollection.add(entity);
		}

		// Sorting runs once, after every entity has been added.
		entityCollection.sortDes();

		return entityCollection;
	}

	/**
	 * Lowercases, splits on underscores and capitalises each word; for example, "ZOMBIE_VILLAGER"
	 * becomes "Zombie Villager".
	 */
	public static String convertEntityTypeName(String input) {
		String[] words = input.toLowerCase().split("_");
		for (int i = 0; i < words.length; i++) {
			words[i] = words[i].substring(0, 1).toUpperCase() + words[i].substring(1);
		}
		return String.join(" ", words);
	}

	public void highlight(EntityType entityType, Player player, String path) {
		List<Entity> allEntities = getEntitiesFromRadius(player, path);
		List<Entity> highlighted = new ArrayList<>();
		// The duration is in seconds; the scheduler delay below is in ticks, so 5 seconds becomes
		// 20 * 5 = 100 ticks.
		int duration = config.getInt("detect.highlight_duration");

		for (Entity currentEntity : allEntities) {
			// Only entities of exactly the requested type are lit, and they are remembered so the
			// same set can be turned off later.
			if (currentEntity.getType().equals(entityType)) {
				currentEntity.setGlowing(true);
				highlighted.add(currentEntity);
			}
		}

		// create timed unglow
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> {
			// Runs later on the main server thread and unglows only the entities captured above,
			// not ones that came into range afterwards.
			for (Entity entity : highlighted) {
				entity.setGlowing(false);
			}
		}, 20L * duration);

	}

}
