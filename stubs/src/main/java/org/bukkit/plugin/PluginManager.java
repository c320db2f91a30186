// Stands in for the Bukkit API, which no registry here serves; written from how CoralReports calls it.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<Map.Entry<Listener, Method>>();

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public handlers here; Bukkit also registers the non-public handlers a class
		// declares.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new SimpleEntry<Listener, Method>(listener, method));
			}
		}
	}

	/** Hands the event to each handler that takes its type; one handler's failure is logged and the rest still run. */
	public void callEvent(Object event) {
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (IllegalAccessException | InvocationTargetException e) {
					System.err.println("Could not pass " + event.getClass().getSimpleName() + " to "
							+ handler.getValue().getName());
					e.printStackTrace();
				}
			}
		}
	}
}
