/*
 * Fills in a shop application from start to finish. Hours, address and categories come from the
 * screens that return results, and pictures come from the gallery; the test then checks what the
 * backend stored. Next it marks that application as sent back with status 2 and opens the screen
 * again, expecting the photo views to be refilled from it.
 */
package com.pelbelia.mall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.BackendTest;
import com.pelbelia.common.custom.CustomPhotoSelectView;
import com.pelbelia.im.activity.LocationActivity;
import com.pelbelia.mall.activity.LifeShopApply2Activity;
import com.pelbelia.mall.activity.LifeShopCateGoryActivity;
import com.pelbelia.mall.activity.LifeShopOpeningHoursActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

public class LifeShopApply2ActivityTest extends BackendTest {

    @Test
    public void applicationIsSubmittedWithWhatThePickersReturn() throws Exception {
        LifeShopApply2Activity activity = Robolectric.buildActivity(LifeShopApply2Activity.class).setup().get();
        // Waits until tv_deposit turns disabled, then accepts the dialog that is showing by then.
        waitFor(() -> !activity.findViewById(R.id.tv_deposit).isEnabled());
        confirmLatestDialog();
        type(activity, R.id.et_shop_name, "Alice小馆");
        type(activity, R.id.et_phone, "010-87654321");
        type(activity, R.id.et_intro, "家常菜");
        type(activity, R.id.et_bank_number, "6222000011112222");

        activity.findViewById(R.id.tv_time).performClick();
        answerWith(activity, LifeShopOpeningHoursActivity.class, hours -> {
            LifeShopOpeningHoursActivityTest.pick(hours, R.id.tv_open_time, 10, 0);
            LifeShopOpeningHoursActivityTest.pick(hours, R.id.tv_close_time, 22, 0);
            hours.findViewById(R.id.btn_confirm).performClick();
        });
        // Opening at 10:00 and closing at 22:00 come back as 10:00~22:00 in tv_time.
        assertEquals("10:00~22:00", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        activity.findViewById(R.id.tv_address).performClick();
        answerWith(activity, LocationActivity.class, location -> {
            type(location, R.id.et_district, "海淀区");
            type(location, R.id.et_address, "中关村大街27号");
            location.findViewById(R.id.btn_confirm).performClick();
        });
        activity.findViewById(R.id.tv_category).performClick();
        answerWith(activity, LifeShopCateGoryActivity.class, categories -> {
            RecyclerView list = categories.findViewById(R.id.rv_list);
            // Waits for all four category rows to be laid out so that their view holders exist;
            // positions 0 and 2 come back as class_id 1,3.
            waitFor(() -> list.getChildCount() == 4);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            list.findViewHolderForAdapterPosition(2).itemView.performClick();
            categories.findViewById(R.id.btn_confirm).performClick();
        });
        byte[] cover = "shop-cover".getBytes(StandardCharsets.UTF_8);
        // The cover goes through the album item of the picture dialog; the two photo views below
        // reach the gallery straight from their add button, so only answerGallery is needed.
        activity.findViewById(R.id.iv_shop_cover).performClick();
        pickFromAlbum(activity, cover);
        for (int photos : new int[]{R.id.pv_main_img, R.id.pv_license}) {
            activity.findViewById(photos).findViewById(R.id.btn_add_photo).performClick();
            answerGallery(activity, cover);
        }
        byte[] display = "shop-display".getBytes(StandardCharsets.UTF_8);
        RecyclerView grid = activity.findViewById(R.id.rv_shop_img);
        // The first cell of the shop image grid opens the picture dialog too.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        pickFromAlbum(activity, display);
        byte[] head = "card-head".getBytes(StandardCharsets.UTF_8);
        byte[] back = "card-back".getBytes(StandardCharsets.UTF_8);
        activity.findViewById(R.id.iv_card_head).performClick();
        pickFromAlbum(activity, head);
        activity.findViewById(R.id.iv_card_back).performClick();
        pickFromAlbum(activity, back);

        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(activity::isFinishing);
        JSONObject application = server.applications.get("10001");
        // The chosen category ids are joined with a comma.
        assertEquals("1,3", application.getString("class_id"));
        assertEquals("10:00", application.getString("work_start"));
        assertEquals("中关村大街27号", application.getString("address"));
        assertEquals("海淀区", application.getString("area"));
        // The backend stores each picture under a key, and the key kept in the application must
        // lead back to the same bytes.
        assertArrayEquals(cover, server.files.get(application.getString("thumb")));
        // The backend keeps banner as a String array of two keys; the second holds the grid's
        // display image.
        String[] banner = (String[]) application.get("banner");
        assertEquals(2, banner.length);
        assertArrayEquals(display, server.files.get(banner[1]));
        assertArrayEquals(head, server.files.get(application.getString("card_head")));
        assertArrayEquals(back, server.files.get(application.getString("card_back")));

        // An application sent back (status 2) refills the form, pictures included.
        application.put("status", 2);
        // The licence view is awaited because the refill comes back from the backend; once it has
        // its one photo, the main image view is expected to hold two.
        LifeShopApply2Activity again = Robolectric.buildActivity(LifeShopApply2Activity.class).setup().get();
        CustomPhotoSelectView licence = again.findViewById(R.id.pv_license);
        waitFor(() -> licence.getPhoto().size() == 1);
        assertEquals(2, ((CustomPhotoSelectView) again.findViewById(R.id.pv_main_img)).getPhoto().size());
    }
}
