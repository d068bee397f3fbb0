// Stand-in for the game: the options a client tells the server, such as its language.
package net.minecraft.server.level;

public record ClientInformation(String language) {}
