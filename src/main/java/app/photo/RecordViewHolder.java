package app.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StringUtils;
import app.ui.BaseViewHolder;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.util.StatusBarUtils;

/**
 * 数字人记录列表项的视图持有者（ViewHolder）。
 * <p>
 * 负责管理单个列表项的 UI 组件，包括：
 * <ul>
 *   <li>封面图</li>
 *   <li>状态图标</li>
 *   <li>标题</li>
 *   <li>到期时间</li>
 *   <li>使用次数</li>
 * </ul>
 */
public final class RecordViewHolder extends BaseViewHolder {

    public ImageView cover, status;
    public TextView title, date, count;

    /**
     * 构造方法，初始化视图组件引用，并设置默认状态。
     * <p>
     * 执行以下操作：
     * <ul>
     *   <li>通过 ID 初始化所有 UI 控件；</li>
     *   <li>将状态图标设为隐藏；</li>
     *   <li>将到期时间标签显示；</li>
     *   <li>为根视图设置 15dp 的圆角。</li>
     * </ul>
     *
     * @param itemView 当前 ViewHolder 绑定的根布局视图
     */
    public RecordViewHolder(View itemView) {
        super(itemView);
        cover = (ImageView) findView(R.id.iv_cover);
        status = (ImageView) findView(R.id.iv_status);
        title = (TextView) findView(R.id.tv_title);
        date = (TextView) findView(R.id.tv_date);
        count = (TextView) findView(R.id.tv_count);

        // For this list the status icon stays hidden and the date stays visible; the adapter never
        // changes either.
        status.setVisibility(View.GONE);
        date.setVisibility(View.VISIBLE);

        // The 15dp radius is converted to pixels for the item's context before it is applied.
        StatusBarUtils.setRoundCorner(itemView, StringUtils.dp2px(itemView.getContext(), 15f));
    }
}
