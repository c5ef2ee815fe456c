/*
 * Builds an OpenGL surface view whose drawing goes to a GameRenderer created from the given
 * UiStyler.
 */
package app.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;

public final class GameSurfaceView extends GLSurfaceView {
    public GameSurfaceView(UiStyler mainActivity, Context context) {
        super(context);
        // 配置 EGL：RGBA 8888，无深度和模板缓冲
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        // 初始化渲染器
        setRenderer(new GameRenderer(mainActivity));
    }
}
