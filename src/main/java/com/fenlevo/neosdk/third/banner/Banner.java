/*
 * Provides a paging carousel view: a FrameLayout wrapping a ViewPager2 that can round its corners,
 * auto-advance pages, and push XML-configured settings into an indicator. The constructor runs
 * initView, which creates the pager, its page callback, its transformer and the loop task. It then
 * runs readAttributes, which fills the configuration fields and applies the orientation to that
 * pager. Auto-advance works by posting loopRunnable on this view with a delay of loopTime and
 * removing it again in stopAutoLoop; touches and window attachment pause and restart it. Rounded
 * corners are drawn in an offscreen layer, with corner wedges erased after the children are drawn.
 */
package com.fenlevo.neosdk.third.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.neo.neosdk.R;
import com.fenlevo.neosdk.third.banner.indicator.BaseIndicator;
import com.fenlevo.neosdk.third.banner.util.ScrollSpeedManger;

import app.ui.BannerAdapter;
import app.ui.DimensionConstants;
import app.ui.DisplayUtil;
import app.ui.IndicatorProvider;
import app.ui.Insets;
import app.ui.LifecycleCallbacks;
import app.ui.ThemeConstants;

public class Banner<T, BA extends BannerAdapter> extends FrameLayout implements LifecycleCallbacks{
    public ViewPager2 viewPager;

    /**
     * May be null; getItemCount and getRealCount then return 0, and updateIndicator returns early.
     */
    public BannerAdapter adapter;
    public IndicatorProvider indicator;
    public BannerPageCallback pageChangeCallback;
    public CompositePageTransformer pageTransformer;
    public Paint layerPaint;
    public Paint cornerPaint;
    /**
     * Half the system touch slop, in pixels. onInterceptTouchEvent compares finger travel against
     * it, so a smaller value makes the banner claim swipes sooner.
     */
    public int touchSlop;


    /**
     * When false, readAttributes also turns autoLoop off and resets startPosition to 0.
     */
    public boolean infiniteLoop = true;
    public final int scrollTime = 600;

    public int startPosition = 1;
    public boolean autoLoop = true;
    /**
     * Delay in milliseconds before a posted loopRunnable runs; the banner_loop_time attribute can
     * override it.
     */
    public long loopTime = 3000;
    public AutoLoopTask loopRunnable;

    /**
     * Corner radius in pixels. A value of 0 or less skips the offscreen layer and corner masking
     * in dispatchDraw.
     */
    public float radius = 0F;
    /**
     * Per-corner flags. When all four are false and radius is positive, dispatchDraw rounds every
     * corner.
     */
    public boolean roundTopLeft;
    public boolean roundTopRight;
    public boolean roundBottomLeft;
    public boolean roundBottomRight;

    /**
     * indicatorNormalWidth, indicatorSelectedWidth, indicatorSpace, indicatorHeight and
     * indicatorRadius reach the indicator config only when positive. A zero keeps whatever the
     * config already holds.
     */
    public int indicatorNormalWidth = DimensionConstants.paddingSmall;
    public int indicatorSelectedWidth = DimensionConstants.paddingLarge;
    public int indicatorNormalColor = 0x88FFFFFF;
    public int indicatorSelectedColor = 0x88000000;
    /**
     * Copied into the indicator config only when it differs from 1, so the value 1 leaves the
     * config's own setting.
     */
    public int indicatorGravity = 1;
    public int indicatorSpace;
    /**
     * A nonzero uniform margin overrides the four per-side margins in updateIndicator.
     */
    public int indicatorMargin;
    public int indicatorMarginLeft;
    public int indicatorMarginTop;
    public int indicatorMarginRight;
    public int indicatorMarginBottom;
    public int indicatorHeight = DimensionConstants.paddingTiny;
    public int indicatorRadius = DimensionConstants.paddingTiny2;

    public int orientation = ViewPager2.ORIENTATION_HORIZONTAL;

    /**
     * Position at touch-down; later move events measure travel along each axis from it.
     */
    public float downX;
    public float downY;
    public boolean disallowIntercept;
    /**
     * Constant true, so the direction check in onInterceptTouchEvent runs whenever the pager
     * accepts user input.
     */
    public final boolean interceptEnabled = true; // 默认拦截

