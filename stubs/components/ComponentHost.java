package components;

/** Stand-in for the Firebase components host (not served): its state field, which the provider task reads. */
public final class ComponentHost {
    public static int state;

    private ComponentHost() {
    }
}
