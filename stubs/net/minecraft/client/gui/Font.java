// Stand-in for the game: the GUI font.
package net.minecraft.client.gui;

public class Font {}
