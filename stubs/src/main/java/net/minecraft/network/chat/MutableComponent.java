// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): chat text with a style; translatable text resolves through Language.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private Style style = Style.f_131099_;

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    @Override
    public String getString() {
        // Uses no format arguments, unlike the game's translations; an unknown key shows as itself
        // in both.
        return translatable ? Language.get(text) : text;
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        this.style = style.m_131157_(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            m_130940_(format);
        }
        return this;
    }

    @Override
    public String toString() {
        String styled = style.toString();
        return styled.isEmpty() ? getString() : getString() + " " + styled;
    }
}
