// Stand-in for Minecraft's Inventory: 0..8 the hotbar, 9..35 the main inventory, 36..39 armour, 40 the offhand.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory extends Container {
    public static final int INVENTORY_SIZE = 36;

    public final Player player;
    private int selected;

    public Inventory(Player player) {
        super(INVENTORY_SIZE + 5);
        this.player = player;
    }

    public int getSelectedSlot() {
        return selected;
    }

    /**
     * Any slot number is accepted here, while the game throws for one outside the hotbar 0..8.
     */
    public void setSelectedSlot(int slot) {
        selected = slot;
    }

    public ItemStack removeFromSelected(boolean entireStack) {
        return getItem(selected).split(entireStack ? Integer.MAX_VALUE : 1);
    }
}
