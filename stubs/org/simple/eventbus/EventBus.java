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

	private final List<Object> subscribers = new ArrayList<Object>();

	public static EventBus getDefault()
	{
		return DEFAULT;
	}

	public synchronized void register(Object subscriber)
	{
		if (!subscribers.contains(subscriber))
			subscribers.add(subscriber);
	}

	public synchronized void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	public void post(Object event, String tag)
	{
		List<Object> targets;
		synchronized (this)
		{
			targets = new ArrayList<Object>(subscribers);
		}
		for (Object target : targets)
		{
			for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass())
			{
				for (Method m : c.getDeclaredMethods())
				{
					Subscriber s = m.getAnnotation(Subscriber.class);
					if (s == null || !s.tag().equals(tag) || m.getParameterTypes().length != 1
							|| !m.getParameterTypes()[0].isInstance(event))
						continue;
					m.setAccessible(true);
					try
					{
						m.invoke(target, event);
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
	}
}
