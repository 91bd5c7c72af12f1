// Stand-in for Minecraft's ValueInput: the values of a saved player.
package net.minecraft.world.level.storage;

import java.util.Properties;

public class ValueInput {
    private final Properties values;

    public ValueInput(Properties values) {
        this.values = values;
    }

    public long getLongOr(String key, long fallback) {
        String value = values.getProperty(key);
        return value != null ? Long.parseLong(value) : fallback;
    }
}
