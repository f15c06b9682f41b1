/*
 * Checks that the agency payment screen refuses to submit without a voucher and that, once an
 * album image is picked, the image is uploaded and submitted for user 10001.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.pelbelia.BackendTest;
import com.pelbelia.main.activity.MyAgencyPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

public class MyAgencyPayActivityTest extends BackendTest {

    @Test
    public void voucherIsUploadedAndSubmitted() throws Exception {
        MyAgencyPayActivity activity = Robolectric.buildActivity(MyAgencyPayActivity.class).setup().get();
        activity.findViewById(R.id.btn_confirm).performClick();
        // The missing-voucher toast is checked right after the click, with no waiting.
        assertEquals("请上传凭证", ShadowToast.getTextOfLatestToast());

        byte[] image = "voucher-image".getBytes(StandardCharsets.UTF_8);
        activity.findViewById(R.id.btn_upload).performClick();
        pickFromAlbum(activity, image);
        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(activity::isFinishing);
        // The backend keeps the uploaded file's key per user, and the bytes under that key must
        // equal the picked image.
        String stored = server.vouchers.get("10001");
        assertArrayEquals(image, server.files.get(stored));
    }
}
