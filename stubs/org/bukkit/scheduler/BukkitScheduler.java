// Stand-in for the Bukkit API (not the real server): tasks run when the console host advances the ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private record Task(JavaPlugin plugin, long due, Runnable runnable) {
    }

    private final Map<Integer, Task> tasks = new TreeMap<>();
    private int lastId;
    private long currentTick;

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.put(++lastId, new Task(plugin, currentTick + delay, task));
        return lastId;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        // The plugin is not checked and nothing is returned; Bukkit rejects a disabled plugin and
        // returns a BukkitTask.
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Advances the server tick by tick, running the tasks that fall due in the order they were
     * scheduled; what a task throws is logged.
     */
    public void tick(int ticks) {
        for(int i = 0; i < ticks; i++) {
            currentTick++;
            for(Integer id : new ArrayList<>(tasks.keySet())) {
                Task task = tasks.get(id);
                if(task != null && task.due() <= currentTick) {
                    tasks.remove(id);
                    try {
                        task.runnable().run();
                    } catch(RuntimeException exception) {
                        task.plugin().getLogger().log(Level.SEVERE, "Task #" + id + " threw an exception", exception);
                    }
                }
            }
        }
    }
}
