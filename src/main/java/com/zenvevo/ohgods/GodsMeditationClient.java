/*
 * Holds the client's copy of the meditation state and turns it into a HUD overlay and outgoing
 * packets. The server pushes state through onSync, which overwrites every cached field;
 * renderOverlay reads those fields each frame to draw the trust bar, a countdown and the wishes
 * line. The key and jump handlers are polled once per client tick from the HUD class and send
 * toggle or stop packets. The two open methods swap in the trust dialog or the guide book screen.
 * It also registers the meditate key and the popup key with the game.
 */
package com.zenvevo.ohgods;

import com.zenvevo.idkmenu.client.screen.RandomChoiceScreen;
import com.zenvevo.ohgods.client.GodsGuideBookScreen;
import com.zenvevo.ohgods.client.KeyHandler;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "ohgods_wishes", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class GodsMeditationClient {
    private GodsMeditationClient() {}

    /**
     * The default binding is G; the player can rebind it, and handleKeyPress reads clicks through
     * this mapping rather than through the raw key.
     */
    private static final KeyMapping MEDITATE_KEY = new KeyMapping(
            "key.ohgods_wishes.meditate",
            GLFW.GLFW_KEY_G,
            "key.categories.gameplay"
    );

    /**
     * Cached server state; it keeps these defaults until the first sync packet arrives, so the bar
     * shows 0% until then.
     */
    private static boolean meditating = false;
    private static int progressPercent = 0;
    private static int prayerSecondsRemaining = 0;
    private static int cooldownSecondsRemaining = 0;
    private static boolean unlocked = false;
    private static int wishesLeft = 5;
    /**
     * Jump state from the previous tick, used to detect the press edge so that holding jump sends
     * only one stop packet.
     */
    private static boolean wasJumpDown = false;

    public static void onSync(MeditationSyncPacket packet) {
        meditating = packet.meditating();
        progressPercent = packet.progressPercent();
        prayerSecondsRemaining = packet.prayerSecondsRemaining();
        cooldownSecondsRemaining = packet.cooldownSecondsRemaining();
        unlocked = packet.unlocked();
        wishesLeft = packet.wishesLeft();
    }

    public static boolean isUnlocked() {
        return unlocked;
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(MEDITATE_KEY);
        event.register(KeyHandler.POPUP_KEY);
    }

    public static void renderOverlay(Minecraft mc, GuiGraphics guiGraphics) {
        int screenH = mc.m_91268_().m_85446_();

        int barWidth = 160;
        int barHeight = 12;
        int x = 8;
        int y = screenH - 40;

        int bg = 0xFF2D2D2D;
        int fg = 0xFFFFD54A;
        int outline = 0xFFFFFFFF;

        // Progress is clamped to 0–100 for both the bar width and the label; e.g. 37% fills
        // (int)(160 × 0.37) = 59 pixels.
        int clamped = Mth.m_14045_(progressPercent, 0, 100);
        int filled = (int) (barWidth * (clamped / 100.0F));

        // Drawing order matters: the white rectangle one pixel larger on each side forms the
        // outline, the dark background covers its interior, and the fill is drawn over that.
        guiGraphics.m_280509_(x - 1, y - 1, x + barWidth + 1, y + barHeight + 1, outline);
        guiGraphics.m_280509_(x, y, x + barWidth, y + barHeight, bg);
        guiGraphics.m_280509_(x, y, x + filled, y + barHeight, fg);
        String countdownText = null;
        // Meditation takes priority over the cooldown. The cooldown countdown appears only while
        // not unlocked and with time remaining; when neither case matches, no countdown line is
        // drawn.
        if (meditating) {
            countdownText = prayerSecondsRemaining > 0
                    ? "Praying: " + formatMMSS(prayerSecondsRemaining)
                    : "Meditating...";
        } else if (!unlocked && cooldownSecondsRemaining > 0) {
            countdownText = "Prayer cooldown: " + formatHHMMSS(cooldownSecondsRemaining);
        }

        if (countdownText != null) {
            int textY = screenH - 62;
            // Centered by subtracting the text width from the scaled screen width; the text sits
            // 62 pixels above the bottom, between the wishes line at 74 and the bar label at 51.
            int textX = (mc.m_91268_().m_85445_() - mc.f_91062_.m_92895_(countdownText)) / 2;
            guiGraphics.m_280056_(mc.f_91062_, countdownText, textX, textY, 0xC6A3FF, true);
        }

        String progressLabel = "Gods Trust: " + clamped + "%";
        guiGraphics.m_280056_(mc.f_91062_, progressLabel, x, y - 11, 0xFFFFFF, true);

        if (meditating) {
            String wishesText;
            // A negative count means unlimited.
            if (wishesLeft < 0) {
                wishesText = "Wishes left today: Infinity";
            } else if (wishesLeft == 0) {
                wishesText = "Out of wishes today";
            } else {
                wishesText = "Wishes left today: " + wishesLeft;
            }
            int wx = (mc.m_91268_().m_85445_() - mc.f_91062_.m_92895_(wishesText)) / 2;
            guiGraphics.m_280056_(mc.f_91062_, wishesText, wx, screenH - 74, 0xFFEAAE, true);
        }
    }

    /**
     * Negative input is treated as zero; e.g. 125 seconds formats as 2:05.
     */
    private static String formatMMSS(int totalSeconds) {
        int s = Math.max(0, totalSeconds);
        int mm = s / 60;
        int ss = s % 60;
        return String.format("%d:%02d", mm, ss);
    }

    /**
     * E.g. 3725 seconds gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 5 seconds, formatted as
     * 1:02:05; hours are not capped.
     */
    private static String formatHHMMSS(int totalSeconds) {
        int s = Math.max(0, totalSeconds);
        int hh = s / 3600;
        int mm = (s % 3600) / 60;
        int ss = s % 60;
        return String.format("%d:%02d:%02d", hh, mm, ss);
    }

    static void handleKeyPress() {
        if (!MEDITATE_KEY.m_90859_()) return;
        // The click is consumed before this check, so a press made with no player in the world is
        // dropped rather than sent later.
        if (Minecraft.m_91087_().f_91074_ != null) {
            OhGodsNetwork.CHANNEL.sendToServer(new MeditationTogglePacket());
        }
    }

    static void handleJumpStop() {
        Minecraft mc = Minecraft.m_91087_();
        // With no player, the method returns before updating wasJumpDown, so the previous state is
        // kept.
        if (mc.f_91074_ == null) return;

        boolean jumpDown = mc.f_91066_.f_92089_.m_90857_();
        // Only the change from up to down sends a stop request; wasJumpDown is updated on every
        // tick with a player, so the next press is seen as a new edge.
        if (jumpDown && !wasJumpDown) {
            OhGodsNetwork.CHANNEL.sendToServer(new MeditationManualStopPacket());
        }
        wasJumpDown = jumpDown;
    }

    static void openTrustDialog() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null) return;
        mc.f_91063_.m_109086_();
        mc.m_91152_(new RandomChoiceScreen());
    }

    static void openGuideBook() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null) return;
        mc.f_91063_.m_109086_();
        mc.m_91152_(new GodsGuideBookScreen());
    }
}
