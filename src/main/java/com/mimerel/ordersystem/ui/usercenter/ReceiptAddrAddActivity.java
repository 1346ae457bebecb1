/*
 * Adds or edits a delivery address. initToolBar reads the edit flag and the address from the
 * intent extras, and initViews prefills the form from them and wires the area row and save button.
 * The area row opens a bottom dialog whose Selector asks getAreas for each level's children, and
 * the chosen path fills textArea and areaId. method_save validates the form and sends the request,
 * and httpListener handles the reply for both add and update. areaId links these steps: it is
 * seeded from the edited address and replaced by each completed selection.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.EventBusReceipt;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.response.NextAreaBean;
import com.mimerel.ordersystem.response.NextAreaBeanTools;
import com.mimerel.ordersystem.response.ReceiptAddressBean;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.ui.ErrorActivity;
import com.mimerel.ordersystem.ui.jdselect.BottomDialogAddress;
import com.mimerel.ordersystem.ui.jdselect.DataProvider;
import com.mimerel.ordersystem.ui.jdselect.ISelectAble;
import com.mimerel.ordersystem.ui.jdselect.Selector;
import com.mimerel.ordersystem.utils.CommUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 新增/编辑收货地址，保存后发 EventBusReceipt(2791) 刷新地址列表
 */
public class ReceiptAddrAddActivity extends ErrorActivity {

    private EditText editName, editMobile, editDetail;
    private TextView textArea;
    private CheckBox checkDefault;

