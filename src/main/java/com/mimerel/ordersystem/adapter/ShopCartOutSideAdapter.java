/*
 * Section adapter for the shopping cart. Header entries show only their header text, while store
 * entries bind the store checkbox and build a nested ShopCartInSideAdapter over that store's
 * products. Child clicks in the nested list are resolved here. Selection toggles are applied to
 * the beans and then reported. Quantity and delete actions must pass a login check and are then
 * forwarded to ShopCartInSideCallBackListener. Clicks are ignored until that listener is set, and
 * the dialogs need the Activity from setActivity, so the page should call the setters before the
 * list is shown.
 */
package com.mimerel.ordersystem.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.listener.ShopCartInSideCallBackListener;
import com.mimerel.ordersystem.response.ShopCartInSideBean;
import com.mimerel.ordersystem.response.ShopCartOutSideBean;
import com.mimerel.ordersystem.response.ShopCartOutSideBeanSelection;
import com.mimerel.ordersystem.utils.CommUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车外层：标题行（当前地址不支持购买的分隔）与店铺行。店铺行含店铺复选框（textviewselectstore，
 * 由页面的 OnItemChildClickListener 处理）和该店商品的内层列表 ShopCartInSideAdapter。
 * 内层的勾选、加减、改数量、删除经 ShopCartInSideCallBackListener 交给页面：
 * clickUpdateNumberInSide 的第一个参数为 1 加一、-1 减一、0 按 bean 中已填入的数量提交。
 */
public class ShopCartOutSideAdapter extends BaseSectionQuickAdapter<ShopCartOutSideBeanSelection, BaseViewHolder> {

    /**
     * Supplied by the page and used only to post the row refresh after a selection toggle.
     */
    private final Handler mHandler;
    private Activity mActivity;
    private Session mSession;
    private ShopCartInSideCallBackListener shopCartInSideCallBackListener;
    /**
     * The dialog shown last, passed to CommUtils.checkDialog before a new dialog replaces it.
     */
    private AlertView mAlertView;