    public final BannerInternalListener internalListener = new BannerInternalListener(this) ;


    @Override
    public final void dispatchDraw(Canvas canvas) {
        // saveLayer sends the children into an offscreen buffer. The DST_OUT corner paths then
        // erase pixels only inside that buffer, and restore composites the result with transparent
        // corners.
        if (radius > 0) {
            canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint,
                    Canvas.ALL_SAVE_FLAG);
            //正常绘制
            super.dispatchDraw(canvas);


            if (roundTopRight || roundTopLeft || roundBottomRight || roundBottomLeft) {
                if (roundTopLeft) {
                    // Each corner path traces the corner square minus a quarter circle. With
                    // radius 20 the path starts at (0,20) and runs to (0,0) and (20,0). The arc on
                    // the oval from (0,0) to (40,40) then sweeps from its top point back to its
                    // left point, so the filled shape covers only the area outside the rounded
                    // edge.
                    Path path = new Path();
                    path.moveTo(0, radius);
                    path.lineTo(0, 0);
                    path.lineTo(radius, 0);
                    path.arcTo(new RectF(0, 0, radius * 2, radius * 2), -90, -90);
                    path.close();
                    canvas.drawPath(path, cornerPaint);
                }
                if (roundTopRight) {
                    int width = getWidth();
                    Path path = new Path();
                    path.moveTo(width - radius, 0);
                    path.lineTo(width, 0);
                    path.lineTo(width, radius);
                    // The arc starts at the oval's right point (width, radius), where the last
                    // line ended, and sweeping -90 degrees reaches (width - radius, 0), where the
                    // path began.
                    path.arcTo(new RectF(width - radius * 2, 0, width, radius * 2), 0, -90);
                    path.close();
                    canvas.drawPath(path, cornerPaint);
                }
                if (roundBottomLeft) {
                    int height = getHeight();
                    Path path = new Path();
                    path.moveTo(0, height - radius);
                    path.lineTo(0, height);
                    path.lineTo(radius, height);
                    // The arc starts at the oval's bottom point (radius, height) and sweeps 90
                    // degrees to its left point (0, height - radius), which closes the wedge.
                    path.arcTo(new RectF(0, height - radius * 2, radius * 2, height), 90, 90);
                    path.close();
                    canvas.drawPath(path, cornerPaint);
                }
                if (roundBottomRight) {
                    drawBottomRightCorner(canvas);
                }
            } else {
                // No corner selected means all four corners are rounded, using the same wedge
                // shapes as the per-corner branches.
                Path path = new Path();
                path.moveTo(0, radius);
                path.lineTo(0, 0);
                path.lineTo(radius, 0);
                path.arcTo(new RectF(0, 0, radius * 2, radius * 2), -90, -90);
                path.close();
                canvas.drawPath(path, cornerPaint);
                int width = getWidth();
                path = new Path();
                path.moveTo(width - radius, 0);
                path.lineTo(width, 0);
                path.lineTo(width, radius);
                path.arcTo(new RectF(width - radius * 2, 0, width, radius * 2), 0, -90);
                path.close();
                canvas.drawPath(path, cornerPaint);
                int height = getHeight();
                path = new Path();
                path.moveTo(0, height - radius);
                path.lineTo(0, height);
                path.lineTo(radius, height);
                path.arcTo(new RectF(0, height - radius * 2, radius * 2, height), 90, 90);
                path.close();
                canvas.drawPath(path, cornerPaint);
                drawBottomRightCorner(canvas);
            }
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * Erases the bottom-right wedge. The path runs from (width - radius, height) to the corner and
     * up to (width, height - radius); the arc then starts at the oval's right point and sweeps 90
     * degrees to its bottom point.
     */
    public final void drawBottomRightCorner(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        Path path = new Path();
        path.moveTo(width - radius, height);
        path.lineTo(width, height);
        path.lineTo(width, height - radius);
        path.arcTo(new RectF(width - radius * 2, height - radius * 2, width, height), 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }


    public Banner(@NonNull Context context) {
        this(context, null);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initView must run first, because readAttributes calls setOrientation on the pager that
        // initView creates.
        initView(context);
        readAttributes(context, attrs);
    }

    public ViewPager2 getViewPager2() {
        return viewPager;
    }

    /**
     * Pads only along the scrolling axis and copies the pager's padding on the cross axis. With
     * clipToPadding off, neighbouring pages are still drawn inside the padding, beside the current
     * page.
     */
    private void setRecyclerViewPadding(int padding) {
        // ViewPager2 hosts its pages in a RecyclerView that is its first child, and this cast
        // depends on that.
        RecyclerView recyclerView = (RecyclerView) getViewPager2().getChildAt(0);
        if (getViewPager2().getOrientation() == ViewPager2.ORIENTATION_VERTICAL) {
            recyclerView.setPadding(viewPager.getPaddingLeft(), padding, viewPager.getPaddingRight(), padding);
        } else {
            recyclerView.setPadding(padding, viewPager.getPaddingTop(), padding, viewPager.getPaddingBottom());
        }
        recyclerView.setClipToPadding(false);
    }

    public BannerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return getViewPager2().getCurrentItem();
    }



    public IndicatorProvider getIndicator() {
        return indicator;
    }

    /**
     * Returns null when no indicator is set; updateIndicator checks for this before each write.
     */
    public ThemeConstants getIndicatorConfig() {
        if (getIndicator() != null) {
            return getIndicator().getIndicatorConfig();
        }
        return null;
    }


    public int getItemCount() {
        if (getAdapter() != null) {
            return getAdapter().getItemCount();
        }
        return 0;
    }

    public int getRealCount() {
        if (getAdapter() != null) {
            return getAdapter().getRealCount();
        }
        return 0;
    }

    public int getScrollTime() {
        return scrollTime;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public final void initView(Context context) {
        // Integer division halves the system slop and rounds down; for example, a slop of 17
        // becomes 8.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 2;
        //用于图片变换方式
        pageTransformer = new CompositePageTransformer();

        pageChangeCallback = new BannerPageCallback(this);

        loopRunnable = new AutoLoopTask(this);

        viewPager = new ViewPager2(context);
        viewPager.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        //setOffscreenPageLimit，Item的缓存数量。
        viewPager.setOffscreenPageLimit(2);

        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        viewPager.setPageTransformer(pageTransformer);
        ScrollSpeedManger.apply(this);
        addView(viewPager);
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        // DST_OUT removes destination pixels wherever the source is opaque, so the white colour
        // itself never shows. Only its full alpha matters, and it makes each wedge fully
        // transparent.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        layerPaint = new Paint();
        // With no transfer mode on the layer paint, restore blends the layer back with normal
        // drawing.
        layerPaint.setXfermode(null);
    }


    /**
     * Cancels the pending loopRunnable on this view. Nothing is removed when autoLoop is false,
     * and the call has no effect when nothing is queued.
     */
    public final void stopAutoLoop() {
        if (autoLoop) {
            removeCallbacks(loopRunnable);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoLoop) {
            // Clearing first avoids a second queued copy if the view is attached again while a
            // post is still pending.
            stopAutoLoop();
            postDelayed(loopRunnable, loopTime);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so it does not keep running after the view leaves the window;
        // onAttachedToWindow restarts it.
        stopAutoLoop();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is disabled, the banner takes no part in deciding who handles the gesture
        // and behaves like a plain FrameLayout.
        if (!getViewPager2().isUserInputEnabled() || !interceptEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claims the gesture up front, so a scrolling parent cannot take it before the
                // direction is known. The move events below may hand it back.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float dx = Math.abs(moveX - downX);
                float dy = Math.abs(moveY - downY);
                if (getViewPager2().getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
                    // The banner keeps the gesture only if travel along its own axis exceeds
                    // touchSlop and beats the other axis. With touchSlop 8, dx 12 and dy 5 keeps
                    // it, while dx 12 and dy 20 lets a vertically scrolling parent take over.
                    disallowIntercept = dx > touchSlop && dx > dy;
                } else {
                    disallowIntercept = dy > touchSlop && dy > dx;
                }
                getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
                break;
            case MotionEvent.ACTION_UP:
                // Lift and cancel end the gesture, so the parent may intercept again on the next
                // one.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // The result always comes from FrameLayout, so this method only steers the parent and
        // never intercepts for the banner itself.
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch pauses the loop only while the pager accepts input. A down event cancels the
        // pending advance, and lift, cancel or outside reposts it with a full loopTime delay.
        if (getViewPager2().isUserInputEnabled()) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoLoop();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    if (autoLoop) {
                        stopAutoLoop();
                        postDelayed(loopRunnable, loopTime);
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 从styleable.xml 里面读取节点属性值
     */
    public final void readAttributes(Context context, AttributeSet attributeSet) {
        // With a null attribute set, every field keeps its default, but the orientation, autoLoop
        // and startPosition steps after this block still run.
        if (attributeSet != null) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.Banner);
            // Defaults to 0, so a layout without banner_radius draws without corner masking.
            radius = a.getDimensionPixelSize(R.styleable.Banner_banner_radius, 0);

            // loopTime is a long but the attribute is read as an int, so the default is cast.
            loopTime = a.getInt(R.styleable.Banner_banner_loop_time,
                    (int) loopTime);
            autoLoop = a.getBoolean(R.styleable.Banner_banner_auto_loop,
                    autoLoop);
            infiniteLoop = a.getBoolean(R.styleable.Banner_banner_infinite_loop,
                    infiniteLoop);


            indicatorNormalWidth = a.getDimensionPixelSize(R.styleable.Banner_banner_indicator_normal_width,
                    indicatorNormalWidth);
            indicatorSelectedWidth = a.getDimensionPixelSize(R.styleable.Banner_banner_indicator_selected_width,
                    indicatorSelectedWidth);
            indicatorNormalColor = a.getColor(R.styleable.Banner_banner_indicator_normal_color,
                    indicatorNormalColor);
            indicatorSelectedColor = a.getColor(R.styleable.Banner_banner_indicator_selected_color,
                    indicatorSelectedColor);
            indicatorGravity = a.getInt(R.styleable.Banner_banner_indicator_gravity,
                    indicatorGravity);
            indicatorSpace = a.getDimensionPixelSize(R.styleable.Banner_banner_indicator_space,
                    indicatorSpace);
            indicatorMargin = a.getDimensionPixelSize(R.styleable.Banner_banner_indicator_margin,
                    indicatorMargin);
            indicatorMarginLeft = a.getDimensionPixelSize(R.styleable.Banner_banner_indicator_marginLeft,
                    indicatorMarginLeft);
            indicatorMarginTop = a.getDimensionPixelSize(R.styleable.Banner_banner_indicator_marginTop,
                    indicatorMarginTop);
            indicatorMarginRight = a.getDimensionPixelSize(R.styleable.Banner_banner_indicator_marginRight,
                    indicatorMarginRight);
            indicatorMarginBottom = a.getDimensionPixelSize(R.styleable.Banner_banner_indicator_marginBottom,
                    indicatorMarginBottom);
            indicatorHeight = a.getDimensionPixelSize(R.styleable.Banner_banner_indicator_height,
                    indicatorHeight);
            indicatorRadius = a.getDimensionPixelSize(R.styleable.Banner_banner_indicator_radius,
                    indicatorRadius);

            // Unlike the other reads, this one falls back to the horizontal constant rather than
            // the field's current value.
            orientation = a.getInt(R.styleable.Banner_banner_orientation, ViewPager2.ORIENTATION_HORIZONTAL);


            // All four default to false; with a positive radius, that selects the branch in
            // dispatchDraw that rounds every corner.
            roundTopLeft = a.getBoolean(R.styleable.Banner_banner_round_top_left, false);
            roundTopRight = a.getBoolean(R.styleable.Banner_banner_round_top_right, false);
            roundBottomLeft = a.getBoolean(R.styleable.Banner_banner_round_bottom_left, false);
            roundBottomRight = a.getBoolean(R.styleable.Banner_banner_round_bottom_right, false);

            // Returns the TypedArray to the system; it must not be used after this call.
            a.recycle();
        }
        getViewPager2().setOrientation(orientation);
        //如果不能无限滚动，那么不能自动滚动
        autoLoop = infiniteLoop && autoLoop;
        // For example, banner_infinite_loop false with banner_auto_loop true ends with autoLoop
        // false and startPosition 0. With infinite looping left on, startPosition stays 1.
        startPosition = infiniteLoop ? startPosition : 0;

    }

    public final void updateIndicator() {
        // Needs both an indicator and an adapter; without either, nothing is written.
        if (getIndicator() == null || getAdapter() == null) {
            return;
        }
        if (getIndicator().getIndicatorConfig().enabled) {
            if (getIndicator() != null) {
                // Removing before adding keeps the indicator view from being added twice, since
                // addView rejects a child that already has a parent.
                removeView(getIndicator().getIndicatorView());
            }
            addView(getIndicator().getIndicatorView());
        }
        // 指示器外边距
        if (indicatorMargin != 0) {
            // A nonzero indicatorMargin is applied to all four sides, and the per-side values are
            // ignored. The margin is stored in the config's colorCache field and takes effect on
            // the indicator's next layout.
            Insets margin = new Insets(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin);
            if (getIndicatorConfig() != null &&
                    getIndicatorConfig().enabled) {
                getIndicatorConfig().colorCache = margin;
                getIndicator().getIndicatorView().requestLayout();
            }
        } else if (indicatorMarginLeft != 0 || indicatorMarginTop != 0 ||
                indicatorMarginRight != 0 || indicatorMarginBottom != 0) {
            Insets margin = new Insets(indicatorMarginLeft, indicatorMarginTop, indicatorMarginRight, indicatorMarginBottom);
            if (getIndicatorConfig() != null &&
                    getIndicatorConfig().enabled) {
                getIndicatorConfig().colorCache = margin;
                getIndicator().getIndicatorView().requestLayout();
            }
        }

        if (indicatorSpace > 0) {
            if (getIndicatorConfig() != null)
                getIndicatorConfig().borderColor = indicatorSpace;
        }
        // Written only when the indicator is enabled. postInvalidate then schedules a redraw and
        // may be called off the UI thread.
        if (indicatorGravity != 1) {
            if (getIndicatorConfig() != null && getIndicatorConfig().enabled) {
                getIndicatorConfig().lineWidth = indicatorGravity;
                getIndicator().getIndicatorView().postInvalidate();
            }
        }
        if (indicatorNormalWidth > 0) {
            if (getIndicatorConfig() != null)
                getIndicatorConfig().fillColor = indicatorNormalWidth;
        }
        if (indicatorSelectedWidth > 0) {
            if (getIndicatorConfig() != null)
                getIndicatorConfig().textColor = indicatorSelectedWidth;
        }
        if (indicatorHeight > 0) {
            if (getIndicatorConfig() != null)
                getIndicatorConfig().pressedColor = indicatorHeight;
        }
        if (indicatorRadius > 0) {
            if (getIndicatorConfig() != null)
                getIndicatorConfig().highlightColor = indicatorRadius;
        }
        // Both colours are copied unconditionally, so the banner's defaults, 0x88FFFFFF and
        // 0x88000000, replace any colours already in the config.
        if (getIndicatorConfig() != null)
            getIndicatorConfig().shadowColor = indicatorNormalColor;
        if (getIndicatorConfig() != null)
            getIndicatorConfig().shadowAlpha = indicatorSelectedColor;

        if (getIndicator() != null) {
            // cycleIndex maps the pager position to the index the indicator shows, using the real
            // item count and the looping flag.
            int currentIndex = DisplayUtil.cycleIndex(getCurrentItem(), getRealCount(), infiniteLoop);
            // The indicator must be a BaseIndicator; any other IndicatorProvider makes this cast
            // throw ClassCastException.
            BaseIndicator baseIndicator = (BaseIndicator) getIndicator();
            ThemeConstants config = baseIndicator.config;
            // The indicator is sized by getRealCount, not getItemCount. requestLayout then
            // remeasures it with the new size and current position.
            config.indicatorSize = getRealCount();
            config.currentPosition = currentIndex;
            baseIndicator.requestLayout();
        }
    }


}
