/*
 * A row of tabs with a line under the current one. A tap on a tab goes to the
 * OnTabsItemClickListener; setCurrentTab marks a tab and moves the line to it, sliding when asked.
 */
package com.EldaLio.wight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class UnderlinePageIndicator extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#FF8A00");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private final Paint linePaint = new Paint();
    /**
     * Where the line stands, in tabs from the left; between two tabs while it slides.
     */
    private float lineOffset;
    private OnTabsItemClickListener listener;

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this the line is never drawn.
        setWillNotDraw(false);
        linePaint.setColor(SELECTED_COLOR);
    }

    /**
     * Replaces every tab; colors and line position are not reset, so call setCurrentTab
     * afterwards.
     */
    public void setTabs(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            // position is a per-tab copy, so each tab reports its own index.
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTabsItemClick(position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share, which onDraw's tabWidth relies
            // on.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setCurrentTab(int position, boolean smooth) {
        // Assumes every child is a TextView, as setTabs creates; only the tab at position gets the
        // selected color.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        if (smooth) {
            // Starts from wherever the line stands, even mid-slide, and runs for the animator's
            // default duration; each frame stores the value and redraws.
            ValueAnimator animator = ValueAnimator.ofFloat(lineOffset, position);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    lineOffset = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            lineOffset = position;
            invalidate();
        }
    }

    public void setOnTabsItemClickListener(OnTabsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() > 0) {
            // Worked example: 900 px wide with 3 tabs gives 300 px each; lineOffset 1.5 draws the
            // line from 450 to 750 px, 3 dp tall at the bottom edge.
            float tabWidth = getWidth() / (float) getChildCount();
            float lineHeight = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(lineOffset * tabWidth, getHeight() - lineHeight, (lineOffset + 1) * tabWidth, getHeight(), linePaint);
        }
    }

    /**
     * Gets the index of the tapped tab; the tap does not move the line by itself.
     */
    public interface OnTabsItemClickListener {
        void onTabsItemClick(int position);
    }
}
