/*
 * Builds the table of texts shown to the player and turns keys into chat components. reload reads
 * the current language file, lays the config's message overrides over it and swaps in an immutable
 * copy. The public methods then look up a template and fill in its {name} placeholders. A key
 * missing from both sources is shown as the key itself.
 */
package de.rennera.slotlock.config;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.rennera.slotlock.SlotLockMod;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SlotLockMessages {
    private static final Logger LOGGER = LoggerFactory.getLogger(SlotLockMod.MOD_ID + "_messages");
    private static final Gson GSON = new Gson();
    private static final Type MESSAGE_MAP_TYPE = new TypeToken<Map<String, String>>() {}.getType();

    /**
     * Empty until the first reload, which SlotLockConfigManager.load triggers; before that, every
     * lookup returns its own key.
     */
    private static Map<String, String> messages = Map.of();

    private SlotLockMessages() {
    }

    public static void reload() {
        Map<String, String> loaded = new HashMap<>();

        Path langFile = SlotLockConfigManager.getLanguageFile();
        // A missing or unparsable language file leaves loaded empty, but the overrides are still
        // applied below.
        if (Files.exists(langFile)) {
            try (Reader reader = Files.newBufferedReader(langFile, StandardCharsets.UTF_8)) {
                Map<String, String> fromLang = GSON.fromJson(reader, MESSAGE_MAP_TYPE);
                if (fromLang != null) {
                    loaded.putAll(fromLang);
                }
            } catch (IOException | JsonSyntaxException exception) {
                LOGGER.error("Failed to load language file {}", langFile, exception);
            }
        } else {
            LOGGER.warn("Language file not found: {}", langFile);
        }

        // Overrides from the main config take precedence over the language file
        loaded.putAll(SlotLockConfigManager.getMessageOverrides());
        // The field is replaced in one step, so readers see either the old table or the new one.
        messages = Map.copyOf(loaded);
    }

    public static Component toggleLocked(int slotIndex, boolean locked) {
        String stateKey = locked ? "toggle_state_locked" : "toggle_state_unlocked";
        // The slot is shown counting from 1, so index 0 appears as "1". The state text is itself a
        // message, looked up before it is inserted.
        return Component.literal(format("toggle_locked", Map.of(
                "slot", String.valueOf(slotIndex + 1),
                "state", get(stateKey)
        )));
    }

    public static Component dropWarning(int remainingAttempts) {
        // With one attempt left or fewer, the confirm text without a count is used; with 3 left,
        // {remaining} in drop_warning becomes 3.
        if (remainingAttempts <= 1) {
            return Component.literal(get("drop_confirm"));
        }
        return Component.literal(format("drop_warning", Map.of("remaining", String.valueOf(remainingAttempts))));
    }

    public static Component dropUnlocked() {
        return Component.literal(get("drop_unlocked"));
    }

    public static Component commandLanguageSet(String language) {
        return Component.literal(format("command_language_set", Map.of("language", language)));
    }

    public static Component commandLanguageInvalid() {
        return Component.literal(get("command_language_invalid"));
    }

    private static String format(String key, Map<String, String> placeholders) {
        String template = get(key);
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            // Plain text replacement of every occurrence of each {key}; placeholders that have no
            // value stay as they are.
            template = template.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        return template;
    }

    private static String get(String key) {
        // Falling back to the key makes a missing text show up as its key, such as drop_unlocked,
        // instead of causing an error.
        return messages.getOrDefault(key, key);
    }
}
