package adsinternal;

/** Stand-in for the ads SDK's flag receiver (not served): a service that takes an on/off flag. */
public interface FlagSetter {
    void setFlag(boolean enabled);
}
