/*
 * Holds the avatar image, selection mark and delete icon of one list item, each found by id once
 * when the holder is built so that binding code can reach them directly.
 */
package app.pay;

import android.view.View;
import android.widget.ImageView;

import app.ui.BaseViewHolder;

import com.soltevik.bkgc.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class AvatarHolder extends BaseViewHolder {

    public ShapeableImageView avatar;
    public View selectMark;
    public ImageView deleteIcon;

    public AvatarHolder(View itemView) {
        super(itemView);

        avatar = (ShapeableImageView) findView(R.id.siv_avatar);
        selectMark = findView(R.id.view_select);
        deleteIcon = (ImageView) findView(R.id.siv_delete);
    }
}
