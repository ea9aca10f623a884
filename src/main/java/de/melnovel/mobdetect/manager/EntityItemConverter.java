/*
 * Turns each entity type into one ItemStack that stands for it in a GUI, keeping the input order.
 * It first tries the type's spawn egg, then a material with exactly the type's name, then a fixed
 * table, and falls back to a barrier.
 */
package de.melnovel.mobdetect.manager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class EntityItemConverter {

	/**
	 * Each input type adds exactly one item, so index i of the result matches entityTypes.get(i),
	 * and GuiManager reads both lists by the same index. An empty input gives an empty list.
	 */
	public static List<ItemStack> processEntityTypes(List<EntityType> entityTypes) {
		List<ItemStack> itemStacks = new ArrayList<>();
		for (EntityType entityType : entityTypes) {
			ItemStack spawnEgg = getSpawnEgg(entityType);
			if (spawnEgg != null) {
				itemStacks.add(spawnEgg);
				// Each continue skips the later lookups so a type never adds a second item.
				continue;
			}
			ItemStack item = getItem(entityType);
			if (item != null) {
				itemStacks.add(item);
				continue;
			}
			// Reached only when neither "<TYPE>_SPAWN_EGG" nor "<TYPE>" names a Material, so these
			// cases map names that differ from their item's name.
			switch (entityType) {
				case PLAYER -> itemStacks.add(new ItemStack(Material.PLAYER_HEAD));
				// The spawn egg lookup builds MUSHROOM_COW_SPAWN_EGG, which differs from
				// MOOSHROOM_SPAWN_EGG, so the egg is picked here instead.
				case MUSHROOM_COW -> itemStacks.add(new ItemStack(Material.MOOSHROOM_SPAWN_EGG));
				case EXPERIENCE_ORB, THROWN_EXP_BOTTLE -> itemStacks.add(new ItemStack(Material.EXPERIENCE_BOTTLE));
				case BOAT -> itemStacks.add(new ItemStack(Material.OAK_BOAT));
				case CHEST_BOAT -> itemStacks.add(new ItemStack(Material.OAK_CHEST_BOAT));
				case MINECART_HOPPER -> itemStacks.add(new ItemStack(Material.HOPPER_MINECART));
				case MINECART_CHEST -> itemStacks.add(new ItemStack(Material.CHEST_MINECART));
				case MINECART_FURNACE -> itemStacks.add(new ItemStack(Material.FURNACE_MINECART));
				case MINECART_COMMAND -> itemStacks.add(new ItemStack(Material.COMMAND_BLOCK_MINECART));
				case MINECART_TNT -> itemStacks.add(new ItemStack(Material.TNT_MINECART));
				case MINECART_MOB_SPAWNER -> itemStacks.add(new ItemStack(Material.MINECART));
				case PRIMED_TNT -> itemStacks.add(new ItemStack(Material.TNT));
				case ENDER_CRYSTAL -> itemStacks.add(new ItemStack(Material.END_CRYSTAL));
				case ENDER_SIGNAL -> itemStacks.add(new ItemStack(Material.ENDER_EYE));
				case FALLING_BLOCK -> itemStacks.add(new ItemStack(Material.SAND));
				case FIREWORK -> itemStacks.add(new ItemStack(Material.FIREWORK_ROCKET));
				case FIREBALL -> itemStacks.add(new ItemStack(Material.FIRE_CHARGE));
				case DRAGON_FIREBALL -> itemStacks.add(new ItemStack(Material.DRAGON_BREATH));
				case SHULKER_BULLET -> itemStacks.add(new ItemStack(Material.SHULKER_SHELL));
				case DROPPED_ITEM -> itemStacks.add(new ItemStack(Material.GRASS_BLOCK));
				// Any remaining type still gets an item, a barrier, which keeps the result aligned
				// with the input.
				default -> itemStacks.add(new ItemStack(Material.BARRIER));
			}
		}
		return itemStacks;
	}

	private static ItemStack getSpawnEgg(EntityType entityType) {
		// Material.getMaterial returns null for an unknown name; for example, ZOMBIE looks up
		// ZOMBIE_SPAWN_EGG.
		Material spawnEggMaterial = Material.getMaterial(entityType.name() + "_SPAWN_EGG");
		if (spawnEggMaterial != null) {
			return new ItemStack(spawnEggMaterial);
		}
		return null;
	}

	private static ItemStack getItem(EntityType entityType) {
		// Matches types whose enum name is also an item name, such as ARMOR_STAND.
		Material itemMaterial = Material.getMaterial(entityType.name());
		if (itemMaterial != null) {
			return new ItemStack(itemMaterial);
		}
		return null;
	}

}
