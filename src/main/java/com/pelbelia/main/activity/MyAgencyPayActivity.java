/*
 * Lets the user attach a photo of a payment voucher and submit it. takePhoto offers the album or
 * the camera, and the image callback previews the file and keeps it in licenseFile; confirm
 * refuses to go on until that file exists. upload gets an upload strategy and sends the single
 * file while a loading dialog shows. It then passes the remote file name to UploadVoucher, and a
 * code of 0 closes the screen.
 */
package com.pelbelia.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.interfaces.ImageResultCallback;
import com.pelbelia.common.upload.UploadBean;
import com.pelbelia.common.upload.UploadCallback;
import com.pelbelia.common.upload.UploadStrategy;
import com.pelbelia.common.upload.UploadUtil;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.MediaUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyAgencyPayActivity extends AbsActivity implements View.OnClickListener {
    private TextView btn_upload, btn_confirm;
    private ImageView iv_img;
    /**
     * Null until an image is chosen; each later pick replaces it.
     */
    private File licenseFile;
    private Dialog mLoading;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MyAgencyPayActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agency_pay;
    }

    @Override
    protected void main() {
        super.main();
        btn_upload = findViewById(R.id.btn_upload);
        iv_img = findViewById(R.id.iv_img);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_upload.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_upload) {
            takePhoto();
        } else if (v == btn_confirm) {
            if (licenseFile != null) {
                upload();
            } else {
                ToastUtil.show("请上传凭证");
            }
        }
    }

    private void takePhoto() {
        DialogUitl.showStringArrayDialog(
                mContext,
                new Integer[]{R.string.alumb, R.string.camera},
                new DialogUitl.StringArrayDialogCallback() {
                    @Override
                    public void onItemClick(String text, int tag) {
                        // Any item other than the camera entry, that is the album entry, opens the
                        // album picker.
                        if (tag == R.string.camera) {
                            MediaUtil.getImageByCamera(MyAgencyPayActivity.this, false, mImageResultCallback);
                        } else {
                            MediaUtil.getImageByAlumb(MyAgencyPayActivity.this, false, mImageResultCallback);
                        }
                    }
                }
        );
    }

    private ImageResultCallback mImageResultCallback = new ImageResultCallback() {
        @Override
        public void beforeCamera() {
        }

        @Override
        public void onSuccess(File file) {
            ImgLoader.display(mContext, file, iv_img);
            licenseFile = file;
        }

        @Override
        public void onFailure() {

        }

    };

    private void upload() {
        UploadUtil.startUpload(new CommonCallback<UploadStrategy>() {
            @Override
            public void callback(UploadStrategy strategy) {
                List<UploadBean> list = new ArrayList<>();
                // The list holds only this file, so list.get(0) in onFinish is the voucher.
                list.add(new UploadBean(licenseFile, 0));
                showLoading();
                strategy.upload(list, true, new UploadCallback() {

                    @Override
                    public void onFinish(List<UploadBean> list, boolean success) {
                        // The dialog is hidden before the result is checked, so it closes after a
                        // failed upload as well.
                        hideLoading();
                        if (success) {
                            // Only the remote name returned by the upload is sent to the server,
                            // not the local file.
                            MainHttpUtil.UploadVoucher(list.get(0).getRemoteFileName(), new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, String[] info) {
                                    if (code == 0) {
                                        ToastUtil.show("上传成功");
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }


    private void showLoading() {
        // Created once and reused; the isShowing check stops repeated calls from showing it twice.
        if (mLoading == null) {
            mLoading = DialogUitl.loadingDialog(mContext, WordUtil.getString(com.pelbelia.mall.R.string.video_pub_ing));
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    private void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the request tagged "UploadVoucher" before the screen is torn down.
        MainHttpUtil.cancel("UploadVoucher");
        super.onDestroy();
    }
}
