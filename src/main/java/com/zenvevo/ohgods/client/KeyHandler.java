/*
 * Registers a client key mapping bound by default to I. At the end of each client tick it checks
 * that mapping and opens RandomChoiceScreen only when mc.f_91074_ is set and
 * GodsMeditationClient.isUnlocked() returns true. Both handlers are wired through Forge event
 * subscriptions on the client.
 */
package com.zenvevo.ohgods.client;

import org.lwjgl.glfw.GLFW;

import com.zenvevo.idkmenu.client.screen.RandomChoiceScreen;
import com.zenvevo.ohgods.GodsMeditationClient;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ohgods_wishes", value = Dist.CLIENT)
public class KeyHandler {

    public static final KeyMapping POPUP_KEY = new KeyMapping(
            "key.ohgods_wishes.open_popup",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_I,
            "key.categories.gameplay"
    );

    /**
     * Has no body; calling it only ensures the class, and with it POPUP_KEY, is initialized.
     */
    public static void init() {
    }

    @SubscribeEvent
    public static void onKeyRegister(RegisterKeyMappingsEvent event) {
        event.register(POPUP_KEY);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Handles the key once per tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) return;

        // Loops while m_90859_ returns true; a failed check uses continue and moves on to the next
        // check instead of opening the screen.
        while (POPUP_KEY.m_90859_()) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) continue;
            if (!GodsMeditationClient.isUnlocked()) continue;

            mc.m_91152_(new RandomChoiceScreen());
        }
    }
}
