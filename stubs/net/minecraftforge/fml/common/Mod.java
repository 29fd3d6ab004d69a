package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.minecraftforge.api.distmarker.Dist;

/**
 * Stand-in for Forge's Mod: marks the class that Forge constructs for the mod of this id.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String value();

    /**
     * Marks a class whose static SubscribeEvent methods Forge registers on a bus for the mod.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface EventBusSubscriber {
        String modid();

        Bus bus();

        Dist[] value();

        /**
         * The event buses.
         */
        enum Bus { FORGE }
    }
}
