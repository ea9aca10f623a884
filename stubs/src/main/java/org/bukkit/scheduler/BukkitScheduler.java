// Stand-in for the Paper API, which no registry here serves: only the members MobDetect calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * A clock of ticks, 20 a second, that the stand-in server moves on.
 */
public class BukkitScheduler {
    private record Task(long due, Runnable task) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long now;
    private int lastId;

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(now + delay, task));
        return ++lastId;
    }

    /**
     * Moves the clock on tick by tick, running each task on the first tick at or after its due one.
     */
    public void advance(long ticks) {
        for (long tick = 0; tick < ticks; tick++) {
            now++;
            List<Task> due = tasks.stream().filter(task -> task.due <= now).toList();
            tasks.removeAll(due);
            due.forEach(task -> task.task.run());
        }
    }
}
