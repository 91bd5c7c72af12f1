/*
 * Registers the client-only command "/slotlock language <lang>". It checks the requested code,
 * saves it through the config manager and replies with text from the newly loaded language.
 */
package de.rennera.slotlock.client;

import com.mojang.brigadier.arguments.StringArgumentType;

import de.rennera.slotlock.config.SlotLockConfigManager;
import de.rennera.slotlock.config.SlotLockMessages;

import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

public final class SlotLockClientCommands {
    /**
     * Only feeds tab completion; whether a code is accepted is decided by
     * SlotLockConfigManager.isSupportedLanguage.
     */
    private static final List<String> LANGUAGES = List.of("en", "de");

    private SlotLockClientCommands() {
    }

    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommands.literal("slotlock")
                        .then(ClientCommands.literal("language")
                                .then(ClientCommands.argument("lang", StringArgumentType.word())
                                        .suggests((context, builder) -> net.minecraft.commands.SharedSuggestionProvider.suggest(LANGUAGES, builder))
                                        .executes(context -> {
                                            FabricClientCommandSource source = context.getSource();
                                            // Lower-cased with Locale.ROOT, so "DE" becomes "de"
                                            // whatever the system locale is.
                                            String requested = StringArgumentType.getString(context, "lang").toLowerCase(Locale.ROOT);
                                            if (!SlotLockConfigManager.isSupportedLanguage(requested)) {
                                                source.sendError(SlotLockMessages.commandLanguageInvalid());
                                                // Returning 0 reports failure to Brigadier; the
                                                // language and the config file stay unchanged.
                                                return 0;
                                            }

                                            // This must run before the feedback is built, because
                                            // setLanguage reloads the messages that the reply is
                                            // read from.
                                            SlotLockConfigManager.setLanguage(requested);
                                            source.sendFeedback(SlotLockMessages.commandLanguageSet(requested));
                                            return 1;
                                        })
                                )
                        )
        ));
    }
}
