/*
 * Holds an id and status that never change; toBuilder copies both, so setStatus then build keeps
 * the id.
 */
package idstore;

/** Stand-in for Firebase installations' value entry (not served). */
public final class SimpleIdEntry extends IdEntry {
    private final String id;
    private final IdStore.Status status;

    public SimpleIdEntry(String id, IdStore.Status status) {
        this.id = id;
        this.status = status;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public IdStore.Status getStatus() {
        return status;
    }

    @Override
    public IdEntry.Builder toBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.status = status;
        return builder;
    }

    public static final class Builder extends IdEntry.Builder {
        public String id;
        public IdStore.Status status;

        public Builder setStatus(IdStore.Status status) {
            this.status = status;
            return this;
        }

        @Override
        public IdEntry build() {
            return new SimpleIdEntry(id, status);
        }
    }
}
