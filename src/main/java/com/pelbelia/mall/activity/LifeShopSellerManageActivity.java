/*
 * Seller dashboard that shows the merchant's profile, balance and deposit status, a date range
 * filter and a paged list of merchant orders. main binds views, sets today's date on both range
 * views, builds the refresh list and loads the profile with getData, which runs again in onRestart
 * when the user comes back from a child screen. pickTime keeps start before end by passing the
 * other end's time as a picker bound. The buttons open the opening hours, address, settings, large
 * transaction audit and withdrawal screens.
 */
package com.pelbelia.mall.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.DateFormatUtil;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.mall.R;
import com.pelbelia.mall.adapter.LifeShopSellerDetailAdapter;
import com.pelbelia.mall.bean.MerchantOrderBean;
import com.pelbelia.mall.http.MallHttpUtil;

import java.util.Arrays;
import java.util.List;

public class LifeShopSellerManageActivity extends AbsActivity implements View.OnClickListener {
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_bond_status;
    private TextView tv_commission_ratio;
    private TextView tv_amount;
    private TextView tv_income;
    private TextView tv_end;
    private TextView tv_start;
    private LifeShopSellerDetailAdapter mAdapter;
    private CommonRefreshView refreshLayout;
    /**
     * Millisecond times of the chosen range, used only as bounds for the date pickers; both start
     * at the current time.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Date strings sent with each order list request; they are set only by pickTime, not when main
     * shows today's date.
     */
    private String mStartDate;
    private String mEndDate;
    /**
     * Last merchant profile from getData; the opening hours button reads its work times from here.
     */
    private JSONObject shopObj;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_life_shop_seller_manager;
    }

    @Override
    protected void main() {
        super.main();
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_bond_status = findViewById(R.id.tv_bond_status);
        tv_commission_ratio = findViewById(R.id.tv_commission_ratio);
        tv_amount = findViewById(R.id.tv_amount);
        tv_income = findViewById(R.id.tv_income);
        tv_start = findViewById(R.id.tv_start);
        tv_end = findViewById(R.id.tv_end);
        refreshLayout = findViewById(R.id.refreshLayout);

        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        findViewById(R.id.btn_withdraw).setOnClickListener(this);
        findViewById(R.id.btn_large_transaction_audit).setOnClickListener(this);
        findViewById(R.id.btn_opening_hours).setOnClickListener(this);
        findViewById(R.id.btn_address_manage).setOnClickListener(this);
        findViewById(R.id.btn_set).setOnClickListener(this);

        tv_start.setText(DateFormatUtil.getCurDate());
        tv_end.setText(DateFormatUtil.getCurDate());
        mStartTime = System.currentTimeMillis();
        mEndTime = System.currentTimeMillis();

        // The list is set up before getData, so orders and the profile header load independently.
        initRefreshView();

        getData();
    }

    private void initRefreshView() {
        refreshLayout.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LifeShopSellerDetailAdapter(mContext);
        refreshLayout.setRecyclerViewAdapter(mAdapter);
        refreshLayout.setEmptyLayoutId(R.layout.view_no_data_default);
        refreshLayout.setDataHelper(new CommonRefreshView.DataHelper<MerchantOrderBean>() {
            @Override
            public void loadData(int p, HttpCallback callback) {
                // Each page request carries whatever start and end dates were last picked.
                MallHttpUtil.GetMerchantOrderList(p, mStartDate, mEndDate, callback);
            }

            @Override
            public List<MerchantOrderBean> processData(String[] info) {
                // Arrays.toString wraps the elements in brackets and joins them with ", ", so two
                // JSON objects become one JSON array text that fastjson can parse into beans.
                return JSONObject.parseArray(Arrays.toString(info), MerchantOrderBean.class);
            }

            @Override
            public void onRefreshSuccess(List<MerchantOrderBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<MerchantOrderBean> loadItemList, int listCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }

            @Override
            public RefreshAdapter<MerchantOrderBean> getAdapter() {
                return null;
            }
        });
        // Triggers the first page load through loadData.
        refreshLayout.initData();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_start) {
            pickTime(1);
        } else if (view.getId() == R.id.tv_end) {
            pickTime(2);
        } else if (view.getId() == R.id.btn_opening_hours) {
            // Work times are passed only when the profile has loaded; type 2 makes the opening
            // hours screen save the change itself.
            Bundle bundle = new Bundle();
            if (shopObj != null) {
                bundle.putString("workStart", shopObj.getString("work_start"));
                bundle.putString("workEnd", shopObj.getString("work_end"));
            }
            bundle.putInt("type", 2);
            ActivityUtils.startActivity(bundle, LifeShopOpeningHoursActivity.class);
        } else if (view.getId() == R.id.btn_address_manage) {
            ActivityUtils.startActivity(LifeShopAddressManageActivity.class);
        } else if (view.getId() == R.id.btn_set) {
            ActivityUtils.startActivity(LifeShopSetActivity.class);
        } else if (view.getId() == R.id.btn_large_transaction_audit) {
            ActivityUtils.startActivity(LargeTransactionAuditActivity.class);
        } else if (view.getId() == R.id.btn_withdraw) {
            SellerAccountActivity.forward(mContext);
        }
    }

    @Override
    protected void onRestart() {
        // Reloads the profile so edits made in a child screen appear once the user comes back.
        super.onRestart();
        getData();
    }

    private void pickTime(int type) {
        // The start picker is capped at the chosen end time, or at the current time when mEndTime
        // is 0; the end picker is floored at the chosen start time; the other bound stays -1.
        long maxTime = -1;
        if (type == 1) {
            if (mEndTime == 0) {
                maxTime = System.currentTimeMillis();
            } else {
                maxTime = mEndTime;
            }
        }
        long minTime = -1;
        if (type == 2) {
            if (mStartTime != 0) {
                minTime = mStartTime;
            }
        }

        DialogUitl.showDatePickerDialog(this, minTime, maxTime, new DialogUitl.DataPickerCallback() {
            @Override
            public void onConfirmClick(String date) {

            }

            // Only this overload is used, as it also supplies the picked time needed for the
            // bounds of the next pick.
            @Override
            public void onConfirmClick(String date, long time) {
                if (type == 1) {
                    tv_start.setText(date);
                    mStartTime = time;
                    mStartDate = date;
                } else if (type == 2) {
                    tv_end.setText(date);
                    mEndTime = time;
                    mEndDate = date;
                }
                // The order list is loaded again for the new range.
                refreshLayout.initData();
            }
        });
    }


    private void getData() {
        MallHttpUtil.getMerchant(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length > 0) {
                        shopObj = JSON.parseObject(info[0]);
                        // The avatar view is looked up again here rather than reusing iv_avatar.
                        ImgLoader.displayAvatar(mContext, shopObj.getString("thumb"), findViewById(R.id.iv_avatar));
                        tv_name.setText(shopObj.getString("name"));
                        // The percent value is shown with a literal percent sign from %%, e.g.
                        // "10" shows as 分佣比例：10%.
                        tv_commission_ratio.setText(String.format("分佣比例：%s%%", shopObj.getString("order_percent")));
                        tv_amount.setText(shopObj.getString("balance"));
                        tv_income.setText(shopObj.getString("balance_total"));

                        if (tv_bond_status != null) {
                            // Status 0 shows 已退回, 1 shows 已支付, -1 shows 已扣除 and any other value
                            // shows empty text; getIntValue gives 0 when the key is missing.
                            int bondStatus = shopObj.getIntValue("bond_status");
                            tv_bond_status.setText(bondStatus == 0 ? "已退回" : (bondStatus == 1 ? "已支付" : (bondStatus == -1 ? "已扣除" : "")));
                            // Colour follows the same status: one colour for 0, another for -1,
                            // and a dark default for 1 and any other value.
                            tv_bond_status.setTextColor(Color.parseColor(bondStatus == 0 ? "#0FE5AF" : (bondStatus == -1 ? "#FF5E5E" : "#060606")));
                        }
                    }
                }
            }
        });
    }
}
