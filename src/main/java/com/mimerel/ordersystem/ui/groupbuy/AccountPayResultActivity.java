/*
 * Screen that shows the outcome of a payment from intent extras and offers two ways out. initViews
 * reads the result flag, an optional message and an origin code, then sets the result texts and
 * the labels and handlers of the order and home buttons. The order button opens OrderTransActivity
 * with an order-state extra chosen by success, then finishes this screen. The home button, the
 * toolbar arrow and the back key all go through methodBack, which opens HomeMainActivity unless
 * the origin is 305 or 308, then finishes.
 */
package com.mimerel.ordersystem.ui.groupbuy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.ui.home.HomeMainActivity;

/**
 * 支付结果：extra_pay_resultflag 1 成功 2 失败(extra_pay_resultmessage)；可查看订单或返回
 */
public class AccountPayResultActivity extends ErrorActivity {

    /**
     * Only 1 counts as success, and any other value, including the default 0, shows the failure
     * texts.
     */
    private int resultFlag;
    private int flag_jumpfrom_where;//305、308 从网页进入，返回时回到网页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account_pay_result;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.accountpayresultoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("支付结果");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, v -> methodBack());
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void initViews() {
        String message = null;
        Bundle extras = getIntent().getExtras();
        // Without extras, all three values keep their defaults, so the page shows failure with the
        // generic unpaid message and methodBack opens the home screen.
        if (extras != null) {
            resultFlag = extras.getInt("extra_pay_resultflag");
            message = extras.getString("extra_pay_resultmessage");
            flag_jumpfrom_where = extras.getInt("extra_jumpfrom_where");
        }
        ((TextView) findViewById(R.id.textviewpayresult)).setText(resultFlag == 1 ? "支付成功" : "支付失败");
        ((TextView) findViewById(R.id.textviewpayresultmessage)).setText(resultFlag == 1 ? "我们将尽快为您备货~"
                : (TextUtils.isEmpty(message) ? "订单未支付，可在待支付订单中继续支付" : message));
        findViewById(R.id.buttonpayresultorder).setOnClickListener(v -> {
            if (!DoubleClickListener.isFastDoubleClick()) {
                Bundle bundle = new Bundle();
                // A successful payment opens the order list with state 219 and a failed one with
                // 223, and 404 is always passed as extra_jumpfrom_where.
                bundle.putInt("extra_order_state", resultFlag == 1 ? 219 : 223);
                bundle.putInt("extra_jumpfrom_where", 404);
                ActivityUtils.startActivity(bundle, OrderTransActivity.class);
                // This screen is finished after the order list starts, so going back from that
                // list does not return here.
                ActivityUtils.finishActivity(this);
            }
        });
        TextView buttonHome = findViewById(R.id.buttonpayresulthome);
        // The label uses the same 305/308 test as methodBack, so it reads 返回 exactly when going
        // back will not open the home screen.
        buttonHome.setText(flag_jumpfrom_where == 305 || flag_jumpfrom_where == 308 ? "返回" : "返回首页");
        buttonHome.setOnClickListener(v -> {
            if (!DoubleClickListener.isFastDoubleClick()) {
                methodBack();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is intercepted, and repeats and other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            methodBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void methodBack() {
        // From origin 305 or 308 the screen only finishes, revealing whatever started it, and any
        // other origin first starts HomeMainActivity with loginkey 402.
        if (flag_jumpfrom_where != 305 && flag_jumpfrom_where != 308) {
            Bundle bundle = new Bundle();
            bundle.putInt("loginkey", 402);
            ActivityUtils.startActivity(bundle, HomeMainActivity.class);
        }
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    protected void gainDatas() {
    }

    @Override
    protected void onClickNodata(View v) {
    }
}
