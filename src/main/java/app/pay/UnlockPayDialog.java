/*
 * Bottom-anchored payment dialog for unlocking content, whose constructor builds the whole UI at
 * once. It picks a title by unlock type and shows either a horizontal price list backed by
 * PriceAdapter or a single fixed price card. It then adds one PayTypeView per shown payment method
 * and preselects the first method and the first product. The pay button gets a SubmitClickListener
 * holding the clone id and activity. payWithAlipay runs the Alipay SDK and then calls
 * submitPayment, which sets paying, shows a loading dialog and posts a follow-up task three
 * seconds later.
 */
package app.pay;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.PayTypeListBean;
import com.soltevik.bkgc.entity.response.ProductBean;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.widget.price.PayTypeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.DigitalHumanRepository;
import app.buy.CallbackDispatcher;
import app.callback2.AudioTaskRunnable;
import app.callback2.ClickHandler;
import app.dialog.LoadingDialog;
import app.ui.BaseDialog;
import app.ui.Callback;
import app.util.StringUtils;

public final class UnlockPayDialog extends BaseDialog {

    public static final int DEFAULT_STYLE = 0;

    public ImageView closeButton;
    public TextView payButton;
    public EditText codeInput;
    public LinearLayout payTypeList;
    public ImageView titleImage;
    public HorizontalScrollView priceScroll;
    public RecyclerView priceRecycler;
    public PriceAdapter priceAdapter;
    public RelativeLayout singlePriceLayout;
    public TextView singlePriceText;
    public View note1, note2, note3, note4;
    /**
     * Content type being unlocked; "digitalHuman", "videoHuman" and "credit" get special handling,
     * and other values keep the layout's default title and visibility.
     */
    public final String unlockType;
    /**
     * Products as passed in; getSelectedProduct reads index 0 from here for credit or for a single
     * product.
     */
    public final List<ProductBean> productList;
    public DigitalHumanRepository tracker;
    /**
     * Payment method in use; set to the first shown method near the end of the constructor.
     */
    public PayTypeListBean selectedPayType;
    public Callback<Integer> pendingResult;
    /**
     * Set to true by submitPayment.
     */
    public boolean paying = false;

