/*
 * Finds its ListView child on the first layout that has one and listens to that list's scrolling.
 * Each scroll callback checks whether the last row is visible and a full page is present. If so,
 * it sets the loading flag before calling the listener, so later callbacks do nothing until the
 * owner calls setLoading(false).
 */
package com.bravedor.ai.pictranslator.View;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-to-refresh layout that also loads more: once its ListView holds a full page (setItemCount)
 * and is scrolled to its last row, it calls OnLoadMoreListener.onLoadMore(), unless a load is
 * still running (setLoading).
 */
public class SwipeRefreshView extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private ListView mListView = null;
    private OnLoadMoreListener mOnLoadMoreListener = null;
    private int mItemCount = 0;
    private boolean mIsLoading = false;

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search runs only while no list has been found, so it repeats on every layout until a
        // ListView child exists. If there are several, the last one wins.
        if (mListView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ListView) {
                    mListView = (ListView) getChildAt(i);
                    mListView.setOnScrollListener(this);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount > 0 rules out an empty list. Example: first 15, visible 5, total 20 gives
        // 15 + 5 >= 20, which counts as at the last row.
        boolean atLastRow = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        // With mItemCount 20 and only 12 rows, nothing loads, because the list is shorter than a
        // page. With the default of 0, any non-empty list scrolled to its end triggers a load.
        if (atLastRow && totalItemCount >= mItemCount && !mIsLoading && mOnLoadMoreListener != null) {
            // The flag is set before the listener runs, so scroll events during the load cannot
            // fire it a second time.
            setLoading(true);
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }

    public void setLoading(boolean loading) {
        mIsLoading = loading;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
