/*
 * Checks that the category picker marks the ids passed in, adds a tapped row and returns every
 * chosen category in its result.
 */
package com.pelbelia.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.BackendTest;
import com.pelbelia.mall.activity.LifeShopCateGoryActivity;
import com.pelbelia.mall.bean.ShopClassBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class LifeShopCateGoryActivityTest extends BackendTest {

    @Test
    public void chosenCategoriesAreHandedBack() {
        // Id 2 arrives preselected and shows as the selected row at position 1.
        ArrayList<String> chosen = new ArrayList<>(List.of("2"));
        Intent intent = new Intent().putStringArrayListExtra("mallApplyManageClass", chosen);
        LifeShopCateGoryActivity activity = Robolectric.buildActivity(LifeShopCateGoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Both the adapter count and the laid-out children must reach 4 before view holders can be
        // looked up by position.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name).isSelected());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Runs the main-looper work queued by the tap before confirm is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<ShopClassBean> picked = shadowOf(activity).getResultIntent()
                .getParcelableArrayListExtra("mallApplyManageClass");
        // The result holds the preselected id 2 first, checked by its name, and then the tapped id
        // 4.
        assertEquals(2, picked.size());
        assertEquals("休闲娱乐", picked.get(0).getName());
        assertEquals("4", picked.get(1).getId());
    }
}
