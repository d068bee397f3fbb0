// Stand-in for the game: the client options.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