    public ShopCartOutSideAdapter(int layoutResId, int sectionHeadResId, List<ShopCartOutSideBeanSelection> data, Handler handler) {
        super(layoutResId, sectionHeadResId, data);
        mHandler = handler;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setSession(Session session) {
        mSession = session;
    }

    public void setShopCartInSideCallBackListener(ShopCartInSideCallBackListener listener) {
        shopCartInSideCallBackListener = listener;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ShopCartOutSideBeanSelection item) {
        helper.setText(R.id.textviewheaderinshopcart, TextUtils.isEmpty(item.header) ? "" : item.header);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ShopCartOutSideBeanSelection item) {
        // Rows without a bean are left unbound.
        final ShopCartOutSideBean outSideBean = item.t;
        if (outSideBean == null) {
            return;
        }
        //店铺复选框，页面在全选、编辑切换时直接改它
        CheckBox checkBoxStore = helper.getView(R.id.checkboxselectstore);
        CommUtils.setButtonDrawable(checkBoxStore);
        checkBoxStore.setChecked(outSideBean.getOutSideChecked() == 1);
        // The bean keeps the CheckBox currently bound to it, so code holding the bean can change
        // the on-screen box directly.
        outSideBean.setCheckBoxOutSideView(checkBoxStore);
        helper.setText(R.id.textviewshopnameinshopcart, TextUtils.isEmpty(outSideBean.getShopName()) ? "" : outSideBean.getShopName());
        helper.setText(R.id.textviewreductionfreightinfo, TextUtils.isEmpty(outSideBean.getReductionFreightInfo()) ? "" : outSideBean.getReductionFreightInfo());
        // Hidden when the text is empty, so a reused row does not keep an empty gap.
        helper.getView(R.id.textviewreductionfreightinfo).setVisibility(TextUtils.isEmpty(outSideBean.getReductionFreightInfo()) ? View.GONE : View.VISIBLE);
        helper.addOnClickListener(R.id.textviewselectstore);

        RecyclerView recyclerViewInSide = helper.getView(R.id.recyclerviewinsideshopcart);
        // A new layout manager and nested adapter are made on every bind, so the inner list always
        // reflects this bean's current product list.
        recyclerViewInSide.setLayoutManager(new LinearLayoutManager(mContext));
        // Turned off so the inner list does not scroll on its own inside the outer list.
        recyclerViewInSide.setNestedScrollingEnabled(false);
        final ShopCartInSideAdapter inSideAdapter = new ShopCartInSideAdapter(R.layout.shopcarinsideadapter, outSideBean.getProducts());
        inSideAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShopCartInSideBean inSideBean = inSideAdapter.getItem(position);
                // Read at click time rather than at bind time, so it stays correct after rows
                // move. A negative value means the row is no longer laid out, and the click is
                // dropped.
                int positionSuper = helper.getLayoutPosition();
                if (inSideBean == null || positionSuper < 0 || shopCartInSideCallBackListener == null) {
                    return;
                }
                int id = view.getId();
                // Selection is handled before the login check, so toggling works even when the
                // user is logged out.
                if (id == R.id.textviewselectiteminside) {
                    methodCheckInSide(outSideBean, inSideBean, positionSuper);
                    return;
                }
                // With no Session set, the login check is skipped.
                if (mSession != null && !mSession.isLogin()) {
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = CommUtils.method_showAlertViewToLoginSlowly(mActivity, "提示", "用户未登录，不可操作~", true);
                    mAlertView.show();
                    return;
                }
                if (id == R.id.layoutaddright) {
                    shopCartInSideCallBackListener.clickUpdateNumberInSide(1, positionSuper, position, outSideBean, inSideBean, inSideAdapter);
                } else if (id == R.id.layoutremoveleft) {
                    // Decrementing from 1 becomes a delete confirmation rather than a request for
                    // 0, e.g. count 2 sends -1 while count 1 opens the dialog.
                    if (inSideBean.getProductCount() > 1) {
                        shopCartInSideCallBackListener.clickUpdateNumberInSide(-1, positionSuper, position, outSideBean, inSideBean, inSideAdapter);
                    } else {
                        methodDeleteOne(inSideBean);
                    }
                } else if (id == R.id.editmiddle) {
                    methodInputCount(positionSuper, position, outSideBean, inSideBean, inSideAdapter);
                }
            }
        });
        recyclerViewInSide.setAdapter(inSideAdapter);
    }

    /**
     * 勾选或取消一件商品，店铺复选框随之更新。正常结算状态下只有在售且有库存的商品可勾选。
     */
    private void methodCheckInSide(ShopCartOutSideBean outSideBean, ShopCartInSideBean inSideBean, final int positionSuper) {
        // In edit mode every product can be ticked regardless of its sale or stock state, and
        // every product counts toward the store checkbox.
        boolean isEdit = outSideBean.isEditCanableListViewOutSide();
        if (!isEdit) {
            if (outSideBean.getSupportBuyOutSide() != 1) {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("暂不支持该店铺购买~");
                return;
            }
            if (!(inSideBean.getIsPutSale() == 1 && inSideBean.getAvailableStore() > 0)) {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("该商品已下架或已抢光~");
                return;
            }
        }
        // Flips 1 to 0; any other value becomes 1.
        inSideBean.setInSideChecked(inSideBean.getInSideChecked() == 1 ? 0 : 1);
        boolean allChecked = true;
        // The store is all-checked when every eligible product is checked. Outside edit mode,
        // unlisted or out-of-stock products are ignored. E.g. with three products and one out of
        // stock, ticking the other two sets the store to 1. A store with no eligible products also
        // yields 1.
        for (ShopCartInSideBean bean : outSideBean.getProducts()) {
            boolean counts = isEdit || (bean.getIsPutSale() == 1 && bean.getAvailableStore() > 0);
            if (counts && bean.getInSideChecked() != 1) {
                allChecked = false;
            }
        }
        outSideBean.setOutSideChecked(allChecked ? 1 : 0);
        outSideBean.setCheckBoxOutSideAutoEffectValue(allChecked ? 1 : 0);
        outSideBean.setUpdateShopCartInSideNumber(false);
        // When the Handler runs on the main thread, posting defers the row rebind until this click
        // handling, including the listener call below, has returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(positionSuper);
            }
        });
        // Called after the bean states are updated, and passes whether edit mode is on.
        shopCartInSideCallBackListener.methodOutSideItemHandlerChooseAll(isEdit);
    }

    /**
     * 数量为1时再减：确认后从购物车删除该商品
     */
    private void methodDeleteOne(final ShopCartInSideBean inSideBean) {
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", "确定删除该商品吗?", "取消", new String[]{"删除"}, null, mActivity,
                AlertView.Style.Alert, new com.mimerel.ordersystem.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Cancel reports -1 and the only other button, Delete, reports 0, so only
                // confirming deletes the product.
                if (position != -1) {
                    ArrayList<Integer> productIds = new ArrayList<>();
                    productIds.add(inSideBean.getProductId());
                    shopCartInSideCallBackListener.methodDeleteInSideListener(productIds);
                }
            }
        });
        // Cancelable, so Back or a tap outside closes the dialog without calling the listener.
        mAlertView.setCancelable(true).show();
    }

    /**
     * 点数量：输入新数量（至少1），写入 bean 提交后复原，成功后由重新拉取的列表显示新数量
     */
    private void methodInputCount(final int positionSuper, final int positionChild, final ShopCartOutSideBean outSideBean,
                                  final ShopCartInSideBean inSideBean, final ShopCartInSideAdapter inSideAdapter) {
        final EditText editText = new EditText(mActivity);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setText(String.valueOf(inSideBean.getProductCount()));
        editText.setSelectAllOnFocus(true);
        new AlertDialog.Builder(mActivity)
                .setTitle("修改购买数量")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int count;
                        try {
                            // Empty or out-of-range input fails to parse and becomes 0, which the
                            // check below rejects, e.g. "" or "99999999999" both show the toast.
                            count = Integer.parseInt(editText.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            count = 0;
                        }
                        if (count < 1) {
                            ToastUtils.showShort("购买数量至少为1~");
                            // The positive button still closes the dialog, so after invalid input
                            // the user has to open the dialog again.
                            return;
                        }
                        int old = inSideBean.getProductCount();
                        // An unchanged count sends no request.
                        if (count != old) {
                            //请求体在调用时已取走新数量；被拒时列表仍是原数量
                            inSideBean.setProductCount(count);
                            shopCartInSideCallBackListener.clickUpdateNumberInSide(0, positionSuper, positionChild, outSideBean, inSideBean, inSideAdapter);
                            inSideBean.setProductCount(old);
                        }
                    }
                })
                .show();
    }
}
