/*
 * Runs tasks on the Bukkit scheduler for the plug-in whose class loader loaded Sched, found once
 * at class load; repeat waits one period before its first run.
 */
package ixririo.plugins.commons;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Sched {

	private static final Plugin PLUGIN = JavaPlugin.getProvidingPlugin(Sched.class);

	public static void sync(Runnable task) {
		Bukkit.getScheduler().runTask(PLUGIN, task);
	}

	public static void async(Runnable task) {
		Bukkit.getScheduler().runTaskAsynchronously(PLUGIN, task);
	}

	public static void repeat(Runnable task, long ticks) {
		Bukkit.getScheduler().runTaskTimer(PLUGIN, task, ticks, ticks);
	}

}
