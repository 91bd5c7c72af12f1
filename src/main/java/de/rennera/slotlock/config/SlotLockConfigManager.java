/*
 * Holds the mod's settings in static state: the config directory, the chosen language and the
 * message overrides. init must run first. It copies the bundled default files without overwriting
 * existing ones, then load reads the main JSON file, which may contain comments. load fills in the
 * language and overrides, which SlotLockMessages.reload then combines. setLanguage changes the
 * language at run time, writes it back to the file and reloads the messages.
 */
package de.rennera.slotlock.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import de.rennera.slotlock.SlotLockMod;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SlotLockConfigManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(SlotLockMod.MOD_ID + "_config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * Group 1 keeps the key, colon and spacing. Any quoted value matches, as load accepts " DE " too.
     */
    private static final Pattern LANGUAGE_PATTERN = Pattern.compile("(\"language\"\\s*:\\s*)\"[^\"]*\"");

    /**
     * init replaces this with a folder under the loader's config directory; until then, paths
     * resolve against the working directory.
     */
    private static Path configDirectory = Path.of("config", SlotLockMod.MOD_ID);
    private static String language = "en";
    /**
     * An immutable map that is replaced as a whole on each load.
     */
    private static Map<String, String> messageOverrides = Map.of();

    private SlotLockConfigManager() {
    }

    public static void init() {
        configDirectory = FabricLoader.getInstance().getConfigDir().resolve(SlotLockMod.MOD_ID);
        // Defaults are copied before load, so a first start reads the bundled files instead of
        // falling back.
        ensureDefaults();
        load();
    }

    public static void load() {
        Path configFile = configDirectory.resolve(SlotLockMod.MOD_ID + ".json");

        try {
            String raw = Files.readString(configFile, StandardCharsets.UTF_8);
            ConfigData data = GSON.fromJson(stripJsonComments(raw), ConfigData.class);
            if (data == null) {
                data = new ConfigData();
            }

            // Null, blank or unknown values become "en"; " DE " is stored as "de".
            language = parseLanguageOrDefault(data.language);
            // Map.copyOf refuses nulls; a null override falls back to the language file.
            if (data.message_overrides != null) {
                data.message_overrides.values().removeIf(Objects::isNull);
            }
            messageOverrides = data.message_overrides != null ? Map.copyOf(data.message_overrides) : Map.of();
        } catch (IOException | JsonSyntaxException exception) {
            // A missing or unreadable file, or invalid JSON, resets both settings, so a failed
            // load keeps nothing from an earlier load.
            LOGGER.error("Failed to load config from {}. Using defaults.", configFile, exception);
            language = "en";
            messageOverrides = Map.of();
        }

        // Runs on both paths, so the message table follows the language that was just set.
        SlotLockMessages.reload();
        LOGGER.info("Loaded Slot Lock config (language: {})", language);
    }

    public static boolean isSupportedLanguage(String value) {
        if (value == null || value.isBlank()) {
            return false;
        }
        // Trims and lower-cases before comparing, so " DE " is accepted; only en and de pass.
        String normalized = value.trim().toLowerCase(Locale.ROOT);
        return normalized.equals("en") || normalized.equals("de");
    }

    public static void setLanguage(String value) {
        // An unsupported value is turned into "en", and that is the value that gets saved.
        language = parseLanguageOrDefault(value);
        saveLanguage(language);
        SlotLockMessages.reload();
    }

    public static Path getConfigDirectory() {
        return configDirectory;
    }

    public static String getLanguage() {
        return language;
    }

    public static Map<String, String> getMessageOverrides() {
        return messageOverrides;
    }

    public static Path getLanguageFile() {
        // With language de, this resolves to the lang/de.json file inside the config directory.
        return configDirectory.resolve("lang").resolve(language + ".json");
    }

    private static void ensureDefaults() {
        try {
            // Also creates the parent config directory, and does nothing if both already exist.
            Files.createDirectories(configDirectory.resolve("lang"));
            copyDefaultIfMissing("defaults/" + SlotLockMod.MOD_ID + "/" + SlotLockMod.MOD_ID + ".json", configDirectory.resolve(SlotLockMod.MOD_ID + ".json"));
            copyDefaultIfMissing("defaults/" + SlotLockMod.MOD_ID + "/lang/en.json", configDirectory.resolve("lang/en.json"));
            copyDefaultIfMissing("defaults/" + SlotLockMod.MOD_ID + "/lang/de.json", configDirectory.resolve("lang/de.json"));
        } catch (IOException exception) {
            // Start-up goes on anyway; files that could not be created are covered by the
            // fallbacks in load and SlotLockMessages.reload.
            LOGGER.error("Failed to create default config files in {}", configDirectory, exception);
        }
    }

    private static void copyDefaultIfMissing(String resourcePath, Path target) throws IOException {
        // Existing files are never overwritten, so the user's edits survive restarts.
        if (Files.exists(target)) {
            return;
        }

        try (InputStream stream = SlotLockConfigManager.class.getClassLoader().getResourceAsStream(resourcePath)) {
            if (stream == null) {
                // Without the bundled resource, the target file is simply not created.
                LOGGER.warn("Default resource missing: {}", resourcePath);
                return;
            }
            Files.copy(stream, target);
            LOGGER.info("Created default config file: {}", target);
        }
    }

    private static void saveLanguage(String newLanguage) {
        Path configFile = configDirectory.resolve(SlotLockMod.MOD_ID + ".json");
        try {
            // Update the value in place so comments and other settings are kept
            if (Files.exists(configFile)) {
                String raw = Files.readString(configFile, StandardCharsets.UTF_8);
                // The first matcher only tests for a match, and a second matcher does the
                // replacement. Here newLanguage is only ever en or de, so it contains no $ or
                // backslash that replaceFirst would treat specially.
                if (LANGUAGE_PATTERN.matcher(raw).find()) {
                    // For example, "language" : "en" becomes "language" : "de", with the spacing
                    // kept by group 1.
                    String updated = LANGUAGE_PATTERN.matcher(raw).replaceFirst("$1\"" + newLanguage + "\"");
                    Files.writeString(configFile, updated, StandardCharsets.UTF_8);
                    return;
                }
            }

            // Reached when the file is missing or has no quoted language value. The whole file is
            // then rewritten with just the language and an empty message_overrides object, so none
            // of its other content is kept.
            ConfigData data = new ConfigData();
            data.language = newLanguage;
            Files.writeString(configFile, GSON.toJson(data), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            LOGGER.error("Failed to save language to {}", configFile, exception);
        }
    }

    private static String parseLanguageOrDefault(String value) {
        if (!isSupportedLanguage(value)) {
            // Null or blank input falls back without a message; only a real unknown value is
            // logged.
            if (value != null && !value.isBlank()) {
                LOGGER.warn("Unknown language '{}'. Falling back to 'en'.", value);
            }
            return "en";
        }
        return value.trim().toLowerCase(Locale.ROOT);
    }

    static String stripJsonComments(String content) {
        StringBuilder result = new StringBuilder(content.length());
        boolean inString = false;
        boolean escaped = false;

        for (int index = 0; index < content.length(); index++) {
            char current = content.charAt(index);

            // Inside a string, every character is copied; escaped records a backslash, so an
            // escaped quote does not end the string.
            if (inString) {
                result.append(current);
                if (escaped) {
                    escaped = false;
                } else if (current == '\\') {
                    escaped = true;
                } else if (current == '"') {
                    inString = false;
                }
                continue;
            }

            if (current == '"') {
                inString = true;
                result.append(current);
                continue;
            }

            if (current == '/' && index + 1 < content.length() && content.charAt(index + 1) == '/') {
                // Skips up to the newline and appends a newline in its place, so later lines keep
                // their position; the loop's own increment then steps past the skipped newline.
                while (index < content.length() && content.charAt(index) != '\n') {
                    index++;
                }
                if (index < content.length()) {
                    result.append('\n');
                }
                continue;
            }

            if (current == '/' && index + 1 < content.length() && content.charAt(index + 1) == '*') {
                index += 2;
                while (index + 1 < content.length() && !(content.charAt(index) == '*' && content.charAt(index + 1) == '/')) {
                    index++;
                }
                index++;
                continue;
            }

            result.append(current);
        }

        return result.toString();
    }

    /**
     * Field names match the JSON keys, which is why message_overrides is in snake case.
     */
    private static final class ConfigData {
        String language = "en";
        Map<String, String> message_overrides = new HashMap<>();
    }
}
