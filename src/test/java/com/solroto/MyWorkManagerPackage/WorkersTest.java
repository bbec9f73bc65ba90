/*
 * Runs MyWorker and MyInrCoinsWorker as WorkManager would, but without a WorkManager instance, and
 * checks that each keeps counting until stopped and then ends with success. The shared helper
 * creates the worker by class name through the default factory and starts it on a single-thread
 * executor. It waits for the count, read through the given function, to reach 2, and checks that
 * the result is still pending. It then stops the worker and waits up to five seconds for the
 * result.
 */
package com.solroto.MyWorkManagerPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.IntSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkersTest {

    /** Creates the worker as WorkManager does, starts it, lets it count twice, stops it and returns its result. */
    private ListenableWorker.Result countTwiceThenStop(Class<?> workerClass, java.util.function.Function<ListenableWorker, IntSupplier> counter) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The one executor serves both as the background executor and behind the task executor.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, executor, new WorkManagerTaskExecutor(executor),
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(ApplicationProvider.getApplicationContext(), workerClass.getName(), parameters);
        Future<ListenableWorker.Result> result = worker.startWork();
        IntSupplier count = counter.apply(worker);
        long deadline = System.currentTimeMillis() + 10_000;
        while (count.getAsInt() < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20);
        assertTrue("counted", count.getAsInt() >= 2);
        // A short pause shows the worker does not finish on its own once it has counted.
        Thread.sleep(200);
        assertTrue("still running until stopped", !result.isDone());
        worker.stop();
        ListenableWorker.Result done = result.get(5, TimeUnit.SECONDS);
        executor.shutdown();
        return done;
    }

    @Test
    public void eachWorkerCountsUntilStoppedAndSucceeds() throws Exception {
        assertEquals(ListenableWorker.Result.success(),
                countTwiceThenStop(MyWorker.class, worker -> () -> ((MyWorker) worker).count));
        // tick is static, so it is reset here; a count left from an earlier run could otherwise
        // pass the check at once.
        MyInrCoinsWorker.tick = 0;
        assertEquals(ListenableWorker.Result.success(),
                countTwiceThenStop(MyInrCoinsWorker.class, worker -> () -> MyInrCoinsWorker.tick));
    }
}
