package i6;

import java.util.concurrent.atomic.AtomicReference;

import f6.ServiceInstance;

/** Stand-in for a library's value holder (unserved internal): the current service instance once it is provided. */
public class ValueHolder {
    public final AtomicReference<ServiceInstance> current = new AtomicReference<>();
}
