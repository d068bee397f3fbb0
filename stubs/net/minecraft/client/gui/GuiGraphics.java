// Stand-in for the game: GUI drawing, which reports each blit, fill and text in screen pixels.
package net.minecraft.client.gui;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() { return pose; }

    /**
     * Draws nothing, unlike the game: it fails on a missing texture and records the
     * pose-transformed rectangle, ignoring u and v.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        Minecraft.requireResource(texture);
        Vector3f from = pose.last().pose().transformPosition(new Vector3f(x, y, 0));
        Vector3f to = pose.last().pose().transformPosition(new Vector3f(x + width, y + height, 0));
        Minecraft.getInstance().see(String.format("blit %s at %.0f,%.0f size %.0fx%.0f", texture, from.x, from.y, to.x - from.x, to.y - from.y));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Minecraft.getInstance().see(String.format("fill %dx%d colour #%06X alpha %d", x2 - x1, y2 - y1, color & 0xFFFFFF, color >>> 24));
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        Minecraft.getInstance().see("text \"" + text + "\" centred at " + x + "," + y);
    }
}
