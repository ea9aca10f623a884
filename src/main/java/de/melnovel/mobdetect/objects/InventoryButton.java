/*
 * Wraps a dye item used as an inventory button whose look shows whether it can be clicked: lime
 * with a green name when clickable, gray with a gray name otherwise.
 */
package de.melnovel.mobdetect.objects;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryButton {
    private final ItemStack itemStack;
    final String name;

    public InventoryButton(String name, boolean clickable) {
        this.name = name;
        if (clickable) {
            itemStack = new ItemStack(Material.LIME_DYE);
            setClickable();
        }else {
            itemStack = new ItemStack(Material.GRAY_DYE);
            setUnClickable();
        }

    }

    /**
     * The colour tag is prepended to name and the whole string is parsed by MiniMessage, so any
     * tags inside name are rendered as formatting too. The meta is written back because
     * getItemMeta returns a copy.
     */
    public void setClickable() {
        MiniMessage mm = MiniMessage.miniMessage();
        itemStack.setType(Material.LIME_DYE);
        ItemMeta itemmeta = itemStack.getItemMeta();
        itemmeta.displayName(mm.deserialize("<#55ff55>" + name));
        itemStack.setItemMeta(itemmeta);
    }

    public void setUnClickable() {
        MiniMessage mm = MiniMessage.miniMessage();
        itemStack.setType(Material.GRAY_DYE);
        ItemMeta itemmeta = itemStack.getItemMeta();
        itemmeta.displayName(mm.deserialize("<#aaaaaa>" + name));
        itemStack.setItemMeta(itemmeta);
    }

    public ItemStack itemStack () {
        return itemStack;
    }
}
