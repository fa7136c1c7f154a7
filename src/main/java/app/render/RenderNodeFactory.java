/*
 * Static factory returning a new RenderNode on each call, labelled with the caller's name.
 */
package app.render;

import android.graphics.RenderNode;

/** Creates {@link RenderNode} instances. */
public final class RenderNodeFactory {
    public static RenderNode createRenderNode(String name) {
        return new RenderNode(name);
    }
}
