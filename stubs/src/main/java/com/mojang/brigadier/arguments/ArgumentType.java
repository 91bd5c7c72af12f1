// Stand-in for brigadier's ArgumentType: turns one typed word into a value.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    T parse(String word);
}
