// Stand-in for CraftBukkit's scheduler: the server's tick() runs the sync tasks that are due, and
// asynchronous tasks run on threads of their own.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {

	private final List<Task> tasks = new ArrayList<>();
	private final List<Thread> asyncTasks = new ArrayList<>();
	private long currentTick;
	private int lastId;

	private final class Task implements BukkitTask {
		private final int id = ++lastId;
		private final Runnable runnable;
		private final long period;
		private long nextRun;

		private Task(Runnable runnable, long delay, long period) {
			this.runnable = runnable;
			this.nextRun = currentTick + Math.max(delay, 1);
			this.period = period;
		}
	}

	@Override
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return runTaskLater(plugin, task, 0);
	}

	@Override
	public synchronized BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		Task scheduled = new Task(task, delay, 0);
		tasks.add(scheduled);
		return scheduled;
	}

	/**
	 * A period under one tick repeats every tick.
	 */
	@Override
	public synchronized int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		Task scheduled = new Task(task, delay, Math.max(period, 1));
		tasks.add(scheduled);
		return scheduled.id;
	}

	@Override
	public synchronized BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		Thread thread = new Thread(task, "Async task");
		asyncTasks.add(thread);
		thread.start();
		return new BukkitTask() {
		};
	}

	/**
	 * Waits until the asynchronous tasks started so far have ended.
	 */
	public void awaitAsyncTasks() throws InterruptedException {
		List<Thread> threads;
		synchronized (this) {
			threads = new ArrayList<>(asyncTasks);
			asyncTasks.clear();
		}
		for (Thread thread : threads) {
			thread.join();
		}
	}

	/**
	 * One server tick: runs the sync tasks due by now, in the order they were scheduled.
	 */
	public void tick() {
		List<Task> due = new ArrayList<>();
		synchronized (this) {
			currentTick++;
			for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
				Task task = it.next();
				if (task.nextRun <= currentTick) {
					due.add(task);
					if (task.period > 0) {
						task.nextRun += task.period;
					} else {
						it.remove();
					}
				}
			}
		}
		for (Task task : due) {
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				Logger.getLogger("Minecraft").log(Level.WARNING, "Task #" + task.id + " generated an exception", e);
			}
		}
	}
}
