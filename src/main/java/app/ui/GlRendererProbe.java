/*
 * Holds the GL renderer name, both in memory and under the neo_renderer preference. getRenderer
 * returns the field if it is set, otherwise copies the preference into it, and otherwise returns
 * the field unchanged, which may be null. detectRenderer adds a RendererSurfaceView, built with
 * this probe, to the given layout only when both sources are empty.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.NeoManager;

/// Obtains and caches the OpenGL renderer string.
public final class GlRendererProbe {

    /**
     * Null until loaded from preferences or assigned from outside; TextUtils.isEmpty treats null
     * and "" alike.
     */
    public String renderer;

    public static GlRendererProbe instance;

    /**
     * Created on the first call and reused after that.
     */
    public static GlRendererProbe getInstance() {
        if (instance == null) {
            instance = new GlRendererProbe();
        }
        return instance;
    }

    public String getRenderer() {
        if (!TextUtils.isEmpty(renderer)) {
            return renderer;
        }
        if (!TextUtils.isEmpty(PrefsUtil.readStringPreference(NeoManager.getInstance().getContext(), "neo_renderer", "neo_renderer"))) {
            renderer = PrefsUtil.readStringPreference(NeoManager.getInstance().getContext(), "neo_renderer", "neo_renderer");
            return renderer;
        }
        // Reached when both sources are empty, so the caller gets null or "".
        return renderer;
    }

    public void detectRenderer(Activity activity, RelativeLayout layout) {
        try {
            if (TextUtils.isEmpty(renderer) && TextUtils.isEmpty(PrefsUtil.readStringPreference(NeoManager.getInstance().getContext(), "neo_renderer", "neo_renderer"))) {
                NeoLog.i("getRenderer", "#####GL_RENDERER renderer is null  ", "");
                RendererSurfaceView glSurfaceView = new RendererSurfaceView(this, activity);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Width and height are each 1dp converted to pixels, so the surface is a tiny
                // square centred at the top of the layout.
                layoutParams1.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics());
                layoutParams1.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics());
                layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams1.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, activity.getResources().getDisplayMetrics());
                layout.addView(glSurfaceView, layoutParams1);
            } else {
                NeoLog.i("getRenderer", "#####GL_RENDERER renderer is", "");
            }
        } catch (Exception e) {
            // Any failure while building or adding the view is only logged, and no renderer value
            // is set.
            ExceptionLogger.logException(e, new StringBuilder("getRenderer #####GL_RENDERER renderer is Exception"));
        }
    }

}
