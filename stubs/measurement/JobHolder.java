package measurement;

/** Stand-in for a measurement internal (not served): holds the scheduler that starts its job. */
public class JobHolder {
    public final Scheduler scheduler;

    public JobHolder(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public interface Scheduler {
        void start();
    }
}
