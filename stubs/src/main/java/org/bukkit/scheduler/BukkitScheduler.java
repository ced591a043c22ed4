// Stand-in for Bukkit's scheduler (a class here): one main thread, timers at 50 ms a tick, a pool for async tasks.
package org.bukkit.scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor();
    private final ExecutorService async = Executors.newCachedThreadPool();

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return task(main.submit(logged(task)));
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return task(async.submit(logged(task)));
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return task(main.scheduleAtFixedRate(logged(task), delay * 50, period * 50, TimeUnit.MILLISECONDS));
    }

    public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
        return main.submit(task);
    }

    private static BukkitTask task(Future<?> future) {
        return () -> future.cancel(false);
    }

    private static Runnable logged(Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        };
    }

}
