/*
 * Guards the add-photo button on the photo detail page. With four or more photos in the adapter's
 * list, it shows a toast asking the user to delete one first. Otherwise it opens an options
 * dialog, whose result goes back to the activity through a dispatcher with code 8.
 */
package app.photo;

import java.util.List;

import app.listeners.MultiCallbackDispatcher;
import app.dialog.OptionsDialog;
import app.ui.widget.DebouncedClickListener;

import com.soltevik.bkgc.entity.request.CreateCustomAiVideoParams;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.util.ToastUtils;

/**
 * 数字人拍摄详情页的添加照片按钮处理器。
 * <p>
 * 已有 4 张或以上照片时提示先删除，否则打开添加照片的弹窗。
 * </p>
 */
public final class CustomPhotoDetailAddAction extends DebouncedClickListener {

    public final CustomPhotoDetailActivity activity;

    /**
     * 构造方法。
     *
     * @param activity 所属的宿主页面实例
     */
    public CustomPhotoDetailAddAction(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击后的具体处理逻辑。
     */
    @Override

    public final void onDebouncedClick() {
        List<CreateCustomAiVideoParams> list = activity.photoAdapter.items;
        // A null list is treated like an empty one, so the dialog opens.
        if (list != null && list.size() >= 4) {
            ToastUtils.showToast(activity.getSafeContext(), "请先删除已有照片再上传");
        } else {
            OptionsDialog dialog = new OptionsDialog(activity, true);
            dialog.callback = new MultiCallbackDispatcher(activity, 8);
            dialog.show();
        }
    }
}
