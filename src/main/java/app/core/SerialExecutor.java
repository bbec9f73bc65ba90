package app.core;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * SerialExecutor is a {@link Executor} wrapper that runs each command
 * serially. It wraps a given {@link Executor}, runs a command,
 * and schedule the next command to run when previous command is completed.
 *
 * This class is thread safe.
 */
public class SerialExecutor implements Executor {
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public final Executor delegate;
    public Runnable active;

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized void execute(final Runnable command) {
        // The wrapper calls scheduleNext in finally, so the queue keeps moving even when a command
        // throws.
        tasks.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } finally {
                    scheduleNext();
                }
            }
        });
        // The chain is started only when idle. Otherwise the running task's finally picks this
        // command up in order.
        if (active == null)
            scheduleNext();
    }

    public synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null)
            delegate.execute(active);
    }
}
