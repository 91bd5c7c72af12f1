// Stand-in for Minecraft's AbstractContainerMenu: slots and the stack carried with the cursor.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    public ItemStack getCarried() {
        return carried;
    }

    /** PICKUP swaps the slot's stack with the carried one, SWAP with a hotbar slot; THROW drops one. */
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        Slot slot = slots.get(slotId);
        if (input == ContainerInput.THROW) {
            player.drop(slot.getItem().split(1));
            return;
        }
        if (input == ContainerInput.SWAP) {
            ItemStack hotbar = player.getInventory().getItem(button);
            player.getInventory().setItem(button, slot.getItem());
            slot.set(hotbar);
            return;
        }
        if (input == ContainerInput.PICKUP_ALL) {
            for (Slot other : slots) {
                if (!carried.isEmpty() && ItemStack.isSameItem(other.getItem(), carried) && canTakeItemForPickAll(carried, other)) {
                    carried.grow(other.getItem().split(64).getCount());
                }
            }
            return;
        }
        // The button is ignored, so a right click also swaps whole stacks, where the game takes
        // half a stack or places one item.
        ItemStack taken = slot.getItem();
        slot.set(carried);
        carried = taken;
    }

    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        return true;
    }
}
