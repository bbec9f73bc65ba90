package idstore;

/** Stand-in for Firebase installations' persisted entry (not served): an installation id and its status. */
public abstract class IdEntry {
    public abstract String getId();

    public abstract IdStore.Status getStatus();

    public abstract Builder toBuilder();

    public boolean needsNewId() {
        return getStatus() == IdStore.Status.NOT_GENERATED;
    }

    public abstract static class Builder {
        public abstract IdEntry build();
    }
}