    /**
     * payTypes must yield at least one shown method, and products must not be empty in the
     * single-price branch, since both are read at index 0 without a check.
     */
    public UnlockPayDialog(Activity activity, Integer cloneId,
                           List<ProductBean> products, List<PayTypeListBean> payTypes,
                           String unlockType, boolean isRenewal) {
        super(activity);
        selectedPayType = null;
        closeButton = findViewById(R.id.iv_close);
        payButton = findViewById(R.id.tv_unlock);
        codeInput = findViewById(R.id.et_code);
        payTypeList = findViewById(R.id.ll_scroll);
        titleImage = findViewById(R.id.iv_title);
        priceScroll = findViewById(R.id.scroll_hor);
        priceRecycler = findViewById(R.id.recy_select_price);
        singlePriceLayout = findViewById(R.id.rl_signal_slot);
        singlePriceText = findViewById(R.id.tv_price);
        note1 = findViewById(R.id.note_1);
        note2 = findViewById(R.id.note_2);
        note3 = findViewById(R.id.note_3);
        note4 = findViewById(R.id.note_4);
        priceAdapter = new PriceAdapter();
        priceRecycler.setAdapter(priceAdapter);
        priceRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        this.unlockType = unlockType; // 解锁的内容类型
        this.productList = products;

        if (TextUtils.equals(unlockType, "digitalHuman")) {
            titleImage.setImageResource(R.mipmap.ic_tv_unlock);
            titleImage.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(unlockType, "videoHuman")) {
            titleImage.setImageResource(R.mipmap.ic_pay_title_clone);
            titleImage.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(unlockType, "credit")) {
            titleImage.setVisibility(View.GONE);
            priceRecycler.setVisibility(View.GONE);
            singlePriceLayout.setVisibility(View.GONE);
        }

        tracker = new DigitalHumanRepository();

        // The list is used for credit, or whenever the count isn't exactly one. For example, three
        // products show a scrolling list with the first selected, while one non-credit product
        // shows the fixed card.
        if (TextUtils.equals(unlockType, "credit") || products.size() != 1) {
            // 多个价格
            priceAdapter.unlockType = unlockType;
            priceAdapter.notifyDataSetChanged();
            priceAdapter.setItems(products);
            // Row 0 is selected so a product is chosen before any tap; the second notify redraws
            // the rows with that selection.
            priceAdapter.selectedIndex = 0;
            priceAdapter.notifyDataSetChanged();

            singlePriceLayout.setVisibility(View.GONE);
        } else {
            ProductBean productBean = products.get(0);

            // 单个价格
            singlePriceLayout.setVisibility(View.VISIBLE);
            priceRecycler.setVisibility(View.GONE);

            // 价格
            singlePriceText.setText(TextUtil.formatYuan(productBean.getPrice()));

            // 权益
            if (TextUtils.equals(unlockType, "digitalHuman")) {
                String priceText1 = PayTextHelper.getPriceText(getContext(), 0, productBean);
                String priceText2 = PayTextHelper.getPriceText(getContext(), 1, productBean);
                String priceText3 = PayTextHelper.getPriceText(getContext(), 2, productBean);

                bindNote(note1, priceText1);
                bindNote(note2, priceText2);
                bindNote(note3, priceText3);

                note4.setVisibility(View.GONE);
            } else {
                String priceText1 = PayTextHelper.getSpecialText(getContext(), 0, productBean);
                String priceText2 = PayTextHelper.getSpecialText(getContext(), 1, productBean);
                String priceText3 = PayTextHelper.getSpecialText(getContext(), 2, productBean);
                String priceText4 = PayTextHelper.getSpecialText(getContext(), 3, productBean);

                bindNote(note1, priceText1);
                bindNote(note2, priceText2);
                bindNote(note3, priceText3);
                bindNote(note4, priceText4);

                note4.setVisibility(View.VISIBLE);
            }
        }

        // 支付方法区分 alipay weixin licence
        List<PayTypeListBean> shownTypes = payTypes;
        // With two or more methods, keeps the first whose sub-type contains "alipay", the first
        // with "weixin" and the first with "licence", in list order, and drops the rest. For
        // example, [alipay A, alipay B, weixin] becomes [alipay A, weixin]. A single method is
        // shown unfiltered.
        if (payTypes.size() >= 2) {
            List<PayTypeListBean> filteredTypes = new ArrayList<>();
            PayTypeListBean aliPay = null, wxPay = null, licence = null;
            for (int i = 0; i < payTypes.size(); i++) {
                PayTypeListBean payTypeListBean = payTypes.get(i);
                // Checks run in this order, so a sub-type containing both "alipay" and "weixin" is
                // kept as the alipay entry while none is kept yet.
                if (aliPay == null && payTypeListBean.getSubPayType().contains("alipay")) {
                    filteredTypes.add(payTypeListBean);
                    aliPay = payTypeListBean;
                } else if (wxPay == null && payTypeListBean.getSubPayType().contains("weixin")) {
                    filteredTypes.add(payTypeListBean);
                    wxPay = payTypeListBean;
                } else if (licence == null && payTypeListBean.getSubPayType().contains("licence")) {
                    filteredTypes.add(payTypeListBean);
                    licence = payTypeListBean;
                }
            }
            shownTypes = filteredTypes;

        }

        // Sizes in dp, converted to pixels. One method spans the 335 dp background, two take 160
        // dp each, and three or more take 126.5 dp each, each less one pixel. Gaps are 15 dp, so
        // two methods fill 2×160+15 = 335 dp.
        int bgWidth = StringUtils.dp2px(getContext(), 335);
        int doubleWidth = StringUtils.dp2px(getContext(), 160);
        int singlePayTypeWidth = StringUtils.dp2px(getContext(), 126.5f);
        int dividerWidth = StringUtils.dp2px(getContext(), 15);
        if (shownTypes.size() == 1) {
            singlePayTypeWidth = bgWidth - 1;
        } else if (shownTypes.size() == 2) {
            singlePayTypeWidth = doubleWidth - 1;
        }
        ArrayList<PayTypeView> typeViewList = new ArrayList<>();

        int typeSize = shownTypes.size();
        for (int i = 0; i < typeSize; i++) {
            PayTypeView payTypeView = new PayTypeView(getContext());
            payTypeView.setPayTypeSelected(false);
            // Icon and name use the same order of substring checks as the filter above; a sub-type
            // matching none of the three yields id 0 for both.
            int drawableId = shownTypes.get(i).getSubPayType().contains("alipay") ? R.mipmap.ic_pay_ali
                    : shownTypes.get(i).getSubPayType().contains("weixin") ? R.mipmap.ic_pay_wx
                    : shownTypes.get(i).getSubPayType().contains("licence") ? R.mipmap.ic_pay_code
                    : 0;
            int payTypeNameId = shownTypes.get(i).getSubPayType().contains("alipay") ? R.string.pay_name_ali
                    : shownTypes.get(i).getSubPayType().contains("weixin") ? R.string.pay_name_wx
                    : shownTypes.get(i).getSubPayType().contains("licence") ? R.string.pay_name_code
                    : 0;
            payTypeView.iconView.setImageResource(drawableId);
            payTypeView.nameText.setText(payTypeNameId);

            LinearLayout.LayoutParams layoutParamsLeft1 = new LinearLayout.LayoutParams(singlePayTypeWidth, -1);
            payTypeList.addView(payTypeView, layoutParamsLeft1);

            // A blank gap view of dividerWidth goes between methods but not after the last.
            if (i != typeSize - 1) {
                View dividerView = new View(getContext());
                LinearLayout.LayoutParams divider = new LinearLayout.LayoutParams(dividerWidth, 0);
                payTypeList.addView(dividerView, divider);
            }

            // The shared list is handed to each listener while still being filled; it holds every
            // view once the loop ends.
            typeViewList.add(payTypeView);
            payTypeView.setOnClickListener(
                    new PayTypeClickListener(this, shownTypes, i, typeViewList, payTypeView, bgWidth, singlePayTypeWidth)
            );
        }

        // 默认选择第一个
        selectedPayType = shownTypes.get(0);
        // The view list and shownTypes line up by index, so entry 0 is the view of the preselected
        // method.
        PayTypeView firstPayTypeView = typeViewList.get(0);
        firstPayTypeView.setPayTypeSelected(true);

        // 续费按钮改文案
        if (isRenewal) {
            // Only the button text changes for renewal; the payment flow stays the same.
            payButton.setText(R.string.renewal_now);
        }

        // 初始化事件
        closeButton.setOnClickListener(new ClickHandler(this, 16));

        // 点击价格
        priceAdapter.itemClickListener = new CallbackDispatcher(this, 14);

        // 确认支付
        payButton.setOnClickListener(
                new SubmitClickListener(this, cloneId, activity)
        );
    }

