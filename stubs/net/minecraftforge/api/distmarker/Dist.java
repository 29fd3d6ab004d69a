package net.minecraftforge.api.distmarker;

/**
 * Stand-in for Forge's Dist: the side that the game runs as.
 */
public enum Dist { CLIENT }
