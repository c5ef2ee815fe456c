/*
 * Acts only when the GL surface is created. It reads the GL_RENDERER string, logs it, saves it
 * under key neo_renderer in the neo_renderer preferences, and stores it on the probe. The draw and
 * resize callbacks are empty.
 */
package app.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.NeoManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GlRendererListener implements GLSurfaceView.Renderer {

    public final GlRendererProbe renderer;

    public GlRendererListener(GlRendererProbe glRendererProbe) {
        this.renderer = glRendererProbe;
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
    }

    @Override
    public final void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        NeoLog.i("onSurfaceCreated","GL_RENDERER = " +  gl10.glGetString(7937), "");

        GlRendererProbe probe = this.renderer;
        // The string is queried a second time here, so the logged value and the stored value come
        // from separate calls.
        String render = gl10.glGetString(7937);
        // 保存GPU渲染器信息
        Context context = NeoManager.getInstance().getContext();
        PrefsUtil.saveStringPreference(context, "neo_renderer", "neo_renderer", render);
        probe.renderer=render;

    }
}
