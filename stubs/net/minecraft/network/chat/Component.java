package net.minecraft.network.chat;

/**
 * Stand-in for the game's text component, such as a screen's title.
 */
public class Component {}
