package adsinternal;

/** Stand-in for the ads SDK's service wrapper (not served): holds the service it hands calls to. */
public class ServiceWrapper {
    public final Object delegate;

    public ServiceWrapper(Object delegate) {
        this.delegate = delegate;
    }
}
