/*
 * Rewrites a Firebase registrar's component list, keeping its order, so that each named component
 * is built inside a trace of its name, while unnamed ones pass through. The new factory calls
 * runTraced, whose finally block pops the trace even when the wrapped factory throws.
 */
package app.firebase;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

public class TracedComponentRegistrar implements ComponentRegistrarProcessor {
    private static <T> Object runTraced(String name, Component<T> component, ComponentContainer container) {
        try {
            FirebaseTrace.pushTrace(name);
            return component.getFactory().create(container);
        } finally {
            FirebaseTrace.popTrace();
        }
    }

    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
        List<Component<?>> result = new ArrayList<>();

        for (Component<?> component : registrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // The lambda cannot capture the loop variable because it is reassigned, so it
                // captures this effectively final copy; the wrapper must call the unwrapped
                // component, not itself.
                Component<?> old = component;
                component =
                        component.withFactory(container -> runTraced(name, old, container));
            }
            result.add(component);
        }

        return result;
    }
}
