/*
 * Grid picker built on RecyclerView that keeps up to MAX_NUM chosen images in dataList and shows
 * them, followed by a trailing add cell, through an inner adapter. Cells are built in code as
 * square FrameLayouts with three children in a fixed order (image, delete badge, add label), and
 * binding looks them up by index. setShowAnim only takes effect before show(), which installs the
 * layout manager, animator and adapter; the loader, listener and add icon are read at bind time.
 * addData may run before or after show, and every click is forwarded to ImageShowPickerListener
 * with the current remainNum.
 */
package com.mimerel.ordersystem.imagespick;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择宫格：每行4格，已选图片右上角带删除，末尾为添加格（满 MAX_NUM 张后不再显示），添加格的图标下显示文字 ADD_WORD。
 * 先设置 Loader、添加图标和监听，再调 show()；选好的图片用 addData 加入。
 */
public class ImageShowPickerView extends RecyclerView {

    /**
     * Once this many images are stored, the add cell disappears and getItemCount returns exactly
     * MAX_NUM.
     */
    private static final int MAX_NUM = 3;
    /**
     * Columns per grid row, passed to GridLayoutManager in show().
     */
    private static final int ONE_LINE_SHOW_NUM = 4;
    private static final String ADD_WORD = "添加图片";
    /**
     * Backing list shared by the adapter, addData and the listener callbacks; edits made from
     * outside skip the adapter notifications.
     */
    private final List<ImageShowPickerBean> dataList = new ArrayList<>();
    /**
     * May be null; image cells then bind without loading a picture.
     */
    private Loader imageLoader;
    private ImageShowPickerListener pickerListener;
    /**
     * Read only in show(): true installs DefaultItemAnimator, false installs none.
     */
    private boolean isShowAnim;
    /**
     * Drawable resource shown in the add cell; defaults to the platform add icon.
     */
    private int mAddLabel = android.R.drawable.ic_input_add;

