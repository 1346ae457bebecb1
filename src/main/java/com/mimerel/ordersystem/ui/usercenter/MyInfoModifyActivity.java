/*
 * Edits one text field of the session's customer profile and saves it to the server. initToolBar
 * reads which field to edit from the extra_jumpfrom_where extra into flag_title, and initViews
 * prefills the editor from extra_jumpfrom_content; both branch on that value. The Save button
 * posts a JSON update with request id 606. httpListener checks the HTTP status and hands the reply
 * to apiRequestListener. On business code 20000 that listener stores the new value in the session,
 * broadcasts an EventInfo on RxBus and closes the screen. The back key and the toolbar back arrow
 * both go through checkEdit, which asks for confirmation when the editor is not empty.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.alertview.OnItemClickListener;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.EventInfo;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.listener.RxBus;
import com.mimerel.ordersystem.response.InfoModifyTools;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.utils.MaxLengthWatcher;
import com.mimerel.ordersystem.views.ClearEditText;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @name 信息修改
 */
public class MyInfoModifyActivity extends ErrorActivity {

    @BindView(R.id.edittextcontent)
    ClearEditText edittextcontent;

    /**
     * Defaults to 0 when the extra or all extras are missing, so such an intent edits the
     * nickname. Values outside 0 to 3 get a generic title and send only customerId.
     */
    private int flag_title; // 0:设置昵称 1：设置职业 2：设置兴趣 3:修改姓名
    /**
     * Holds the current exit confirmation so checkEdit can replace it and onDestroy can dismiss
     * it.
     */
    private AlertView mAlertView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads flag_title, so it must run after initToolBar has set it; if it has not,
        // the field is still 0 and the nickname setup is used.
        initViews();
    }

    @Override
    public void gainDatas() {
    }

    /**
     * 判断页面返回的结果码
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> headers) {
            // Only HTTP 200 counts as delivered; apiRequestListener.onSuccess checks the business
            // result code in the body afterwards.
            if (response.getHeaders().getResponseCode() == 200) {
                // apiRequestListener is declared below, but it is read only when this callback
                // runs, so the order of the field declarations does not matter.
                apiRequestListener.onSuccess(what, response, request, headers);
            } else {
                String string = "连接失败，请稍后重试";
                CommUtils.displayToastShort(MyInfoModifyActivity.this, string);
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> headers) {
            // Transport failures go to the shared CommUtils.onFailed handler with the fixed code
            // 202.
            CommUtils.onFailed(MyInfoModifyActivity.this, 202, response);
        }
    };

    /**
     * 自己对服务器的返回数据进行分析
     */
    private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void addLog(int what, Request<JSONObject> request, Map<String, Object> params, String error) {
        }

        @Override
        public void onSuccess(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> params) {
            // 606 is the id that method_updateCustomerInfo passes to startRequest, so replies to
            // any other request are ignored here.
            if (what == 606) {
                InfoModifyTools responseJson = InfoModifyTools.getInfoModify(response.get().toString());
                // When getInfoModify returns null the reply is dropped: no message appears and the
                // screen stays open.
                if (responseJson != null) {
                    if (responseJson.getCode() == 20000) {
                        // The value is read from the editor again at reply time and trimmed. It
                        // matches what Save sent as long as the text was not edited while the
                        // request was pending.
                        String content = edittextcontent.getText().toString().trim();
                        // Nickname updates are posted with event code 285, while the other fields
                        // post flag_title itself (1, 2 or 3) as the code, so subscribers must tell
                        // them apart by those numbers.
                        if (flag_title == 0) {
                            _sessionErrorActivity.setNickName(content);
                            RxBus.getInstance().post(new EventInfo(285, content));
                        } else if (flag_title == 1) {
                            _sessionErrorActivity.setOccupation(content);
                            RxBus.getInstance().post(new EventInfo(flag_title, content));
                        } else if (flag_title == 2) {
                            _sessionErrorActivity.setHobby(content);
                            RxBus.getInstance().post(new EventInfo(flag_title, content));
                        } else if (flag_title == 3) {
                            _sessionErrorActivity.setTrueName(content);
                            RxBus.getInstance().post(new EventInfo(flag_title, content));
                        }
                        // The screen closes only after the session and the RxBus subscribers have
                        // been updated.
                        methodBack();
                    } else {
                        // Any other business code is forwarded, with the server's message, to
                        // CommUtils.onError.
                        onError(what, responseJson.getCode(), responseJson.getMessage());
                    }
                }
            }
        }

        @Override
        public void onError(int what, int code, String message) {
            CommUtils.onError(true, MyInfoModifyActivity.this, code, message);
        }

    };

    /**
     * 上传后台
     */
    private void method_updateCustomerInfo(String content) {
        // The body is sent as JSON text built from params rather than as form fields; params is
        // also passed to startRequest.
        Request<JSONObject> mRequest = NoHttp.createJsonObjectRequest(Constants.getInstance().updateCustomerInfo(), RequestMethod.POST);
        Map<String, Object> params = new HashMap<>();
        params.put("customerId", _sessionErrorActivity.getCustomerId());
        // Exactly one field key is added beside customerId; for a flag_title outside 0 to 3, only
        // customerId is sent.
        if (flag_title == 0) {
            params.put("nickName", content);
        } else if (flag_title == 1) {
            params.put("occupation", content);
        } else if (flag_title == 2) {
            params.put("hobby", content);
        } else if (flag_title == 3) {
            params.put("trueName", content);
        }
        mRequest.setDefineRequestBodyForJson(JSON.toJSONString(params));
        startRequest(606,
                mRequest, params, httpListener, true, true);
    }

    @Override
    public void onClickNodata(View view) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_nice_name_modify;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any font scale other than 1, for example 1.3 from the system settings, is reset by
        // applying a default Configuration, so this screen's text ignores the user's font size.
        // The whole configuration is replaced with defaults, not just fontScale.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration c = new Configuration();
            c.setToDefaults();
            resources.updateConfiguration(c, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.myinfomodifyactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setLayoutSao(false, null);
        Bundle getInfo = getIntent().getExtras();
        // Without extras flag_title keeps its default 0, so a save still sends nickName even
        // though the title reads 编辑资料.
        if (null != getInfo) {
            flag_title = getInfo.getInt("extra_jumpfrom_where");
            if (flag_title == 0) {
                toolbarHelper.setTitle("设置昵称");
            } else if (flag_title == 1) {
                toolbarHelper.setTitle("设置职业");
            } else if (flag_title == 2) {
                toolbarHelper.setTitle("兴趣爱好");
            } else if (flag_title == 3) {
                toolbarHelper.setTitle("姓名");
            } else {
                toolbarHelper.setTitle("编辑资料");
            }
        } else {
            toolbarHelper.setTitle("编辑资料");
        }
        // The back arrow takes the same confirmation path as the hardware back key.
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               checkEdit();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(true, 1, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden even when the click is then rejected as a fast double
                // click.
                KeyboardUtils.hideSoftInput(MyInfoModifyActivity.this);
                // isFastDoubleClick rejects a tap that follows the previous one too quickly, so
                // rapid repeated taps do not send duplicate update requests.
                if (!DoubleClickListener.isFastDoubleClick()) {
                    if (NetworkUtils.isConnected()) {
                        String content = edittextcontent.getText().toString().trim();
                        // The content is trimmed first, so whitespace-only input is treated as
                        // empty and nothing is sent.
                        if (!TextUtils.isEmpty(content)) {
                            // 上传后台
                            method_updateCustomerInfo(content);
                        } else {
                            String string = "内容不能为空";
                            CommUtils.displayToastShort(MyInfoModifyActivity.this, string);
                        }
                    } else {
                        String string = "网络连接失败，请稍后重试";
                        CommUtils.displayToastShort(MyInfoModifyActivity.this, string);
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        Bundle getInfo = getIntent().getExtras();
        if (null != getInfo) {
            // content is null when this extra is absent; it is passed to CommUtils.setText as is.
            String content = getInfo.getString("extra_jumpfrom_content");
            if (flag_title == 0) {
                edittextcontent.setHint("请填写昵称");
                CommUtils.setText(edittextcontent, content);
                // Only the nickname editor gets a length limit: 12 characters, enforced by
                // MaxLengthWatcher with the given warning.
                edittextcontent.addTextChangedListener(new MaxLengthWatcher(12, edittextcontent, "文本不能超出12个字"));
            } else if (flag_title == 1) {
                edittextcontent.setHint("请填写职业");
                CommUtils.setText(edittextcontent, content);
            } else if (flag_title == 2) {
                edittextcontent.setHint("请填写兴趣爱好，以逗号隔开");
                CommUtils.setText(edittextcontent, content);
            } else {
                edittextcontent.setHint("请输入文本内容");
                CommUtils.setText(edittextcontent, content);
            }
        }
    }

    private void checkEdit() {
        if (KeyboardUtils.isSoftInputVisible(MyInfoModifyActivity.this)) {
            KeyboardUtils.hideSoftInput(MyInfoModifyActivity.this);
        }
        // The untrimmed text is tested here, so whitespace alone still triggers the dialog.
        // Because initViews prefills the editor, the dialog also appears when nothing was changed.
        String etContent = edittextcontent.getText().toString();
        if (!TextUtils.isEmpty(etContent)) {
            // Any earlier dialog is handed to CommUtils.checkDialog before the new one replaces
            // the reference.
            CommUtils.checkDialog(mAlertView);
            mAlertView = new AlertView("提示", "退出此次编辑?", "取消", new String[]{"退出"}, null, MyInfoModifyActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // -1 为取消按钮
                    if (position != -1) {
                        methodBack();
                    }
                }
            });
            mAlertView.setCancelable(true).show();
        } else {
            methodBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (KeyboardUtils.isSoftInputVisible(MyInfoModifyActivity.this)) {
            KeyboardUtils.hideSoftInput(MyInfoModifyActivity.this);
        }
        // A dialog still showing when the activity is destroyed is dismissed, so it is not left
        // attached to a finished window.
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
            mAlertView = null;
        }
    }

    @Override
    public void methodBack() {
        if (KeyboardUtils.isSoftInputVisible(MyInfoModifyActivity.this)) {
            KeyboardUtils.hideSoftInput(MyInfoModifyActivity.this);
        }
        // The alive check stops a second call, such as a successful reply arriving alongside a
        // dialog choice, from finishing an activity that is already finishing or destroyed.
        if (ActivityUtils.isActivityAlive(MyInfoModifyActivity.this)) {
            ActivityUtils.finishActivity(MyInfoModifyActivity.this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 首次按下返回键时，确认是否退出编辑
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            checkEdit();
            // Returning true consumes the key, so the default back handling does not finish the
            // activity before checkEdit decides.
            return true;
        }
        // Held-down repeats (repeat count above 0) and all other keys fall through to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

}
