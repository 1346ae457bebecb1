/*
 * Builds its layout in code: a title, a list of OperationBean names and a cancel row. newInstance
 * stores the title and the list straight into fields, so they exist only for this instance, and
 * onCreate closes the dialog when it is restored. Clicks go to listeners set after construction.
 * Neither an item click nor a cancel with a listener set dismisses the dialog, so the caller
 * decides when it closes.
 */
package com.mimerel.ordersystem.views;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mimerel.ordersystem.listener.OnDialogCancelClickListener;
import com.mimerel.ordersystem.listener.OnDialogItemClickListener;
import com.mimerel.ordersystem.response.OperationBean;

import java.util.ArrayList;

/**
 * 列表选择对话框：标题、OperationBean 名称列表、取消按钮。点选一项回调 OnDialogItemClickListener，
 * 取消回调 OnDialogCancelClickListener（position 为 -1）。
 */
public class EditListDialog extends DialogFragment {

    private String title;
    /**
     * Starts empty, so a null list passed to newInstance still renders as an empty list.
     */
    private ArrayList<OperationBean> datas = new ArrayList<>();
    private OnDialogItemClickListener onDialogItemClickListener;
    private OnDialogCancelClickListener onDialogCancelClickListener;

    public static EditListDialog newInstance(String title, ArrayList<OperationBean> datas) {
        EditListDialog dialog = new EditListDialog();
        // Values are kept in fields, not in fragment arguments, so nothing survives recreation.
        dialog.title = title;
        if (datas != null) {
            dialog.datas = datas;
        }
        return dialog;
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    /**
     * Setting a cancel listener takes over dismissal: the cancel row then only calls it with -1.
     */
    public void setonCancelListener(OnDialogCancelClickListener onDialogCancelClickListener) {
        this.onDialogCancelClickListener = onDialogCancelClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (savedInstanceState != null) {
            // 重建后标题、数据和回调均已丢失，直接关闭
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 14 dp converted to pixels; at density 3.0 this is 42 px.
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView textViewTitle = new TextView(getContext());
        textViewTitle.setText(title);
        textViewTitle.setTextSize(18);
        textViewTitle.setTextColor(Color.BLACK);
        textViewTitle.setGravity(Gravity.CENTER);
        textViewTitle.setPadding(pad, pad, pad, pad);
        root.addView(textViewTitle);

        ArrayList<String> names = new ArrayList<>();
        // names follows the order of datas, so a list position indexes datas directly in the click
        // handler.
        for (OperationBean bean : datas) {
            names.add(bean.getName());
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An item click with no listener does nothing, and the dialog stays open in either
                // case.
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onItemClick(datas.get(position));
                }
            }
        });
        // Lists of more than 8 items are capped at half the screen height and scroll; lists of 8
        // or fewer wrap their content.
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                datas.size() > 8 ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textViewCancel = new TextView(getContext());
        textViewCancel.setText("取消");
        textViewCancel.setTextSize(17);
        textViewCancel.setTextColor(Color.GRAY);
        textViewCancel.setGravity(Gravity.CENTER);
        textViewCancel.setPadding(pad, pad, pad, pad);
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a cancel listener the dialog dismisses itself; with one, closing is left
                // to the listener.
                if (onDialogCancelClickListener != null) {
                    onDialogCancelClickListener.onCancelClick(-1);
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        root.addView(textViewCancel);
        return root;
    }
}
