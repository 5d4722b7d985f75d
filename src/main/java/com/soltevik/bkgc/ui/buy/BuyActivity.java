/*
 * Builds the purchase screen: binds the text views, sets up a three-column product grid, and
 * starts two requests, one for the credit detail and one for the product list. Each result is
 * handed to a callback object built with this activity. The public view fields and the adapter are
 * assigned before either request starts and before any of those callbacks exists. The agreement
 * line is plain text with a tappable title appended, and the back, detail, pay and product-item
 * actions each get their own listener object.
 */
package com.soltevik.bkgc.ui.buy;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.util.TextUtil;

import api.DigitalHumanRepository;

import app.buy.BuyLongClickListener;
import app.buy.CreditCountCallback;
import app.buy.PcpwDetailOpener;
import app.buy.PayAction;
import app.buy.ProductAdapter;
import app.buy.ProductListCallback;
import app.callback.CallbackRouter;
import app.listeners.MultiCallbackDispatcher;
import app.ui.BaseActivity;
import app.ui.ViewClickListener;
import app.ui.widget.SpacingItemDecoration;

import app.rx.SchedulerTransformer;
import app.util.StringUtils;

/**
 * 我的额度
 */
public class BuyActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    /**
     * Public so objects given this activity can reach it; its itemClickListener is assigned at the
     * end of onCreate.
     */
    public ProductAdapter adapter;

    public TextView creditNumText;
    public TextView detailText;
    public TextView agreeText;
    public TextView payText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        setupStatusBarSpace();
        creditNumText = findViewById(R.id.tv_credit_num);
        detailText = findViewById(R.id.tv_detail);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        payText = findViewById(R.id.tv_pay);
        agreeText = findViewById(R.id.tv_paid_agree);
        adapter = new ProductAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getSafeContext(), 3));
        // 7.5 dp is converted to pixels for the current density; the second spacing value is 0.
        recyclerView.addItemDecoration(new SpacingItemDecoration(StringUtils.dp2px(getSafeContext(), 7.5f), 0));
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_my_credit);
        /*获取额度信息*/
        helper.getCreditDetail(new CreditCountCallback(this));
        /*商品信息*/
        DigitalHumanRepository repository = this.helper;
        ProductListCallback productListCallback = new ProductListCallback(this);
        // The callback is both the subscriber and the object registered through addSubscription on
        // the same repository.
        repository.api.getProductList().compose(new SchedulerTransformer()).subscribe(productListCallback);
        repository.addSubscription(productListCallback);
        // setText first and append after, so the plain prefix stays and the clickable title
        // follows it.
        agreeText.setText("*购买即同意");
        String title = "《" + getSafeContext().getResources().getString(R.string.app_name) + "服务协议》";
        agreeText.append(TextUtil.makeClickableSpan(title, getResources().getColor(R.color.cx_80_ff), new CallbackRouter(this, 1)));
        // LinkMovementMethod is what lets the clickable span in the appended title receive taps.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 is fully transparent, so a tapped link gets no colored
        // background.
        agreeText.setHighlightColor(0);
        agreeText.setOnLongClickListener(BuyLongClickListener.BUY_CLICK);
        findViewById(R.id.iv_back).setOnClickListener(new ViewClickListener(this, 1));
        detailText.setOnClickListener(new PcpwDetailOpener(this));
        adapter.itemClickListener = new MultiCallbackDispatcher(this, 1);
        payText.setOnClickListener(new PayAction(this));
    }


}
