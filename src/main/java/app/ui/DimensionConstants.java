/*
 * Padding sizes computed by DisplayUtil.dpToPx from the fixed inputs 3, 5 and 7. As static finals
 * they are set once, when the class first loads.
 */
package app.ui;

public abstract class DimensionConstants {

   public static final int paddingLarge = DisplayUtil.dpToPx(7.0F);
   public static final int paddingMedium = DisplayUtil.dpToPx(5.0F);
   public static final int paddingMedium2 = DisplayUtil.dpToPx(5.0F);
   public static final int paddingSmall = DisplayUtil.dpToPx(5.0F);
   public static final int paddingTiny = DisplayUtil.dpToPx(3.0F);
   public static final int paddingTiny2 = DisplayUtil.dpToPx(3.0F);

}
