// Stand-in for Minecraft's InventoryMenu: the player's inventory screen, in the game's slot order.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        // 0 the crafting result and 1..4 the crafting grid, in a container of their own
        Container crafting = new Container(5);
        slots.add(new Slot(crafting, 0, 154, 28));
        for (int i = 0; i < 4; i++) {
            slots.add(new Slot(crafting, 1 + i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        }
        // 5..8 armour from the head down, 9..35 the main inventory, 36..44 the hotbar, 45 the offhand
        for (int i = 0; i < 4; i++) {
            slots.add(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        }
        for (int i = 0; i < 27; i++) {
            slots.add(new Slot(inventory, 9 + i, 8 + i % 9 * 18, 84 + i / 9 * 18));
        }
        for (int i = 0; i < 9; i++) {
            slots.add(new Slot(inventory, i, 8 + i * 18, 142));
        }
        slots.add(new Slot(inventory, 40, 77, 62));
    }
}
