/*
 * Shows one guide entry as a single parchment page, with the entry's title centred at the top and
 * its body wrapped by splitText and drawn at 1.25 scale. Three titles also get a framed preview
 * image. The screen holds the parent it was opened from, and the button built in m_7856_ hands
 * control back to that parent through f_96541_. Each frame paints the book background, then the
 * text and previews, then every object in f_169369_, and last drawBackButtonSkin so the custom
 * back-button look is drawn over the button area.
 */
package com.zenvevo.ohgods.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class GodsGuideBookEntryScreen extends Screen {

    /**
     * m_7856_ and m_88315_ both centre the book with the same formula, so the back button stays
     * lined up with the drawn page.
     */
    private static final int BOOK_WIDTH = 360;
    private static final int BOOK_HEIGHT = 220;
    /**
     * The shrine texture is chosen by title in m_88315_; the carpet and trust textures are passed
     * to drawSmallPreview.
     */
    private static final ResourceLocation SHRINE_PREVIEW_TEXTURE = new ResourceLocation("ohgods_wishes", "textures/gui/shrine_preview.png");
    private static final ResourceLocation CARPET_PREVIEW_TEXTURE = new ResourceLocation("ohgods_wishes", "textures/gui/carpet_preview.png");
    private static final ResourceLocation TRUST_PREVIEW_TEXTURE = new ResourceLocation("ohgods_wishes", "textures/gui/trust_preview.png");

    /**
     * Passed to f_96541_.m_91152_ when the back button is pressed.
     */
    private final Screen parent;
    private final GodsGuideBookScreen.GuideEntry entry;
    /**
     * Stored so drawBackButtonSkin can read its position and size; it stays null until m_7856_ has
     * run, which drawBackButtonSkin checks for.
     */
    private Button backButton;

    public GodsGuideBookEntryScreen(Screen parent, GodsGuideBookScreen.GuideEntry entry) {
        super(Component.m_237113_(entry.title()));
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    protected void m_7856_() {
        // Example: with f_96543_ at 480, left = (480 - 360) / 2 = 60, so the button sits 12 px
        // inside the book's left edge and 28 px above its bottom.
        int left = (this.f_96543_ - BOOK_WIDTH) / 2;
        int top = (this.f_96544_ - BOOK_HEIGHT) / 2;
        // The button gets an empty label; its "< Back" text is painted by drawBackButtonSkin
        // instead.
        backButton = this.m_142416_(Button.m_253074_(Component.m_237119_(), button -> {
            if (this.f_96541_ != null) {
                this.f_96541_.m_91152_(parent);
            }
        }).m_252794_(left + 12, top + BOOK_HEIGHT - 28).m_253046_(70, 18).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int left = (this.f_96543_ - BOOK_WIDTH) / 2;
        int top = (this.f_96544_ - BOOK_HEIGHT) / 2;
        int right = left + BOOK_WIDTH;
        int bottom = top + BOOK_HEIGHT;
        int pageLeft = left + 18;
        int pageTop = top + 26;

        // A dark rectangle with a lighter one inset 4 px on every side leaves a 4 px frame.
        guiGraphics.m_280509_(left, top, right, bottom, 0xFF5C2F18);
        guiGraphics.m_280509_(left + 4, top + 4, right - 4, bottom - 4, 0xFFEEDFB9);
        drawPageLines(guiGraphics, left + 14, top + 30, right - 14, bottom - 22);

        guiGraphics.m_280653_(this.f_96547_, Component.m_237113_(entry.title()).m_130940_(ChatFormatting.BOLD), this.f_96543_ / 2, top + 10, 0xFFFFFF);
        // Titles are compared ignoring case, so "Shrines" matches but "Trust 50% Gate" does not
        // match "trust". The 134 px preview starts at right - 152 and so ends 18 px inside the
        // right edge.
        if ("shrines".equalsIgnoreCase(entry.title())) {
            drawShrinePreview(guiGraphics, right - 152, top + 36);
        }
        boolean carpetEntry = "carpet".equalsIgnoreCase(entry.title());
        boolean trustEntry = "trust".equalsIgnoreCase(entry.title());
        // The narrow 18-char wrap keeps shrine text left of the preview. Example: "Each completed
        // prayer gives trust." wraps at 18 into "Each completed", "prayer gives", "trust.".
        int maxChars = "shrines".equalsIgnoreCase(entry.title()) ? 18 : (carpetEntry || trustEntry) ? 36 : 40;
        List<String> lines = splitText(entry.body(), maxChars);
        for (int i = 0; i < lines.size(); i++) {
            // Push, scale, then divide the coordinates by 1.25 so the text lands at the unscaled
            // page position; pop restores the pose for the next line. Example: pageLeft 78 gives
            // 62.4, which is cast to 62 and drawn at 77.5 on screen.
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_85841_(1.25F, 1.25F, 1.0F);
            float sx = pageLeft / 1.25F;
            // Lines sit 13 screen px apart.
            float sy = (pageTop + i * 13) / 1.25F;
            guiGraphics.m_280056_(this.f_96547_, lines.get(i), (int) sx, (int) sy, 0x4A2F17, false);
            guiGraphics.m_280168_().m_85849_();
        }

        if (carpetEntry || trustEntry) {
            int imageWidth = trustEntry ? 136 : 92;
            int imageHeight = trustEntry ? 42 : 52;
            int imageX;
            int imageY;
            if (trustEntry) {
                imageX = right - imageWidth - 20;
                imageY = bottom - imageHeight - 22;
            } else {
                imageX = right - imageWidth - 18;
                // The carpet image goes 6 px below the last text line but no lower than bottom -
                // 90. Example: pageTop 66 with 8 lines gives 176; with bottom at 260 the cap of
                // 170 wins.
                imageY = Math.min(bottom - 90, pageTop + lines.size() * 13 + 6);
            }
            drawSmallPreview(guiGraphics, imageX, imageY, imageWidth, imageHeight, carpetEntry
                    ? CARPET_PREVIEW_TEXTURE
                    : TRUST_PREVIEW_TEXTURE);
        }

        // Widgets are drawn after the page so they appear above it.
        for (Renderable renderable : this.f_169369_) {
            renderable.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }

        drawBackButtonSkin(guiGraphics);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Each "\n"-separated paragraph is wrapped on its own. An empty paragraph adds "" so blank
     * lines keep their height. Java's split drops trailing empty strings, so newlines at the very
     * end of the text add no lines.
     */
    private List<String> splitText(String text, int maxChars) {
        List<String> out = new ArrayList<>();
        for (String paragraph : text.split("\\n")) {
            String remaining = paragraph;
            if (remaining.isEmpty()) {
                out.add("");
                continue;
            }

            while (remaining.length() > maxChars) {
                // Cuts at the last space at or before maxChars; the space itself starts the
                // remainder and is removed by trim.
                int splitAt = remaining.lastIndexOf(' ', maxChars);
                // Where there is no space, or only one at index 0, the line is cut mid-word at
                // maxChars, so every pass shortens remaining.
                if (splitAt <= 0) {
                    splitAt = maxChars;
                }
                out.add(remaining.substring(0, splitAt));
                remaining = remaining.substring(splitAt).trim();
            }
            out.add(remaining);
        }
        return out;
    }

    private void drawPageLines(GuiGraphics guiGraphics, int left, int top, int right, int bottom) {
        // Draws one translucent 1 px rule every 12 px, starting at top, while y is below bottom.
        for (int y = top; y < bottom; y += 12) {
            guiGraphics.m_280509_(left, y, right, y + 1, 0x33B89F76);
        }
    }

    /**
     * Paints over the button's area every frame, with the bold label centred horizontally and 5 px
     * below the top.
     */
    private void drawBackButtonSkin(GuiGraphics guiGraphics) {
        if (backButton == null) {
            return;
        }
        int bx1 = backButton.m_252754_();
        int by1 = backButton.m_252907_();
        int bx2 = bx1 + backButton.m_5711_();
        int by2 = by1 + backButton.m_93694_();
        guiGraphics.m_280509_(bx1, by1, bx2, by2, 0xFF4A2E1A);
        guiGraphics.m_280509_(bx1 + 2, by1 + 2, bx2 - 2, by2 - 2, 0xFF8D8D8D);
        guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("< Back").m_130940_(ChatFormatting.BOLD), bx1 + backButton.m_5711_() / 2, by1 + 5, 0xFFFFFFFF);
    }

    private void drawShrinePreview(GuiGraphics guiGraphics, int x, int y) {
        int width = 134;
        int height = 96;
        // A 2 px dark frame is drawn first, and the 134×96 image covers its middle.
        guiGraphics.m_280509_(x - 2, y - 2, x + width + 2, y + height + 2, 0xFF3A2316);
        guiGraphics.m_280163_(SHRINE_PREVIEW_TEXTURE, x, y, 0.0F, 0.0F, width, height, width, height);
    }

    /**
     * Same framing as drawShrinePreview, but the caller picks the size and texture.
     */
    private void drawSmallPreview(GuiGraphics guiGraphics, int x, int y, int width, int height, ResourceLocation texture) {
        guiGraphics.m_280509_(x - 2, y - 2, x + width + 2, y + height + 2, 0xFF3A2316);
        guiGraphics.m_280163_(texture, x, y, 0.0F, 0.0F, width, height, width, height);
    }
}
