/*
 * Shows the app's name and version and puts an environment switch behind a long press. The press
 * opens a numeric input dialog; when the trimmed input matches a fixed code, the stored current
 * environment decides whether method_test or method_official runs. Both methods clear the session
 * token and user data, set the release flag in Constants and request a fresh token. The token
 * callback then resets the selected community and shop, notifies the user and, after a timer,
 * closes SettingActivity and this screen.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.listener.AfterListenerUploadUuidTogetToken;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.utils.CommUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AboutMeActivity extends ErrorActivity {

    /**
     * Holds the delayed-close timers started by the switch methods. Clearing it in onDestroy stops
     * a pending timer from finishing activities after this one is gone.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //防止系统字体影响
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.aboutmeactivityoutside));
    }

    @Override
    protected void onClickNodata(View v) {

    }

    @Override
    protected void initToolBar(final ToolbarHelper mToolbarHelper) {
        // Only the back button is enabled; the other toolbar slots are switched off with empty
        // text and null listeners.
        mToolbarHelper.setLayoutSao(false, null);

        mToolbarHelper.setTitle("关于我们");

        mToolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });

        mToolbarHelper.setLayoutClose(false, "", null);

        mToolbarHelper.setLayoutRight(false, 0, "", null);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_me;
    }

    @Override
    public void gainDatas() {

    }

    @Override
    public void initViews() {
        ((TextView)findViewById(R.id.tv_name)).setText(AppUtils.getAppName());
        ((TextView)findViewById(R.id.tv_versionname)).setText(AppUtils.getAppVersionName());

        //长按输入口令，在测试环境与正式环境之间切换
        findViewById(R.id.layouttextviewdoorproxy).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog cannot be dismissed by back or by touching outside it. Returning true
                // below consumes the long press, so no normal click follows.
                new MaterialDialog.Builder(AboutMeActivity.this)
                        .title("请输入口令：")
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input("输入口令", null, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                LogUtils.d("devtag--->已收到口令输入");
                                // A match sets the isoperatedoor preference and hides the keyboard
                                // before switching. A wrong code only shows a toast and changes
                                // nothing.
                                if (TextUtils.equals(input.toString().trim(),"1024")){
                                    SPUtils.getInstance().put("isoperatedoor",true);
                                    KeyboardUtils.hideSoftInput(AboutMeActivity.this);
                                    String mCurrentEnvironment = SPUtils.getInstance().getString("current_environment");
                                    LogUtils.d("devtag---->当前处于的环境是--->"+mCurrentEnvironment);
                                    // The stored environment is flipped: official leads to
                                    // method_test and test to method_official. A missing or other
                                    // value only logs, and nothing is cleared.
                                    if (TextUtils.equals(mCurrentEnvironment,"official")){
                                        method_test();
                                    }else if (TextUtils.equals(mCurrentEnvironment,"test")){
                                        method_official();
                                    }else {
                                        LogUtils.d("devtag-----存储的 当前环境 信息是 null 的");
                                    }
                                }else {
                                    CommUtils.displayToastShort(mActivityInstance,"口令错误~");
                                }
                            }
                        }).negativeText("关闭")
                        .positiveText("确定")
                        .cancelable(false)
                        .show();
                return true;
            }
        });
    }

    @Override
    public void methodBack() {
        // The alive check stops a second finish when the delayed timer fires after the user has
        // already left or the activity is already finishing.
        if (ActivityUtils.isActivityAlive(this)){
            ActivityUtils.finishActivity(this);
        }
    }

    private void method_test(){
        // The token and user data are cleared and the release flag is set to false before
        // getPublic_url_prefix is read for the token request. The request is therefore built after
        // the flag has changed.
        _sessionErrorActivity.setToken("");
        Constants.getInstance().setRelease(false);
        CommUtils.clearUserPersonalInformation(_sessionErrorActivity);
        CommUtils.clearUserCreateBegetData(_sessionErrorActivity);
        CommUtils.getTokenInterface(Constants.getInstance().getPublic_url_prefix(), this, _sessionErrorActivity, new AfterListenerUploadUuidTogetToken() {
            @Override
            public void doSomething() {
                // Runs when the token request reports back through
                // AfterListenerUploadUuidTogetToken. The stored community and shop IDs are
                // emptied, so no community or shop stays selected.
                LogUtils.d("devtag---->即将切换到 测试环境");
                _sessionErrorActivity.setCommunityIdAndShopInfoId("","");
                CommUtils.displayToastLong(AboutMeActivity.this,"测试环境："+Constants.getInstance().getSystemConfig());
                VibrateUtils.vibrate(1200);
                // The 1300 ms timer outlasts the 1200 ms vibration before the screens close.
                // observeOn delivers the tick on the main thread, where activities are finished.
                mCompositeDisposable.add(Observable.timer(1300, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // SettingActivity is finished first if it is in the stack, then
                                // this screen, which returns the user to whatever lies beneath
                                // both.
                                if (ActivityUtils.isActivityExistsInStack(SettingActivity.class)){
                                    ActivityUtils.finishActivity(SettingActivity.class);
                                }
                                methodBack();
                            }
                        }));

            }
        });
    }

    private void method_official(){
        _sessionErrorActivity.setToken("");
        // Works the same way as method_test but sets the release flag to true; the same
        // clear-then-fetch order applies.
        Constants.getInstance().setRelease(true);
        CommUtils.clearUserPersonalInformation(_sessionErrorActivity);
        CommUtils.clearUserCreateBegetData(_sessionErrorActivity);
        CommUtils.getTokenInterface(Constants.getInstance().getPublic_url_prefix(), this, _sessionErrorActivity, new AfterListenerUploadUuidTogetToken() {
            @Override
            public void doSomething() {
                LogUtils.d("devtag---->即将切换到 正式环境");
                _sessionErrorActivity.setCommunityIdAndShopInfoId("","");
                CommUtils.displayToastLong(AboutMeActivity.this,"正式环境："+Constants.getInstance().getSystemConfig());
                VibrateUtils.vibrate(1200);
                mCompositeDisposable.add(Observable.timer(1300, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (ActivityUtils.isActivityExistsInStack(SettingActivity.class)) {
                                    ActivityUtils.finishActivity(SettingActivity.class);
                                }
                                methodBack();
                            }
                        }));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes any pending timers but leaves the container usable, unlike dispose.
        if (mCompositeDisposable != null){
            mCompositeDisposable.clear();
        }
    }
}
