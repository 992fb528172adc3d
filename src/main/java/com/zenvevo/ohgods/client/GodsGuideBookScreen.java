/*
 * Shows the guidebook's two-page spread of entry buttons, six per view, each opening
 * GodsGuideBookEntryScreen with this screen as its parent. The constructor fills the twelve
 * entries once. m_7856_ and the prev/next handlers call rebuildButtons, which calls m_169413_,
 * empties labeledButtons and recreates the current view's entry buttons plus close, previous and
 * next from currentPage. Buttons get empty labels: m_88315_ draws the book, renders f_169369_,
 * then paints custom skins and labels over them from labeledButtons and the three stored
 * navigation buttons.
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

public final class GodsGuideBookScreen extends Screen {

    private static final int BOOK_WIDTH = 360;
    private static final int BOOK_HEIGHT = 220;
    /**
     * Fixed rather than derived from entries.size(): 2 views × 6 = 12 slots, matching the twelve
     * entries fillEntries adds. A thirteenth entry would not get a button unless this changes.
     */
    private static final int PAGE_COUNT = 2;
    /**
     * Each view lays these out as two columns of three rows.
     */
    private static final int ENTRIES_PER_PAGE = 6;
    /**
     * Filled once in the constructor; list order sets each entry's view and slot.
     */
    private final List<GuideEntry> entries = new ArrayList<>();
    /**
     * Rebuilt together with the buttons, so skins and labels are drawn only for the current view's
     * entries.
     */
    private final List<LabeledButton> labeledButtons = new ArrayList<>();
    /**
     * The three navigation buttons are kept for custom drawing and stay null before the first
     * rebuild; the draw helpers check for that.
     */
    private Button closeButton;
    private Button prevButton;
    private Button nextButton;
    /**
     * Zero-based view index; view n shows printed page numbers 2n + 1 and 2n + 2.
     */
    private int currentPage = 0;

    public GodsGuideBookScreen() {
        super(Component.m_237113_("Gods Guide Book"));
        fillEntries();
    }

    @Override
    protected void m_7856_() {
        rebuildButtons();
    }

    private void rebuildButtons() {
        this.m_169413_();
        labeledButtons.clear();
        int left = (this.f_96543_ - BOOK_WIDTH) / 2;
        int top = (this.f_96544_ - BOOK_HEIGHT) / 2;
        // Example: currentPage 1 gives startIndex 6 and endIndex min(12, 12) = 12, so entries 6 to
        // 11 are shown.
        int startIndex = currentPage * ENTRIES_PER_PAGE;
        int endIndex = Math.min(entries.size(), startIndex + ENTRIES_PER_PAGE);

        int buttonWidth = 140;
        int buttonHeight = 20;
        int rowGap = 12;
        for (int i = startIndex; i < endIndex; i++) {
            int idxOnPage = i - startIndex;
            // The left column fills top to bottom, then the right. Example: idxOnPage 4 gives col
            // 1, row 1, so x = left + 198 (past the spine at left + 180) and y = top + 74.
            int col = idxOnPage / 3;
            int row = idxOnPage % 3;
            int x = left + 28 + col * 170;
            int y = top + 42 + row * (buttonHeight + rowGap);
            // Copied into a local so the lambda captures this entry, not the changing loop index.
            GuideEntry entry = entries.get(i);
            Button sectionButton = this.m_142416_(Button.m_253074_(Component.m_237119_(), button -> {
                if (this.f_96541_ != null) {
                    // Passing this as the parent returns the same instance, so currentPage is kept
                    // when the entry screen goes back.
                    this.f_96541_.m_91152_(new GodsGuideBookEntryScreen(this, entry));
                }
            }).m_252794_(x, y).m_253046_(buttonWidth, buttonHeight).m_253136_());
            labeledButtons.add(new LabeledButton(
                    sectionButton,
                    Component.m_237113_(entry.title()).m_130944_(ChatFormatting.BOLD, ChatFormatting.GOLD)
            ));
        }

        // A 20×20 button near the top-left corner that calls m_7379_.
        closeButton = this.m_142416_(Button.m_253074_(Component.m_237119_(), button -> this.m_7379_())
                .m_252794_(left + 8, top + 8)
                .m_253046_(20, 20)
                .m_253136_());
        prevButton = this.m_142416_(Button.m_253074_(Component.m_237119_(), button -> {
            // Bounds checks in the handlers keep currentPage within 0 to PAGE_COUNT - 1.
            if (currentPage > 0) {
                currentPage--;
                // Rebuilds so the buttons match the new view.
                rebuildButtons();
            }
        }).m_252794_(left + 20, top + BOOK_HEIGHT - 30).m_253046_(20, 20).m_253136_());
        // False on the first view; drawNavButton reads this flag to grey the button out.
        prevButton.f_93623_ = currentPage > 0;

        nextButton = this.m_142416_(Button.m_253074_(Component.m_237119_(), button -> {
            if (currentPage < PAGE_COUNT - 1) {
                currentPage++;
                rebuildButtons();
            }
        }).m_252794_(left + BOOK_WIDTH - 40, top + BOOK_HEIGHT - 30).m_253046_(20, 20).m_253136_());
        // False on the last view, mirroring prevButton.
        nextButton.f_93623_ = currentPage < (PAGE_COUNT - 1);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int left = (this.f_96543_ - BOOK_WIDTH) / 2;
        int top = (this.f_96544_ - BOOK_HEIGHT) / 2;
        int right = left + BOOK_WIDTH;
        int bottom = top + BOOK_HEIGHT;
        int mid = left + (BOOK_WIDTH / 2);

        guiGraphics.m_280509_(left, top, right, bottom, 0xFF5C2F18);
        guiGraphics.m_280509_(left + 4, top + 4, right - 4, bottom - 4, 0xFFEEDFB9);
        // A 4 px red spine centred on the book's middle.
        guiGraphics.m_280509_(mid - 2, top + 10, mid + 2, bottom - 10, 0xFFB84A3A);

        // Each half gets its own rules, leaving 10 px clear on either side of the spine.
        drawPageLines(guiGraphics, left + 14, top + 30, mid - 10, bottom - 22);
        drawPageLines(guiGraphics, mid + 10, top + 30, right - 14, bottom - 22);

        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85841_(1.45F, 1.45F, 1.0F);
        // Dividing by the scale puts the title's centre at the screen centre, 15 px above the
        // book's top edge.
        float titleX = this.f_96543_ / 2.0F / 1.45F;
        float titleY = (top - 15.0F) / 1.45F;
        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237113_("Guidebook").m_130940_(ChatFormatting.BOLD),
                (int) titleX,
                (int) titleY,
                0xFFFFFF
        );
        guiGraphics.m_280168_().m_85849_();
        // View 0 shows 1 and 2, view 1 shows 3 and 4, each placed 84 px in from its outer edge.
        guiGraphics.m_280653_(this.f_96547_, Component.m_237113_(String.valueOf(currentPage * 2 + 1)).m_130940_(ChatFormatting.BOLD), left + 84, bottom - 24, 0xFFFFFF);
        guiGraphics.m_280653_(this.f_96547_, Component.m_237113_(String.valueOf(currentPage * 2 + 2)).m_130940_(ChatFormatting.BOLD), right - 84, bottom - 24, 0xFFFFFF);

        for (Renderable renderable : this.f_169369_) {
            renderable.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }

        // Called after the widgets so the skins and labels cover them.
        drawButtonSkinsAndLabels(guiGraphics);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * The first six entries (Shrines to Punishment) land on view 0 and the rest on view 1. The
     * titles "Shrines", "Carpet" and "Trust" pick previews in GodsGuideBookEntryScreen by exact
     * match ignoring case, so renaming them removes those previews.
     */
    private void fillEntries() {
        entries.add(new GuideEntry("Shrines",
                "Shrines generate naturally across many Overworld biomes.\n\nExplore to discover them."));
        entries.add(new GuideEntry("Carpet",
                "Gods Carpet is the sacred place where your prayer starts.\nTo gain trust, meditate while sitting on the carpet.\nIt is the center of your ritual connection with the Gods.\n\nYou receive this carpet through mod progression, not normal crafting."));
        entries.add(new GuideEntry("Ritual",
                "The ritual is how you build trust with the Gods.\nGo to your carpet and choose one mode:\n- Press G for timed prayer (automatic session)\n- Shift + Right-click for manual meditation"));
        entries.add(new GuideEntry("Trust",
                "Each completed prayer gives trust.\nSession time: 5 minutes\nCooldown: 1 hour\nSleeping shortens cooldown by 10 minutes\n\nYou can make up to 5 wishes per Minecraft day.\nAfter all 5 are used, wish power resets at the start of the next Minecraft day."));
        entries.add(new GuideEntry("How to Wish",
                "Use this format exactly:\nOh Gods can I have 1 diamond please\n\n'can i have' is required.\n\nRings (GodsRing I / II / III) are hidden in village house chests.\nKeep a ring in your inventory while you meditate to help your Trust build faster.\nHigher-tier rings are rarer, so keep searching."));
        entries.add(new GuideEntry("Punishment",
                "If you call the Gods without respect (missing 'please'), punishment strikes:\nlightning and falling anvils."));
        entries.add(new GuideEntry("Trust 50% Gate",
                "Some powerful items stay blocked until 50% trust.\nThis includes admin-like and late-game items.\nReach 50% first, then those wishes become available."));
        entries.add(new GuideEntry("Ritual Result",
                "When you reach 100% trust, ascension begins.\nYou rise, divine particles appear, and the Gods confirm your path."));
        entries.add(new GuideEntry("Creative Lock",
                "Creative mode is locked until you are trusted by the Gods.\n\nNo normal gameplay bypass."));
        entries.add(new GuideEntry("Commands",
                "/locategodsshrine\n/locate structure ohgods_wishes:shrine\n/godstrust99\n/resetgodstrust\n/gamerule ohGodsLockCreativeUntilTrusted true/false"));
        entries.add(new GuideEntry("Meditation Stop",
                "Jump key can stop manual meditation.\n\nTimed prayer can be paused by leaving posture."));
        entries.add(new GuideEntry("Final Words",
                "Pray with patience.\nSpeak with respect.\nThe Gods are always watching."));
    }

    private void drawPageLines(GuiGraphics guiGraphics, int left, int top, int right, int bottom) {
        for (int y = top; y < bottom; y += 12) {
            guiGraphics.m_280509_(left, y, right, y + 1, 0x33B89F76);
        }
    }

    /**
     * For each entry button this draws a dark rounded outline, a grey inner fill, a faint midline,
     * and the gold label scaled by 1.34.
     */
    private void drawButtonSkinsAndLabels(GuiGraphics guiGraphics) {
        for (LabeledButton labeledButton : labeledButtons) {
            Button button = labeledButton.button();
            int bx1 = button.m_252754_();
            int by1 = button.m_252907_();
            int bx2 = bx1 + button.m_5711_();
            int by2 = by1 + button.m_93694_();
            drawRoundedRect(guiGraphics, bx1, by1, bx2, by2, 0xFF4A2E1A, 3);
            drawRoundedRect(guiGraphics, bx1 + 2, by1 + 2, bx2 - 2, by2 - 2, 0xFF8D8D8D, 2);
            // The faint line runs across the button's vertical middle, inset 8 px from each side.
            int midY = by1 + button.m_93694_() / 2;
            guiGraphics.m_280509_(bx1 + 8, midY, bx2 - 8, midY + 1, 0x33A77A4A);
            int x = bx1 + button.m_5711_() / 2;
            // Centres an 8 px tall band in the button: for height 20 the label's top is 6 px down.
            int y = by1 + (button.m_93694_() - 8) / 2;
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_85841_(1.34F, 1.34F, 1.0F);
            // Dividing by the scale keeps the label centred at (x, y) on screen after scaling.
            float sx = x / 1.34F;
            float sy = y / 1.34F;
            guiGraphics.m_280653_(this.f_96547_, labeledButton.label(), (int) sx, (int) sy, 0xFFD38A1A);
            guiGraphics.m_280168_().m_85849_();
        }

        drawNavButton(guiGraphics, prevButton, "<");
        drawNavButton(guiGraphics, nextButton, ">");
        drawBookmarkClose(guiGraphics, closeButton);
    }

    private void drawNavButton(GuiGraphics guiGraphics, Button button, String symbol) {
        if (button == null) {
            return;
        }
        int bx1 = button.m_252754_();
        int by1 = button.m_252907_();
        int bx2 = bx1 + button.m_5711_();
        int by2 = by1 + button.m_93694_();
        // Colours follow f_93623_, so the navigation button at the end of the range is drawn grey.
        int border = button.f_93623_ ? 0xFF5A2E15 : 0xFF3A3A3A;
        int fill = button.f_93623_ ? 0xFFF6EFE0 : 0xFFB9B9B9;
        int text = button.f_93623_ ? 0xFF4A2F17 : 0xFF6A6A6A;
        guiGraphics.m_280509_(bx1, by1, bx2, by2, border);
        guiGraphics.m_280509_(bx1 + 2, by1 + 2, bx2 - 2, by2 - 2, fill);
        // In a 20 px wide button, +10 centres the symbol horizontally.
        guiGraphics.m_280653_(this.f_96547_, Component.m_237113_(symbol).m_130940_(ChatFormatting.BOLD), bx1 + 10, by1 + 6, text);
    }

    private void drawBookmarkClose(GuiGraphics guiGraphics, Button button) {
        if (button == null) {
            return;
        }
        int bx1 = button.m_252754_();
        int by1 = button.m_252907_();
        int bx2 = bx1 + button.m_5711_();
        int by2 = by1 + button.m_93694_();
        int cx = (bx1 + bx2) / 2;

        guiGraphics.m_280509_(bx1, by1, bx2, by2, 0xFF4A0A06);
        guiGraphics.m_280509_(bx1 + 2, by1 + 2, bx2 - 2, by2 - 2, 0xFFD22820);
        // A small 6×3 dark notch at the bottom centre of the close button.
        guiGraphics.m_280509_(cx - 3, by2 - 3, cx + 3, by2, 0xFF101010);
        guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("X").m_130940_(ChatFormatting.BOLD), cx, by1 + 6, 0xFF2A0000);
    }

    /**
     * Two overlapping rectangles, one inset horizontally by radius and one inset vertically, form
     * a cross. The four corner fills start 1 px in from the outer edges, which leaves the
     * outermost pixels of each corner unpainted.
     */
    private void drawRoundedRect(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2, int color, int radius) {
        guiGraphics.m_280509_(x1 + radius, y1, x2 - radius, y2, color);
        guiGraphics.m_280509_(x1, y1 + radius, x2, y2 - radius, color);
        guiGraphics.m_280509_(x1 + 1, y1 + 1, x1 + radius, y1 + radius, color);
        guiGraphics.m_280509_(x2 - radius, y1 + 1, x2 - 1, y1 + radius, color);
        guiGraphics.m_280509_(x1 + 1, y2 - radius, x1 + radius, y2 - 1, color);
        guiGraphics.m_280509_(x2 - radius, y2 - radius, x2 - 1, y2 - 1, color);
    }

    /**
     * Public because GodsGuideBookEntryScreen takes it as a constructor argument.
     */
    public record GuideEntry(String title, String body) {
    }

    /**
     * Pairs a button with the styled title painted over it.
     */
    private record LabeledButton(Button button, Component label) {
    }
}
