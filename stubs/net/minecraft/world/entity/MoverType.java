// Stand-in for the game: who moves an entity.
package net.minecraft.world.entity;

public enum MoverType { SELF, PLAYER }
