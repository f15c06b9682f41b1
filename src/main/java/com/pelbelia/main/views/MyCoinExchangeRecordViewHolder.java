/*
 * Shows a paged, pull-to-refresh list of gold exchange records filtered by a type code. init
 * configures the shared list layout and gives CommonRefreshView a DataHelper. The helper fetches
 * page p for this type and converts each response into ExchangeRecordBean items. The first
 * loadData call triggers the initial fetch, and CommonRefreshView handles paging after that.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.MyCoinExchangeAdapter;
import com.pelbelia.main.bean.ExchangeRecordBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

public class MyCoinExchangeRecordViewHolder extends AbsMainViewHolder {


    private CommonRefreshView mRefreshView;
    private MyCoinExchangeAdapter mAdapter;
    /**
     * Type filter read from the constructor argument; it is used both by the adapter and by the
     * query.
     */
    private int type;

    public MyCoinExchangeRecordViewHolder(Context context, ViewGroup parentView, int type) {
        super(context, parentView, type);

    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        // args[0] must be an Integer, because it is unboxed by the int cast.
        type = (int) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_comm_list;
    }

    @Override
    public void init() {
        mRefreshView = findViewById(R.id.refreshLayout);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_default);
        // The adapter is attached directly to the refresh view, not returned through the helper.
        mAdapter = new MyCoinExchangeAdapter(mContext, type);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext));
        mRefreshView.setRecyclerViewAdapter(mAdapter);

        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<ExchangeRecordBean>() {
            @Override
            public RefreshAdapter<ExchangeRecordBean> getAdapter() {
                return null;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The type is sent as its decimal string, for example 2 becomes "2".
                MainHttpUtil.getGoldExchangeRecords(p, type + "", callback);
            }

            @Override
            public List<ExchangeRecordBean> processData(String[] info) {
                // Arrays.toString wraps the entries as "[a, b]", so JSON object strings become one
                // JSON array that fastjson parses into beans.
                return JSONObject.parseArray(Arrays.toString(info), ExchangeRecordBean.class);
            }

            @Override
            public void onRefreshSuccess(List<ExchangeRecordBean> list, int count) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<ExchangeRecordBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
    }


    @Override
    public void loadData() {
        super.loadData();
        // initData runs only on the first load, so later visits to this page do not refetch.
        if (isFirstLoadData()) {
            mRefreshView.initData();
        }
    }

}
