/*
 * Shows a shop's cashier screen for a large transaction and submits the amount, scene description,
 * remark and optional voucher photos to the server. main binds the views and reads the shop uid
 * from the intent, then getData fills the shop header. The confirm button runs confirm, which
 * validates the inputs, then uploadFile. uploadFile either calls commit at once when no photo is
 * picked, or uploads the photos first and calls commit from the upload callback. voucherUrl
 * carries the joined remote file names from uploadFile to commit.
 */
package com.pelbelia.mall.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.custom.CustomPhotoSelectView;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.upload.UploadBean;
import com.pelbelia.common.upload.UploadCallback;
import com.pelbelia.common.upload.UploadStrategy;
import com.pelbelia.common.upload.UploadUtil;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.mall.R;
import com.pelbelia.mall.http.MallHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LifeShopLargeTransactionActivity extends AbsActivity implements View.OnClickListener {
    private ImageView iv_cover;
    private TextView tv_shop_name;
    private TextView tv_desc;
    private EditText et_amount;
    private EditText et_remark;
    private TextView tv_coin;
    private TextView btn_confirm;
    private EditText et_transaction_info;
    private CustomPhotoSelectView photo_view;
    /**
     * Shop uid read from the "shop_uid" intent extra; used both to load the shop info and as the
     * target of the submission.
     */
    private String mToUid;
    private float order_percent;
    private Dialog mLoading;
    /**
     * Comma-joined remote names of the uploaded voucher photos, rebuilt on each submit; stays
     * empty when no photo is chosen.
     */
    private String voucherUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_life_large_transaction;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("收银台");
        tv_shop_name = findViewById(R.id.tv_shop_name);
        iv_cover = findViewById(R.id.iv_cover);
        tv_desc = findViewById(R.id.tv_desc);
        et_amount = findViewById(R.id.et_amount);
        et_remark = findViewById(R.id.et_remark);
        tv_coin = findViewById(R.id.tv_coin);
        photo_view = findViewById(R.id.photo_view);
        et_transaction_info = findViewById(R.id.et_transaction_info);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                // tv_coin mirrors the raw amount text with no conversion, so typing 500 shows 500;
                // clearing the field leaves the last shown value in place.
                if (!TextUtils.isEmpty(s1)) {
                    tv_coin.setText(s1);
                }
            }
        });
        // Must be read before getData, which sends this uid with the request.
        mToUid = getIntent().getStringExtra("shop_uid");
        getData();
    }

    private void getData() {
        // Latitude and longitude are turned into strings by concatenating with "", as the request
        // takes them as text.
        MallHttpUtil.getShopInfo(mToUid, CommonAppConfig.getInstance().getLat() + "", CommonAppConfig.getInstance().getLng() + "", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Only the first element of info is parsed; a non-zero code or empty info
                    // leaves the header as laid out.
                    if (info.length > 0) {
                        JSONObject obj = JSON.parseObject(info[0]);
                        tv_shop_name.setText(obj.getString("name"));
                        tv_desc.setText(obj.getString("des"));
                        ImgLoader.display(mContext, obj.getString("thumb"), iv_cover);
                        order_percent = obj.getFloat("order_percent");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == btn_confirm) {
            confirm();
        }
    }

    /**
     * Checks amount, scene info and remark in that order and stops at the first empty one with a
     * toast; all three are trimmed, so blanks-only counts as empty.
     */
    private void confirm() {
        String amount = et_amount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.show("请输入金额");
            return;
        }
        String value = et_transaction_info.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ToastUtil.show("输入交易场景信息");
            return;
        }
        value = et_remark.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ToastUtil.show("输入备注");
            return;
        }
        // Submission always goes through uploadFile, which decides whether photos must be uploaded
        // before commit.
        uploadFile();
    }

    private void commit() {
        // Values are read again here rather than passed in, because commit may run later from the
        // upload callback.
        String amount = et_amount.getText().toString().trim();
        String tradeDesc = et_transaction_info.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();
        MallHttpUtil.submitLargeTransaction(mToUid, amount, voucherUrl, tradeDesc, remark, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The loading dialog opened by uploadFile is dismissed whatever the code, so a
                // refused request can be sent again.
                hideLoading();
                ToastUtil.show(msg);
                // The server message is shown whatever the code; the screen closes only on code 0.
                if (code == 0) {
                    finish();
                }
            }
        });
    }

    /**
     * 上传文件
     */
    private void uploadFile() {
        List<CustomPhotoSelectView.PhotoBean> list = photo_view.getPhoto();
        List<UploadBean> uploadList = new ArrayList<>();
        for (CustomPhotoSelectView.PhotoBean bean : list
        ) {
            // Each selected photo becomes one upload entry tagged "voucher" so its result can be
            // picked out again in onFinish.
            UploadBean uploadBean = new UploadBean(new File(bean.getPath()), 0);
            uploadBean.setTag("voucher");
            uploadList.add(uploadBean);
        }
        // Reset before each attempt so names from an earlier submit are not appended to again.
        voucherUrl = "";
        if (uploadList.size() > 0) {
            showLoading();
            UploadUtil.startUpload(new CommonCallback<UploadStrategy>() {
                @Override
                public void callback(UploadStrategy strategy) {
                    strategy.upload(uploadList, true, new UploadCallback() {
                        @Override
                        public void onFinish(List<UploadBean> list, boolean success) {
                            // When the upload reports failure, the loading dialog is closed and
                            // nothing is submitted.
                            if (!success) {
                                hideLoading();
                                return;
                            }
                            for (UploadBean bean : list
                            ) {
                                //根据tag找到相应的文件
                                Object tag = bean.getTag();
                                if (tag != null && tag == "voucher") {
                                    // Names are joined with commas in list order, e.g. remote
                                    // names a.jpg then b.jpg give "a.jpg,b.jpg".
                                    if (TextUtils.isEmpty(voucherUrl)) {
                                        voucherUrl = bean.getRemoteFileName();
                                    } else {
                                        voucherUrl += "," + bean.getRemoteFileName();
                                    }
                                }
                            }
                            // Submission starts only after every result in the list has been
                            // joined into voucherUrl.
                            commit();
                        }
                    });
                }
            });
        } else {
            // No photos: commit runs at once with an empty voucherUrl and no loading dialog.
            commit();
        }
    }

    /**
     * 显示上传进度圈圈
     */
    private void showLoading() {
        // The dialog is created once on first use and reused; show is skipped when it is already
        // visible.
        if (mLoading == null) {
            mLoading = DialogUitl.loadingDialog(mContext, WordUtil.getString(R.string.video_pub_ing));
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    /**
     * 关闭上传进度圈圈
     */
    private void hideLoading() {
        // Safe to call before the dialog was ever created: the null check makes it a no-op.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
