/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and drives it from three fields: the last page
 * shown, a loading flag and an end-of-list flag. setDataHelper must come before initData or any
 * scroll, because every load goes through the helper. The helper fetches a page, turns the
 * answer's info strings into items and hears each outcome. When no adapter was set, the helper's
 * adapter is adopted on the first successful answer.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.http.HttpCallback;

import java.util.List;

/**
 * A list loaded page by page through its DataHelper: initData, also run by pulling the list
 * down, loads page 1 and replaces the items; scrolling to the end loads the next page and adds
 * it. A page with no items ends the list, and page 1 with none shows the empty layout.
 */
public class CommonRefreshView extends FrameLayout {

    /**
     * A nonzero code or an error reaches only the failure methods, so processData sees only
     * answers with code 0.
     */
    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        void loadData(int p, HttpCallback callback);

        List<T> processData(String[] info);

        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private DataHelper mDataHelper;
    private RefreshAdapter mAdapter;
    private View mEmptyView;
    /**
     * Zero until page 1 has loaded, which keeps loadMore from running before the first refresh;
     * after that it is the number of the last page that added items.
     */
    private int mPage;
    /**
     * Set while a request is out and cleared in onFinish, so scroll events during a load start no
     * second page request.
     */
    private boolean mLoading;
    private boolean mNoMore;

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mSwipeRefreshLayout.setOnRefreshListener(this::initData);
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means the user scrolled down, and canScrollVertically(1) being false
                // means the end is reached; together they ask for the next page.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setEmptyLayoutId(int layoutId) {
        mEmptyView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView);
    }

    public void setRecyclerViewAdapter(RefreshAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public void setDataHelper(DataHelper dataHelper) {
        mDataHelper = dataHelper;
    }

    private RefreshAdapter adapter() {
        // The helper's adapter is adopted once; after that mAdapter is kept as it is.
        if (mAdapter == null && mDataHelper.getAdapter() != null) {
            setRecyclerViewAdapter(mDataHelper.getAdapter());
        }
        return mAdapter;
    }

    @SuppressWarnings("unchecked")
    public void initData() {
        mLoading = true;
        mDataHelper.loadData(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    mDataHelper.onRefreshFailure();
                    return;
                }
                List list = mDataHelper.processData(info);
                // A successful refresh restarts paging at 1 and allows loadMore again, unless the
                // first page came back empty.
                mPage = 1;
                mNoMore = list.isEmpty();
                adapter().refreshData(list);
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(list.isEmpty() ? VISIBLE : GONE);
                }
                mDataHelper.onRefreshSuccess(list, list.size());
            }

            @Override
            public void onError() {
                mDataHelper.onRefreshFailure();
            }

            @Override
            public void onFinish() {
                mLoading = false;
                // Runs after success, failure and error alike, so the pull-down spinner stops in
                // each case.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void loadMore() {
        if (mLoading || mNoMore || mPage == 0) {
            return;
        }
        mLoading = true;
        // After pages 1 and 2 have loaded, mPage is 2 and this asks for page 3.
        mDataHelper.loadData(mPage + 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    mDataHelper.onLoadMoreFailure();
                    return;
                }
                List list = mDataHelper.processData(info);
                // An empty page ends the list without moving mPage, while a non-empty one advances
                // it and appends. A failed or empty page therefore never skips a page number.
                if (list.isEmpty()) {
                    mNoMore = true;
                } else {
                    mPage++;
                    adapter().insertList(list);
                }
                mDataHelper.onLoadMoreSuccess(list, list.size());
            }

            @Override
            public void onError() {
                mDataHelper.onLoadMoreFailure();
            }

            @Override
            public void onFinish() {
                mLoading = false;
            }
        });
    }
}
