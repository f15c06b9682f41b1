/*
 * Shows an agent's summary card above a paged list of per-user statistics that can be filtered by
 * a start and end date. The list is driven by CommonRefreshView: its helper loads pages through
 * getStatistics with the current date range and parses them. Every successful refresh also reloads
 * the summary through getDailiInfo and fills the card in showData. Picking dates stores both a
 * display string and a millisecond value, and the list reloads only once both ends are set; the
 * title-bar button opens the withdrawal screen.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.MyAgencyAdapter;
import com.pelbelia.main.bean.AgencyBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

public class MyAgencyActivity extends AbsActivity implements View.OnClickListener {
    private TextView tv_name, tv_expiration_time, tv_service_sites, tv_total, tv_rate;
    private TextView tv_start, tv_end;
    private CommonRefreshView refreshView;
    private MyAgencyAdapter myAgencyAdapter;
    private ImageView iv_service_sites_avatar;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MyAgencyActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_agency;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("代理");
        // The shared title-bar right button is relabelled for withdrawal and routed through
        // onClick by its id.
        TextView withdrawal = findViewById(R.id.btn_right);
        withdrawal.setText("提现");
        withdrawal.setOnClickListener(this);
        tv_name = findViewById(R.id.tv_name);
        tv_expiration_time = findViewById(R.id.tv_expiration_time);
        tv_service_sites = findViewById(R.id.tv_service_sites);
        iv_service_sites_avatar = findViewById(R.id.iv_service_sites_avatar);
        tv_total = findViewById(R.id.tv_total);
        tv_rate = findViewById(R.id.tv_rate);
        refreshView = findViewById(R.id.refreshView);
        // These two ids come from the mall module's resources, and onClick matches against the
        // same ids.
        tv_start = findViewById(com.pelbelia.mall.R.id.tv_start);
        tv_end = findViewById(com.pelbelia.mall.R.id.tv_end);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        initRefresh();
    }

    private void initRefresh() {
        // initData at the end of this method starts the first load before any date is picked.
        refreshView.setLayoutManager(new LinearLayoutManager(mContext));
        refreshView.setEmptyLayoutId(R.layout.view_no_data_default);
        myAgencyAdapter = new MyAgencyAdapter(mContext);
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<AgencyBean.User>() {
            @Override
            public RefreshAdapter<AgencyBean.User> getAdapter() {
                return myAgencyAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // mStartDate and mEndDate stay null until picked, so the first requests go out
                // without a date range.
                MainHttpUtil.getStatistics(p, mStartDate, mEndDate, callback);
            }

            @Override
            public List<AgencyBean.User> processData(String[] info) {
                // Arrays.toString wraps the elements in brackets joined by ", ", so elements
                // {"a":1} and {"a":2} become "[{"a":1}, {"a":2}]", which parses as a list of two
                // users.
                return JSONObject.parseArray(Arrays.toString(info), AgencyBean.User.class);
            }

            @Override
            public void onRefreshSuccess(List<AgencyBean.User> list, int listCount) {
                // Chaining the summary load here refreshes the card whenever the list reloads,
                // including after a new date range is applied.
                getDailyData();
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<AgencyBean.User> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        refreshView.initData();
    }

    private void getDailyData() {
        MainHttpUtil.getDailiInfo(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Only the first element of info is read, as the single summary object.
                    AgencyBean bean = JSONObject.parseObject(info[0], AgencyBean.class);
                    showData(bean);
                }
            }
        });
    }

    private void showData(AgencyBean bean) {
        tv_name.setText(bean.getName());
        tv_expiration_time.setText(String.format("(到期时间:%s)", bean.getEnd_date()));
        tv_service_sites.setText(String.format("%s", bean.getDaili_name()));
        tv_total.setText(bean.getTotal());
        // The %% escape adds a literal percent sign, so a rate of "12" shows as "12%".
        tv_rate.setText(String.format("%s%%", bean.getRate()));
        // Type 1 picks the province icon; the final else covers every value other than 1 and 2.
        if (bean.getType() == 1) {
            iv_service_sites_avatar.setImageResource(R.mipmap.angecy_service_sites_province);
        } else if (bean.getType() == 2) { // 市级别代理
            iv_service_sites_avatar.setImageResource(R.mipmap.angecy_service_sites_city);
        } else { // 区级别代理
            iv_service_sites_avatar.setImageResource(R.mipmap.angecy_service_sites_area);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.pelbelia.mall.R.id.tv_start) {
            pickTime(1);
        } else if (v.getId() == com.pelbelia.mall.R.id.tv_end) {
            pickTime(2);
        } else if (v.getId() == R.id.btn_right) { // 提现
            Intent intent = new Intent(this, MerchantsCashActivity.class);
            // The withdrawal screen is opened with an int extra "type" set to 1.
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    /**
     * The date strings are sent to the server; the millisecond values stay 0 until picked and set
     * the picker arguments for the other end.
     */
    private String mStartDate;
    private String mEndDate;
    private long mStartTime;
    private long mEndTime;

    private void pickTime(int type) {
        // -1 is passed when no value applies. Picking the start passes the chosen end time, or the
        // current time, as the third argument. Picking the end passes the chosen start time, or -1
        // if none, as the second.
        long maxTime = -1;
        long minTime = -1;
        if (type == 1) {
            maxTime = mEndTime == 0 ? System.currentTimeMillis() : mEndTime;
        }
        if (type == 2) {
            minTime = mStartTime == 0 ? -1 : mStartTime;
        }
        DialogUitl.showDatePickerDialog(this, minTime, maxTime, new DialogUitl.DataPickerCallback() {
            @Override
            public void onConfirmClick(String date, long time) {
                // The callback stores the picked date on whichever side the picker was opened for,
                // both as label text and as the values used by loadData and later picks.
                if (type == 1) {
                    tv_start.setText(date);
                    mStartDate = date;
                    mStartTime = time;
                } else if (type == 2) {
                    tv_end.setText(date);
                    mEndTime = time;
                    mEndDate = date;
                }
                // 选好日期更新数据
                if (mStartDate != null && mEndDate != null) {
                    // Both strings must be non-null, so choosing only one end updates its label
                    // without reloading the list.
                    refreshView.initData();
                }
            }

            @Override
            public void onConfirmClick(String date) {

            }
        });
    }
}
