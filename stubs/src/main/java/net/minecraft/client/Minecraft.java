// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): the client: its player, screen, window, font and keys.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import standin.Log;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public final GameRenderer f_91063_ = new GameRenderer();
    private final Window window = new Window(480, 270);

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public Window m_91268_() {
        return window;
    }

    /**
     * Unlike the game, the old screen gets no removal call, and null just closes the screen rather
     * than falling back to a title or death screen.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen == null) {
            Log.out("screen", "closed");
            return;
        }
        screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        Log.out("screen", "opened " + screen.getClass().getSimpleName() + " \"" + screen.m_96636_().getString() + "\"");
    }
}
