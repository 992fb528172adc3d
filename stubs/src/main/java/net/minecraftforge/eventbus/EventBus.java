// Stand-in for Forge 47 (stubs/, not the real loader): an event bus. A listener gets the events of its parameter's
// type; the mod bus carries only mod-bus events, the Forge bus all the others.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.IModBusEvent;

public class EventBus implements IEventBus {
    private final boolean modBus;
    private final List<Listener> listeners = new ArrayList<>();

    public EventBus(boolean modBus) {
        this.modBus = modBus;
    }

    private record Listener(Class<?> type, Consumer<Event> consumer, Map<Class<?>, Boolean> accepts) {
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take one Event");
            }
            method.setAccessible(true);
            Object instance = isClass ? null : target;
            listeners.add(new Listener(method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(instance, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }, null));
        }
    }

    /**
     * The event type of a lambda is not kept at run time, so it is found on the first events: an event of another
     * type fails the lambda's own cast, and the listener is then left out for that type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        listeners.add(new Listener(null, (Consumer<Event>) consumer, new ConcurrentHashMap<>()));
    }

    @Override
    public boolean post(Event event) {
        if (modBus != event instanceof IModBusEvent) {
            return false;
        }
        for (Listener listener : new ArrayList<>(listeners)) {
            if (listener.type != null) {
                if (listener.type.isInstance(event)) {
                    listener.consumer.accept(event);
                }
            } else if (listener.accepts.getOrDefault(event.getClass(), true)) {
                try {
                    listener.consumer.accept(event);
                    listener.accepts.put(event.getClass(), true);
                } catch (ClassCastException e) {
                    // The lambda's frame is hidden, so a failed cast at its boundary shows this class on top.
                    String top = e.getStackTrace()[0].getClassName();
                    if (!top.equals(EventBus.class.getName()) && !top.equals(listener.consumer.getClass().getName())) {
                        throw e;
                    }
                    listener.accepts.put(event.getClass(), false);
                }
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
