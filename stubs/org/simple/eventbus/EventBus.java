// Stand-in for AndroidEventBus's EventBus, written from the app's calls: subscribers register
// their @Subscriber methods (private ones too); post(event, tag) calls, on the poster's thread,
// every registered method whose tag equals tag and whose one parameter accepts the event.
package org.simple.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus
{
	private static final EventBus DEFAULT = new EventBus();

	/** A registered subscriber and one of its @Subscriber methods, found once at register. */
	private static class Handler
	{
		final Object target;
		final Method method;
		final String tag;

		Handler(Object target, Method method, String tag)
		{
			this.target = target;
			this.method = method;
			this.tag = tag;
		}
	}

	private final List<Handler> handlers = new ArrayList<Handler>();

	public static EventBus getDefault()
	{
		return DEFAULT;
	}

	public synchronized void register(Object subscriber)
	{
		unregister(subscriber);
		for (Class<?> c = subscriber.getClass(); c != null; c = c.getSuperclass())
		{
			for (Method m : c.getDeclaredMethods())
			{
				Subscriber s = m.getAnnotation(Subscriber.class);
				if (s == null || m.getParameterTypes().length != 1)
					continue;
				m.setAccessible(true);
				handlers.add(new Handler(subscriber, m, s.tag()));
			}
		}
	}

	public synchronized void unregister(Object subscriber)
	{
		for (int i = handlers.size() - 1; i >= 0; i--)
		{
			if (handlers.get(i).target == subscriber)
				handlers.remove(i);
		}
	}

	public void post(Object event, String tag)
	{
		List<Handler> targets;
		synchronized (this)
		{
			targets = new ArrayList<Handler>(handlers);
		}
		for (Handler h : targets)
		{
			if (!h.tag.equals(tag) || !h.method.getParameterTypes()[0].isInstance(event))
				continue;
			try
			{
				h.method.invoke(h.target, event);
			} catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			} catch (InvocationTargetException e)
			{
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException)
					throw (RuntimeException) cause;
				throw new IllegalStateException(cause);
			}
		}
	}
}
