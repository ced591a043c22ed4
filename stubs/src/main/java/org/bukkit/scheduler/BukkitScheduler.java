// Stand-in for Bukkit's scheduler: one main thread, ticks of 50 ms, a pool for async tasks.
package org.bukkit.scheduler;

import java.util.concurrent.*;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor();
	private final ExecutorService async = Executors.newCachedThreadPool();

	/**
	 * Runs as soon as the main thread is free rather than on the next tick, and the plugin is
	 * ignored.
	 */
	public BukkitTask runTask(Plugin plugin, Runnable task) { return cancel(main.submit(task)); }

	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return cancel(async.submit(task)); }

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return cancel(main.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS));
	}

	public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) { return main.submit(task); }

	private static BukkitTask cancel(Future<?> future) { return () -> future.cancel(false); }

}
