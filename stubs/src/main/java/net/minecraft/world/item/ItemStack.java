// Stand-in for Minecraft's ItemStack: an item name and a count.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("air", 0);

    private final String item;
    private int count;

    public ItemStack(String item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return count <= 0;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.item.equals(b.item);
    }

    public int getCount() {
        return count;
    }

    public void grow(int amount) {
        count += amount;
    }

    /** Takes up to the amount off this stack. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, count);
        count -= taken;
        return new ItemStack(item, taken);
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + item;
    }
}