    /**
     * 获取选中商品
     */
    public final ProductBean getSelectedProduct() {
        // With a single product (single-price layout) the price list is never filled.
        return (TextUtils.equals(unlockType, "credit") || productList.size() <= 1) ? productList.get(0)
                : (ProductBean) priceAdapter.items.get(priceAdapter.selectedIndex);
    }

    /**
     * 调用支付宝支付，完成后提交
     */
    public static void payWithAlipay(UnlockPayDialog dialog, Activity activity, String orderInfo,
                                     Integer cloneId, String code) {
        // payV2 blocks until the payment screen returns; the second argument asks the SDK to show
        // its loading indicator.
        Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
        // Joins the result map as "[key:value]," pairs, so {a=b, c=d} gives "[a:b],[c:d]," before
        // the trailing comma is cut.
        if (result != null && !result.keySet().isEmpty()) {
            // 拼接支付结果
            StringBuilder builder = new StringBuilder();
            for (String key : result.keySet()) {
                String value = result.get(key);
                builder.append("[");
                builder.append(key);
                builder.append(":");
                builder.append(value);
                builder.append("],");
            }
            builder.substring(0, builder.length() - 1);
        }
        // Submission follows whatever the SDK returned, including a null or empty result.
        dialog.submitPayment(cloneId, code);
    }

    /**
     * 读取当前商品与支付方式信息
     */
    public static void collectPayInfo(UnlockPayDialog dialog) {
        // Needs a selected product and a set payment method, or it throws on the first access.
        ProductBean bean = dialog.getSelectedProduct();
        bean.getType();
        bean.getName();
        bean.getId();
        dialog.selectedPayType.getSubPayType().contains("alipay");
        bean.getPrice().intValue();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_pay_unlock;
    }

    @Override
    public final int getGravity() {
        // Anchors the dialog to the bottom of the screen.
        return Gravity.BOTTOM;
    }

    /**
     * 支付
     */
    public final void submitPayment(Integer cloneId, String code) {
        System.currentTimeMillis();
        // Marks a payment in progress before the loading dialog and the delayed task are
        // scheduled.
        paying = true;

        // Loading stays up until PayStateCallback has the order state.
        closeButton.post(() -> LoadingDialog.show(getContext(), null));

        // Both posts go through closeButton's view queue, so the loading dialog shows first and
        // this task runs on the UI thread 3000 ms later.
        closeButton.postDelayed(new AudioTaskRunnable(this, code, cloneId, 1), 3000L);
    }

    /**
     * Styles one benefit-note row with the selected icon and bold text. A null or empty text keeps
     * whatever text the row already shows instead of clearing it.
     */
    public final void bindNote(View noteRoot, String text) {
        ImageView icon = noteRoot.findViewById(R.id.iv_icon);
        TextView textView = noteRoot.findViewById(R.id.tv_text);
        icon.setImageResource(R.mipmap.ic_price_note_s);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }
}
