// Stand-in for the game: the window, in scaled GUI pixels.
package com.mojang.blaze3d.platform;

public record Window(int getGuiScaledWidth, int getGuiScaledHeight) {}
