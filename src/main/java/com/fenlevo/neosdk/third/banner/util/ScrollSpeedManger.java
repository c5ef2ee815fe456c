/*
 * Replaces the layout manager inside the banner's ViewPager2 with one whose smooth scrolls run for
 * the banner's scroll time. apply() builds a ScrollSpeedManger around the pager's current manager
 * and sets it on the inner RecyclerView. It also writes it into the pager's own fields that hold a
 * layout manager. Once installed, page changes that ViewPager2 animates call
 * smoothScrollToPosition here. Extra layout space is still computed by the replaced manager, so
 * the pager keeps laying out pages beyond the visible one as it did before.
 */
package com.fenlevo.neosdk.third.banner.util;


import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fenlevo.neosdk.third.banner.Banner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Layout manager that makes the banner's smooth page changes last the banner's scroll time. It
 * replaces ViewPager2's own layout manager and hands the off-screen page space back to it.
 */
public class ScrollSpeedManger extends LinearLayoutManager {
    private final Banner banner;
    /**
     * The pager's own manager, kept only so calculateExtraLayoutSpace can delegate to it.
     */
    private final LinearLayoutManager original;

    public ScrollSpeedManger(Banner banner, LinearLayoutManager original) {
        // Same orientation as the pager's manager and reverseLayout false, so pages keep their
        // direction.
        super(banner.getContext(), original.getOrientation(), false);
        this.banner = banner;
        this.original = original;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int calculateTimeForDeceleration(int dx) {
                // LinearSmoothScroller uses this time for the last move onto the target view once
                // it is laid out, so that move takes getScrollTime() milliseconds whatever its
                // distance.
                return banner.getScrollTime();
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        try {
            Method method = LinearLayoutManager.class.getDeclaredMethod("calculateExtraLayoutSpace",
                    RecyclerView.State.class, int[].class);
            method.setAccessible(true);
            // Method.invoke dispatches virtually, so the override in the original manager's class
            // runs, not LinearLayoutManager's own.
            method.invoke(original, state, extraLayoutSpace);
        } catch (Exception e) {
            // If reflection fails, the plain LinearLayoutManager space is used instead.
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        }
    }

    /**
     * Puts a ScrollSpeedManger in place of ViewPager2's layout manager, in the RecyclerView and in
     * the pager's fields that hold it. Any reflection failure leaves the pager as it was.
     */
    public static void apply(Banner banner) {
        try {
            ViewPager2 viewPager2 = banner.getViewPager2();
            // The pager's first child is the RecyclerView that holds the pages.
            RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
            // Turns off the edge glow when the list is scrolled past either end.
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            LinearLayoutManager original = (LinearLayoutManager) recyclerView.getLayoutManager();
            ScrollSpeedManger speedManger = new ScrollSpeedManger(banner, original);

            Field layoutManagerField = ViewPager2.class.getDeclaredField("mLayoutManager");
            layoutManagerField.setAccessible(true);
            // Resolve every holder field, keeping its current manager, before anything is swapped.
            setLayoutManagerOf(viewPager2, "mPageTransformerAdapter", original);
            setLayoutManagerOf(viewPager2, "mScrollEventAdapter", original);

            // The RecyclerView and the pager's field are both changed, so the pager's reads of its
            // manager and the list's layout see the same object.
            recyclerView.setLayoutManager(speedManger);
            layoutManagerField.set(viewPager2, speedManger);

            setLayoutManagerOf(viewPager2, "mPageTransformerAdapter", speedManger);
            setLayoutManagerOf(viewPager2, "mScrollEventAdapter", speedManger);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setLayoutManagerOf(ViewPager2 viewPager2, String holderName, LinearLayoutManager manager) throws Exception {
        // Throws NoSuchFieldException if the pager has no field of this name; apply() catches it.
        Field holderField = ViewPager2.class.getDeclaredField(holderName);
        holderField.setAccessible(true);
        Object holder = holderField.get(viewPager2);
        // A holder that is still null is left alone.
        if (holder != null) {
            Field field = holder.getClass().getDeclaredField("mLayoutManager");
            field.setAccessible(true);
            field.set(holder, manager);
        }
    }
}
