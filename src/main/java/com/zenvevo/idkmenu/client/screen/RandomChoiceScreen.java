/*
 * Shows a centered yes/no dialog asking whether to restart the Gods' trust, and reports the
 * player's answer to the server. Setup places the two buttons inside a 240×114 panel, and
 * rendering draws that panel with the same centering math, so both recompute left and top from the
 * current screen size. Each button sends a TrustDialogActionPacket carrying true for YES or false
 * for NO. If a client player exists, it then shows a styled message and plays a sound locally
 * before closing the screen. The screen reports that it does not pause the game.
 */
package com.zenvevo.idkmenu.client.screen;

import com.zenvevo.ohgods.OhGodsNetwork;
import com.zenvevo.ohgods.TrustDialogActionPacket;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public class RandomChoiceScreen extends Screen {

    /**
     * Panel size in GUI pixels; setup and render both center the panel with (screen size − panel
     * size) / 2, so changing one value moves the buttons and the panel together.
     */
    private static final int PANEL_WIDTH = 240;
    private static final int PANEL_HEIGHT = 114;

    private static final Component LINE_ONE = Component.m_237113_("The Gods ask for your answer")
        .m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD);
    private static final Component LINE_TWO = Component.m_237113_("Will you restart our sacred trust?")
        .m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD);

    public RandomChoiceScreen() {
        super(Component.m_237113_("Gods Alert"));
    }

    @Override
    protected void m_7856_() {
        // Integer division centers the panel; e.g. a 427-wide screen gives left = (427 − 240) / 2
        // = 93.
        int left = (this.f_96543_ - PANEL_WIDTH) / 2;
        int top = (this.f_96544_ - PANEL_HEIGHT) / 2;

        int buttonWidth = 64;
        // Buttons sit 36 pixels above the panel bottom; with 20-pixel-high buttons, that leaves 16
        // pixels below them.
        int buttonY = top + PANEL_HEIGHT - 36;
        // Two 64-wide buttons plus a 10-pixel gap make 138 pixels, centered in the 240-wide panel:
        // firstButtonX = left + (240 − 138) / 2 = left + 51, and NO starts at left + 51 + 74 =
        // left + 125.
        int totalButtonsWidth = buttonWidth * 2 + 10;
        int firstButtonX = left + (PANEL_WIDTH - totalButtonsWidth) / 2;

        this.m_142416_(Button.m_253074_(Component.m_237113_("YES"), button -> handleYesChoice())
            .m_252794_(firstButtonX, buttonY)
            .m_253046_(buttonWidth, 20)
            .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("NO"), button -> handleNoChoice())
            .m_252794_(firstButtonX + buttonWidth + 10, buttonY)
            .m_253046_(buttonWidth, 20)
            .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int left = (this.f_96543_ - PANEL_WIDTH) / 2;
        int top = (this.f_96544_ - PANEL_HEIGHT) / 2;
        int right = left + PANEL_WIDTH;
        int bottom = top + PANEL_HEIGHT;

        // Three nested fills, each inset 2 pixels from the last, give a two-band border around the
        // inner face that the text is drawn on.
        guiGraphics.m_280509_(left, top, right, bottom, 0xFFFFF4CC);
        guiGraphics.m_280509_(left + 2, top + 2, right - 2, bottom - 2, 0xFFFFE78A);
        guiGraphics.m_280509_(left + 4, top + 4, right - 4, bottom - 4, 0xFFFAF8E8);

        // Title and both lines are centered on the screen's horizontal midpoint, which is also the
        // panel's midpoint.
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, top + 10, 0xFFFFC94A);
        guiGraphics.m_280653_(this.f_96547_, LINE_ONE, this.f_96543_ / 2, top + 30, 0xFFFFEA00);
        guiGraphics.m_280653_(this.f_96547_, LINE_TWO, this.f_96543_ / 2, top + 43, 0xFFFFEA00);

        // Widgets are drawn after the fills so the buttons appear on top of the panel.
        for (Renderable renderable : this.f_169369_) {
            renderable.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private void handleYesChoice() {
        // The answer goes to the server before any local check, so it is sent even when no player
        // is present and the feedback is skipped.
        OhGodsNetwork.CHANNEL.sendToServer(new TrustDialogActionPacket(true));

        // Both the client and its player are checked because the message and the sound need a
        // player and its level; without them, only the packet is sent and the screen still closes.
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            this.f_96541_.f_91074_.m_5661_(Component.m_237113_("The ritual begins anew.")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), true);
            this.f_96541_.f_91074_.m_9236_().m_5594_(this.f_96541_.f_91074_,
                this.f_96541_.f_91074_.m_20183_(),
                SoundEvents.f_11871_,
                SoundSource.PLAYERS,
                0.8F,
                1.2F);
        }

        // Closing comes after either branch, so the dialog closes once a choice is made.
        this.m_7379_();
    }

    private void handleNoChoice() {
        OhGodsNetwork.CHANNEL.sendToServer(new TrustDialogActionPacket(false));

        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            this.f_96541_.f_91074_.m_5661_(Component.m_237113_("You keep the Gods' trust.")
                .m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD), true);
            this.f_96541_.f_91074_.m_9236_().m_5594_(this.f_96541_.f_91074_,
                this.f_96541_.f_91074_.m_20183_(),
                SoundEvents.f_12490_.m_203334_(),
                SoundSource.PLAYERS,
                0.7F,
                1.0F);
        }

        this.m_7379_();
    }
}
