/*
 * Binds the records of other users' grabs: a round Glide avatar, a nickname cut to six characters,
 * and the amount followed by "元".
 */
package com.evdanix.integral.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.integral.R;
import com.evdanix.integral.entity.RobRecordInfoVo;
import com.evdanix.tool_core.helper.ServerUrls;

public class RobRecordsAdapter extends BaseQuickAdapter<RobRecordInfoVo,BaseViewHolder> {


    public RobRecordsAdapter() {
        super(R.layout.intg_item_red_package_look_other);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RobRecordInfoVo item) {
        ImageView imageView = helper.getView(R.id.iv_head);
        //圆形头像
        RequestOptions mRequestOptions = RequestOptions.bitmapTransform(new CircleCrop());
        // The avatar path is appended straight after the host URL. One drawable serves as both
        // placeholder and error image.
        Glide.with(mContext).load(ServerUrls.getTuHostUrl()+item.getUserAvatar())
                .placeholder(R.drawable.intg_qhb_mrt_head3x)
                .error(R.drawable.intg_qhb_mrt_head3x)
                .apply(mRequestOptions)
                .into(imageView);
        helper.setText(R.id.tv_nickname,nickNameShowRight(item.getUserNickname()))
                .setText(R.id.tv_money,item.getMoney() + "元");
    }


    /**
     * Keeps the first six UTF-16 characters. "abcdefgh" becomes "abcdef"; shorter names pass
     * through unchanged.
     */
    private String nickNameShowRight(String nikeName) {

        String s;
        if (nikeName.length() > 6) {
            s = nikeName.substring(0, 6);
        } else {
            s = nikeName;
        }
        return s;
    }
}
