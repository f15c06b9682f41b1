/*
 * Shows one local shop's detail page and turns its buttons into navigation, dialing, ordering and
 * sharing. main binds the views and decides whether the visitor may buy. It then calls
 * getShopInfo, whose callback fills the banner pager, the texts and the open or closed status.
 * That callback also stores the parsed shop in shopObject. The click handlers and shareLive read
 * that object later, so their shop-dependent actions do nothing, or use empty text, until the
 * request has succeeded. A scroll listener fades the top bar in as the page scrolls.
 */
package com.pelbelia.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.mob.MobCallback;
import com.pelbelia.common.mob.MobShareUtil;
import com.pelbelia.common.mob.ShareData;
import com.pelbelia.common.utils.LocationUtil;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.live.dialog.LiveShareDialogFragment;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.mall.R;
import com.pelbelia.mall.adapter.GoodsTitleAdapter;
import com.pelbelia.mall.dialog.GoodsCertDialogFragment;
import com.pelbelia.mall.http.MallHttpUtil;

import java.util.List;

/**
 * 同城 店铺首页
 */
public class LifeDetailActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Puts the shop owner's uid under the "toUid" extra, the key main reads back into mToUid.
     */
    public static void forward(Context context, String toUid) {
        Intent intent = new Intent(context, LifeDetailActivity.class);
        intent.putExtra("toUid", toUid);
        context.startActivity(intent);
    }

    private GoodsTitleAdapter mTitleAdapter;
    private ViewPager mViewPager;
    private TextView mPageIndex;
    private ImageView mShopThumb;
    private TextView mShopName;
    /**
     * Uid of the shop owner whose page this is. It is compared with the logged-in uid to hide buy
     * buttons and to set mIsCanBuy.
     */
    private String mToUid;
    private String mUnitString;
    /**
     * True only when a target uid was given and it differs from the current user's uid. It gates
     * the shop home and service actions.
     */
    private boolean mIsCanBuy;
    private MobShareUtil mMobShareUtil;
    private MobCallback mShareLiveCallback;
    /**
     * Parsed shop JSON from getShopInfo; null until that request returns code 0, so readers check
     * it first.
     */
    private JSONObject shopObject;
    private ScrollView scroll_view;
    private FrameLayout fl_top;
    /**
     * Scroll distance, equal to the screen width, over which the top bar goes from transparent to
     * opaque white.
     */
    private int mScreenWidth;


    private TextView tv_shop_name;
    private TextView tv_status;
    private ImageView iv_status;
    private TextView tv_time;
    private TextView tv_address;
    private TextView tv_distance;
    private TextView tv_desc;
    private TextView tv_sale;




    private TextView mSaleNumAll;
    private TextView mGoodsQuality;
    private TextView mTaiDuFuWu;
    private TextView mTaiDuWuLiu;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_life_detail;
    }

    @Override
    protected void main() {
        super.main();
        mToUid = getIntent().getStringExtra("toUid");
        mUnitString = WordUtil.getString(R.string.mall_168);
        fl_top = findViewById(R.id.fl_top);
        scroll_view = findViewById(R.id.scroll_view);
        tv_shop_name = findViewById(R.id.tv_shop_name);
        tv_status = findViewById(R.id.tv_status);
        iv_status = findViewById(R.id.iv_status);
        tv_time = findViewById(R.id.tv_time);
        tv_address = findViewById(R.id.tv_address);
        tv_distance = findViewById(R.id.tv_distance);
        tv_desc = findViewById(R.id.tv_desc);
        tv_sale = findViewById(R.id.tv_sale);
        mSaleNumAll = findViewById(R.id.sale_num_all);
        mGoodsQuality = findViewById(R.id.goods_quality);
        mTaiDuFuWu = findViewById(R.id.taidu_fuwu);
        mTaiDuWuLiu = findViewById(R.id.taidu_wuliu);


        mShopThumb = findViewById(R.id.shop_thumb);
        mShopName = findViewById(R.id.shop_name);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_shop_home).setOnClickListener(this);
        findViewById(R.id.btn_navication).setOnClickListener(this);
        findViewById(R.id.btn_call).setOnClickListener(this);
        findViewById(R.id.btn_buy).setOnClickListener(this);

        findViewById(R.id.btn_service).setOnClickListener(this);
        findViewById(R.id.btn_large_transaction).setOnClickListener(this);

        mPageIndex = findViewById(R.id.page_index);
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mTitleAdapter != null) {
                    // Only page 0 resumes the adapter's video playback; moving to any other page
                    // pauses it.
                    if (position == 0) {
                        mTitleAdapter.resumePlayVideo();
                    } else {
                        mTitleAdapter.pausePlayVideo();
                    }
                    if (mPageIndex != null) {
                        // The index is one-based over the adapter count, so position 2 of 5 pages
                        // shows "3/5".
                        mPageIndex.setText(StringUtil.concat(String.valueOf(position + 1), "/", String.valueOf(mTitleAdapter.getCount())));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Example: opening your own shop, or passing an empty uid, gives false, and the shop home
        // and service buttons then only show a toast.
        mIsCanBuy = !TextUtils.isEmpty(mToUid) && !mToUid.equals(CommonAppConfig.getInstance().getUid());

        mScreenWidth = ScreenUtils.getScreenWidth();
        scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha grows linearly with scroll. With a width of 1080 and scrollY 540, percent
                // is 0.5 and alpha is 127; from 1080 onward the bar stays fully white.
                if (scrollY >= mScreenWidth) {
                    fl_top.setBackgroundColor(Color.WHITE);
                } else {
                    float percent = (float)scrollY/mScreenWidth;
                    fl_top.setBackgroundColor(Color.argb((int)(percent*255), 255, 255, 255));
                }
            }
        });


        // An owner viewing their own shop gets no buy or large-transaction button.
        findViewById(R.id.btn_buy).setVisibility(TextUtils.equals(mToUid, CommonAppConfig.getInstance().getUid())?View.GONE:View.VISIBLE);
        findViewById(R.id.btn_large_transaction).setVisibility(TextUtils.equals(mToUid, CommonAppConfig.getInstance().getUid())?View.GONE:View.VISIBLE);
        // Runs last, after every view is bound, because the success callback writes straight into
        // those views.
        getShopInfo();
    }

    private void getShopInfo() {
        // Sends the stored coordinates as strings so the server can return the "distance" value
        // shown below.
        MallHttpUtil.getShopInfo(mToUid,""+CommonAppConfig.getInstance().getLat(),""+CommonAppConfig.getInstance().getLng(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Any other code is ignored, leaving the page with its layout defaults and
                // shopObject null.
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    shopObject = obj;
                    String videoUrl = obj.getString("video_url");
                    String videoThumb = obj.getString("video_thumb");
                    // "banner" holds a JSON array of image URLs as text.
                    List<String> bannerList = JSON.parseArray(obj.getString("banner"), String.class);
                    mTitleAdapter = new GoodsTitleAdapter(mContext, videoUrl, videoThumb, bannerList);
                    if (mViewPager != null) {
                        // Keeps as many pages on each side as there are banners, so pages stay
                        // loaded while swiping.
                        mViewPager.setOffscreenPageLimit(bannerList.size());
                        mViewPager.setAdapter(mTitleAdapter);
                    }
                    if (mPageIndex != null) {
                        // The first page is selected after setAdapter, so the index starts at
                        // "1/N" without waiting for a page change.
                        mPageIndex.setText(StringUtil.concat("1/", String.valueOf(mTitleAdapter.getCount())));
                    }
                    if (mShopThumb != null) {
                        ImgLoader.display(mContext, obj.getString("thumb"), mShopThumb);
                    }
                    if (mShopName != null) {
                        mShopName.setText(obj.getString("name"));
                    }

                    tv_shop_name.setText(obj.getString("name"));
                    tv_desc.setText(obj.getString("des"));
                    tv_address.setText(obj.getString("address"));
                    // fastjson's getIntValue yields 0 for a missing field, so only an explicit 1
                    // shows the open state with its green text and icon.
                    int status = obj.getIntValue("work_status");
                    tv_status.setText(status == 1?"营业中":"已打烊");
                    tv_status.setTextColor(Color.parseColor(status == 1?"#00D39E":"#999999"));
                    iv_status.setImageResource(status == 1?R.mipmap.life_status_business:R.mipmap.life_status_closing);
                    tv_time.setText(obj.getString("work_time"));
                    tv_distance.setText(String.format("该商家距您%s", obj.getString("distance")));
                    tv_sale.setText(String.format("已售%s", obj.getString("sale_nums")));
                    if (mSaleNumAll != null) {
                        // Fills the layout's sale-count string resource with the same count that
                        // tv_sale shows.
                        mSaleNumAll.setText(String.format(mUnitString, obj.getString("sale_nums")));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The shop home and navigation buttons work without login. Every other button first calls
        // checkLogin and stops when it returns false.
        if (id != R.id.btn_shop_home && id != R.id.btn_navication) {
            if (!checkLogin()) {
                return;
            }
        }
        if (id == R.id.btn_shop_home) {
            forwardShopHome();
        } else if(id == R.id.btn_navication) {
            // Navigation needs the shop's coordinates and address, so a tap before the shop has
            // loaded does nothing.
            if(shopObject != null){
                LocationUtil.getInstance().mapNavigation(this,shopObject.getString("address"),
                        shopObject.getDoubleValue("lon"),
                        shopObject.getDoubleValue("lat"));
            }
        } else if(id == R.id.btn_call){
            if(shopObject != null){
                String cellphone = shopObject.getString("service_phone");
                if(!TextUtils.isEmpty(cellphone)){
                    // ACTION_DIAL only opens the dialer with the number filled in. The
                    // resolveActivity check avoids starting an intent no app can handle.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + cellphone));
                    if (intent.resolveActivity(getPackageManager()) != null){
                        startActivity(intent);
                    }else {
                        ToastUtil.show("无法找到拨号应用");
                    }
                }else {
                    ToastUtil.show("未获取到商家电话");
                }

            }
        } else if(id == R.id.btn_buy){
            Bundle bundle = new Bundle();
            // The order screen receives the shop owner's uid under the "shop_uid" key in a Bundle.
            bundle.putString("shop_uid",mToUid);
            ActivityUtils.startActivity(bundle,LifeShopOrderActivity.class);
        } else if(id == R.id.btn_large_transaction){
            Bundle bundle = new Bundle();
            bundle.putString("shop_uid",mToUid);
            ActivityUtils.startActivity(bundle,LifeShopLargeTransactionActivity.class);
        }

        else if (id == R.id.btn_share) {
            openShareWindow();
        } else if (id == R.id.btn_service) {
            clickService();
        }
    }

    private void clickService() {
        // Refuses with a toast when mIsCanBuy is false; otherwise opens the certification dialog.
        if (!mIsCanBuy) {
            ToastUtil.show(R.string.mall_307);
            return;
        }
        GoodsCertDialogFragment fragment = new GoodsCertDialogFragment();
        fragment.show(getSupportFragmentManager(), "GoodsCertDialogFragment");
    }


    private void forwardShopHome() {
        if (!mIsCanBuy) {
            ToastUtil.show(R.string.mall_307);
            return;
        }
        // Chooses between the caller's own mall screens and the target shop's home page.
        if (TextUtils.equals(mToUid, CommonAppConfig.getInstance().getUid())) {
            forwardMall();
        }else {
            ShopHomeActivity.forward(mContext, mToUid);
        }
    }

    private void forwardMall() {
        // With no cached user this does nothing. Otherwise an isOpenShop value of 0 opens the
        // buyer screen and anything else opens the seller screen.
        UserBean u = CommonAppConfig.getInstance().getUserBean();
        if (u != null) {
            if (u.getIsOpenShop() == 0) {
                BuyerActivity.forward(mContext);
            } else {
                SellerActivity.forward(mContext);
            }
        }
    }

    private void forwardUserHome() {
        if (!mIsCanBuy) {
            ToastUtil.show(R.string.mall_307);
            return;
        }
        // Opens the target's user home only when a uid is present and mIsCanBuy allows it.
        if (!TextUtils.isEmpty(mToUid)) {
            RouteUtil.forwardUserHome(mContext, mToUid);
        }
    }



    /**
     * 打开分享
     */
    public void openShareWindow() {
        LiveShareDialogFragment fragment = new LiveShareDialogFragment();
        fragment.setActionListener(new LiveShareDialogFragment.ActionListener() {
            @Override
            public void onItemClick(String shareType) {
                // The callback is built once and reused for later shares from this activity.
                if (mShareLiveCallback == null) {
                    mShareLiveCallback = new MobCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // Only a successful share reports the daily share task; cancel, error
                            // and finish are ignored.
                            LiveHttpUtil.dailyTaskShareLive();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onFinish() {

                        }
                    };
                }
                shareLive(shareType, mShareLiveCallback);
            }
        });
        // Hides the link, friend and group options so only the remaining share targets appear.
        fragment.setNoLink(true);
        fragment.setNoFriend(true);
        fragment.setNoGroup(true);
        fragment.show(getSupportFragmentManager(), "LiveShareDialogFragment");
    }


    /**
     * 分享店铺
     */
    public void shareLive(String type, final MobCallback callback) {
        ConfigBean configBean = CommonAppConfig.getInstance().getConfig();
        // Without app config there is no web URL to share, so the method returns silently.
        if (configBean == null) {
            return;
        }
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }
        // Empty defaults let a share made before the shop loads still build its title and
        // description.
        String shopName = "";
        String shopThumb = "";
        if (shopObject != null) {
            shopName = shopObject.getString("name");
            shopThumb = shopObject.getString("thumb");
        }
        ShareData shareData = new ShareData();
        // The title combines the current user's nickname with the shop name.
        shareData.setTitle(String.format("%s分享了本地生活店铺%s",CommonAppConfig.getInstance().getUserBean().getUserNiceName(), shopName));
        shareData.setDes(shopName);
        shareData.setImgUrl(shopThumb);
        // The shared link is the app download URL from config, not a link to this shop.
        shareData.setWebUrl(configBean.getDownloadApkUrl());
        mMobShareUtil.execute(type, shareData, callback);
    }
}
