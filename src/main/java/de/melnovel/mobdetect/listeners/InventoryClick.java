package de.melnovel.mobdetect.listeners;

import de.melnovel.mobdetect.MobDetect;
import de.melnovel.mobdetect.manager.EntityItemConverter;
import de.melnovel.mobdetect.manager.EntityManager;
import de.melnovel.mobdetect.manager.GuiManager;
import de.melnovel.mobdetect.objects.EntityCollection;

import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Handles clicks in the detect GUI. Entity slots highlight that entity type, and lime dye buttons
 * page through the list.
 */
public class InventoryClick implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {

        // The GUI is recognised by the top inventory's hashCode. A click in the player's own
        // inventory below an open GUI is therefore cancelled too.
        MobDetect plugin = MobDetect.getPlugin();
        EntityManager entityManager = new EntityManager();

        // In case the click was outside of any inventory, return
        if (event.getClickedInventory() == null)
            return;

        // Check if the inventory is a created gui
        if (!plugin.guiHashCodes.contains(event.getInventory().hashCode()))
            return;

        // organize cancellation
        event.setCancelled(true);

        // A click in the player's own inventory goes no further
        if (!event.getInventory().equals(event.getClickedInventory()))
            return;

        // get clicked slot
        int slot = event.getSlot();

        // check if clicked slot is a valid slot
        if (event.getCurrentItem() != null && slot <= 44) {

            // get current page from slot 49
            int page = getCurrentPage(event.getInventory());

            // get the entities saved for this gui
            EntityCollection entities = plugin.guiEntities.get(event.getInventory().hashCode());

            // get important entities
            List<EntityType> entityTypes = entities.getImportant();

            // convert entityTypes to entityItems
            List<ItemStack> entityItems = EntityItemConverter.processEntityTypes(entityTypes);

            // check current page
            if (page != 1) {

                // drop the entries shown on the previous pages
                for (int i = 0; i < ((page - 1) * 45); i++) {
                    // Page 1 uses the list as is. On a later page the loop removes 45 leading
                    // entries for each earlier page before slot is used as an index.
                    entityTypes.remove(0);
                    entityItems.remove(0);
                }
            }

            // Slot is 0 to 44 here, the area holding entity items. Slot 49 holds the page
            // indicator.
            EntityType entityType = entityTypes.get(slot);
            // Uses detect.radius, the same radius the GUI contents were collected with.
            entityManager.highlight(entityType, (Player) event.getWhoClicked(), "detect.radius");
        }
        else if (event.getCurrentItem() != null && event.getCurrentItem().getType() == Material.LIME_DYE) {
            // call function to check pages
            navigatePages(event.getInventory(), event.getCurrentItem());
        }
    }

    private void navigatePages(Inventory inventory, ItemStack clickedItem) {

        MobDetect plugin = MobDetect.getPlugin();

        // Component.toString includes the text, so a button is recognised by "Next Page" or
        // "Previous Page" in its name. An item without a display name throws here.
        String itemName = Objects.requireNonNull(clickedItem.getItemMeta().displayName()).toString();
        ItemStack pageItem = inventory.getItem(49);

        // if pageItem was not found, return
        if (pageItem == null)
            return;

        // get current page
        int currentPage = getCurrentPage(inventory);

        // check clicked button
        if (itemName.contains("Next Page")) {

            // if currentPage is -1, return
            if (currentPage == -1)
                return;

            EntityCollection entities = plugin.guiEntities.get(inventory.hashCode());
            GuiManager guiManager = new GuiManager();
            guiManager.update(inventory, entities, currentPage + 1);

        }
        else if (itemName.contains("Previous Page")) {

            // if currentPage is 1 or less return
            if (currentPage <= 1)
                return;

            // The page never goes below 1.
            EntityCollection entities = plugin.guiEntities.get(inventory.hashCode());
            GuiManager guiManager = new GuiManager();
            guiManager.update(inventory, entities, currentPage - 1);

        }
    }

    /**
     * Reads the page number from the item in slot 49. Throws NullPointerException if that slot is
     * empty or its name contains no digits.
     */
    private static int getCurrentPage(Inventory inventory) throws NullPointerException {
        MiniMessage mm = MiniMessage.miniMessage();

        ItemStack pageItem = inventory.getItem(49);
        if (pageItem == null)
            throw new NullPointerException("pageItem was not found in Slot 49.");

        // retrieve int currentPage from pageItem
        Pattern pattern = Pattern.compile("\\d+");
        // The name is serialized with its MiniMessage tags. The first digit run must therefore be
        // the page number, so no digits may come before it, including inside colour tags. For
        // example, "Page 3" yields 3.
        Matcher matcher = pattern.matcher(mm.serialize(Objects.requireNonNull(pageItem.getItemMeta().displayName())));

        // If the pattern matches, extract the integer value
        if (matcher.find()) {
            return Integer.parseInt(matcher.group());
        }
        else {
            throw new NullPointerException("int currentPage could not be extracted from pageItem.");
        }
    }
}
