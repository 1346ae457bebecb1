// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a layout around one scrolling content
// view. Pulling the content down at its top refreshes; pulling it up at its bottom loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private final int mTouchSlop;
    /**
     * How far (px) a pull must go to count.
     */
    private final float mTrigger;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    /**
     * Ignored while a refresh is running (until finishRefresh).
     */
    @Override
    public void autoRefresh() {
        if (!mRefreshing && mRefreshListener != null) {
            mRefreshing = true;
            mRefreshListener.onRefresh(this);
        }
    }

    /**
     * Loads more as a pull-up would; ignored while load-more is off or already running (until finishLoadMore).
     */
    public void autoLoadMore() {
        if (mEnableLoadMore && !mLoading && mLoadMoreListener != null) {
            mLoading = true;
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public void finishRefresh() {
        // This only clears the flag so the next refresh can start. The library also animates its
        // header closed, but this stub shows no header.
        mRefreshing = false;
    }

    @Override
    public void finishLoadMore() {
        mLoading = false;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    private boolean canScroll(int direction) {
        View content = getChildAt(0);
        return content != null && content.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            return dy > mTouchSlop && !canScroll(-1) || dy < -mTouchSlop && mEnableLoadMore && !canScroll(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (content != null) {
                    // No header or footer is drawn here. The content simply follows half the drag
                    // and snaps back on release, unlike the library, which shows and animates its
                    // header or footer.
                    content.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (dy > mTrigger) {
                        autoRefresh();
                    } else if (dy < -mTrigger) {
                        autoLoadMore();
                    }
                }
                break;
        }
        return true;
    }
}
