/*
 * Gives a list widget fixed-size square thumbnails for a list of image paths, each loaded through
 * Glide as a bitmap with a cross-fade. The path list passed in is kept by reference, so clearData
 * empties the caller's list too and then tells the widget to redraw. getView builds a new
 * ImageView on every call and does not reuse convertView.
 */
package com.mimerel.ordersystem.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;

import java.util.ArrayList;

public class ImageInDetailAdapter extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<String> filesReplace = new ArrayList<>();

    public ImageInDetailAdapter(Activity mActivity, ArrayList<String> filesReplace) {
        this.mActivity = mActivity;
        this.filesReplace = filesReplace;
    }

    @Override
    public int getCount() {
        return filesReplace == null ? 0 : filesReplace.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list the count is 0, so every non-negative position returns null here
        // instead of reaching the list.
        if (position >= getCount())
            return null;
        return filesReplace.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does nothing when the list is null; otherwise it notifies the widget even when the list was
     * already empty.
     */
    public void clearData() {
        if (filesReplace != null) {
            if (!filesReplace.isEmpty()) {
                filesReplace.clear();
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mActivity != null) {
            // The side is 100 density-independent pixels turned into pixels, e.g. 100 * 3.0 = 300
            // px at density 3.0; the int cast drops any fraction.
            ImageView convertview = new ImageView(mActivity);
            convertview.setLayoutParams(new AbsListView.LayoutParams((int) (100 * mActivity.getResources().getDisplayMetrics().density),
                    (int) (100 * mActivity.getResources().getDisplayMetrics().density)));
            convertview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The same drawable serves as placeholder, error and fallback, so a null path still
            // shows an image.
            String path = filesReplace.get(position);
            GlideApp.with(mActivity)
                    .asBitmap()
                    .load(path)
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .fallback(R.drawable.iconerrorone)
                    .error(R.drawable.iconerrorone)
                    .placeholder(R.drawable.iconerrorone)
                    .into(new BitmapImageViewTarget(convertview) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);//返回图片
                        }
                    });
            return convertview;
        }
        // Without an activity no view can be built, and null is returned.
        return null;
    }
}
