/*
 * Shows the current customer's profile from the session and lets each field be changed. Free-text
 * fields are edited on MyInfoModifyActivity, and onResume redraws from the session when the user
 * comes back. Gender, constellation and marital status are chosen from an action sheet and posted
 * to the update endpoint; the shared listener then writes the confirmed value back to the session.
 * The avatar is picked from the album and sent as a multipart upload, and the reply supplies the
 * new photo URL.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.EventInfo;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.listener.RxBus;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

/**
 * 个人资料：昵称、职业、兴趣、姓名进 MyInfoModifyActivity 修改；性别、星座、婚姻状况在本页选择；头像从相册选取后上传
 */
public class MyInfoActivity extends ErrorActivity {

    /**
     * Views bound by id; initViews fills them from the session each time the page resumes.
     */
    @BindView(R.id.imageviewheadinfo)
    CircleImageView imageviewheadinfo;
    @BindView(R.id.textviewnickname)
    TextView textviewnickname;
    @BindView(R.id.textviewnickgender)
    TextView textviewnickgender;
    @BindView(R.id.textviewjob)
    TextView textviewjob;
    @BindView(R.id.textviewconstion)
    TextView textviewconstion;
    @BindView(R.id.textviewemotion)
    TextView textviewemotion;
    @BindView(R.id.textviewhobby)
    TextView textviewhobby;
    @BindView(R.id.textviewinfotruename)
    TextView textviewInfoTrueName;