    public ImageShowPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageLoaderInterface(Loader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowAnim(boolean showAnim) {
        isShowAnim = showAnim;
    }

    public void setmAddLabel(int addLabel) {
        mAddLabel = addLabel;
    }

    public void setPickerListener(ImageShowPickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<ImageShowPickerBean> getDataList() {
        return dataList;
    }

    public void show() {
        // Calling show() again replaces the adapter, which rebinds every cell.
        setLayoutManager(new GridLayoutManager(getContext(), ONE_LINE_SHOW_NUM));
        // With nested scrolling off, an enclosing scroll view scrolls the whole page instead of
        // handing scrolls to this grid.
        setNestedScrollingEnabled(false);
        setItemAnimator(isShowAnim ? new DefaultItemAnimator() : null);
        setAdapter(new PickerAdapter());
    }

    /**
     * 添加一张图片，已满时忽略
     */
    public void addData(ImageShowPickerBean bean) {
        // Null beans are dropped silently, just like beans beyond the cap.
        if (bean == null || dataList.size() >= MAX_NUM) {
            return;
        }
        dataList.add(bean);
        // Before show() there is no adapter, so the bean is only stored and appears once show()
        // sets the adapter.
        if (getAdapter() != null) {
            // Filling the list leaves the item count unchanged. With MAX_NUM 3 and two images
            // there are 3 cells (2 + add); after the third there are still 3, so the old add cell
            // at index 2 changes into an image.
            if (dataList.size() == MAX_NUM) {
                getAdapter().notifyItemChanged(dataList.size() - 1);
            } else {
                // Below the cap the list grows by one while the add cell stays, so one cell is
                // inserted at the new image's index and the add cell shifts right.
                getAdapter().notifyItemInserted(dataList.size() - 1);
            }
        }
    }

    /**
     * Free slots minus one, as the listener contract defines it. With MAX_NUM 3: no images gives
     * 2, one image gives 1, and a full list gives -1.
     */
    private int remainNum() {
        return MAX_NUM - dataList.size() - 1;
    }

    /**
     * Positions below dataList.size() are image cells and the next one is the add cell; one view
     * type serves both, so binding resets every child's state on recycled cells.
     */
    private class PickerAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // 4dp converted to pixels; the cell padding, the 20dp delete badge (5 × pad) and the
            // label margin all derive from it.
            int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
            FrameLayout cell = new FrameLayout(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Passing the width spec for both dimensions makes each cell a square as wide
                    // as its grid column.
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            cell.setPadding(pad, pad, pad, pad);
            // Child order matters: onBindViewHolder fetches the image, delete badge and label by
            // indices 0, 1 and 2.
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
            cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView delete = new TextView(context);
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setTextSize(14);
            delete.setGravity(Gravity.CENTER);
            delete.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
            // The badge is a 20dp square pinned to the top-end corner and drawn over the image
            // because it is added after it.
            cell.addView(delete, new FrameLayout.LayoutParams(pad * 5, pad * 5, Gravity.TOP | Gravity.END));
            // 添加格的文字：不可点击，点在字上也落到下面的图片上
            TextView addWord = new TextView(context);
            addWord.setText(ADD_WORD);
            addWord.setTextColor(Color.rgb(0x66, 0x66, 0x66));
            addWord.setTextSize(12);
            FrameLayout.LayoutParams wordParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            wordParams.bottomMargin = pad;
            cell.addView(addWord, wordParams);
            // Width fills the grid column; the square measure above then fixes the height.
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used.
            return new ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // Children are found by index, matching the order they were added in
            // onCreateViewHolder.
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView imageView = (ImageView) cell.getChildAt(0);
            View delete = cell.getChildAt(1);
            View addWord = cell.getChildAt(2);
            // Photos are cropped to fill the square; the add icon stays centered at its own size.
            imageView.setScaleType(position < dataList.size() ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER);
            if (position < dataList.size()) {
                if (imageLoader != null) {
                    imageLoader.displayImage(getContext(), dataList.get(position).getImageShowPickerUrl(), imageView);
                }
                delete.setVisibility(VISIBLE);
                addWord.setVisibility(GONE);
                // Clears the description a recycled add cell may have set.
                imageView.setContentDescription(null);
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because the bound position goes stale
                        // once earlier items are removed.
                        int index = holder.getAdapterPosition();
                        // A negative index means the holder has left the adapter; an index at or
                        // past the list size would be the add cell.
                        if (index < 0 || index >= dataList.size()) {
                            return;
                        }
                        // Captured before removal. From a full list the cell count stays MAX_NUM
                        // (3 images, then 2 images + add = 3 cells), so a single remove notice
                        // would not match and everything is refreshed.
                        boolean wasFull = dataList.size() == MAX_NUM;
                        dataList.remove(index);
                        if (wasFull) {
                            notifyDataSetChanged();
                        } else {
                            // Below the cap the add cell already exists, so removing one item
                            // keeps the adapter's count in step.
                            notifyItemRemoved(index);
                        }
                        // The listener is called after removal, so remainNum already counts the
                        // freed slot.
                        if (pickerListener != null) {
                            pickerListener.delOnClickListener(index, remainNum());
                        }
                    }
                });
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pickerListener != null) {
                            // Passes the live list and the position read at click time rather than
                            // at bind time.
                            pickerListener.picOnClickListener(dataList, holder.getAdapterPosition(), remainNum());
                        }
                    }
                });
                imageView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (pickerListener != null) {
                            pickerListener.longClickListener(dataList, holder.getAdapterPosition(), remainNum());
                        }
                        // Returning true consumes the long press so no click follows it.
                        return true;
                    }
                });
            } else {
                // Reached only for the one position equal to dataList.size(), which exists only
                // below the cap.
                imageView.setImageResource(mAddLabel);
                // Clears a long-press listener left on this recycled cell from when it showed an
                // image.
                imageView.setOnLongClickListener(null);
                delete.setVisibility(GONE);
                addWord.setVisibility(VISIBLE);
                // Only the add cell gets an accessibility description; image cells have theirs
                // cleared.
                imageView.setContentDescription(ADD_WORD);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pickerListener != null) {
                            pickerListener.addOnClickListener(remainNum());
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Image count plus one add cell below the cap (0 → 1, 2 → 3); at the cap exactly
            // MAX_NUM, with no add cell.
            return dataList.size() < MAX_NUM ? dataList.size() + 1 : MAX_NUM;
        }
    }
}
