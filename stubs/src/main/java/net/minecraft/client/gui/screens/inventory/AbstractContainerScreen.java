// Stand-in for Minecraft's AbstractContainerScreen: the screen of an open container menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen {
    // The 176x166 container image centred on a 320x240 screen.
    protected int leftPos = (320 - 176) / 2;
    protected int topPos = (240 - 166) / 2;
    protected final AbstractContainerMenu menu;

    protected AbstractContainerScreen(AbstractContainerMenu menu) {
        this.menu = menu;
    }

    /** Runs the click on the client's menu at once and on the server's when the packet arrives. */
    public void slotClicked(Slot slot, int slotId, int button, ContainerInput input) {
        Minecraft minecraft = Minecraft.getInstance();
        menu.clicked(slotId, button, input, minecraft.player);
        ServerPlayer serverPlayer = minecraft.server.player;
        Connection.PENDING.add(() -> serverPlayer.containerMenu.clicked(slotId, button, input, serverPlayer));
    }

    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The stand-in draws no slot contents of its own.
    }
}
