/*
 * A ListView that reloads when pulled down at its top and loads more when scrolled to its end. A
 * header says so while it pulls and refreshes, a footer while it loads; the page ends them with
 * hideHeaderView and hideFooterView once its answer is in.
 */
package com.EldaLio.wight.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Header and footer are the TextViews inside their frames; their visibility shows or collapses
     * each row.
     */
    private final TextView header;
    private final TextView footer;
    /**
     * Where a pull started, or -1 while no pull is going on.
     */
    private float downY = -1;
    private boolean refreshing;
    private boolean loadingMore;
    private OnRefreshListener listener;

    /**
     * The list is its own scroll listener; a later setOnScrollListener call from outside would
     * replace it and stop load-more.
     */
    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = addHiddenText(context, true);
        footer = addHiddenText(context, false);
        footer.setText("正在加载...");
        setOnScrollListener(this);
    }

    /**
     * The text sits in a frame, so that hiding it takes the row's height away too.
     */
    private TextView addHiddenText(Context context, boolean asHeader) {
        FrameLayout frame = new FrameLayout(context);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // 12 dp in pixels: on a density-2 screen the padding is 24 px above and below.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        text.setVisibility(GONE);
        frame.addView(text, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (asHeader) {
            // Passing false makes the row unselectable, so taps on it give no item click.
            addHeaderView(frame, null, false);
        } else {
            addFooterView(frame, null, false);
        }
        return text;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Position 0 is the header row, so a pull is armed only when the touch starts with
                // the list scrolled to its top.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && !refreshing && ev.getY() > downY) {
                    header.setVisibility(VISIBLE);
                    header.setText(pulledFarEnough(ev) ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release a far enough pull starts one refresh and keeps the header up until
                // hideHeaderView; a shorter one just hides it.
                if (downY >= 0 && !refreshing) {
                    if (pulledFarEnough(ev) && listener != null) {
                        refreshing = true;
                        header.setText("正在刷新...");
                        listener.onDownPullRefresh();
                    } else {
                        header.setVisibility(GONE);
                    }
                }
                downY = -1;
                break;
        }
        // The event still goes to ListView, so pulls never block its normal scrolling.
        return super.onTouchEvent(ev);
    }

    private boolean pulledFarEnough(MotionEvent ev) {
        // Threshold 60 dp: at density 3 it is 180 px, so a finger down at y=100 and up at y=300
        // (200 px) refreshes.
        return ev.getY() - downY > 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getAdapter counts the header and footer rows, so the last position is the footer: with
        // 10 items the count is 12 and loading starts once position 11 shows while scrolling is
        // idle. loadingMore stops repeats until hideFooterView.
        if (scrollState == SCROLL_STATE_IDLE && !loadingMore && !refreshing && listener != null
                && getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1) {
            loadingMore = true;
            footer.setVisibility(VISIBLE);
            listener.onLoadingMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void hideHeaderView() {
        // Until this runs, refreshing stays true, which blocks both new pulls and load-more.
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void hideFooterView() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }
}
