package com.zentalor.mcneko;

import net.minecraftforge.fml.common.Mod;

/**
 * The mod's entry point; Forge registers NekoRenderHandler from its own annotation.
 */
@Mod(Constants.MOD_ID)
public class NekoMod {
}
