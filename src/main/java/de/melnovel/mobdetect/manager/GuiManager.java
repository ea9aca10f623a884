/*
 * Builds a 54-slot inventory GUI that lists entity types, one slot per type. Slots 0–44 hold
 * entries, and slots 48, 49 and 50 hold the previous-page button, a page indicator and the
 * next-page button. openGui shows page 1 and stores the inventory's hash code and its collection
 * in the plugin, so later code can find them. update redraws an open inventory for a given page,
 * using the same pairing of types and items built by EntityItemConverter.
 */
package de.melnovel.mobdetect.manager;

import de.melnovel.mobdetect.MobDetect;
import de.melnovel.mobdetect.objects.EntityCollection;
import de.melnovel.mobdetect.objects.InventoryButton;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiManager {

	/**
	 * Both buttons are shared by every GUI this instance draws, so their clickable state is set
	 * just before each itemStack() call.
	 */
	private final InventoryButton previousPage = new InventoryButton("Previous Page", false);
	private final InventoryButton nextPage = new InventoryButton("Next Page", true);

	public void openGui(Player player, EntityCollection entities) {
		MiniMessage mm = MiniMessage.miniMessage();

		List<EntityType> entityTypes = entities.getImportant();
		List<ItemStack> entityItems = EntityItemConverter.processEntityTypes(entityTypes);

		// The title shows the total entity count, not the number of types.
		Inventory inventory = Bukkit.createInventory(null, 54, mm.deserialize("<#aa00aa>" + entities.totalAmount() + "<#555555> Near Entities"));

		// set next Page ItemStack
		if (entityTypes.size() > 45) {
			// Page 1 holds 45 entries, so more than 45 types means a second page exists; 46 types
			// enables the button, 45 does not.
			nextPage.setClickable();
		} else {
			nextPage.setUnClickable();
		}

		// The first page has nothing before it.
		previousPage.setUnClickable();

		// add buttons
		inventory.setItem(48, previousPage.itemStack());
		// Slot 49 sits between the two buttons and shows the current page number.
		inventory.setItem(49, getCurrentPageItem(1));
		inventory.setItem(50, nextPage.itemStack());

		// add items to inventory
		for (int currentSlot = 0; currentSlot <= 44; currentSlot++) {
			// Fills slots in order and stops at the first index past the list; for example, 10
			// types fill slots 0–9.
			if (entityTypes.size() >= currentSlot+1) {
				ItemStack itemStack = entityItems.get(currentSlot);
				// entityItems.get(i) and entityTypes.get(i) refer to the same type because the
				// converter yields one item per type.
				inventory.setItem(currentSlot, finalizeItem(itemStack, entityTypes.get(currentSlot).name(), entities.getAmount(entityTypes.get(currentSlot))));
			} else {
				break;
			}
		}

		// add gui to memory
		MobDetect.getPlugin().guiHashCodes.add(inventory.hashCode());
		// The hash code keys the stored collection, so later lookups must use this same inventory
		// object.
		MobDetect.getPlugin().guiEntities.put(inventory.hashCode(), entities);

		player.openInventory(inventory);

	}

	public void update(Inventory inventory, EntityCollection entities, int page) {
		// With 44 or fewer types the inventory is left as it is, without a redraw.
		if (entities.amountOfTypes() <= 44) {
			return;
		}

		// update inventory
		inventory.clear();

		// Fresh lists are built each call, so the removals below do not touch the collection
		// itself. getImportant must return a list that supports remove.
		List<EntityType> entityTypes = entities.getImportant();
		List<ItemStack> entityItems = EntityItemConverter.processEntityTypes(entityTypes);

		if (page != 1) {
			// Drops the first (page - 1) * 45 entries from both lists together; for example, page
			// 3 drops 90, so slot 0 shows the 91st type.
			for (int i = 0; i < (page - 1) * 45; i++) {
				entityTypes.remove(0);
				entityItems.remove(0);
			}
		}

		for (int currentSlot = 0; currentSlot <= 44; currentSlot++) {
			if (entityTypes.size() >= currentSlot+1) {
				ItemStack itemStack = entityItems.get(currentSlot);
				inventory.setItem(currentSlot, finalizeItem(itemStack, entityTypes.get(currentSlot).name(), entities.getAmount(entityTypes.get(currentSlot))));
			} else {
				break;
			}
		}

		// set next Page ItemStack
		if (entityTypes.size() > 45) {
			// After the removal, the list starts at this page, so more than 45 entries means
			// another page follows.
			nextPage.setClickable();
		} else {
			nextPage.setUnClickable();
		}

		if (page > 1) {
			// Any page after the first can go back.
			previousPage.setClickable();
		} else {
			previousPage.setUnClickable();
		}

		// add buttons
		inventory.setItem(48, previousPage.itemStack());
		inventory.setItem(49, getCurrentPageItem(page));
		inventory.setItem(50, nextPage.itemStack());

	}

	private ItemStack getCurrentPageItem(int page) {
		MiniMessage mm = MiniMessage.miniMessage();
		ItemStack item = new ItemStack(Material.BOOK);
		// The enchantment gives the book a glint, and HIDE_ENCHANTS keeps it out of the tooltip.
		item.addUnsafeEnchantment(Enchantment.LURE, 1);
		ItemMeta itemMeta = item.getItemMeta();
		itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		itemMeta.displayName(mm.deserialize("Page " + page));
		item.setItemMeta(itemMeta);
		return item;
	}

	/**
	 * Changes the meta of the given stack itself and returns that same stack.
	 */
	private static ItemStack finalizeItem(ItemStack itemStack, String entityType, int amount) {
		MobDetect plugin = MobDetect.getPlugin();
		FileConfiguration config = plugin.getConfig();

		MiniMessage mm = MiniMessage.miniMessage();

		ItemMeta itemMeta = itemStack.getItemMeta();

		// set display name
		String amountColor = amount < config.getInt("detect.allowed_max")
			? " <#ffffff>(" + config.getString("messages.detect.count_okay_color") + amount + "<#ffffff>)"
			: " <#ffffff>(" + config.getString("messages.detect.count_warn_color") + amount + "<#ffffff>)";
		// A count below detect.allowed_max uses the okay colour, otherwise the warn colour; with
		// allowed_max 20, a count of 20 gets the warn colour.
		String display = "<#9e9e9e>" + convertToDisplayName(entityType) + amountColor;

		itemMeta.displayName(mm.deserialize(display));

		// set lore
		List<Component> lore = new ArrayList<>();
		// The lore points the player to the click action handled outside this class.
		lore.add(mm.deserialize("click to highlight"));
		itemMeta.lore(lore);

		itemStack.setItemMeta(itemMeta);

		return itemStack;
	}

	/**
	 * For example, "IRON_GOLEM" becomes "Iron Golem"; trim removes the space added after the last
	 * word.
	 */
	private static String convertToDisplayName(String inputName) {
		String[] nameParts = inputName.split("_");
		StringBuilder displayName = new StringBuilder();

		for (String part : nameParts) {
			displayName.append(part.substring(0, 1).toUpperCase()).append(part.substring(1).toLowerCase()).append(" ");
		}

		return displayName.toString().trim();
	}

}
