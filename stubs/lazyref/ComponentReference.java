package lazyref;

import java.util.concurrent.atomic.AtomicReference;

import remote.RemoteComponent;

/** Stand-in for a Firebase lazy component reference (not served): holds the component once it is provided. */
public class ComponentReference {
    public final AtomicReference<RemoteComponent> reference = new AtomicReference<>();
}
