/*
 * A Screen subclass that shows a fixed 240 by 114 panel centred on the screen, with two bold text
 * lines and a YES and a NO button. m_7856_ and m_88315_ each recompute the panel's corner from the
 * same constants, so a change to the size must stay consistent in both. Either button reports the
 * choice to the local player, plays a sound and then calls m_7379_.
 */
package com.zenvevo.ohgods.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public class PopupScreen extends Screen {
    private static final int PANEL_WIDTH = 240;
    private static final int PANEL_HEIGHT = 114;
    private static final Component LINE_ONE = Component.m_237113_("The Gods ask for your answer").m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD);
    private static final Component LINE_TWO = Component.m_237113_("Will you restart our sacred trust?").m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD);

    public PopupScreen() {
        super(Component.m_237115_("screen.idkmenu.title"));
    }

    protected void m_7856_() {
        // Integer division rounds odd leftovers down. For a width of 400, left is (400-240)/2 =
        // 80.
        int left = (this.f_96543_ - PANEL_WIDTH) / 2;
        int top = (this.f_96544_ - PANEL_HEIGHT) / 2;
        int buttonWidth = 64;
        // The buttons are 20 high, so with a top offset of 78 they span rows 78 to 98 and stay
        // inside the 114-high panel.
        int buttonY = top + 78;
        int spacing = 10;
        int totalButtonsWidth = buttonWidth * 2 + spacing;
        // This centres the pair inside the panel. With left at 80 and a total of 138, the first
        // button is at 80 + 51 = 131 and the second at 131 + 74 = 205.
        int firstButtonX = left + (PANEL_WIDTH - totalButtonsWidth) / 2;

        m_142416_(Button.m_253074_(Component.m_237113_("YES"), button -> this.handleYesChoice())
                .m_252794_(firstButtonX, buttonY)
                .m_253046_(buttonWidth, 20)
                .m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("NO"), button -> this.handleNoChoice())
                .m_252794_(firstButtonX + buttonWidth + spacing, buttonY)
                .m_253046_(buttonWidth, 20)
                .m_253136_());
    }

    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int left = (this.f_96543_ - PANEL_WIDTH) / 2;
        int top = (this.f_96544_ - PANEL_HEIGHT) / 2;
        int right = left + PANEL_WIDTH;
        int bottom = top + PANEL_HEIGHT;

        // The three nested fills each move 2 pixels inward and are drawn over the previous one,
        // which leaves two 2-pixel bands around the inner area.
        guiGraphics.m_280509_(left, top, right, bottom, 0xFFFFF4CC);
        guiGraphics.m_280509_(left + 2, top + 2, right - 2, bottom - 2, 0xFFFFE78A);
        guiGraphics.m_280509_(left + 4, top + 4, right - 4, bottom - 4, 0xFFFAF8E8);

        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, top + 10, 0xFFFFC94A);
        guiGraphics.m_280653_(this.f_96547_, LINE_ONE, this.f_96543_ / 2, top + 30, 0xFFFFEA00);
        guiGraphics.m_280653_(this.f_96547_, LINE_TWO, this.f_96543_ / 2, top + 43, 0xFFFFEA00);

        // The entries are drawn after the fills so they sit on top of the panel.
        for (Renderable renderable : this.f_169369_) {
            renderable.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    private void handleYesChoice() {
        // If either reference is null, the message and sound are skipped, but m_7379_ still runs.
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            this.f_96541_.f_91074_.m_5661_(Component.m_237113_("You accepted the Gods' trust.")
                    .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), true);
            this.f_96541_.f_91074_.m_9236_().m_5594_(this.f_96541_.f_91074_, this.f_96541_.f_91074_.m_20183_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 0.8F, 1.2F);
        }

        this.m_7379_();
    }

    private void handleNoChoice() {
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            this.f_96541_.f_91074_.m_5661_(Component.m_237113_("You refused the Gods' trust.")
                    .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), true);
            // This differs from the YES path only in the message, its colour, the sound constant
            // and the last float argument.
            this.f_96541_.f_91074_.m_9236_().m_5594_(this.f_96541_.f_91074_, this.f_96541_.f_91074_.m_20183_(), SoundEvents.f_12507_, SoundSource.PLAYERS, 0.8F, 1.0F);
        }

        this.m_7379_();
    }

    /**
     * Returns false in every case, whatever the screen or player state.
     */
    public boolean m_7043_() {
        return false;
    }
}
