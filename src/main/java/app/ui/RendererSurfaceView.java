/*
 * GLSurfaceView requesting 8-bit RGBA with no depth or stencil buffer, rendered by a
 * GlRendererListener wrapping the given probe.
 */
package app.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;

public final class RendererSurfaceView extends GLSurfaceView {
    public RendererSurfaceView(GlRendererProbe glRendererProbe, Context context) {
        super(context);
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        setRenderer(new GlRendererListener(glRendererProbe));
    }
}
