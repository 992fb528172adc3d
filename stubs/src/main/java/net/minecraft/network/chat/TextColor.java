// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): text colour.
package net.minecraft.network.chat;

import java.util.Locale;

import net.minecraft.ChatFormatting;

/**
 * No equals here, so two equal colours compare unequal, unlike the game's TextColor.
 */
public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static TextColor m_131266_(int rgb) {
        return new TextColor(rgb, null);
    }

    static TextColor of(ChatFormatting format) {
        return new TextColor(format.m_126665_(), format.name().toLowerCase(Locale.ROOT));
    }

    @Override
    public String toString() {
        return name != null ? name : String.format("#%06X", value);
    }
}
