/*
 * Starts the digital-human purchase flow and builds the text lines shown for products.
 * createDigitalHuman begins a chain: products are fetched by count, then DigitalHumanOwner
 * requests pay types with DigitalHumanCallback, which opens the UnlockPayDialog. The loading
 * dialog shown at the start is dismissed at whichever step ends the chain. The two text getters
 * prefer a per-index line from the pay-text config and fall back to string resources, and both
 * read one lazily created ConfigManager.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import api.DigitalHumanRepository;
import app.api.ApiCallback;
import app.config.ConfigManager;
import app.config.ConfigType;
import app.rx.SchedulerTransformer;
import com.google.gson.Gson;
import app.ui.Callback;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.config.PayTxtConfigBean;
import com.soltevik.bkgc.entity.response.GsonProductExtra;
import com.soltevik.bkgc.entity.response.ProductBean;
import com.soltevik.bkgc.util.ToastUtils;

import app.dialog.LoadingDialog;

import java.util.List;

public final class PayTextHelper {

    // 商品列表的回调：拿到商品后再查询支付方式
    static final class DigitalHumanOwner extends ApiCallback {
        final Activity activity;
        /**
         * Reused for the pay-type request, so both requests in the chain go through the same
         * repository.
         */
        final DigitalHumanRepository repository;
        /**
         * The count passed to createDigitalHuman, forwarded unchanged as the dialog's index.
         */
        final int index;
        final boolean hasMark;
        final Callback<Integer> callback;

        DigitalHumanOwner(Activity activity, DigitalHumanRepository repository, int index, boolean hasMark, Callback<Integer> callback) {
            this.activity = activity;
            this.repository = repository;
            this.index = index;
            this.hasMark = hasMark;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object o) {
            BaseResponseBean result = (BaseResponseBean) o;
            // On success loading stays visible for DigitalHumanCallback to dismiss. Null or empty
            // product data ends the chain here with a failure toast.
            if (result != null && result.getData() != null && !((List) result.getData()).isEmpty()) {
                List products = (List) result.getData();
                repository.listPayTypes(new DigitalHumanCallback(this, products));
            } else {
                 LoadingDialog.dismiss();
                 ToastUtils.showResToast(activity, R.string.create_order_fail);
            }
        }

        @Override
        public void onError(String msg, int code) {
            LoadingDialog.dismiss();
            ToastUtils.showToast(activity, msg);
        }
    }

    public static void createDigitalHuman(Activity activity, int count, boolean hasMark, Callback<Integer> callback) {
        // A missing or finishing activity returns before loading is shown or any request is sent.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LoadingDialog.show(activity, null);
        DigitalHumanRepository digitalHumanRepository = new DigitalHumanRepository();
        DigitalHumanOwner apiCallback = new DigitalHumanOwner(activity, digitalHumanRepository, count, hasMark, callback);
        // count is the product query and also becomes the dialog index through the owner.
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // callbacks may touch views.
        digitalHumanRepository.api.getProductListByDigitalHuman(count)
                .compose(new SchedulerTransformer())
                .subscribe(apiCallback);
        digitalHumanRepository.addSubscription(apiCallback);
    }

    // 金额
    public static String getPriceText(Context context, int index, ProductBean bean) {
        String type = bean.getType();
        // Only type allDigitalHuman selects the all-digital list and resource. Any other type,
        // including null, uses the common list.
        boolean isAllDigital = TextUtils.equals(type, "allDigitalHuman");
        List<String> priceTexts = null;
        PayTxtConfigBean config = getPayTextConfig();
        if (config == null) {
            priceTexts = null;
        } else {
            if (isAllDigital) {
                priceTexts = config.getAllDigitalHuman();
            } else {
                priceTexts = config.getCommonDigitalHuman();
            }
        }    
        // A config line is used only if the list reaches this index and the line is non-empty. For
        // example, a two-line list asked for index 2 falls back to resources.
        if (priceTexts != null && priceTexts.size() > index && !TextUtils.isEmpty(priceTexts.get(index))) {
            return priceTexts.get(index);
        }

        // Indices 0 to 2 map to resources. Any other index returns an empty string.
        String price = "";
        switch (index) {
            case 0:
                price = context.getString(isAllDigital ? R.string.note_price_all : R.string.note_price_signal);
                break;
            case 1:
                // Index 1 formats the product's count into the price text.
                price = context.getString(R.string.count_select_price, bean.getCount());
                break;
            case 2:
                price = context.getString(R.string.effect_day);
                break;
            default:
                break;
        }
        return price;
    }


    //中间（几个克隆版本）
    public static String getSpecialText(Context context, int index, ProductBean bean) {
        String type = bean.getType();
        // Here the flag is true only for type multipleVideoHuman. It picks the multi-clone list
        // and, at index 3, the has-mark text.
        boolean isAllDigital = TextUtils.equals(type, "multipleVideoHuman");
        List<String> cloneTexts = null;
        PayTxtConfigBean config = getPayTextConfig();
        if (config == null) {
            cloneTexts = null;
        } else {
            if (isAllDigital) {
                cloneTexts = config.getMoreCloneDigital();
            } else {
                cloneTexts = config.getSignalCloneDigital();
            }
        }
        if (cloneTexts != null && cloneTexts.size() > index && !TextUtils.isEmpty(cloneTexts.get(index))) {
            return cloneTexts.get(index);
        }
        // The extra field is parsed as JSON into GsonProductExtra only when it is non-empty.
        // Malformed JSON makes Gson throw.
        String extraAll = bean.getExtra();

        GsonProductExtra product = null;
        if (!TextUtils.isEmpty(extraAll)) {
            product = new Gson().fromJson(extraAll, GsonProductExtra.class);
        }

        // Indices 0 and 1 need the parsed extra and stay empty without it. For example, a product
        // with no extra gets an empty line at index 0, while index 2 still gets the effect-day
        // text.
        String price = "";
        switch (index) {
            case 0:
                if (product != null) {
                    price = context.getString(R.string.note_clone_sum, product.getVideoHumanCount());
                }
                break;
            case 1:
                if (product != null) {
                    price = context.getString(R.string.note_create_time, product.getTimeQuotaMinute());
                }
                break;
            case 2:
                price = context.getString(R.string.effect_day);
                break;
            // Index 3 exists only in this getter; getPriceText has no fourth line.
            case 3:
                price = context.getString(isAllDigital ? R.string.note_has_mark : R.string.note_not_mark);
                break;
            default:
                break;
        }
        return price;
    }

    /**
     * Created on first use and shared by every caller through this static field.
     */
    public static ConfigManager configCache;

    public static PayTxtConfigBean getPayTextConfig() {
        if (configCache == null) {
            configCache = new ConfigManager();
        }
        // Returns the manager's last PAY_TXT_CONFIG value cast to PayTxtConfigBean. A null result
        // makes both getters use resources.
        return (PayTxtConfigBean) configCache.getLastConfig(ConfigType.PAY_TXT_CONFIG);
    }

}
