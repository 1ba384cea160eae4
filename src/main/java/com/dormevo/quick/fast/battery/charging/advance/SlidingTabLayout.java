/*
 * setViewPager builds one TextView per adapter page and lays them out left to right. Tab clicks
 * drive the pager. A page-change listener writes the pager's position and swipe fraction into
 * selectedPosition and selectionOffset, and onDraw reads those two fields to place a bar along the
 * bottom edge, so each change to them is followed by invalidate. setDistributeEvenly only takes
 * effect on the next setViewPager, because the layout params are chosen while the tabs are
 * created.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip over a ViewPager: one tab per page title. Tapping a tab shows its page, and the
 * indicator under the tabs follows the pager as it is swiped, in the colorizer's colour.
 */
public class SlidingTabLayout extends LinearLayout {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * Reused on every draw; only its colour changes, and it is set on each pass.
     */
    private final Paint indicatorPaint = new Paint();
    private boolean distributeEvenly;
    private TabColorizer tabColorizer;
    /**
     * Child index of the tab the indicator starts from; onDraw draws nothing while there is no
     * child at this index.
     */
    private int selectedPosition;
    /**
     * Fraction from 0 to 1 of the way from that tab to the next, as reported by the pager during a
     * swipe.
     */
    private float selectionOffset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout does not draw itself by default, so without this onDraw would not run and
        // no indicator would appear.
        setWillNotDraw(false);
    }

    /**
     * True gives every tab the same share of the width; it must be set before setViewPager.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        invalidate();
    }

    public void setViewPager(final ViewPager viewPager) {
        // Drops tabs from an earlier call so the strip matches the current adapter.
        removeAllViews();
        // The pager must already have its adapter; the count and titles are read once here, so
        // later adapter changes need another call.
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setPadding(padding, padding, padding, padding);
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            if (distributeEvenly) {
                // Zero width with weight 1 splits the strip's width equally among all tabs.
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            } else {
                addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        // Starts the indicator on the page already shown, before any scroll event arrives.
        selectedPosition = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                selectedPosition = position;
                // During a swipe from page 2 to 3 the pager reports position 2 with an offset
                // rising towards 1, which slides the bar between those two tabs.
                selectionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                // A zero offset snaps the bar fully onto the selected tab, also when the page
                // changes through a tab tap.
                selectionOffset = 0;
                invalidate();
            }
        });
    }

    /**
     * Draws the indicator under the selected tab, moved towards the next one by the swipe offset.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before any tabs exist, or with an empty adapter, there is no child at this index, so no
        // indicator is drawn.
        if (selectedPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(selectedPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // The last tab has no next one, so its indicator is never shifted.
        if (selectionOffset > 0 && selectedPosition < getChildCount() - 1) {
            View next = getChildAt(selectedPosition + 1);
            // Both edges move linearly: with tab 0 at 0..100, tab 1 at 100..250 and offset 0.5,
            // the bar spans 50..175.
            left += selectionOffset * (next.getLeft() - left);
            right += selectionOffset * (next.getRight() - right);
        }
        // Without a colorizer the indicator is white.
        indicatorPaint.setColor(tabColorizer != null ? tabColorizer.getIndicatorColor(selectedPosition) : Color.WHITE);
        float thickness = 3 * getResources().getDisplayMetrics().density;
        // A bar 3 dp tall along the bottom of the strip, e.g. 9 px at density 3.
        canvas.drawRect(left, getHeight() - thickness, right, getHeight(), indicatorPaint);
    }
}
