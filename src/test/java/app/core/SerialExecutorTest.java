/*
 * Checks that SerialExecutor runs fifty commands on a four-thread pool one at a time, in the order
 * they were submitted. It also checks that command 10 throwing does not stop the rest.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SerialExecutorTest {
    @Test
    public void runsCommandsInOrderOnTheDelegateAndGoesOnAfterAThrow() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Integer> order = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(50);
        SerialExecutor serial = new SerialExecutor(pool);
        for (int i = 0; i < 50; i++) {
            final int n = i;
            serial.execute(() -> {
                // Commands may run on different pool threads, so the list is locked.
                synchronized (order) {
                    order.add(n);
                }
                // Counted before the throw, so command 10 still counts down.
                done.countDown();
                if (n == 10) throw new IllegalStateException("command 10 fails");
            });
        }
        // The wait's result is ignored; a command that never ran shows up as a short list in the
        // assert.
        done.await(5, TimeUnit.SECONDS);
        pool.shutdown();
        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 50; i++) expected.add(i);
        assertEquals(expected, order);
    }
}
