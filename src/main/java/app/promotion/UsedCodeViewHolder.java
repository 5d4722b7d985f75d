/*
 * Looks up the views of a used-code row once, at creation, so that UsedCodeAdapter can fill them
 * on every bind without repeated lookups. The code, the applies-to label, the avatar, nickname and
 * phone, and the two dates each get a field.
 */
package app.promotion;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.BaseViewHolder;

import com.soltevik.bkgc.R;

/**
 * 已使用Code ViewHolder
 */
public final class UsedCodeViewHolder extends BaseViewHolder {

    public TextView tvCode;
    public TextView tvIp;
    public ImageView ivHead;
    public TextView tvNickname;
    public TextView tvPhone;
    public TextView tvActiveTime;
    public TextView tvEndTime;
    /**
     * The user block that carries the long-press copy listener set by the adapter.
     */
    public RelativeLayout rlUser;

    public UsedCodeViewHolder(View itemView) {
        super(itemView);
        tvCode = (TextView) findView(R.id.tv_code);
        tvIp = (TextView) findView(R.id.tv_ip);
        ivHead = (ImageView) findView(R.id.iv_head);
        tvNickname = (TextView) findView(R.id.tv_nickname);
        tvPhone = (TextView) findView(R.id.tv_phone);
        tvActiveTime = (TextView) findView(R.id.tv_active_time);
        tvEndTime = (TextView) findView(R.id.tv_end_time);
        rlUser = (RelativeLayout) findView(R.id.rl_user);
    }
}
