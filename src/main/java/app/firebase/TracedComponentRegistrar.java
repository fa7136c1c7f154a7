package app.firebase;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.g_2;
import com.google.firebase.components.i_2;
import com.google.firebase.components.n_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps named components in trace sections and passes every other component through unchanged.
 */
public class TracedComponentRegistrar implements n_2 {
    /**
     * The finally block ends the section even when the factory throws, so begin and end stay
     * paired.
     */
    private static <T> Object runTraced(String name, g_2<T> component, i_2 container) {
        try {
            ComponentTrace.begin(name);
            return component.k().a(container);
        } finally {
            ComponentTrace.end();
        }
    }

    @Override
    public List<g_2<?>> a(ComponentRegistrar registrar) {
        List<g_2<?>> result = new ArrayList<>();

        // Output keeps the registrar's order and size.
        for (g_2<?> component : registrar.getComponents()) {
            String name = component.l();
            if (name != null) {
                // The lambda needs a copy that does not change, because component is reassigned.
                g_2<?> old = component;
                component =
                        component.E(container -> runTraced(name, old, container));
            }
            result.add(component);
        }

        return result;
    }
}
