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

    /** A plain click swaps the slot's stack with the carried one; THROW drops one item of the slot. */
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        Slot slot = slots.get(slotId);
        if (input == ContainerInput.THROW) {
            player.drop(slot.getItem().split(1));
            return;
        }
        ItemStack taken = slot.getItem();
        slot.set(carried);
        carried = taken;
    }
}
