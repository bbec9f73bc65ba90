/*
 * Runs the app's shared task types, TaskRunnable, CollectionTask and ListenerAdapter, against
 * three dependency-injection holders on the test thread, then checks the holders' fields.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import components.DeferredProvider;
import components.ProviderSet;
import f6.ServiceInstance;
import i6.ValueHolder;
import inject.Provider;
import lazyref.ComponentReference;
import remote.RemoteComponent;

@RunWith(RobolectricTestRunner.class)
public class ProviderTasksTest {
    @Test
    public void aDeferredProviderIsHandedOnceToTheWaitingComponentReference() {
        ComponentReference reference = new ComponentReference();
        DeferredProvider deferred = new DeferredProvider();
        // The handler wraps the reference, so handing the provider over fills it.
        deferred.handler = new CallbackAdapter(reference);
        RemoteComponent component = new RemoteComponent() { };
        Provider<RemoteComponent> provider = () -> component;

        new TaskRunnable(deferred, provider).run();
        assertSame(component, reference.reference.get());
        assertSame(provider, deferred.provider);
        // A second hand-off to an already filled provider throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new TaskRunnable(deferred, provider).run());
    }

    @Test
    public void aProviderSetQueuesProvidersUntilResolvedThenAddsTheirValues() {
        ProviderSet set = new ProviderSet();
        Provider<Object> first = () -> "first";
        new CollectionTask(set, first).run();
        // With values still null, the set keeps the provider itself.
        assertEquals(Set.of(first), set.providers);

        set.values = new HashSet<>();
        new CollectionTask(set, () -> "second").run();
        // Once values exists, the new provider's value is added instead.
        assertEquals(Set.of("second"), set.values);
    }

    @Test
    public void aDelayedResultLandsInTheValueHolder() {
        ValueHolder holder = new ValueHolder();
        ServiceInstance instance = new ServiceInstance() { };
        // The lambda is the provider, and its value ends up in holder.current.
        new ListenerAdapter(holder).handle(() -> instance);
        assertSame(instance, holder.current.get());
    }
}
