package adsinternal;

/** Stand-in for the ads SDK's consent holder (not served): the source of the three consent values and who hears of a change. */
public class ConsentHolder {
    public final Source source;
    public final Listener listener;

    public ConsentHolder(Source source, Listener listener) {
        this.source = source;
        this.listener = listener;
    }

    public interface Source {
        String getPrimary();

        String getSecondary();

        String getTertiary();
    }

    public interface Listener {
        void onStateChanged(String primary, String secondary, String tertiary, boolean enabled);
    }
}
