// Stand-in for Minecraft's client with its integrated server, driven by lines typed on standard input
// (see README.md) and printing what the player would see and hear.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class Main {
    private static final int LEFT_CONTROL = 341;
    private static final Minecraft CLIENT = Minecraft.getInstance();
    private static final MinecraftServer SERVER = new MinecraftServer();
    private static final CommandDispatcher<FabricClientCommandSource> COMMANDS = new CommandDispatcher<>();
    private static AbstractContainerScreen screen;

    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of(args.length == 2 && args[0].equals("--gameDir") ? args[1] : "");
        // The player is saved in this one properties file in the game directory; the game keeps
        // player data as NBT in each world's save instead.
        Path saveFile = gameDir.resolve("player.properties");
        FabricLoader.getInstance().gameDir = gameDir;
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        ClientCommandRegistrationCallback.EVENT.listeners().forEach(listener -> listener.register(COMMANDS, new CommandBuildContext() { }));

        CLIENT.server = SERVER;
        SERVER.player = new ServerPlayer(SERVER.level);
        if (Files.exists(saveFile)) {
            Properties saved = new Properties();
            try (Reader reader = Files.newBufferedReader(saveFile)) {
                saved.load(reader);
            }
            SERVER.player.readAdditionalSaveData(new ValueInput(saved));
        }
        CLIENT.player = new LocalPlayer(new Level(true));
        ServerPlayConnectionEvents.JOIN.listeners().forEach(listener -> listener.onPlayReady(
                new ServerGamePacketListenerImpl(SERVER.player), new PacketSender() { }, SERVER));
        openInventory();
        deliverPackets();

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
            try {
                handle(line.stripLeading());
            } catch (RuntimeException exception) {
                System.out.println("Cannot do '" + line + "': " + exception);
            }
            deliverPackets();
        }

        ValueOutput output = new ValueOutput();
        SERVER.player.addAdditionalSaveData(output);
        Files.createDirectories(gameDir.toAbsolutePath());
        try (Writer writer = Files.newBufferedWriter(saveFile)) {
            output.values.store(writer, "Saved player");
        }
    }

    private static void handle(String line) {
        String[] words = line.split(" +");
        // "ctrl" before a line holds left Ctrl down while it runs.
        if (words[0].equals("ctrl")) {
            words = Arrays.copyOfRange(words, 1, words.length);
            CLIENT.getWindow().keysDown.add(LEFT_CONTROL);
        }
        try {
            handle(line, words);
        } finally {
            CLIENT.getWindow().keysDown.remove(LEFT_CONTROL);
        }
    }

    private static void handle(String line, String[] words) {
        switch (words[0]) {
            case "give" -> {
                for (Player player : List.of(SERVER.player, CLIENT.player)) {
                    // Each side gets its own stack, set directly; in the game only the server's
                    // inventory changes and it sends the change to the client.
                    ItemStack stack = new ItemStack(words[2], words.length > 3 ? Integer.parseInt(words[3]) : 1);
                    player.getInventory().setItem(Integer.parseInt(words[1]), stack);
                }
            }
            case "select" -> {
                // Both sides change at once here; in the game the client sends the new slot to the
                // server in a packet.
                SERVER.player.getInventory().setSelectedSlot(Integer.parseInt(words[1]));
                CLIENT.player.getInventory().setSelectedSlot(Integer.parseInt(words[1]));
            }
            case "click", "rclick", "dclick" -> {
                click(Integer.parseInt(words[1]), words[0].equals("rclick") ? 1 : 0,
                        words[0].equals("dclick") ? ContainerInput.PICKUP_ALL : ContainerInput.PICKUP);
                System.out.println("[cursor] " + CLIENT.player.containerMenu.getCarried());
            }
            case "swap" -> click(Integer.parseInt(words[1]), Integer.parseInt(words[2]), ContainerInput.SWAP);
            case "throw" -> click(Integer.parseInt(words[1]), 0, ContainerInput.THROW);
            case "drop" -> {
                // The drop key: the client takes the item at once, the server when the packet arrives.
                CLIENT.player.getInventory().removeFromSelected(false);
                ServerPlayer player = SERVER.player;
                Connection.PENDING.add(() -> player.drop(player.getInventory().removeFromSelected(false)));
            }
            case "render" -> screen.extractContents(new GuiGraphicsExtractor(), 0, 0, 0.0f);
            case "respawn" -> {
                // Unlike the game, the client's player is replaced at once, not when the server's
                // respawn packet arrives.
                ServerPlayer oldPlayer = SERVER.player;
                SERVER.player = new ServerPlayer(SERVER.level);
                ServerPlayerEvents.COPY_FROM.listeners().forEach(listener -> listener.copyFromPlayer(oldPlayer, SERVER.player, false));
                CLIENT.player = new LocalPlayer(CLIENT.player.level());
                openInventory();
            }
            case "tab" -> {
                String partial = line.substring(line.indexOf('/') + 1);
                List<String> suggestions = COMMANDS.getCompletionSuggestions(partial, new FabricClientCommandSource()).join().getList();
                System.out.println("[suggest] " + String.join(" ", suggestions));
            }
            default -> {
                if (!line.startsWith("/")) {
                    throw new IllegalArgumentException("unknown line");
                }
                COMMANDS.execute(line.substring(1), new FabricClientCommandSource());
            }
        }
    }

    private static void click(int slotId, int button, ContainerInput input) {
        screen.slotClicked(CLIENT.player.containerMenu.slots.get(slotId), slotId, button, input);
    }

    private static void openInventory() {
        screen = new AbstractContainerScreen(CLIENT.player.containerMenu) { };
    }

    /** Delivers every packet sent, including those sent while delivering, in order. */
    private static void deliverPackets() {
        for (Runnable packet = Connection.PENDING.poll(); packet != null; packet = Connection.PENDING.poll()) {
            packet.run();
        }
    }
}
