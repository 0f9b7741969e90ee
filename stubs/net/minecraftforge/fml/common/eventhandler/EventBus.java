// Stand-in for Forge's EventBus: register scans @SubscribeEvent methods; post calls those whose
// parameter type accepts the event, highest priority first, in registration order within one.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventBus {
    private static class Listener {
        final Object target;
        final Method method;
        final EventPriority priority;

        Listener(Object target, Method method) {
            this.target = target;
            this.method = method;
            this.priority = method.getAnnotation(SubscribeEvent.class).priority();
        }
    }

    private final List<Listener> listeners = new ArrayList<>();

    public void register(Object target) {
        // Registering an object twice doubles its listeners; Forge ignores the repeat.
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1
                && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                listeners.add(new Listener(target, method));
            }
        }
    }

    public void unregister(Object target) {
        listeners.removeIf(listener -> listener.target == target);
    }

    public boolean post(Event event) {
        List<Listener> called = new ArrayList<>();
        for (Listener listener : listeners) {
            if (listener.method.getParameterTypes()[0].isInstance(event)) {
                called.add(listener);
            }
        }
        called.sort(Comparator.comparing(listener -> listener.priority));
        for (Listener listener : called) {
            try {
                listener.method.invoke(listener.target, event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Always false with no cancelling; Forge returns isCanceled() and skips later listeners
        // that ignore cancelled events.
        return false;
    }
}
