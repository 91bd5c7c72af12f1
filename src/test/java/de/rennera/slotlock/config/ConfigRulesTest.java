/*
 * Checks the config manager and the messages directly in the test JVM, without the game. start
 * writes the given text as the config file, points the FabricLoader stub at the temporary
 * directory and runs init, so each case begins from exactly that file. Because the manager is used
 * only through static calls, a test that reads config state must go through start first.
 * stripJsonComments and isSupportedLanguage need no start.
 */
package de.rennera.slotlock.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The config rules that the language command and the messages rest on. */
class ConfigRulesTest {
    @TempDir
    Path dir;

    private Path start(String config) throws Exception {
        Path file = Files.createDirectories(dir.resolve("config/slotlock_nico")).resolve("slotlock_nico.json");
        Files.writeString(file, config);
        // Set before init so that init works in this test's directory rather than in the stub's
        // default empty path.
        FabricLoader.getInstance().gameDir = dir;
        SlotLockConfigManager.init();
        return file;
    }

    @Test
    void stripJsonCommentsKeepsStringsAndDropsComments() {
        assertEquals("{\n\"a\": 1}", SlotLockConfigManager.stripJsonComments("{// one\n\"a\": /* two */1}"));
        assertEquals("\"x // y /* z */\"", SlotLockConfigManager.stripJsonComments("\"x // y /* z */\""));
        // An escaped quote does not end the string, so the // after it is still string text.
        assertEquals("\"q\\\" // r\"", SlotLockConfigManager.stripJsonComments("\"q\\\" // r\""));
        // An unclosed block comment swallows the rest of the input.
        assertEquals("[1", SlotLockConfigManager.stripJsonComments("[1/* open"));
    }

    @Test
    void setLanguageKeepsTheFileOrWritesAFreshOne() throws Exception {
        Path file = start("{\n  // keep me\n  \"language\" : \"en\",\n  \"message_overrides\": {\"drop_unlocked\": \"Free\"}\n}");
        SlotLockConfigManager.setLanguage("de");
        // When the file already has a language entry, only its value changes, and the comment,
        // spacing and overrides stay.
        assertEquals("{\n  // keep me\n  \"language\" : \"de\",\n  \"message_overrides\": {\"drop_unlocked\": \"Free\"}\n}", Files.readString(file));

        start("{\"message_overrides\": {\"drop_unlocked\": \"Free\"}}");
        SlotLockConfigManager.setLanguage("de");
        // Without a language entry to replace, the file is written anew with de and an empty
        // override map, so "Free" is lost. Comparing parsed JSON ignores the layout.
        assertEquals(JsonParser.parseString("{\"language\": \"de\", \"message_overrides\": {}}"), JsonParser.parseString(Files.readString(file)));
    }

    @Test
    void isSupportedLanguageRejectsNullAndBlank() {
        assertFalse(SlotLockConfigManager.isSupportedLanguage(null));
        assertFalse(SlotLockConfigManager.isSupportedLanguage("  "));
    }

    @Test
    void brokenOrUnknownConfigFallsBackToEnglish() throws Exception {
        start("{\"language\": \"de\", \"message_overrides\": {\"drop_unlocked\": \"Free\"");
        // Truncated JSON gives English and no overrides, even though the text names de.
        assertEquals("en", SlotLockConfigManager.getLanguage());
        assertEquals(Map.of(), SlotLockConfigManager.getMessageOverrides());

        start("{\"language\": \"fr\"}");
        // An unsupported language falls back to the English text.
        assertEquals("Slot unlocked.", SlotLockMessages.dropUnlocked().getString());

        start("{\"language\": \"de\", \"message_overrides\": {\"drop_unlocked\": null, \"toggle_locked\": \"Mine\"}}");
        // A null override value is dropped, and the other entries are kept.
        assertEquals(Map.of("toggle_locked", "Mine"), SlotLockConfigManager.getMessageOverrides());
    }

    @Test
    void withoutItsLanguageFileOnlyOverridesRemainAndKeysShowThemselves() throws Exception {
        start("{\"language\": \"de\", \"message_overrides\": {\"drop_unlocked\": \"Frei\"}}");
        Files.delete(dir.resolve("config/slotlock_nico/lang/de.json"));
        // The delete works only because start left a de.json behind. The messages are reloaded
        // because start loaded them while that file still existed.
        SlotLockMessages.reload();
        assertEquals("Frei", SlotLockMessages.dropUnlocked().getString());
        // A key with neither an override nor a language entry prints as its own name.
        assertEquals("command_language_invalid", SlotLockMessages.commandLanguageInvalid().getString());
    }
}
