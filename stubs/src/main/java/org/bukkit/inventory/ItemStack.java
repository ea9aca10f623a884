// Stand-in for the Paper API, which no registry here serves: only the members MobDetect calls.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * getItemMeta hands out a copy, so a changed meta shows only once it is set back.
 */
public class ItemStack {
    private final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);
    private Material type;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    /**
     * Material, display name and lore, in MiniMessage form.
     */
    @Override
    public String toString() {
        MiniMessage mm = MiniMessage.miniMessage();
        return type + (meta.displayName() == null ? "" : " " + mm.serialize(meta.displayName()))
                + (meta.lore() == null ? "" : " " + meta.lore().stream().map(mm::serialize).toList());
    }
}
