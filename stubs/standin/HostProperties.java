/*
 * Keeps Mixin's global properties in one map, under record keys, so that keys resolved from the
 * same name are equal.
 */
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

/**
 * Stand-in for the game launcher's global properties, which Mixin keeps its state in. Found
 * through META-INF/services.
 */
public class HostProperties implements IGlobalPropertyService {
    /**
     * The properties.
     */
    private final Map<IPropertyKey, Object> properties = new HashMap<>();

    /**
     * A property's name.
     */
    record Key(String name) implements IPropertyKey {}

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    @Override public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    @Override public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(properties.get(key), defaultValue); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }
}
