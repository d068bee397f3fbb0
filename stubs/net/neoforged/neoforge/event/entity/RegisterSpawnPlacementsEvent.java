// Stand-in for the game: mod-bus event for natural spawn rules.
package net.neoforged.neoforge.event.entity;

import net.neoforged.bus.api.Event;

public class RegisterSpawnPlacementsEvent extends Event {}
