package com.pelbelia.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.pelbelia.BackendTest;
import com.pelbelia.main.activity.MyAgencyPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MyAgencyPayActivityTest extends BackendTest {

    /** Picks an image from the album entry of the screen's picture dialog, as the gallery would answer. */
    public static void pickFromAlbum(Activity activity, byte[] image) throws Exception {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        File picked = File.createTempFile("voucher", ".jpg");
        Files.write(picked.toPath(), image);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void voucherIsUploadedAndSubmitted() throws Exception {
        MyAgencyPayActivity activity = Robolectric.buildActivity(MyAgencyPayActivity.class).setup().get();
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请上传凭证", ShadowToast.getTextOfLatestToast());

        byte[] image = "voucher-image".getBytes(StandardCharsets.UTF_8);
        activity.findViewById(R.id.btn_upload).performClick();
        pickFromAlbum(activity, image);
        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(activity::isFinishing);
        String stored = server.vouchers.get("10001");
        assertArrayEquals(image, server.files.get(stored));
    }
}
