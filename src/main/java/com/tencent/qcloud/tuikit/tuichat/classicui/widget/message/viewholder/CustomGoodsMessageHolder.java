/*
 * Renders a goods-card chat message. The bound message supplies only a goods id, and the card's
 * thumbnail, name, price, sales count and click target are filled in later from the result of a
 * CommonHttpUtil.getGoodsInfo request. The id and type needed for navigation pass from that
 * response to the click listener through tags on btn_goods. Each binding hides the card until
 * the answer for its own goods id fills it; an answer for a goods id bound before is dropped.
 * Bubble background and padding are cleared at once, without waiting for the request.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomGoodsMessageBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.WordUtil;

import java.util.List;

//商品
public class CustomGoodsMessageHolder extends MessageContentHolder {

    public static final String TAG = "CustomGoodsMessageHolder";
    private ImageView goods_thumb;
    private TextView goods_title;
    private TextView goods_price;
    private TextView goods_sale_num;
    private LinearLayout btn_goods;
    private String mGoodsId;

    /**
     * findViewById returns null when an id is absent from the inflated layout, which is the case
     * the later null checks on the thumb, title, price and sale views handle.
     */
    public CustomGoodsMessageHolder(View itemView) {
        super(itemView);
        btn_goods = itemView.findViewById(R.id.btn_goods);
        goods_thumb = itemView.findViewById(R.id.goods_thumb);
        goods_title = itemView.findViewById(R.id.goods_title);
        goods_price = itemView.findViewById(R.id.goods_price);
        goods_sale_num = itemView.findViewById(R.id.goods_sale_num);


    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_goods_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Stays empty when msg is not a CustomGoodsMessageBean, and the request is still sent with
        // that empty id.
        String goodsId = "";
        if (msg instanceof CustomGoodsMessageBean) {
            goodsId = ((CustomGoodsMessageBean) msg).getGoodsId();
        }

        // The callback runs after the request completes, so the views are filled asynchronously;
        // when code is non-zero, or the holder has been bound to another goods id since, nothing
        // is changed and the card stays hidden with no click listener.
        mGoodsId = goodsId;
        String requestedId = goodsId;
        btn_goods.setVisibility(View.INVISIBLE);
        btn_goods.setOnClickListener(null);
        CommonHttpUtil.getGoodsInfo(goodsId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String message, String[] info) {
                if (code == 0 && TextUtils.equals(requestedId, mGoodsId)) {
                    // Only the first element of info is parsed, and its goods_info object holds
                    // every field used below.
                    JSONObject json_info = JSON.parseObject(info[0]);

                    JSONObject jsonObject = json_info.getJSONObject("goods_info");
                    // Tags keyed by these two string resource ids carry the goods id and type to
                    // the click listener below.
                    btn_goods.setTag(R.string.a_001, jsonObject.getString("id"));
                    btn_goods.setTag(R.string.a_002, jsonObject.getString("type"));

                    // thumbs_format is itself a JSON array held as a string, so it is parsed
                    // separately; only its first URL is shown, and an absent or empty list leaves
                    // the image unchanged.
                    List<String> thumbs = JSON.parseArray(jsonObject.getString("thumbs_format"), String.class);
                    if (goods_thumb != null){
                        if (thumbs != null && thumbs.size() > 0) {
                            ImgLoader.display(TUIChatService.getAppContext(), thumbs.get(0), goods_thumb);
                        }
                    }

                    if (goods_title != null) {
                        goods_title.setText(jsonObject.getString("name"));
                    }

                    // Price comes from the first spec only; with no specs the price text keeps its
                    // previous value.
                    JSONArray specs_format_json = jsonObject.getJSONArray("specs_format");
                    if (specs_format_json != null && specs_format_json.size() > 0){
                        JSONObject specs_format_item = specs_format_json.getJSONObject(0);
                        if (goods_price != null) {
                            goods_price.setText(specs_format_item.getString("price"));
                        }
                    }

                    if (goods_sale_num != null){
                        // mall_114 is used as a format string that takes the sales count, passed
                        // as a string.
                        goods_sale_num.setText(String.format(WordUtil.getString(R.string.mall_114), jsonObject.getString("sale_nums")));
                    }

                    btn_goods.setClickable(true);
                    btn_goods.setVisibility(View.VISIBLE);
                    btn_goods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads id and type from the view's tags rather than from captured
                            // variables, so navigation uses the data of the latest response
                            // applied to this button.
                            String goodsId = (String) v.getTag(R.string.a_001);
                            String goodsType = (String) v.getTag(R.string.a_002);

                            // Type 1 routes to forwardGoodsDetailOutSide; any other number, for
                            // example "2", routes to forwardGoodsDetail together with the message
                            // sender.
                            if (Integer.parseInt(goodsType) == 1){
                                RouteUtil.forwardGoodsDetailOutSide(TUIChatService.getAppContext(),goodsId,false);

                            }else {
                                RouteUtil.forwardGoodsDetail(TUIChatService.getAppContext(),goodsId,false, "0", msg.getSender());

                            }

                        }
                    });
                }
            }
        });


        // Runs right after the request is queued, not inside the callback, so the bubble styling
        // does not wait for the network.
        setMessageBubbleBackground(null);
        setMessageBubbleZeroPadding();
    }


}
