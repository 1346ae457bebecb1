/*
 * Draws an order's progress timeline in a list widget, one row per TimeLineModel, with a top line,
 * a marker and a bottom line around each entry's time, title and description. Rows reuse inflated
 * views through a tagged OrderViewHolder. The first entry gets the active marker and the rest the
 * inactive one, and the connecting lines are hidden at the two ends. Rows with an engineer phone
 * number become clickable: a tap opens an AlertView offering a call, requests CALL_PHONE through
 * AndPermission, and shows the PermissionSetting prompt when the permission is permanently denied.
 */
package com.mimerel.ordersystem.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.alertview.OnItemClickListener;
import com.mimerel.ordersystem.permission.PermissionSetting;
import com.mimerel.ordersystem.permission.RuntimeRationale;
import com.mimerel.ordersystem.response.TimeLineModel;
import com.mimerel.ordersystem.utils.CommUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class OrderProgrAdapter extends BaseAdapter {
    private Context context;
    private Activity activity;
    private LayoutInflater mLayoutInflater;
    /**
     * A null list gives a count of 0, but getView indexes it directly without a null check.
     */
    private ArrayList<TimeLineModel> filesReplace;
    private PermissionSetting mSetting;
    /**
     * The call prompt last shown by any row. It is passed to CommUtils.checkDialog before a new
     * one replaces it.
     */
    private AlertView mAlertView;

    public OrderProgrAdapter(Activity activity, Context context, ArrayList<TimeLineModel> filesReplace) {
        this.activity = activity;
        this.context = context;
        this.filesReplace = filesReplace;
        // The inflater and the permission-settings helper both come from the context; the activity
        // is kept only for showSetting.
        this.mLayoutInflater = CommUtils.getLayoutInflater(context);
        this.mSetting = new PermissionSetting(context);
    }

    @Override
    public int getCount() {
        return filesReplace == null ? 0 : filesReplace.size();
    }

    @Override
    public Object getItem(int position) {
        if (filesReplace == null || position >= getCount())
            return null;
        return filesReplace.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        OrderViewHolder mHolder;
        // A new row inflates the layout once and caches its child views in the tag, and a recycled
        // row reads them back. Every field below must therefore be set on each call, or the row
        // keeps old values.
        if (convertView == null) {
            mHolder = new OrderViewHolder();
            view = mLayoutInflater.inflate(R.layout.orderprogressadapter, parent, false);
            mHolder.layoutContentInLine = (LinearLayout) view.findViewById(R.id.layoutcontentinline);
            //上面线条
            mHolder.imageLineTop = (ImageView) view.findViewById(R.id.imagetop);
            //中间点
            mHolder.imageLineMiddle = (ImageView) view.findViewById(R.id.imagemiddle);
            //下面线条
            mHolder.imageLineBottom = (ImageView) view.findViewById(R.id.imagebottom);
            //订单时间
            mHolder.textviewTimelineDate = (TextView) view.findViewById(R.id.text_timeline_date);
            //状态(待付款)
            mHolder.textviewStateLine = (TextView) view.findViewById(R.id.textviewstateline);
            //状态描述
            mHolder.textviewTimelineContent = (TextView) view.findViewById(R.id.text_timeline_title);
            //拨打电话图片
            mHolder.callInRepair = (ImageView) view.findViewById(R.id.imagecallinrepair);
            view.setTag(mHolder);
        } else {
            view = convertView;//父布局
            mHolder = (OrderViewHolder) view.getTag();
        }
        TimeLineModel timeLineModel = filesReplace.get(position);
        String orderTime = timeLineModel.getCreateTime();//订单时间
        String orderStateContent = timeLineModel.getTitle();//状态标题
        String orderStateDescription = timeLineModel.getContent();//描述
        String engineerPhone = timeLineModel.getEngineerPhone();//维修人员电话
        // The marker layout depends only on list size and position. A single entry shows the top
        // line and the active marker but no bottom line.
        int listSize = filesReplace.size();
        if ((listSize == 1)) {
            mHolder.imageLineTop.setVisibility(View.VISIBLE);
            mHolder.imageLineMiddle.setVisibility(View.VISIBLE);
            mHolder.imageLineMiddle.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_active));
            mHolder.imageLineBottom.setVisibility(View.INVISIBLE);
        } else if ((listSize > 1)) {
            // With four entries, position 0 gets the active marker and no top line, and position 3
            // an inactive marker and no bottom line. Positions 1 and 2 get an inactive marker with
            // both lines.
            if (position == 0) {
                mHolder.imageLineTop.setVisibility(View.INVISIBLE);
                mHolder.imageLineMiddle.setVisibility(View.VISIBLE);
                mHolder.imageLineMiddle.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_active));
                mHolder.imageLineBottom.setVisibility(View.VISIBLE);
            } else if (position == (filesReplace.size() - 1)) {
                mHolder.imageLineTop.setVisibility(View.VISIBLE);
                mHolder.imageLineMiddle.setVisibility(View.VISIBLE);
                mHolder.imageLineMiddle.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_inactive));
                mHolder.imageLineBottom.setVisibility(View.INVISIBLE);
            } else {
                mHolder.imageLineTop.setVisibility(View.VISIBLE);
                mHolder.imageLineMiddle.setVisibility(View.VISIBLE);
                mHolder.imageLineMiddle.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ic_marker_inactive));
                mHolder.imageLineBottom.setVisibility(View.VISIBLE);
            }
        }
        CommUtils.setText(mHolder.textviewTimelineDate, orderTime);
        CommUtils.setText(mHolder.textviewStateLine, orderStateContent);
        CommUtils.setText(mHolder.textviewTimelineContent, orderStateDescription);

        // A row with a phone number shows the call icon and makes its whole content layout
        // clickable.
        if (!TextUtils.isEmpty(engineerPhone)) {
            mHolder.callInRepair.setVisibility(View.VISIBLE);
            mHolder.layoutContentInLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listeners below can read engineerPhone because it is never reassigned,
                    // which makes it effectively final.
                    CommUtils.checkDialog(mAlertView);//取消弹窗
                    mAlertView = new AlertView("提示", engineerPhone, "取消", new String[]{"呼叫"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // The dialog reports -1 for the cancel button, so any other position
                            // is the call button.
                            if (position != -1) {//不是取消按钮
                                AndPermission.with(context)
                                        .runtime()
                                        .permission(Manifest.permission.CALL_PHONE)
                                        .rationale(new RuntimeRationale())
                                        .onGranted(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                // The number is checked again before the dial intent
                                                // from CommUtils.callThePhoneNum is started.
                                                if (!TextUtils.isEmpty(engineerPhone)) {
                                                    context.startActivity(CommUtils.callThePhoneNum(engineerPhone));
                                                } else {
                                                    CommUtils.displayToastShort(context, "未获取到电话信息");
                                                }
                                            }
                                        })
                                        .onDenied(new Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                CommUtils.displayToastShort(context, "取消了");
                                                // The settings prompt appears only when the denial
                                                // is permanent; 681 is passed to showSetting
                                                // together with the activity and the denied
                                                // permissions.
                                                if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                                                    mSetting.showSetting(681, activity, permissions);
                                                }
                                            }
                                        })
                                        .start();
                            }
                        }
                    });
                    mAlertView.setCancelable(true).show();
                }
            });
        } else {
            mHolder.callInRepair.setVisibility(View.GONE);
            // A row without a number gets an empty listener, so a recycled row loses the call
            // prompt it had when it showed a number.
            mHolder.layoutContentInLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        return view;
    }

    /**
     * Holds the child views of one inflated row, stored with setTag so a recycled row needs no
     * further findViewById calls.
     */
    private static class OrderViewHolder {
        TextView textviewStateLine;
        TextView textviewTimelineDate;
        TextView textviewTimelineContent;
        ImageView imageLineTop;
        ImageView imageLineMiddle;
        ImageView imageLineBottom;
        LinearLayout layoutContentInLine;
        ImageView callInRepair;
    }

}
