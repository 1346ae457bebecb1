/*
 * A step-by-step region picker built entirely in code. A tab strip shows one tab per loaded level,
 * and a list below it shows the level under the current tab. Picking an item trims deeper picks
 * and lists, then asks the DataProvider for the next level; replies come back through a
 * DataReceiver, and only the newest request's reply is applied. The flow ends in finish when a
 * reply is empty or the depth limit is reached: a copy of the picks goes to the SelectedListener
 * and the close listener is asked to dismiss. levels, picks and tabIndex are the shared state that
 * refresh turns into tabs and the list.
 */
package com.mimerel.ordersystem.ui.jdselect;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐级选择地区：顶部为各级的页签（已选的名称或“请选择”），下面是当前级的列表。
 * 每级的列表由 DataProvider 提供；选中一项后请求下一级，没有下一级（交回空列表）或已到最大级数时选择完成，
 * 回调 SelectedListener 并请求关闭弹框。
 */
public class Selector {

    /**
     * This red marks the tab of the level on show, and the list item that matches that level's
     * pick.
     */
    private static final int COLOR_PICKED = Color.rgb(0xe5, 0x39, 0x35);

    /**
     * 第0级请求时交给 DataProvider 的根项：有下级（getArg 为0）
     */
    private static final ISelectAble ROOT = new ISelectAble() {
        @Override
        public String getName() {
            return "";
        }

        @Override
        public String getAreaId() {
            return "1";
        }

        @Override
        public int getIsIncludeCommunity() {
            return 0;
        }

        @Override
        public int getArg() {
            return 0;
        }

        @Override
        public String getParentId() {
            return "";
        }
    };

    private final Context context;
    /**
     * Depth limit. A pick at level deep - 1 finishes instead of requesting more; with deep 5, a
     * pick at level 4 ends the flow.
     */
    private final int deep;
    /**
     * 每一级的列表
     */
    protected final List<List<ISelectAble>> levels = new ArrayList<>();
    /**
     * 每一级选中的项（不多于 levels）
     */
    protected final List<ISelectAble> picks = new ArrayList<>();
    /**
     * The level whose list is shown. After a tab click it can point at an earlier level, and
     * currentList copes with it being past the end of levels.
     */
    protected int tabIndex;
    /**
     * Every request raises this; a reply carrying an older number is dropped.
     */
    private int requestSeq;
    /**
     * Protected so a subclass can install a provider without starting the level-0 request.
     */
    protected DataProvider dataProvider;
    private SelectedListener selectedListener;
    private BottomDialogCloseListener bottomDialogCloseListener;

    private final View view;
    private final LinearLayout layoutTabs;
    private final ProgressBar progressBar;
    /**
     * Reads currentList on every call, so changing tabIndex or levels and then calling
     * notifyDataSetChanged is enough to switch lists.
     */
    private final BaseAdapter adapter;

