// Stand-in for Minecraft's ValueOutput: the saved values of a player.
package net.minecraft.world.level.storage;

import java.util.Properties;

public class ValueOutput {
    public final Properties values = new Properties();

    public void putLong(String key, long value) {
        values.setProperty(key, Long.toString(value));
    }
}
