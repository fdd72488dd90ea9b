// Plain stand-in of the host (Minecraft 1.21.11): net.minecraft.util.thread.ThreadExecutor.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1255<R extends Runnable> {
    public boolean method_18854() { return Thread.currentThread() == thread; } // isOnThread
    private final Thread thread = Thread.currentThread();
    public java.util.concurrent.CompletableFuture<Void> method_20493(Runnable task) { return java.util.concurrent.CompletableFuture.runAsync(task, this::execute); } // submit
    private final java.util.Queue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<>();
    public void execute(Runnable task) { tasks.add(task); }
    /** Runs the queued tasks; the host calls this once a tick. */
    public void runTasks() { Runnable task; while ((task = tasks.poll()) != null) task.run(); }
}
