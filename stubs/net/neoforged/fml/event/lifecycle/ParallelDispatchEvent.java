// Stand-in for net.neoforged.fml.event.lifecycle.ParallelDispatchEvent (not served here): only what Bear Necessities calls.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    /**
     * Queued work runs only on runEnqueuedWork, on the calling thread.
     */
    public CompletableFuture<Void> enqueueWork(Runnable task) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        this.work.add(() -> {
            try {
                task.run();
                future.complete(null);
            } catch (RuntimeException | Error e) {
                future.completeExceptionally(e);
                throw e;
            }
        });
        return future;
    }

    /** Runs the work enqueued by the listeners, in order, as the loader does after the event. */
    public void runEnqueuedWork() {
        List<Runnable> pending = List.copyOf(this.work);
        this.work.clear();
        pending.forEach(Runnable::run);
    }
}
