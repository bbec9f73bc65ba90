package f6;

/** Stand-in for a library's service interface (unserved internal): the type a value holder keeps. */
public interface ServiceInstance {
}
