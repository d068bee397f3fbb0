// Stand-in for the game: entity categories.
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, MISC }
