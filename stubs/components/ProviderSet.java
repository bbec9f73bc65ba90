package components;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Firebase's LazySet (not served): providers wait in providers until the set is
 * resolved; from then on values holds the provided values.
 */
public class ProviderSet {
    public final Set<Object> providers = new HashSet<>();
    public Set<Object> values;
}