    //下标即上传的值，0 为未设置
    private static final String[] SEXS = {"未设置", "男", "女", "保密"};
    /**
     * Indexed the same way as the other tables: the twelve signs sit at indexes 1 to 12, and those
     * indexes are the values sent.
     */
    private static final String[] CONSTELLATIONS = {"未设置", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    private static final String[] MARITALS = {"未设置", "未婚", "已婚", "保密"};

    /**
     * The action sheet currently shown, if any. Each selection replaces it, and onDestroy
     * dismisses it if it is still visible.
     */
    private AlertView mAlertView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.myinfoactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("个人资料");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, v -> methodBack());
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //MyInfoModifyActivity 保存后已写入 Session，回到本页时重新显示
        initViews();
    }

    /**
     * Redraws every field and the avatar from the session, so it also refreshes the page after an
     * update. Numeric fields become labels through nameOf.
     */
    @Override
    protected void initViews() {
        CommUtils.setText(textviewnickname, _sessionErrorActivity.getNiceName());
        CommUtils.setText(textviewjob, _sessionErrorActivity.getOccupation());
        CommUtils.setText(textviewhobby, _sessionErrorActivity.getHobby());
        CommUtils.setText(textviewInfoTrueName, _sessionErrorActivity.getTrueName());
        CommUtils.setText(textviewnickgender, nameOf(SEXS, _sessionErrorActivity.getSex()));
        CommUtils.setText(textviewconstion, nameOf(CONSTELLATIONS, _sessionErrorActivity.getConstellation()));
        CommUtils.setText(textviewemotion, nameOf(MARITALS, _sessionErrorActivity.getMaritalStatus()));
        method_touxiang(_sessionErrorActivity.getPhotoUrl());
    }

    /**
     * Maps a stored number to its label, falling back to index 0 when the number is out of range.
     * For SEXS, 2 gives names[2], while 0, 7 or -1 give names[0].
     */
    private String nameOf(String[] names, int value) {
        return (value > 0 && value < names.length) ? names[value] : names[0];
    }

    /**
     * The same default image covers loading, a failed load and a null URL (Glide's fallback case).
     */
    private void method_touxiang(String photoUrl) {
        GlideApp.with(this).load(photoUrl)
                .placeholder(R.drawable.defaulttoub)
                .error(R.drawable.defaulttoub)
                .fallback(R.drawable.defaulttoub)
                .centerCrop()
                .into(imageviewheadinfo);
    }

    /**
     * Routes taps by view id. The four text rows open the edit screen with flags 0 to 3 and the
     * current value. The three choice rows open an action sheet whose key is the request parameter
     * name. Any other id does nothing.
     */
    public void ClickinMyinfo(View view) {
        switch (view.getId()) {
            case R.id.layoutsetnick:
                method_toModify(0, _sessionErrorActivity.getNiceName());
                break;
            case R.id.layoutsetjob:
                method_toModify(1, _sessionErrorActivity.getOccupation());
                break;
            case R.id.layoutsethobby:
                method_toModify(2, _sessionErrorActivity.getHobby());
                break;
            case R.id.layoutinfotruename:
                method_toModify(3, _sessionErrorActivity.getTrueName());
                break;
            case R.id.layoutsetgender:
                method_select("性别", "sex", SEXS);
                break;
            case R.id.layoutsetxingzuo:
                method_select("星座", "constellation", CONSTELLATIONS);
                break;
            case R.id.layoutsetemotion:
                method_select("婚姻状况", "maritalStatus", MARITALS);
                break;
        }
    }

    /**
     * 头像：相册单选，上传成功后由 Session.setPhotoUrl 通知其他页面
     */
    public void ClickEventInMyInfo(View view) {
        // A second tap in quick succession is ignored, so the album doesn't open twice.
        if (DoubleClickListener.isFastDoubleClick()) {
            return;
        }
        Album.image(this)
                .singleChoice()
                .camera(true)
                .columnCount(3)
                .onResult(result -> {
                    // Single choice, so only the first entry's path is uploaded; a null or empty
                    // result uploads nothing.
                    if (result != null && !result.isEmpty()) {
                        method_uploadPhoto(result.get(0).getPath());
                    }
                })
                .start();
    }

    private void method_toModify(int flag, String content) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_jumpfrom_where", flag);//0:设置昵称 1：设置职业 2：设置兴趣 3:修改姓名
        bundle.putString("extra_jumpfrom_content", content);
        ActivityUtils.startActivity(bundle, MyInfoModifyActivity.class);
    }

    private void method_select(String title, final String key, final String[] names) {
        // Copies every label except index 0, so the unset entry is never offered; SEXS gives three
        // options.
        String[] others = new String[names.length - 1];
        System.arraycopy(names, 1, others, 0, others.length);
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView(title, null, "取消", null, others, this, AlertView.Style.ActionSheet, (o, position) -> {
            // Sheet position p sends value p + 1, making up for the skipped index 0: the second
            // option (position 1) sends 2. A position of -1 sends nothing.
            if (position != -1) {
                method_updateCustomerInfo(key, position + 1);
            }
        });
        mAlertView.setCancelable(true).show();
    }

    /**
     * 性别、星座、婚姻状况与 MyInfoModifyActivity 同一接口
     */
    private void method_updateCustomerInfo(String key, int value) {
        // With no network, only a toast is shown. The JSON body holds customerId and the single
        // chosen key. The same map goes to startRequest, so the shared listener can tell from its
        // keys which field was saved.
        if (!NetworkUtils.isConnected()) {
            CommUtils.displayToastShort(this, "网络连接失败，请稍后重试");
            return;
        }
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().updateCustomerInfo(), RequestMethod.POST);
        Map<String, Object> params = new HashMap<>();
        params.put("customerId", _sessionErrorActivity.getCustomerId());
        params.put(key, value);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));
        startRequest(606, request, params, httpListener, true, true);
    }

    /**
     * Sends customerId and the picture as a multipart form. The params map records the local path
     * and is not the body. With no network, it stops after a toast.
     */
    private void method_uploadPhoto(String path) {
        if (!NetworkUtils.isConnected()) {
            CommUtils.displayToastShort(this, "网络连接失败，请稍后重试");
            return;
        }
        Request<String> request = new StringRequest(Constants.getInstance().uploadPhoto(), RequestMethod.POST);
        request.add("customerId", _sessionErrorActivity.getCustomerId());
        request.add("photoFile", new FileBinary(new File(path)));
        request.setMultipartFormEnable(true);
        Map<String, Object> params = new HashMap<>();
        params.put("customerId", _sessionErrorActivity.getCustomerId());
        params.put("photoFile", path);
        startRequest(604, request, params, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response, Request<String> request, Map<String, Object> map) {
                // Only a body with status 200 is parsed. Any other status, or a body that can't be
                // parsed, gives the generic failure toast.
                SingleObjectTools tools = response.getHeaders().getResponseCode() == 200 ? SingleObjectTools.getSingleObject(response.get()) : null;
                if (tools == null) {
                    CommUtils.displayToastShort(MyInfoActivity.this, "连接失败，请稍后重试");
                } else if (tools.getCode() == 20000) {
                    // With code 20000, the returned data is the new photo URL: it is saved in the
                    // session and loaded into the avatar.
                    _sessionErrorActivity.setPhotoUrl(tools.getData());//发 EventInfo(284)
                    method_touxiang(tools.getData());
                } else {
                    // Any other code goes to the shared error handler along with the server's
                    // message.
                    CommUtils.onError(true, MyInfoActivity.this, tools.getCode(), tools.getMessage());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response, Request<String> request, Map<String, Object> map) {
                CommUtils.onFailedUpload(MyInfoActivity.this, response);
            }
        }, true, true);
    }

    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
            // Same check as the upload: status 200 and a parsable body, otherwise a generic toast.
            SingleObjectTools tools = response.getHeaders().getResponseCode() == 200 ? SingleObjectTools.getSingleObject(response.get().toString()) : null;
            if (tools == null) {
                CommUtils.displayToastShort(MyInfoActivity.this, "连接失败，请稍后重试");
            } else if (tools.getCode() == 20000) {
                // The saved field is read from the params map, checking sex first, then
                // constellation, otherwise marital status; each request carries exactly one of
                // these keys. The cast to Integer holds because method_updateCustomerInfo boxes an
                // int.
                if (map.get("sex") != null) {
                    _sessionErrorActivity.setSex((Integer) map.get("sex"));
                    // Only a gender change is broadcast, as an RxBus EventInfo 281 carrying the
                    // value as text.
                    RxBus.getInstance().post(new EventInfo(281, String.valueOf(map.get("sex"))));
                } else if (map.get("constellation") != null) {
                    _sessionErrorActivity.setConstellation((Integer) map.get("constellation"));
                } else {
                    _sessionErrorActivity.setMaritalStatus((Integer) map.get("maritalStatus"));
                }
                // Redraws so the label shows the saved value.
                initViews();
            } else {
                CommUtils.onError(true, MyInfoActivity.this, tools.getCode(), tools.getMessage());
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
            CommUtils.onFailed(MyInfoActivity.this, 202, response);
        }
    };

    /**
     * Nothing is fetched here; the page draws from the session in initViews.
     */
    @Override
    protected void gainDatas() {
    }

    @Override
    protected void onClickNodata(View v) {
    }

    @Override
    protected void methodBack() {
        // Finishes only while the activity is still alive.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses an action sheet left open so it doesn't outlive the page.
        super.onDestroy();
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
        }
    }
}
