package app.ui;

/**
 * 常用及复用相关尺寸（dp）
 */
public abstract class Dimens {
    /**
     * 小间距
     */
    public static final int smallPadding = DensityUtil.dp(5.0F);
    /**
     * 中间距
     */
    public static final int mediumPadding = DensityUtil.dp(7.0F);
    /**
     * 小外边距
     */
    public static final int smallMargin = DensityUtil.dp(5.0F);
    /**
     * 小间隙
     */
    public static final int smallGap = DensityUtil.dp(5.0F);
    /**
     * 小间距
     */
    public static final int tinyPadding = DensityUtil.dp(3.0F);
    /**
     * 小外边距
     */
    public static final int tinyMargin = DensityUtil.dp(3.0F);
}
