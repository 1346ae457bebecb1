package com.mimerel.ordersystem.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 使用SparseArray缓存子控件的ViewHolder。
 * <p/>使用方法：<p/>
 * <pre>
 * private class ViewHolder {
 * 	public ImageView imageView;
 * 	public TextView textView1;
 * 	public TextView textView2;
 * 
 * 	public ViewHolder(View view) {
 * 		imageView = SparseArrayViewHolder.get(view, R.id.tu);
 * 		textView1 = SparseArrayViewHolder.get(view, R.id.ti1);
 * 		textView2 = SparseArrayViewHolder.get(view, R.id.ti2);
 * 	}
 * }
 * 
 * public View getView(int position, View convertView, ViewGroup parent)
 * {
 * 	ViewHolder vh;
 * 	if (convertView == null) {
 * 		convertView = getLayoutInflater().inflate(R.layout.item_list_image, null);
 * 		vh = new ViewHolder(convertView);
 * 		convertView.setTag(vh);
 * 	} else {
 * 		vh = (ViewHolder) convertView.getTag();
 * 	}
 * 
 * 	String[] dbInfo = mData.get(position);
 * 
 * 	vh.imageView.setImageResource(getData(position));
 * 	vh.textView1.setText(dbInfo[0]);
 * 	vh.textView2.setText(dbInfo[1]);
 * 	return convertView;
 * }
 * </pre>
 */
public class SparseArrayViewHolder {


	/**
	 * Caches child-view lookups in a SparseArray kept in the view's tag. The view's tag must be
	 * unset or already hold this cache, because any other tag object makes the SparseArray cast
	 * fail. Replacing the tag later discards the cache.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();//缓存存放在view的tag中。
		if (viewHolder == null) {
			viewHolder = new SparseArray<>();//首次使用时创建缓存。
			view.setTag(viewHolder);
		}
		// findViewById runs only on the first request for an id. A null result is stored as null,
		// so a missing id is looked up again on every call.
		View childView = viewHolder.get(id);//键值对。
		if (childView == null) {
			childView = view.findViewById(id);//缓存中没有则查找并存入。
			viewHolder.put(id, childView);
		}
		// The cast is unchecked here, so a wrong T fails with ClassCastException where the caller
		// uses the result.
		return (T) childView;
	}
}
