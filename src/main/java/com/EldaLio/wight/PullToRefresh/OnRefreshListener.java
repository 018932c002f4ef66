/*
 * What a RefreshListView asks of its page: pulled down at the top, reload; scrolled to the end,
 * load the next page.
 */
package com.EldaLio.wight.PullToRefresh;

public interface OnRefreshListener {
    void onDownPullRefresh();

    void onLoadingMore();
}
