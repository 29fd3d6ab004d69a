/*
 * Holds the mod identifier used for texture paths and event subscription.
 */
package com.zentalor.mcneko;

public class Constants {
    public static final String MOD_ID = "mcneko";
}
