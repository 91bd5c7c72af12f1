package de.rennera.slotlock;

import static de.rennera.slotlock.Game.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job of shared/jobs.md, each through the stand-in game in a fresh game directory. */
class JobsTest {
    static final String CLICK = "[sound] minecraft:ui.button.click\n";
    /**
     * The first refused drop or throw of a locked slot prints this line, the second prints
     * CONFIRM, and the third unlocks the slot and drops the item.
     */
    static final String WARNING = "[chat] This slot is locked: drop 2 more times to unlock it.\n";
    static final String CONFIRM = "[chat] This slot is locked: drop once more to unlock it and drop the item.\n";
    /**
     * Ends in a space because the draw line goes on with numbers, so tests either append the
     * expected numbers or match only this prefix.
     */
    static final String ICON = "[draw] slotlock_nico:textures/gui/slot_lock.png ";

    /**
     * JUnit gives each test a fresh directory, so no lock, save or config carries over from
     * another test.
     */
    @TempDir
    Path dir;

    @Test
    void startCopiesMissingDefaultsAndLoadsTheConfig() throws Exception {
        Path lang = Files.createDirectories(dir.resolve("config/slotlock_nico/lang"));
        Files.writeString(lang.resolve("en.json"), "{\"toggle_locked\": \"Mine {slot}\"}");
        // The kept en.json template fills {slot} with 1 for screen slot 36, which proves the
        // existing file was loaded rather than replaced.
        String printed = Game.play(dir, "ctrl click 36");
        assertPrinted("[chat] Mine 1\n", printed);
        // The en.json that was already there stays byte for byte, while the missing de.json is
        // written with the German defaults.
        assertEquals("{\"toggle_locked\": \"Mine {slot}\"}", Files.readString(lang.resolve("en.json")));
        assertPrinted("\"toggle_state_locked\": \"gesperrt\"", Files.readString(lang.resolve("de.json")));
    }

    @Test
    void ctrlClickTogglesTheLockOnBothSides() throws Exception {
        // give 0 puts the sword in screen slot 36, and the final plain click picks it up only
        // because the second ctrl click unlocked the slot.
        String printed = Game.play(dir, "give 0 diamond_sword", "ctrl click 36", "render", "ctrl click 36", "render", "click 36");
        // The ctrl click leaves the cursor empty, so it only toggles the lock and moves no item,
        // and the render draws the icon while the slot is locked.
        assertPrinted("[cursor] empty\n[chat] Slot 1 locked\n" + ICON, printed);
        assertPrinted("[cursor] empty\n[chat] Slot 1 unlocked\n[cursor] 1 diamond_sword\n", printed);
    }

    @Test
    void lockedSlotsRefuseClicksOnBothSides() throws Exception {
        // swap and dclick reach no locked slot
        String printed = Game.play(dir, "give 0 diamond_sword", "give 1 apple", "give 9 apple", "ctrl click 36", "ctrl click 37",
                "click 36", "swap 10 0", "click 9", "dclick 9", "click 10", "ctrl click 36", "throw 36");
        // The second apple sits in locked slot 37, so the cursor still holds 1 apple after dclick
        // 9. Slot 10 is still empty when clicked, so the swap never moved the sword, and the
        // closing throw drops the sword from 36, so the refused click left it there as well.
        assertPrinted("[chat] Slot 2 locked\n[cursor] empty\n[cursor] 1 apple\n[cursor] 1 apple\n[cursor] empty\n[cursor] empty\n"
                + "[chat] Slot 1 unlocked\n[world] dropped 1 diamond_sword\n", printed);
    }

    @Test
    void thirdThrowInAScreenUnlocksAndDrops() throws Exception {
        String printed = Game.play(dir, "give 0 diamond_sword 2", "ctrl click 36", "throw 36", "throw 36", "throw 36", "render");
        assertPrinted(WARNING + CLICK, printed);
        assertPrinted(CONFIRM + CLICK, printed);
        // The trailing render adds no icon line, so the third throw really unlocked the slot, and
        // only one of the two swords is dropped.
        assertTrue(printed.endsWith("[chat] Slot unlocked.\n[world] dropped 1 diamond_sword\n"), printed);
        // Counts the [world] tags: with one drop, split gives two pieces, so a result of 1 means
        // the first two throws dropped nothing.
        assertEquals(1, printed.split("\\[world]").length - 1, printed);
    }

