package app.ui;

/**
 * Runnable that animates a smooth transition between the current scale and a
 * target scale.
 */
public final class ScaleAnimator implements Runnable {

    /**
     * Start time is taken when the animator is built, so a delay before the first run() counts
     * toward the animation.
     */
    public final long startTime;
    public final float startScale;
    public final float endScale;
    public final TouchImageView view;
	public final float pivotX;
	public final float pivotY;
    
    public ScaleAnimator(TouchImageView view, float startScale, float endScale, float centerX, float centerY) {
    	this.view		= view;
    	pivotY			= centerY;
		pivotX			= centerX;
        startTime		= System.currentTimeMillis();
        this.startScale	= startScale;
        this.endScale	= endScale;
    }

    @Override
    public void run() {
        // Linear interpolation toward endScale. Example: start 1, end 2, t 0.5 gives scale 1.5.
        float t         = interpolate();
        float scale     = startScale + t * (endScale - startScale);
        // postScale multiplies the current matrix, so this is the ratio still needed. Example:
        // scale 1.5 while current is 1.2 gives 1.25.
        float deltaScale= (scale / view.getCurrentScale());
        ScaleListener listener = view.forwardingListener;
        float currentScale = listener.view.getCurrentScale();
        TouchImageView target = listener.view;
        // Scale only while below the maximum scale, or when zooming out.
        if (currentScale < target.maxScale || deltaScale < 1f) {
            target.matrix.postScale(deltaScale, deltaScale, pivotX, pivotY);
            listener.view.matrix.postTranslate(0f, 0f);
            listener.view.applyMatrix();
        }
        
        // We haven't hit our target scale yet, so post ourselves again.
        if (t < 1f)
        	AnimationUtil.postAnimation(view.view, this);
    }

    private float interpolate() {
        long elapsed = System.currentTimeMillis() - startTime;
        float t = Math.min(1f, elapsed * 1f / view.zoomDuration);
        return view.interpolator.getInterpolation(t);
    }
}
