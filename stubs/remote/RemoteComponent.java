package remote;

/** Stand-in for a Firebase remote component interface (not served): the type a lazy reference holds. */
public interface RemoteComponent {
}
