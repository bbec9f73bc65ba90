package callbacks;

/** Callback types shared by the app's receivers. */
public final class CallbackHub {

    /** Reads a text value, such as the target SDK version, from the object it is given. */
    public interface ItemsReceiver {
        String getTargetSdkVersion(Object obj);
    }
}
