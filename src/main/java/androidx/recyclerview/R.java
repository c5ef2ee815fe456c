package androidx.recyclerview;

public final class R {
	private R() {
	}

	public static final class attr {
		public static final int fastScrollEnabled = 2130903470;
		public static final int fastScrollHorizontalThumbDrawable = 2130903471;
		public static final int fastScrollHorizontalTrackDrawable = 2130903472;
		public static final int fastScrollVerticalThumbDrawable = 2130903473;
		public static final int fastScrollVerticalTrackDrawable = 2130903474;
		public static final int layoutManager = 2130903616;
		public static final int recyclerViewStyle = 2130903919;
		public static final int reverseLayout = 2130903924;
		public static final int spanCount = 2130903976;
		public static final int stackFromEnd = 2130903994;
	}

	public static final class dimen {
		public static final int fastscroll_default_thickness = 2131099819;
		public static final int fastscroll_margin = 2131099820;
		public static final int fastscroll_minimum_range = 2131099821;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099830;
		public static final int item_touch_helper_swipe_escape_max_velocity = 2131099831;
		public static final int item_touch_helper_swipe_escape_velocity = 2131099832;
	}

	public static final class id {
		public static final int item_touch_helper_previous_elevation = 2131231178;
	}

	public static final class styleable {
		public static int[] RecyclerView = { 16842948, 16842987, 16842993,
				2130903470, 2130903471, 2130903472, 2130903473, 2130903474,
				2130903616, 2130903924, 2130903976, 2130903994 };
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#orientation}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 *
		 * @attr name android:orientation
		 */
		public static int RecyclerView_android_orientation = 0;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#clipToPadding}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 *
		 * @attr name android:clipToPadding
		 */
		public static int RecyclerView_android_clipToPadding = 1;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#descendantFocusability}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 *
		 * @attr name android:descendantFocusability
		 */
		public static int RecyclerView_android_descendantFocusability = 2;
		/**
		 * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollEnabled}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 *
		 * @attr name androidx.recyclerview:fastScrollEnabled
		 */
		public static int RecyclerView_fastScrollEnabled = 3;
		/**
		 * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollHorizontalThumbDrawable}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 *
		 * @attr name androidx.recyclerview:fastScrollHorizontalThumbDrawable
		 */
		public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
		/**
		 * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollHorizontalTrackDrawable}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 *
		 * @attr name androidx.recyclerview:fastScrollHorizontalTrackDrawable
		 */
		public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
		/**
		 * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollVerticalThumbDrawable}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 *
		 * @attr name androidx.recyclerview:fastScrollVerticalThumbDrawable
		 */
		public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
		/**
		 * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollVerticalTrackDrawable}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 *
		 * @attr name androidx.recyclerview:fastScrollVerticalTrackDrawable
		 */
		public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
		/**
		 * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#layoutManager}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 *
		 * @attr name androidx.recyclerview:layoutManager
		 */
		public static int RecyclerView_layoutManager = 8;
		/**
		 * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#reverseLayout}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 *
		 * @attr name androidx.recyclerview:reverseLayout
		 */
		public static int RecyclerView_reverseLayout = 9;
		/**
		 * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#spanCount}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 *
		 * @attr name androidx.recyclerview:spanCount
		 */
		public static int RecyclerView_spanCount = 10;
		/**
		 * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#stackFromEnd}
		 * attribute's value can be found in the {@link #RecyclerView} array.
		 *
		 * @attr name androidx.recyclerview:stackFromEnd
		 */
		public static int RecyclerView_stackFromEnd = 11;

		private styleable() {
		}
	}
}
