/*
 * Hooks the client overlay into Forge's game event bus. After each GUI render it asks
 * GodsMeditationClient to draw the meditation overlay, and once per client tick it polls the
 * meditate key and the jump key through the same class.
 */
package com.zenvevo.ohgods;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ohgods_wishes", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GodsMeditationClientHud {
    private GodsMeditationClientHud() {}

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null) return;
        GodsMeditationClient.renderOverlay(mc, event.getGuiGraphics());
    }

    /**
     * Reads the G key and the jump key once a client tick, at its END.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client tick events fire in both START and END phases; keeping only END runs the polling
        // once per tick, so the jump edge detection compares consecutive ticks.
        if (event.phase != TickEvent.Phase.END) return;
        GodsMeditationClient.handleKeyPress();
        GodsMeditationClient.handleJumpStop();
    }
}
