/*
 * Runs a local-shop merchant application form. If a submitted application exists on the server,
 * the form is refilled from it; the user can then pick opening hours, a location, categories and
 * images, and must have paid the deposit before submitting. main() wires the views and starts
 * three things: the deposit status request, the application fetch and the agreement dialog. Picker
 * results arrive through callbacks that write the shared m* fields. On submit, commitVerify fills
 * the params map, uploadFile replaces the URL fields with uploaded remote names, and commit adds
 * those fields to params and posts them.
 */
package com.pelbelia.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.custom.CustomPhotoSelectView;
import com.pelbelia.common.custom.ItemDecoration;
import com.pelbelia.common.dialog.AgreementFirstDialogFragment;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.ActivityResultCallback;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.interfaces.ImageResultCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.upload.UploadBean;
import com.pelbelia.common.upload.UploadCallback;
import com.pelbelia.common.upload.UploadStrategy;
import com.pelbelia.common.upload.UploadUtil;
import com.pelbelia.common.utils.ActivityResultUtil;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.FileUtil;
import com.pelbelia.common.utils.MediaUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.im.activity.LocationActivity;
import com.pelbelia.mall.R;
import com.pelbelia.mall.adapter.AddGoodsDetailAdapter;
import com.pelbelia.mall.adapter.LifeShopCateGoryShowAdapter;
import com.pelbelia.mall.bean.AddGoodsImageBean;
import com.pelbelia.mall.bean.ShopClassBean;
import com.pelbelia.mall.http.MallHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家审核
 */
public class LifeShopApply2Activity extends AbsActivity implements View.OnClickListener {
    private EditText et_shop_name;
    private EditText et_phone;
    private TextView tv_time;
    private TextView tv_address;
    private EditText et_intro;
    private TextView tv_category;
    private ImageView iv_card_head;
    private ImageView iv_card_back;
    private TextView tv_deposit;
    private ImageView iv_shop_cover;
    private ImageView btn_del_cover;
    private CustomPhotoSelectView pv_main_img;
    private CustomPhotoSelectView pv_license;
    private RecyclerView rv_category;
    private EditText et_bank_number;

    /**
     * Set either from the opening-hours screen result or from the refilled application, and sent
     * as work_start and work_end.
     */
    private String mWorkStart; //开业时间
    private String mWorkEnd;
    /**
     * Province, city and zone come from the location picker or the refilled application, and are
     * sent as province, city and area.
     */
    private String mProvinceVal;
    private String mCityVal;
    private String mZoneVal;
    /**
     * Sent as lat and lon; the location picker result falls back to 0.0 when an extra is absent.
     */
    private double mLat;
    private double mLng;
    private String mAddress;
    private TextView mTargetArea;
    private RecyclerView rv_shop_img;
    /**
     * Index of the shop-image tile the user tapped; the image callback reads it when
     * mChooseImageType is 0.
     */
    private int mTargetDetailImgPosition;
    private AddGoodsDetailAdapter mDetailAdapter;
    private File mImgCardHeadFile;
    private File mImgCardBackFile;
    private File mImgLicenseFile;
    /**
     * Locally picked cover file that still needs uploading; null means the existing
     * mImgShopCoverUrl is sent unchanged.
     */
    private File mImgShopCoverFile;
    /**
     * These fields start as empty strings. After uploadFile they hold remote file names, with
     * multi-image fields joined by commas.
     */
    private String mImgCardHeadUrl = "";
    private String mImgCardBackUrl = "";
    private String mImgLicenseUrl = "";
    private String mImgShopCoverUrl = "";
    private String mImgShopVideoUrl = "";
    private String mImgShopVideoCoverUrl = "";
    private String mImgShopImgUrl = "";

    /**
     * Null until the application is refilled or the category screen returns; commitVerify refuses
     * to submit while it is null or empty.
     */
    private List<ShopClassBean> mManageClassList; // 品类
    private LifeShopCateGoryShowAdapter mCategoryShowAdapter;


