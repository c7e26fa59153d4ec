/*
 * Stand-in for Forge's event bus (Forge is not served here). register takes an object (its
 * @SubscribeEvent instance methods) or a Class (its static ones); post hands an event to every
 * listener whose parameter type it is an instance of, in EventPriority order (registration order
 * within one priority), and stops once a listener cancels it.
 */
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class EventBus {
    private record Listener(EventPriority priority, Class<?> type, Object target, Method method) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> owner = statics ? (Class<?>) target : target.getClass();
        for (Method method : owner.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != statics
                    || method.getParameterCount() != 1) {
                continue;
            }
            method.setAccessible(true);
            listeners.add(new Listener(subscribe.priority(), method.getParameterTypes()[0],
                    statics ? null : target, method));
        }
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    /** Returns whether a listener cancelled the event. */
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (event.isCanceled()) {
                break;
            }
            if (!listener.type().isInstance(event)) {
                continue;
            }
            try {
                listener.method().invoke(listener.target(), event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException runtime) {
                    throw runtime;
                }
                if (e.getCause() instanceof Error error) {
                    throw error;
                }
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
