package net.minecraft.resources;

/**
 * Stand-in for the game's ResourceLocation: a path in a namespace, found at assets/namespace/path.
 */
public record ResourceLocation(String namespace, String path) {
    @Override
    public String toString() { return namespace + ":" + path; }
}
