// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): text style (colour and bold).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style f_131099_ = new Style(null, null);
    private final TextColor color;
    private final Boolean bold;

    private Style(TextColor color, Boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    public boolean m_131154_() {
        return Boolean.TRUE.equals(bold);
    }

    public Style m_131148_(TextColor color) {
        return new Style(color, bold);
    }

    public Style m_131136_(Boolean bold) {
        return new Style(color, bold);
    }

    /**
     * Only BOLD and colour formats change the style here; italic and the others are ignored,
     * whereas the game applies them.
     */
    public Style m_131157_(ChatFormatting format) {
        if (format == ChatFormatting.BOLD) {
            return m_131136_(true);
        }
        return format.m_126664_() ? m_131148_(TextColor.of(format)) : this;
    }

    /** "{gold, bold}", or "" when unstyled. */
    @Override
    public String toString() {
        String s = (color == null ? "" : color.toString()) + (m_131154_() ? (color == null ? "bold" : ", bold") : "");
        return s.isEmpty() ? "" : "{" + s + "}";
    }
}
