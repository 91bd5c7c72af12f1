package de.rennera.slotlock;

import static de.rennera.slotlock.Game.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of the locks that the jobs rest on, through the stand-in game. */
class LockRulesTest {
    @TempDir
    Path dir;

    @Test
    void ctrlClickLocksOnlyLeftClicksOnInventorySlotsBelow36() throws Exception {
        String printed = Game.play(dir, "give 0 apple", "give 39 helmet",
                "ctrl rclick 36", "ctrl click 1", "ctrl click 5");
        assertFalse(printed.contains("[chat]"), printed);
        // give 39 puts the helmet in screen slot 5. Each ctrl click acts as a plain click: the
        // right click picks up the apple, slot 1 takes it, and slot 5 hands over the helmet.
        assertPrinted("[cursor] 1 apple\n[cursor] empty\n[cursor] 1 helmet\n", printed);
    }

    @Test
    void lockedInventoryIndexDoesNotLockTheCraftingGrid() throws Exception {
        String printed = Game.play(dir, "give 9 apple", "ctrl click 37", "click 9", "click 1");
        // The apple can be set down in screen slot 1 although inventory index 1, screen slot 37,
        // is locked.
        assertPrinted("[chat] Slot 2 locked\n[cursor] 1 apple\n[cursor] empty\n", printed);
    }

    @Test
    void dropCountStartsAgainAfterFiveSeconds() throws Exception {
        Game game = new Game(dir).send("ctrl click 36", "drop");
        // Waiting for the warning lets the pause start only after the first drop has been handled.
        game.await(JobsTest.WARNING.strip());
        Thread.sleep(5100);
        String printed = game.send("drop").finish();
        // After 5.1 seconds the second drop warns again instead of asking for confirmation, so the
        // warning appears twice.
        assertEquals(2, printed.lines().filter(JobsTest.WARNING.strip()::equals).count(), printed);
    }

    @Test
    void nothingLockedSavesNoKey() throws Exception {
        Game.play(dir, "ctrl click 36", "ctrl click 36");
        // After a lock and an unlock, the player file has no entry at all, not an empty one.
        assertFalse(Files.readString(dir.resolve("player.properties")).contains("SlotLockData"));
    }
}
