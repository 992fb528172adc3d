// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): draws into an image of the GUI-scaled size and keeps
// every string drawn. A character is a 5 x 7 box in a 6 x 9 cell; a missing texture is a purple and black checker.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** Opens a resource of the loaded mods by its path in their jars. */
    public static Function<String, InputStream> resources = path -> null;
    private final BufferedImage image;
    private final PoseStack pose = new PoseStack();
    private final List<String> strings = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft, BufferedImage image) {
        this.image = image;
    }

    public BufferedImage image() {
        return image;
    }

    /** Each string drawn so far, with its position on the screen. */
    public List<String> strings() {
        return strings;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        int left = sx(Math.min(x1, x2));
        int right = sx(Math.max(x1, x2));
        int top = sy(Math.min(y1, y2));
        int bottom = sy(Math.max(y1, y2));
        for (int y = Math.max(0, top); y < Math.min(image.getHeight(), bottom); y++) {
            for (int x = Math.max(0, left); x < Math.min(image.getWidth(), right); x++) {
                plot(x, y, argb);
            }
        }
    }

    /**
     * The shadow flag is ignored here; the game draws a darker, offset copy of the text when it is
     * set.
     */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        if (!text.isEmpty()) {
            strings.add("\"" + text + "\" at " + sx(x) + "," + sy(y));
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                m_280509_(x + i * 6, y, x + i * 6 + 5, y + 7, argb);
            }
        }
        return x + font.m_92895_(text);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        String s = text.getString();
        m_280056_(font, s, centerX - font.m_92895_(s) / 2, y, color, true);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        BufferedImage tex = load(texture);
        for (int dy = 0; dy < height; dy++) {
            for (int dx = 0; dx < width; dx++) {
                int argb;
                if (tex == null) {
                    argb = ((dx / 8 + dy / 8) % 2 == 0) ? 0xFFF800F8 : 0xFF000000;
                } else {
                    argb = tex.getRGB(Math.min(tex.getWidth() - 1, (int) u + dx * tex.getWidth() / textureWidth),
                            Math.min(tex.getHeight() - 1, (int) v + dy * tex.getHeight() / textureHeight));
                }
                m_280509_(x + dx, y + dy, x + dx + 1, y + dy + 1, argb);
            }
        }
    }

    private static BufferedImage load(ResourceLocation texture) {
        try (InputStream in = resources.apply("assets/" + texture.m_135827_() + "/" + texture.m_135815_())) {
            return in == null ? null : ImageIO.read(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Only the pose's scale applies here; the game's pose stack also translates and rotates what
     * is drawn.
     */
    private int sx(float x) {
        return Math.round(x * pose.scaleX());
    }

    private int sy(float y) {
        return Math.round(y * pose.scaleY());
    }

    private void plot(int x, int y, int argb) {
        int alpha = argb >>> 24;
        if (alpha == 0) {
            return;
        }
        int old = image.getRGB(x, y);
        int r = ((argb >> 16 & 255) * alpha + (old >> 16 & 255) * (255 - alpha)) / 255;
        int g = ((argb >> 8 & 255) * alpha + (old >> 8 & 255) * (255 - alpha)) / 255;
        int b = ((argb & 255) * alpha + (old & 255) * (255 - alpha)) / 255;
        image.setRGB(x, y, 0xFF000000 | r << 16 | g << 8 | b);
    }
}
