package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Stand-in for Forge's FORGE event bus: calls the static SubscribeEvent methods of the registered
 * classes whose parameter takes the posted event, in priority order.
 */
public class MinecraftForge {
    /**
     * The registered listeners, in priority order.
     */
    private static final List<Method> LISTENERS = new ArrayList<>();

    public static void register(Class<?> subscriber) {
        for (Method method : subscriber.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) LISTENERS.add(method);
        }
        LISTENERS.sort(Comparator.comparing(method -> method.getAnnotation(SubscribeEvent.class).priority()));
    }

    public static void post(Object event) throws ReflectiveOperationException {
        for (Method method : LISTENERS) {
            if (method.getParameterTypes()[0].isInstance(event)) method.invoke(null, event);
        }
    }
}
