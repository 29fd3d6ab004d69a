package net.minecraftforge.eventbus.api;

/**
 * Stand-in for Forge's EventPriority: listeners are called in this order.
 */
public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
