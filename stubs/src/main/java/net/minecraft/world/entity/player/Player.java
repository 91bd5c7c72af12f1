// Stand-in for Minecraft's Player: an inventory, its menu and a level; messages and sounds are printed.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Player {
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu = new InventoryMenu(inventory);
    private final Level level;

    protected Player(Level level) {
        this.level = level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return 0.0;
    }

    public double getY() {
        return 64.0;
    }

    public double getZ() {
        return 0.0;
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[chat] " + message.getString());
    }

    /** Heard by this player only, so only the client plays it. */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (level.isClientSide()) {
            System.out.println("[sound] " + sound.location());
        }
    }

    public void addAdditionalSaveData(ValueOutput output) {
        // The stand-in keeps nothing of its own in the saved player.
    }

    public void readAdditionalSaveData(ValueInput input) {
    }

    /** Throws the stack into the world; only the server's world holds items. */
    public void drop(ItemStack stack) {
        if (!stack.isEmpty() && !level.isClientSide()) {
            System.out.println("[world] dropped " + stack);
        }
    }
}