    @Test
    void thirdDropOfTheHeldItemUnlocksAndDrops() throws Exception {
        String printed = Game.play(dir, "give 4 apple 5", "select 4", "ctrl click 40", "drop", "drop", "drop", "render");
        // With the drop key the click sound comes before each chat line, the reverse of the order
        // for a throw in a screen. The third drop plays no sound, and it drops 1 of the 5 apples.
        assertTrue(printed.endsWith("[chat] Slot 5 locked\n" + CLICK + WARNING + CLICK + CONFIRM
                + "[chat] Slot unlocked.\n[world] dropped 1 apple\n"), printed);
    }

    @Test
    void lockIconsAreDrawnOnLockedSlotsOnly() throws Exception {
        String printed = Game.play(dir, "ctrl click 36", "ctrl click 9", "render");
        // Slot 36's icon is drawn at 86 185, as the join test shows, so the icon at 86 127 belongs
        // to slot 9 and is drawn first although that slot was locked second.
        assertTrue(printed.endsWith("[chat] Slot 10 locked\n" + ICON + "86 127 6.0 6.0 10 10 16 16\n"
                + ICON + "86 185 6.0 6.0 10 10 16 16\n"), printed);
    }

    @Test
    void locksAreSavedWithThePlayer() throws Exception {
        Game.play(dir, "ctrl click 36", "ctrl click 35");
        assertPrinted("SlotLockData=34359738369\n", Files.readString(dir.resolve("player.properties")));
        // The second run only presses drop, and the warning shows that its held slot already
        // carries the lock saved by the first run.
        assertPrinted(WARNING, Game.play(dir, "drop"));
    }

    @Test
    void respawnKeepsTheLocks() throws Exception {
        String printed = Game.play(dir, "ctrl click 35", "respawn", "render", "ctrl click 35");
        // The lock survives the respawn: the render still draws its icon, and the next ctrl click
        // finds the lock set and unlocks it.
        assertPrinted("[chat] Slot 36 locked\n" + ICON + "230 163 6.0 6.0 10 10 16 16\n[cursor] empty\n[chat] Slot 36 unlocked\n", printed);
    }

    @Test
    void joinSendsTheSavedLocksToTheClient() throws Exception {
        Game.play(dir, "ctrl click 36");
        // The second run never ctrl clicks, so the icon can only come from locks that reached the
        // client at join.
        assertPrinted(ICON + "86 185 ", Game.play(dir, "render"));
    }

    @Test
    void languageCommandSwitchesAndKeepsTheConfigFile() throws Exception {
        String printed = Game.play(dir, "tab /slotlock language ", "/slotlock language DE", "/slotlock language fr", "ctrl click 36");
        // The suggestions are for an empty last word. DE is taken and stored as de, and from then
        // on both the reply and the error for fr are in German.
        assertPrinted("[suggest] en de\n[chat] Sprache auf de gestellt.\n[error] Unbekannte Sprache. Nutze en oder de.\n", printed);
        assertPrinted("[chat] Slot 1 gesperrt\n", printed);
        String config = Files.readString(dir.resolve("config/slotlock_nico/slotlock_nico.json"));
        assertPrinted("// Language of the messages", config);
        assertPrinted("\"language\": \"de\"", config);
    }

    @Test
    void configOverridesAndCommentsShapeTheMessages() throws Exception {
        Path config = Files.createDirectories(dir.resolve("config/slotlock_nico")).resolve("slotlock_nico.json");
        Files.writeString(config, "{ // mine\n \"language\": \"de\", /* block */ \"message_overrides\": {\"toggle_state_locked\": \"zu // fest\"} }");
        // The // inside the override string survives the comment stripping, and the override
        // replaces the German default word gesperrt.
        assertPrinted("[chat] Slot 1 zu // fest\n", Game.play(dir, "ctrl click 36"));
    }
}