    /**
     * @param deep 最多选几级
     */
    public Selector(Context context, int deep) {
        // Builds a header with the title and a close button, then a horizontally scrolling tab
        // strip, a hidden progress spinner and the list. Nothing is requested here; the first
        // fetch starts in setDataProvider.
        this.context = context;
        this.deep = deep;
        int pad = dp(12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        TextView title = textView("请选择所在地区", Color.BLACK, pad);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = textView("关闭", Color.GRAY, pad);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks for dismissal. No SelectedListener call is made, so closing gives no
                // result.
                if (bottomDialogCloseListener != null) {
                    bottomDialogCloseListener.bottomDialogCloseListener();
                }
            }
        });
        header.addView(close);
        root.addView(header);

        HorizontalScrollView scrollTabs = new HorizontalScrollView(context);
        layoutTabs = new LinearLayout(context);
        scrollTabs.addView(layoutTabs);
        root.addView(scrollTabs);

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(dp(32), dp(32));
        progressParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(progressBar, progressParams);

        ListView listView = new ListView(context);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return currentList().size();
            }

            @Override
            public ISelectAble getItem(int position) {
                return currentList().get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when one is passed in; otherwise builds a TextView in the
                // shared style.
                TextView item = convertView == null ? textView("", Color.BLACK, dp(12)) : (TextView) convertView;
                ISelectAble selectAble = getItem(position);
                item.setText(selectAble.getName());
                // A row is highlighted when its area id equals that of the pick at the current
                // tab's level. TextUtils.equals treats two nulls as equal.
                boolean picked = tabIndex < picks.size() && TextUtils.equals(picks.get(tabIndex).getAreaId(), selectAble.getAreaId());
                item.setTextColor(picked ? COLOR_PICKED : Color.BLACK);
                return item;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Picking on an earlier tab restarts from that level, because pick trims every
                // deeper pick and list.
                pick(tabIndex, currentList().get(position));
            }
        });
        // The list is half the screen height in pixels; for example, a 1920 px screen gives 960
        // px.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().heightPixels / 2));
        view = root;
    }

    /**
     * Converts dp to px, rounding to the nearest pixel. At density 1.33, dp(32) is 42.56 + 0.5 =
     * 43.06, which becomes 43.
     */
    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView textView(String text, int color, int pad) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(15);
        textView.setTextColor(color);
        textView.setPadding(pad, pad, pad, pad);
        return textView;
    }

    /**
     * Returns a new empty list while the current level has no data yet (for example tabIndex 0
     * before the first reply), so the adapter shows zero rows.
     */
    private List<ISelectAble> currentList() {
        return tabIndex < levels.size() ? levels.get(tabIndex) : new ArrayList<ISelectAble>();
    }

    public View getView() {
        return view;
    }

    /**
     * 设置数据来源并开始请求第0级
     */
    public void setDataProvider(DataProvider dataProvider) {
        // The level-0 fetch starts at once, so set the listeners first. A provider that replies
        // immediately with an empty list runs finish before any later setter takes effect.
        this.dataProvider = dataProvider;
        request(0, ROOT);
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void setBottomDialogCloseListener(BottomDialogCloseListener bottomDialogCloseListener) {
        this.bottomDialogCloseListener = bottomDialogCloseListener;
    }

    private void request(final int level, ISelectAble parent) {
        // Example: two quick picks at level 1 start requests 2 and 3. If reply 2 arrives after
        // request 3 was sent, 2 != 3 and it is ignored.
        final int seq = ++requestSeq;
        progressBar.setVisibility(View.VISIBLE);
        dataProvider.provideData(level, parent, new DataProvider.DataReceiver() {
            @Override
            public void send(List<ISelectAble> data) {
                //只认最近一次请求的结果
                if (seq != requestSeq) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // An empty or null reply means there is no further level, so the picks made so far
                // become the result.
                if (data == null || data.isEmpty()) {
                    finish();
                    return;
                }
                // Drops the lists at this level and deeper, so the new list lands at index level
                // and levels.size() becomes level + 1.
                while (levels.size() > level) {
                    levels.remove(levels.size() - 1);
                }
                levels.add(data);
                // Shows the new level. refresh labels its tab with the prompt text, because no
                // pick exists at this index yet.
                tabIndex = level;
                refresh();
            }
        });
    }

    /**
     * 在第 level 级选中 item：丢弃更深的选择，再请求下一级或完成
     */
    protected void pick(int level, ISelectAble item) {
        // Trims picks to level entries before adding, so picks holds exactly one pick per level up
        // to and including this one.
        while (picks.size() > level) {
            picks.remove(picks.size() - 1);
        }
        picks.add(item);
        // Keeps this level's list but drops deeper ones. The next level's tab appears only when
        // its reply arrives.
        while (levels.size() > level + 1) {
            levels.remove(levels.size() - 1);
        }
        refresh();
        // With deep 3, a pick at level 1 requests level 2, and a pick at level 2 finishes.
        if (level + 1 < deep) {
            request(level + 1, item);
        } else {
            finish();
        }
    }

    /**
     * The listener gets a copy of picks, so later changes to picks don't alter the list it
     * received. Then the dialog is asked to close.
     */
    private void finish() {
        if (selectedListener != null) {
            selectedListener.onAddressSelected(new ArrayList<>(picks));
        }
        if (bottomDialogCloseListener != null) {
            bottomDialogCloseListener.bottomDialogCloseListener();
        }
    }

    /**
     * Rebuilds all tabs from scratch: one per loaded level, labelled with that level's pick or the
     * prompt text, with the shown level in red. Tapping a tab only switches which list is shown
     * and fetches nothing.
     */
    protected void refresh() {
        layoutTabs.removeAllViews();
        for (int i = 0; i < levels.size(); i++) {
            TextView tab = textView(i < picks.size() ? picks.get(i).getName() : "请选择", i == tabIndex ? COLOR_PICKED : Color.DKGRAY, dp(12));
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabIndex = index;
                    refresh();
                }
            });
            layoutTabs.addView(tab);
        }
        adapter.notifyDataSetChanged();
    }
}
