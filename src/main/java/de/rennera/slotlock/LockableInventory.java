package de.rennera.slotlock;

/**
 * Interface applied to the player Inventory via Mixin to maintain per-slot lock state.
 */
public interface LockableInventory {
    /**
     * Callers in this mod keep slot within 0..35 before calling.
     */
    boolean slotlock$isSlotLocked(int slot);

    void slotlock$setSlotLocked(int slot, boolean locked);

    void slotlock$toggleSlotLocked(int slot);

    int slotlock$getDropAttempts(int slot);

    void slotlock$setDropAttempts(int slot, int attempts);

    void slotlock$touchDropAttemptTime(int slot);
}
