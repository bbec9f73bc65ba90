package a3;

/**
 * Stand-in for the ads SDK's AdListener (not served): every callback does nothing unless a
 * subclass overrides it. b closed, c failed to load, d impression, e loaded, g opened, r clicked.
 */
public abstract class c_2 {
    public void b() {
    }

    public void c(j_2 loadAdError) {
    }

    public void d() {
    }

    public void e() {
    }

    public void g() {
    }

    public void r() {
    }
}
