// Stand-in for the game: how a synched value is sent.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {}