    /**
     * Created on first use by showLoading and reused afterwards.
     */
    private Dialog mLoading;
    private ImageView mTargetImageView;
    /**
     * Read by mImageResultCallback when the picker returns, so it must be set before chooseImage
     * is called.
     */
    private int mChooseImageType;//选择图片的类型；0，店铺展示图；2，身份证正面照；3，身份证背面照；4，店铺封面
    /**
     * commitVerify replaces this with a fresh map on every attempt, so keys from an aborted
     * attempt never carry over; commit then adds the image keys to that same map.
     */
    private Map<String, Object> params = new HashMap<>();

    /**
     * Shared by camera and album picks; where the picked file goes depends on mChooseImageType at
     * the moment the result arrives.
     */
    private ImageResultCallback mImageResultCallback = new ImageResultCallback() {
        @Override
        public void onSuccess(File file) {
            if (file != null && file.exists()) {
                if (mChooseImageType == 0) { //店铺展示图
                    if (mDetailAdapter != null) {
                        // Type 0 replaces the image in the grid tile chosen in onItemClick.
                        mDetailAdapter.setImageFile(mTargetDetailImgPosition, file);
                    }
                } else if (mChooseImageType == 2) {
                    ImgLoader.display(mContext, file, iv_card_head);
                    mImgCardHeadFile = file;
                } else if (mChooseImageType == 3) {
                    ImgLoader.display(mContext, file, iv_card_back);
                    mImgCardBackFile = file;
                } else if (mChooseImageType == 4) {
                    ImgLoader.display(mContext, file, iv_shop_cover);
                    mImgShopCoverFile = file;
                    // The delete button is only visible while a cover is set.
                    btn_del_cover.setVisibility(View.VISIBLE);
                }
            } else {
                // Reached when the picker returns null or a file that no longer exists.
                ToastUtil.show(R.string.file_not_exist);
            }
        }

        @Override
        public void onFailure() {

        }

        @Override
        public void beforeCamera() {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_life_shop_apply2;
    }

    @Override
    protected void main() {
        // Each view referenced later in validation or backfill must be found here before getData's
        // callback can fill it.
        super.main();
        setTitle("本地商家审核");
        et_shop_name = findViewById(R.id.et_shop_name);
        et_phone = findViewById(R.id.et_phone);
        tv_time = findViewById(R.id.tv_time);
        tv_address = findViewById(R.id.tv_address);
        et_intro = findViewById(R.id.et_intro);
        tv_category = findViewById(R.id.tv_category);
        iv_card_head = findViewById(R.id.iv_card_head);
        iv_card_back = findViewById(R.id.iv_card_back);
        tv_deposit = findViewById(R.id.tv_deposit);
        iv_shop_cover = findViewById(R.id.iv_shop_cover);
        btn_del_cover = findViewById(R.id.btn_del_cover);
        pv_main_img = findViewById(R.id.pv_main_img);
        pv_license = findViewById(R.id.pv_license);
        et_bank_number = findViewById(R.id.et_bank_number);

        tv_time.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        tv_category.setOnClickListener(this);
        iv_card_head.setOnClickListener(this);
        iv_card_back.setOnClickListener(this);
        tv_deposit.setOnClickListener(this);
        iv_shop_cover.setOnClickListener(this);
        btn_del_cover.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        rv_category = findViewById(R.id.rv_category);
        // A flexbox layout lets the selected category chips wrap across lines.
        rv_category.setLayoutManager(new FlexboxLayoutManager(mContext));
        mCategoryShowAdapter = new LifeShopCateGoryShowAdapter();
        rv_category.setAdapter(mCategoryShowAdapter);

        //店铺展示
        rv_shop_img = findViewById(R.id.rv_shop_img);
        // Four-column vertical grid for shop images; the decoration only adds spacing and draws
        // nothing.
        rv_shop_img.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        ItemDecoration decoration = new ItemDecoration(mContext, 0, 15, 0);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        rv_shop_img.addItemDecoration(decoration);
        mDetailAdapter = new AddGoodsDetailAdapter(mContext);
        mDetailAdapter.setOnItemClickListener(new OnItemClickListener<AddGoodsImageBean>() {
            @Override
            public void onItemClick(AddGoodsImageBean bean, int position) {
                // Position and type are stored before the picker opens because the chosen file
                // comes back later through mImageResultCallback.
                mTargetDetailImgPosition = position;
                mChooseImageType = 0;
                chooseImage();
            }
        });
        rv_shop_img.setAdapter(mDetailAdapter);

        // The bond and application requests run at the same time and write to separate views; the
        // agreement dialog opens over the form at once.
        getBond();
        getData();
        showAgreement();
    }

    @Override
    public void onClick(View view) {
        // The three image views set types 2, 3 and 4 before opening the picker; the hours and
        // address rows open result screens.
        int i = view.getId();
        if (i == R.id.iv_card_head) {
            mChooseImageType = 2;
            mTargetImageView = iv_card_head;
            chooseImage();
        } else if (i == R.id.iv_card_back) {
            mChooseImageType = 3;
            mTargetImageView = iv_card_back;
            chooseImage();
        } else if (i == R.id.iv_shop_cover) {
            mChooseImageType = 4;
            mTargetImageView = iv_shop_cover;
            chooseImage();
        } else if (i == R.id.btn_del_cover) {
            // Only the local file is dropped. A cover URL from the refilled application stays in
            // mImgShopCoverUrl and is still submitted unless a new file is picked.
            iv_shop_cover.setImageResource(R.mipmap.shop_photo_add);
            mImgShopCoverFile = null;
            btn_del_cover.setVisibility(View.INVISIBLE);
        } else if (i == R.id.btn_confirm) {
            commitVerify();
        } else if (i == R.id.tv_deposit) {
            toBond();
        } else if (i == R.id.tv_category) {
            chooseManageClass();
        } else if (i == R.id.tv_address) {
            mTargetArea = tv_address;
            chooseLoc();
        } else if (i == R.id.tv_time) {
            mTargetArea = tv_time;
            chooseTime();
        }
    }

    @Override
    protected void onRestart() {
        // Deposit status is fetched again on return to this screen, for example after the bond
        // screen opened by toBond, so the paid state is current when commitVerify checks it.
        super.onRestart();
        getBond();
    }

    // 获取用户数据
    private void getData() {
        // The form is refilled only when the response has code 0, at least one info entry and
        // status 2; any other response leaves the form blank.
        MallHttpUtil.getMerchantApplyInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    if (obj.getIntValue("status") == 2) { //2=回填已提交的申请数据
                        et_shop_name.setText(obj.getString("name"));
                        et_intro.setText(obj.getString("des"));
                        et_phone.setText(obj.getString("phone"));
                        mWorkStart = obj.getString("work_start");
                        mWorkEnd = obj.getString("work_end");
                        // With a work_start of 09:00 and a work_end of 18:00, the label reads
                        // "09:00~18:00".
                        tv_time.setText(String.format("%s~%s", mWorkStart, mWorkEnd));
                        et_bank_number.setText(obj.getString("bank_account"));
                        if (obj.getString("class") != null) {
                            // The class field holds a JSON array parsed into ShopClassBean items;
                            // the adapter receives the same list that commitVerify later reads.
                            mManageClassList = JSON.parseArray(obj.getString("class"), ShopClassBean.class);
                            mCategoryShowAdapter.submitList(mManageClassList);
                        }
                        mProvinceVal = obj.getString("province");
                        mCityVal = obj.getString("city");
                        mZoneVal = obj.getString("area");
                        mLat = obj.getDoubleValue("lat");
                        mLng = obj.getDoubleValue("lon");
                        mAddress = obj.getString("address");
                        tv_address.setText(mAddress);
                        // The remote cover name is kept so an unchanged cover can be resubmitted
                        // without uploading it again.
                        if (!TextUtils.isEmpty(obj.getString("thumb"))) {
                            ImgLoader.display(mContext, obj.getString("thumb"), iv_shop_cover);
                            mImgShopCoverUrl = obj.getString("thumb");
                            btn_del_cover.setVisibility(View.VISIBLE);
                        } else {
                            btn_del_cover.setVisibility(View.GONE);
                        }

                        mImgShopVideoUrl = obj.getString("video_url");
                        mImgShopVideoCoverUrl = obj.getString("video_thumb");

                        List<CustomPhotoSelectView.PhotoBean> photos = new ArrayList<>();
                        // The video goes first in the photo list. A stored name starting with
                        // "qiniu_" has that prefix replaced by a base address to form a full URL;
                        // any other value is used as it is.
                        if (!TextUtils.isEmpty(mImgShopVideoUrl)) {  //添加视频
                            if (mImgShopVideoUrl.startsWith("qiniu_")) {
                                photos.add(new CustomPhotoSelectView.PhotoBean(mImgShopVideoUrl.replace("qiniu_", "http://qiniu.shop.example/"), 0));
                            } else {
                                photos.add(new CustomPhotoSelectView.PhotoBean(mImgShopVideoUrl, 0));
                            }
                        }

                        mImgShopImgUrl = ""; //商家主图
                        // Each banner entry becomes a display URL in photos, while the raw stored
                        // name, prefix included, is joined into mImgShopImgUrl. For example,
                        // ["qiniu_a.jpg","qiniu_b.jpg"] gives "qiniu_a.jpg,qiniu_b.jpg". Entries
                        // equal to "," are skipped.
                        List<String> banners = JSONObject.parseArray(obj.getString("banner"), String.class);
                        if (banners != null) {
                            for (String item : banners) {
                                if (item.equals(",")) {
                                    continue;
                                }
                                if (item.startsWith("qiniu_")) {
                                    photos.add(new CustomPhotoSelectView.PhotoBean(item.replace("qiniu_", "http://qiniu.shop.example/"), 0));
                                } else {
                                    photos.add(new CustomPhotoSelectView.PhotoBean(item, 0));
                                }

                                if (TextUtils.isEmpty(mImgShopImgUrl)) {
                                    mImgShopImgUrl = item;
                                } else {
                                    mImgShopImgUrl = mImgShopImgUrl + "," + item;
                                }
                            }
                        }
                        // These display paths start with "http", which uploadFile uses to detect
                        // images that are already uploaded.
                        pv_main_img.setPhotos(photos);

                        mImgLicenseUrl = ""; //商家营业执照
                        // Licence images get the same treatment as the banners: display URLs go to
                        // pv_license and raw names are joined into mImgLicenseUrl.
                        List<String> vouchers = JSONObject.parseArray(obj.getString("vouchers"), String.class);
                        List<CustomPhotoSelectView.PhotoBean> photos2 = new ArrayList<>(); //营业执照
                        if (vouchers != null) {
                            for (String item : vouchers) {
                                if (item.equals(",")) {
                                    continue;
                                }
                                if (item.startsWith("qiniu_")) {
                                    photos2.add(new CustomPhotoSelectView.PhotoBean(item.replace("qiniu_", "http://qiniu.shop.example/"), 0));
                                } else {
                                    photos2.add(new CustomPhotoSelectView.PhotoBean(item, 0));
                                }

                                if (TextUtils.isEmpty(mImgLicenseUrl)) {
                                    mImgLicenseUrl = item;
                                } else {
                                    mImgLicenseUrl = mImgLicenseUrl + "," + item;
                                }
                            }
                        }
                        pv_license.setPhotos(photos2);
                    }
                }
            }
        });
    }

    /**
     * If the user declines the agreement, the callback gets false and the activity finishes, so
     * the form can't be used without agreeing.
     */
    private void showAgreement() {
        AgreementFirstDialogFragment dialogFragment = new AgreementFirstDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "本地生活-服务协议");
        bundle.putString("url", HtmlConfig.LIFE_SHOP_AGREEMENT);
        dialogFragment.setArguments(bundle);
        dialogFragment.setAgreeCallback(new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean bean) {
                if (!bean) {
                    finish();
                }
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "AgreementFirstDialogFragment");
    }

    private void chooseTime() {
        // The current times are passed in so the hours screen can show them. The result updates
        // the fields and the label only when an Intent comes back.
        Intent intent = new Intent(mContext, LifeShopOpeningHoursActivity.class);
        intent.putExtra("workStart", mWorkStart);
        intent.putExtra("workEnd", mWorkEnd);
        ActivityResultUtil.startActivityForResult(
                this,
                intent,
                new ActivityResultCallback() {
                    @Override
                    public void onSuccess(Intent intent) {
                        if (intent != null) {
                            mWorkStart = intent.getStringExtra("workStart");
                            mWorkEnd = intent.getStringExtra("workEnd");
                            tv_time.setText(String.format("%s~%s", mWorkStart, mWorkEnd));
                        }
                    }
                });
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. On RESULT_OK the whole selection is replaced by the returned
     * parcelable list.
     */
    ActivityResultLauncher<Intent> categoryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        mManageClassList = intent.getParcelableArrayListExtra("mallApplyManageClass");
                        mCategoryShowAdapter.submitList(mManageClassList);
                    }
                }
            });

    private void chooseManageClass() {
        Intent intent = new Intent(LifeShopApply2Activity.this, LifeShopCateGoryActivity.class);
        // The ids of the current selection are sent so the category screen can mark them; no extra
        // is sent when nothing has been selected yet.
        if (mManageClassList != null && mManageClassList.size() > 0) {
            ArrayList<String> ids = new ArrayList<>();
            for (ShopClassBean item : mManageClassList) {
                ids.add(item.getId());
            }
            intent.putStringArrayListExtra("mallApplyManageClass", ids);
        }
        categoryLauncher.launch(intent);
    }

    private void chooseLoc() {
        ActivityResultUtil.startActivityForResult(
                this,
                new Intent(mContext, LocationActivity.class),
                new ActivityResultCallback() {
                    @Override
                    public void onSuccess(Intent intent) {
                        if (null != intent) {
                            // The district extra is stored as the zone value, which is sent under
                            // the key area.
                            mLat = intent.getDoubleExtra("lat", 0.00);
                            mLng = intent.getDoubleExtra("lng", 0.00);
                            mAddress = intent.getStringExtra("address_detail");
                            mProvinceVal = intent.getStringExtra("province");
                            mCityVal = intent.getStringExtra("city");
                            mZoneVal = intent.getStringExtra("district");
                            tv_address.setText(mAddress);
                        }
                    }
                });
    }

    /**
     * 获取保证金
     */
    private void getBond() {
        // An unpaid bond (bond_status 0) leaves the button enabled and stores the amount in its
        // tag. Any other status disables the button, and commitVerify treats a disabled button as
        // paid.
        MallHttpUtil.getMerchantBondStatus(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    if (obj.getIntValue("bond_status") == 0) { //0=未支付
                        tv_deposit.setText(obj.getString("merchant_bond"));
                        tv_deposit.setEnabled(true);
                        tv_deposit.setTag(obj.getString("merchant_bond"));
                    } else {
                        tv_deposit.setEnabled(false);
                        tv_deposit.setText(R.string.mall_054);
                    }
                }
            }
        });
    }

    private void toBond() {
        // The tag is set only by an unpaid bond response, so nothing opens until that response has
        // arrived; the amount and type 2 are passed to the bond screen.
        if (tv_deposit.getTag() != null) {
            Intent intent = new Intent(mContext, ShopApplyBondActivity.class);
            intent.putExtra("mallApplyBond", tv_deposit.getTag().toString());
            intent.putExtra("mallApplyBondType", 2);
            startActivity(intent);
        }
    }

    /**
     * Fields are checked in screen order, and the first empty one stops submission with its hint
     * shown as a toast. Each field that passes is put into params before the next check.
     */
    private void commitVerify() {
        /*店铺名称*/
        params = new HashMap<>();
        String shopName = et_shop_name.getText().toString().trim();
        if (TextUtils.isEmpty(shopName)) {
            ToastUtil.show(et_shop_name.getHint().toString());
            return;
        }
        params.put("name", shopName);

        /*联系电话*/
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(et_phone.getHint().toString());
            return;
        }
        params.put("phone", phone);


        /*营业时间*/
        String time = tv_time.getText().toString().trim();
        // Only the label is checked here; mWorkStart and mWorkEnd are sent as they stand.
        if (TextUtils.isEmpty(time)) {
            ToastUtil.show(tv_time.getHint().toString());
            return;
        }
        params.put("work_start", mWorkStart);
        params.put("work_end", mWorkEnd);

        /*地址*/
        String address = tv_address.getText().toString().trim();
        // The address label is checked, but the picker fields are what get sent, including
        // coordinates that default to 0.0.
        if (TextUtils.isEmpty(address)) {
            ToastUtil.show(tv_address.getHint().toString());
            return;
        }
        params.put("province", mProvinceVal);
        params.put("city", mCityVal);
        params.put("area", mZoneVal);
        params.put("address", mAddress);
        params.put("lon", mLng); //经度
        params.put("lat", mLat);

        /*介绍*/
        String intro = et_intro.getText().toString().trim();
        if (TextUtils.isEmpty(intro)) {
            ToastUtil.show(et_intro.getHint().toString());
            return;
        }
        params.put("des", intro);

        // 品类
        if (mManageClassList == null || mManageClassList.size() == 0) {
            ToastUtil.show("请选择商家类目");
            return;
        }

        // Category ids are joined with a comma after each id, then the last comma is removed; ids
        // 3 and 7 give "3,7," and then "3,7".
        StringBuilder builder = new StringBuilder();
        for (ShopClassBean shopClassBean : mManageClassList) {
            builder.append(shopClassBean.getId());
            builder.append(",");
        }
        String ids = builder.toString();
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        params.put("class_id", ids);

        String account = et_bank_number.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(et_bank_number.getHint().toString());
            return;
        }
        params.put("bank_account", account);

        // An enabled deposit button means the bond is still unpaid, so submission stops here.
        if (tv_deposit.isEnabled()) {
            ToastUtil.show(R.string.mall_062);
            return;
        }

        // Media is uploaded only after every check has passed; the request itself is sent from
        // commit.
        uploadFile();
    }

    private void commit() {
        // One trailing comma is removed from each joined list before sending.
        if (!TextUtils.isEmpty(mImgShopImgUrl) && mImgShopImgUrl.endsWith(",")) {
            mImgShopImgUrl = mImgShopImgUrl.substring(0, mImgShopImgUrl.length() - 1);
        }
        if (!TextUtils.isEmpty(mImgLicenseUrl) && mImgLicenseUrl.endsWith(",")) {
            mImgLicenseUrl = mImgLicenseUrl.substring(0, mImgLicenseUrl.length() - 1);
        }

        /*商家主图*/
        params.put("thumb", mImgShopCoverUrl);
        /*商家展示图片*/
        params.put("banner", mImgShopImgUrl);
        /*商家展示视频封面*/
        // A cover is sent only together with a video.
        params.put("video_thumb", TextUtils.isEmpty(mImgShopVideoUrl) ? "" : mImgShopVideoCoverUrl);
        /*商家展示视频*/
        params.put("video_url", mImgShopVideoUrl);
        /*营业执照*/
        params.put("vouchers", mImgLicenseUrl);
        /*身份证正反面*/
        params.put("card_head", mImgCardHeadUrl);
        params.put("card_back", mImgCardBackUrl);


        // On code 0 the screen closes. The server message is shown either way, and the loading
        // dialog opened by uploadFile is dismissed here.
        MallHttpUtil.applyLifeShop(params, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                hideLoading();
                if (code == 0) {
                    finish();
                }
                ToastUtil.show(msg);
            }
        });
    }

    //选择图片
    private void chooseImage() {
        // The dialog tag is the string resource id of the chosen option; camera and album both
        // report back to mImageResultCallback.
        DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.alumb, R.string.camera}, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                if (tag == R.string.camera) {
                    MediaUtil.getImageByCamera(LifeShopApply2Activity.this, false, mImageResultCallback);
                } else if (tag == R.string.alumb) {
                    MediaUtil.getImageByAlumb(LifeShopApply2Activity.this, false, mImageResultCallback);
                }
            }
        });
    }


    //上传商品视频和图片 保存数据 主要的一个方法，将图片和视频上传到七牛云。再提交数据给平台
    private void uploadFile() {
        // The upload list is built in this order: new cover file, then the ID card photos, then
        // the main images and video, then the images picked in the shop display grid, then a
        // generated video cover, then licence images.
        List<UploadBean> list = new ArrayList<>();
        if (mImgShopCoverFile != null) {
            mImgShopCoverUrl = "";
            UploadBean bean = new UploadBean(mImgShopCoverFile, 0);
            // The cover is tagged with the File object itself, and onFinish matches it by
            // reference against mImgShopCoverFile.
            bean.setTag(mImgShopCoverFile);
            list.add(bean);
        }
        if (mImgCardHeadFile != null) {
            UploadBean bean = new UploadBean(mImgCardHeadFile, 0);
            bean.setTag("cardHead");
            list.add(bean);
        }
        if (mImgCardBackFile != null) {
            UploadBean bean = new UploadBean(mImgCardBackFile, 0);
            bean.setTag("cardBack");
            list.add(bean);
        }

        String videoPath = ""; //商品视频上传
        for (CustomPhotoSelectView.PhotoBean item : pv_main_img.getPhoto()) {
            if (item.isVideo()) {
                UploadBean bean = new UploadBean(new File(item.getPath()), 1);
                // For a path that is already remote, the stored name is rebuilt from the last path
                // segment; a URL ending in /abc.mp4 gives qiniu_abc.mp4, the form getData read it
                // in. The origin file is cleared.
                if (item.getPath().startsWith("http")) { //已上传
                    bean.setRemoteFileName("qiniu_" + item.getPath().substring(item.getPath().lastIndexOf("/") + 1));
                    bean.setOriginFile(null);
                    bean.setTag("shopVideo");
                } else {
                    bean.setTag("shopVideo");
                    // videoPath is set only for a video picked on the device, so a thumbnail is
                    // generated only for a new video.
                    videoPath = item.getPath();
                }
                list.add(bean);
            } else {
                UploadBean bean = new UploadBean(new File(item.getPath()), 0);
                if (item.getPath().startsWith("http")) { //已上传
                    bean.setRemoteFileName("qiniu_" + item.getPath().substring(item.getPath().lastIndexOf("/") + 1));
                    bean.setOriginFile(null);
                    bean.setTag("shopImg");
                } else {
                    bean.setTag("shopImg");
                }

                list.add(bean);
            }
        }

        // The grid's last tile is the empty one for adding a picture.
        for (AddGoodsImageBean item : mDetailAdapter.getList()) {
            if (item.getImageFile() != null) {
                UploadBean bean = new UploadBean(item.getImageFile(), 0);
                bean.setTag("shopImg");
                list.add(bean);
            }
        }

        if (!TextUtils.isEmpty(videoPath)) {
            // The frame is taken at the mini thumbnail size, then scaled and cropped to 720x1280
            // with the input bitmap recycled, and saved under a timestamped name in the cache
            // directory. If no frame can be read, no cover is uploaded and the previous cover name
            // stays.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            if (bitmap != null) {
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, 720, 1280, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                File file = FileUtil.saveBitmapToFile(bitmap, getCacheDir(), "vodeo_cover" + System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG, 100);
                UploadBean bean = new UploadBean(file, 0);
                bean.setTag("videoCover");
                list.add(bean);
            }
        }

        for (CustomPhotoSelectView.PhotoBean item : pv_license.getPhoto()) {
            UploadBean bean = new UploadBean(new File(item.getPath()), 0);
            if (item.getPath().startsWith("http")) {
                bean.setRemoteFileName("qiniu_" + item.getPath().substring(item.getPath().lastIndexOf("/") + 1));
                bean.setOriginFile(null);
                bean.setTag("shopLicense");
            } else {
                bean.setTag("shopLicense");
            }
            list.add(bean);
        }

        // These are cleared so onFinish rebuilds them only from this upload's results. The video
        // cover name isn't cleared, so a refilled cover survives when the video wasn't picked
        // again.
        mImgLicenseUrl = "";
        mImgShopImgUrl = "";
        mImgShopVideoUrl = "";
        // With nothing to upload, commit runs at once using the values just cleared plus the
        // current cover names.
        if (list.size() > 0) {
            showLoading();
            UploadUtil.startUpload(new CommonCallback<UploadStrategy>() {
                @Override
                public void callback(UploadStrategy strategy) {
                    strategy.upload(list, true, new UploadCallback() {
                        @Override
                        public void onFinish(List<UploadBean> beanList, boolean success) {
                            /*上传商家详情 PhotoBean*/
                            if (!success) {
                                hideLoading();
                                return;
                            }
                            // Each result's tag sends its remote name to the matching field.
                            // String tags are compared by reference, which matches because the
                            // same interned literals were set above.
                            for (UploadBean item : beanList) {
                                Object tag = item.getTag();
                                if (tag != null) {
                                    if (tag == "shopImg") {
                                        if (TextUtils.isEmpty(mImgShopImgUrl)) {
                                            mImgShopImgUrl = item.getRemoteFileName();
                                        } else {
                                            mImgShopImgUrl = mImgShopImgUrl + "," + item.getRemoteFileName();
                                        }
                                    } else if (tag == "shopVideo") {
                                        mImgShopVideoUrl = item.getRemoteFileName();
                                    } else if (tag == "videoCover") {
                                        mImgShopVideoCoverUrl = item.getRemoteFileName();
                                    } else if (tag == "shopLicense") {
                                        if (TextUtils.isEmpty(mImgLicenseUrl)) {
                                            mImgLicenseUrl = item.getRemoteFileName();
                                        } else {
                                            mImgLicenseUrl = mImgLicenseUrl + "," + item.getRemoteFileName();
                                        }
                                    } else if (tag == mImgShopCoverFile) { //商家主图文件
                                        mImgShopCoverUrl = item.getRemoteFileName();
                                    } else if (tag == "cardHead") {
                                        mImgCardHeadUrl = item.getRemoteFileName();
                                    } else if (tag == "cardBack") {
                                        mImgCardBackUrl = item.getRemoteFileName();
                                    }
                                }
                            }
                            // commit runs only after every returned name has been assigned.
                            commit();
                        }
                    });
                }
            });
        } else {
            commit();
        }
    }

    private void showLoading() {
        // The dialog is built once, and show is skipped if it is already visible.
        if (mLoading == null) {
            mLoading = DialogUitl.loadingDialog(mContext, WordUtil.getString(R.string.video_pub_ing));
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    private void hideLoading() {
        // Does nothing when no dialog was created or it is already hidden, so commit can call it
        // whether or not an upload ran.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
