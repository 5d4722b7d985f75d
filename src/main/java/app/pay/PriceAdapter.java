/*
 * Binds each product into a row holding two price cards: one for the "digitalHuman" unlock type
 * and one for "videoHuman". Only the card matching unlockType is shown. Tag images, remote icon
 * URLs and benefit notes come from the last PAY_TXT_CONFIG config, read through configStore, and
 * the card whose position equals selectedIndex is drawn selected. Clicks on either card go to
 * listener objects built from the adapter, the product and its position.
 */
package app.pay;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.config.PayTxtConfigBean;
import com.soltevik.bkgc.entity.response.ProductBean;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.widget.price.ClonePriceSelectView;
import com.soltevik.bkgc.widget.price.PriceSelectView;

import app.config.ConfigManager;
import app.config.ConfigType;
import app.ui.BaseListAdapter;
import app.work.listeners.WorkItemClickListener;

public final class PriceAdapter extends BaseListAdapter<ProductBean, PriceViewHolder> {

    /**
     * Created on the first bind that finds it null; every config lookup in onBindViewHolder goes
     * through it.
     */
    public ConfigManager configStore;
    public String unlockType;
    /**
     * Loaded once, on the first bind that finds it null, and reused for the icon URLs afterwards,
     * while the two tag checks re-read the config on every bind.
     */
    public PayTxtConfigBean payTxtConfig;

    /**
     * Position drawn as selected; -1 matches no row, so nothing looks selected until the owner
     * sets it.
     */
    public int selectedIndex = -1;

    @Override
    public final void onBindViewHolder(PriceViewHolder holder, int position) {
        ProductBean bean = items.get(position);

        String name = bean.getType();
        if (configStore == null) {
            configStore = new ConfigManager();
        }
        PayTxtConfigBean payTxtConfigBean = (PayTxtConfigBean) configStore.getLastConfig(ConfigType.PAY_TXT_CONFIG);
        // The image tag goes on the single card when the product type equals the expected name.
        // That name is "commonDigitalHuman" when the config sets digital_tag_type to 1, and
        // "allDigitalHuman" otherwise. For example, with no config loaded, a product of type
        // "allDigitalHuman" gets the tag.
        boolean isMask = TextUtils.equals(name, (payTxtConfigBean == null || payTxtConfigBean.getDigital_tag_type() == null || payTxtConfigBean.getDigital_tag_type() != 1)
                ? "allDigitalHuman" : "commonDigitalHuman");

        String cloneType = bean.getType();
        if (configStore == null) {
            configStore = new ConfigManager();
        }
        PayTxtConfigBean payTxtConfigBean1 = (PayTxtConfigBean) configStore.getLastConfig(ConfigType.PAY_TXT_CONFIG);
        // Same rule for the clone card: a clone_tag_type of 1 expects "singleVideoHuman", and
        // anything else, including null or no config, expects "multipleVideoHuman".
        boolean isNgm = TextUtils.equals(cloneType, (payTxtConfigBean1 == null || payTxtConfigBean1.getClone_tag_type() == null || payTxtConfigBean1.getClone_tag_type() != 1)
                ? "multipleVideoHuman" : "singleVideoHuman");

        // Any other unlockType, including null or "credit", leaves both card visibilities as the
        // inflated or recycled row already had them.
        if (TextUtils.equals(unlockType, "digitalHuman")) {
            holder.singlePriceView.setVisibility(View.VISIBLE);
            holder.clonePriceView.setVisibility(View.GONE);
        } else if (TextUtils.equals(unlockType, "videoHuman")) {
            holder.singlePriceView.setVisibility(View.GONE);
            holder.clonePriceView.setVisibility(View.VISIBLE);
        }


        if (payTxtConfig == null) {
            if (configStore == null) {
                configStore = new ConfigManager();
            }
            payTxtConfig = (PayTxtConfigBean) configStore.getLastConfig(ConfigType.PAY_TXT_CONFIG);
        }

        // Three benefit lines, at indexes 0 to 2, for the single card; the clone card below takes
        // four from getSpecialText.
        String text1 = PayTextHelper.getPriceText(holder.context, 0, bean);
        String text2 = PayTextHelper.getPriceText(holder.context, 1, bean);
        String text3 = PayTextHelper.getPriceText(holder.context, 2, bean);
        PriceSelectView singlePriceView = holder.singlePriceView;
        boolean selected = position == selectedIndex;
        // A resource id of 0 means no tag image for that state.
        singlePriceView.selectedImageRes = isMask ? R.mipmap.ic_scale_s : 0;
        singlePriceView.unselectedImageRes = isMask ? R.mipmap.ic_scale_n : 0;
        singlePriceView.selectedImageUrl = payTxtConfig == null ? null : payTxtConfig.getDigital_icon_s();
        singlePriceView.unselectedImageUrl = payTxtConfig == null ? null : payTxtConfig.getDigital_icon_n();
        singlePriceView.priceText.setText(TextUtil.formatYuan(bean.getPrice()));
        singlePriceView.bindNote(selected, singlePriceView.note1, text1);
        singlePriceView.bindNote(selected, singlePriceView.note2, text2);
        singlePriceView.bindNote(selected, singlePriceView.note3, text3);
        // Both cards get the same selection flag, since both come from the one selectedIndex.
        singlePriceView.setSelect(selected);

        String cloneText1 = PayTextHelper.getSpecialText(holder.context, 0, bean);
        String cloneText2 = PayTextHelper.getSpecialText(holder.context, 1, bean);
        String cloneText3 = PayTextHelper.getSpecialText(holder.context, 2, bean);
        String cloneText4 = PayTextHelper.getSpecialText(holder.context, 3, bean);
        ClonePriceSelectView clonePriceView = holder.clonePriceView;
        boolean cloneSelected = position == selectedIndex;
        clonePriceView.selectedImageRes = isNgm ? R.mipmap.tag_pay_clone_s : 0;
        clonePriceView.unselectedImageRes = isNgm ? R.mipmap.tag_pay_clone_n : 0;
        clonePriceView.selectedImageUrl = payTxtConfig == null ? null : payTxtConfig.getClone_icon_s();
        clonePriceView.unselectedImageUrl = payTxtConfig == null ? null : payTxtConfig.getClone_icon_n();
        clonePriceView.priceText.setText(TextUtil.formatYuan(bean.getPrice()));
        clonePriceView.bindNote(cloneSelected, clonePriceView.note1, cloneText1);
        clonePriceView.bindNote(cloneSelected, clonePriceView.note2, cloneText2);
        clonePriceView.bindNote(cloneSelected, clonePriceView.note3, cloneText3);
        clonePriceView.bindNote(cloneSelected, clonePriceView.note4, cloneText4);
        clonePriceView.setSelect(cloneSelected);

        // Both cards get listeners even when hidden. The single card reports through
        // PriceClickListener to the adapter's itemClickListener.
        holder.singlePriceView.setOnClickListener(new PriceClickListener(this, bean, position));
        holder.clonePriceView.setOnClickListener(new WorkItemClickListener(this, bean, position, 4));
    }

    @Override
    public final PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_select_price, parent, false);
        return new PriceViewHolder(view);
    }
}