    private boolean isEdit;//extra_receipt_edit
    private ReceiptAddressBean receiptItem;//extra_receipt_item
    /**
     * Empty means no area has been chosen yet, and method_save refuses to submit while it is
     * empty.
     */
    private String areaId = "";//最后一级地区
    /**
     * Kept so the selector callbacks and onDestroy can dismiss the dialog. Each opening of the
     * selector replaces it with a new instance.
     */
    private BottomDialogAddress dialogAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads isEdit and receiptItem, which only initToolBar sets, so the prefill
        // works only if initToolBar has run before this call.
        initViews();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_receipt_addr_add;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.receiptaddraddoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        Bundle extras = getIntent().getExtras();
        // Without extras the screen stays in add mode: isEdit stays false and receiptItem stays
        // null.
        if (extras != null) {
            isEdit = extras.getBoolean("extra_receipt_edit");
            receiptItem = extras.getParcelable("extra_receipt_item");
        }
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle(isEdit ? "编辑收货地址" : "新增收货地址");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, v -> methodBack());
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void initViews() {
        editName = findViewById(R.id.editreceiptname);
        editMobile = findViewById(R.id.editreceiptmobile);
        editDetail = findViewById(R.id.editreceiptdetail);
        textArea = findViewById(R.id.textreceiptarea);
        checkDefault = findViewById(R.id.checkreceiptdefault);
        // Prefill happens only when both the edit flag and the address are present, and the same
        // pair decides update versus add in method_save. The default box is checked only when
        // isDefault is exactly 1.
        if (isEdit && receiptItem != null) {
            CommUtils.setText(editName, receiptItem.getConsigneeName());
            CommUtils.setText(editMobile, receiptItem.getConsigneeMobile());
            CommUtils.setText(textArea, receiptItem.getAreaFullName());
            CommUtils.setText(editDetail, receiptItem.getDetailAddress());
            checkDefault.setChecked(receiptItem.getIsDefault() == 1);
            // Seeding areaId lets an edit that keeps the same area pass the area check in
            // method_save without reopening the selector.
            areaId = receiptItem.getAreaId();
        }
        findViewById(R.id.layoutreceiptarea).setOnClickListener(v -> {
            // A quick double tap is dropped, so it does not open two dialogs or send two saves.
            if (!DoubleClickListener.isFastDoubleClick()) {
                KeyboardUtils.hideSoftInput(this);
                showSelectDialog();
            }
        });
        findViewById(R.id.buttonreceiptsave).setOnClickListener(v -> {
            if (!DoubleClickListener.isFastDoubleClick()) {
                method_save();
            }
        });
    }

    /**
     * 地区选择框，逐级请求 getNextArea
     */
    private void showSelectDialog() {
        // A new dialog and a new selector are built on every opening, so no earlier selection
        // state is carried over in this activity.
        dialogAddress = new BottomDialogAddress(this);
        Selector selector = new Selector(this, 5);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, ISelectAble iSelectAble, DataReceiver receiver) {
                // Depth 0 loads the children of the fixed parent id "1". A deeper level loads the
                // children of the previously picked item only when that item's getArg() is 0;
                // getAreas maps getArg() to the bean's isLeaf. Otherwise an empty list is sent
                // without any request.
                if (currentDeep == 0 || iSelectAble.getArg() == 0) {
                    getAreas(currentDeep == 0 ? "1" : iSelectAble.getAreaId(), receiver);
                } else {
                    receiver.send(new ArrayList<>());
                }
            }
        });
        // Names are joined with spaces, and areaId is overwritten on each pass, so it ends as the
        // last picked item's id. For example, picking A, B and C shows "A B C" and keeps C's id. A
        // null or empty result leaves the text and areaId unchanged, but the dialog is dismissed
        // either way.
        selector.setSelectedListener(result -> {
            if (result != null && !result.isEmpty()) {
                StringBuilder name = new StringBuilder();
                for (ISelectAble selectAble : result) {
                    name.append(selectAble.getName()).append(" ");
                    areaId = selectAble.getAreaId();
                }
                textArea.setText(name.toString().trim());
            }
            dialogAddress.dismiss();
        });
        // Closing from the selector only dismisses the dialog; textArea and areaId keep their
        // previous values.
        selector.setBottomDialogCloseListener(() -> dialogAddress.dismiss());
        dialogAddress.init(this, selector);
        dialogAddress.show();
    }

    /**
     * Posts {"parentId": parentId} as JSON to the next-area endpoint. It answers receiver once on
     * either callback, success or failure, with a possibly empty list.
     */
    private void getAreas(String parentId, DataProvider.DataReceiver receiver) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().getNextArea(), RequestMethod.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("parentId", parentId);
        request.setDefineRequestBodyForJson(JSON.toJSONString(map));
        startRequest(697, request, map, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                ArrayList<ISelectAble> result = new ArrayList<>();
                // Only an HTTP 200 body is parsed. Any other status gives null tools, which sends
                // an empty list with no toast.
                NextAreaBeanTools tools = response.getHeaders().getResponseCode() == 200 ? NextAreaBeanTools.getNextAreaBeanTools(response.get().toString()) : null;
                // Items are built only for code 20000 with non-null data. Any other parsed code
                // shows the server message and still sends the empty list.
                if (tools != null && tools.getCode() == 20000 && tools.getData() != null) {
                    for (final NextAreaBean bean : tools.getData()) {
                        // Each bean is wrapped in an ISelectAble that reads it on demand. getArg
                        // exposes isLeaf, which the provider in showSelectDialog uses to decide
                        // whether to go one level deeper.
                        result.add(new ISelectAble() {
                            @Override
                            public String getName() {
                                return bean.getAreaName();
                            }

                            @Override
                            public String getAreaId() {
                                return bean.getAreaId();
                            }

                            @Override
                            public int getIsIncludeCommunity() {
                                return bean.getIsIncludeCommunity();
                            }

                            @Override
                            public int getArg() {
                                return bean.getIsLeaf();
                            }

                            @Override
                            public String getParentId() {
                                return bean.getParentId();
                            }
                        });
                    }
                } else if (tools != null) {
                    CommUtils.displayToastShort(ReceiptAddrAddActivity.this, tools.getMessage());
                }
                receiver.send(result);
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
                // The failure is reported, and an empty list is still sent so the selector gets
                // its reply.
                CommUtils.onFailed(ReceiptAddrAddActivity.this, 202, response);
                receiver.send(new ArrayList<>());
            }
        }, true, false);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast. The order
     * is: name non-empty, mobile passing RegexUtils.isMobileSimple, areaId set, detail non-empty,
     * then network connected. Only when every check passes is the request built.
     */
    private void method_save() {
        // Text is trimmed, so input made only of spaces counts as empty.
        String name = editName.getText().toString().trim();
        String mobile = editMobile.getText().toString().trim();
        String detail = editDetail.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CommUtils.displayToastShort(this, "请填写收货人");
        } else if (!RegexUtils.isMobileSimple(mobile)) {
            CommUtils.displayToastShort(this, "请填写正确的手机号");
        } else if (TextUtils.isEmpty(areaId)) {
            CommUtils.displayToastShort(this, "请选择所在地区");
        } else if (TextUtils.isEmpty(detail)) {
            CommUtils.displayToastShort(this, "请填写详细地址");
        } else if (!NetworkUtils.isConnected()) {
            CommUtils.displayToastShort(this, "网络连接失败，请稍后重试");
        } else {
            // Update mode needs both the edit flag and the address. With the flag set but no
            // address, the form is sent as a new address.
            boolean update = isEdit && receiptItem != null;
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(update ? Constants.getInstance().updateAddress()
                    : Constants.getInstance().addAddress(), RequestMethod.POST);
            Map<String, Object> map = new HashMap<>();
            if (update) {
                // The address id is the only field present in the update body and absent from the
                // add body.
                map.put("consigneeAddressId", receiptItem.getConsigneeAddressId());
            }
            map.put("shopInfoId", _sessionErrorActivity.getShopInfoId());
            map.put("consigneeName", name);
            map.put("consigneeMobile", mobile);
            map.put("areaId", areaId);
            map.put("detailAddress", detail);
            // The checkbox is sent as 1 or 0, matching how initViews reads isDefault.
            map.put("isDefault", checkDefault.isChecked() ? 1 : 0);
            request.setDefineRequestBodyForJson(JSON.toJSONString(map));
            // Update and add use different request codes but share httpListener for the reply.
            startRequest(update ? 708 : 706, request, map, httpListener, true, true);
        }
    }

    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
            SingleObjectTools tools = response.getHeaders().getResponseCode() == 200 ? SingleObjectTools.getSingleObject(response.get().toString()) : null;
            // A non-200 status gives null tools and the generic connection-failure toast. Only
            // code 20000 counts as saved: it posts the list-refresh event and closes the screen.
            // Any other code goes to CommUtils.onError with the server's code and message.
            if (tools == null) {
                CommUtils.displayToastShort(ReceiptAddrAddActivity.this, "连接失败，请稍后重试");
            } else if (tools.getCode() == 20000) {
                CommUtils.displayToastShort(ReceiptAddrAddActivity.this, "保存成功");
                EventBus.getDefault().post(new EventBusReceipt(2791));
                methodBack();
            } else {
                CommUtils.onError(true, ReceiptAddrAddActivity.this, tools.getCode(), tools.getMessage());
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> map) {
            CommUtils.onFailed(ReceiptAddrAddActivity.this, 202, response);
        }
    };

    /**
     * Nothing is loaded on open; the form is filled only from the intent extras.
     */
    @Override
    protected void gainDatas() {
    }

    @Override
    protected void onClickNodata(View v) {
    }

    @Override
    protected void methodBack() {
        // The keyboard is hidden first, and finishing is skipped if the activity is no longer
        // alive.
        KeyboardUtils.hideSoftInput(this);
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The area dialog may still be showing when the activity is destroyed, so it is dismissed
        // here. Only the most recently opened dialog is referenced.
        if (dialogAddress != null) {
            dialogAddress.dismiss();
        }
    }
}
