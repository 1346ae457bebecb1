/*
 * Binds one store's checkout row from a ShopCartOutSideBean each time the row is bound. The
 * thumbnail strip is rebuilt from the product list and freight is formatted with the stored
 * currency symbol. The area notice is toggled, and the remarks box writes edits straight back into
 * the bean. Thumbnail taps go to the optional ResourcesListAndDeliveryListener, while the delivery
 * and count views are only registered as child-click ids.
 */
package com.mimerel.ordersystem.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.listener.ResourcesListAndDeliveryListener;
import com.mimerel.ordersystem.response.ShopCartOutSideBean;
import com.mimerel.ordersystem.utils.CommUtils;

import java.util.List;

/**
 * 结算页的店铺行：店名、商品缩略图（点开商品列表面板）、共N件（supertextviewcountmore）、
 * 配送方式（layoutdeliverymethod）、运费、地区限制提示、备注。后两个子控件的点击由页面处理。
 * 备注写回 tips；从订单进入（flagJumpFromWhere==1）时备注只读。
 */
public class AccountPayOutSideAdapter extends BaseQuickAdapter<ShopCartOutSideBean, BaseViewHolder> {

    /**
     * Caps only the drawn thumbnails; the count text still uses the full list size, e.g. 6
     * products give 4 images and "共6件 >".
     */
    private static final int MAX_IMAGES = 4;
    /**
     * Optional; while it is null, tapping the thumbnails does nothing.
     */
    private ResourcesListAndDeliveryListener resourcesListAndDeliveryListener;

    public AccountPayOutSideAdapter(int layoutResId, @Nullable List<ShopCartOutSideBean> data) {
        super(layoutResId, data);
    }

    public void setResourcesListAndDeliveryListener(ResourcesListAndDeliveryListener resourcesListAndDeliveryListener) {
        this.resourcesListAndDeliveryListener = resourcesListAndDeliveryListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopCartOutSideBean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.textviewshopnameaccount, TextUtils.isEmpty(item.getShopName()) ? "" : item.getShopName());

        //商品缩略图，最多显示 MAX_IMAGES 张
        LinearLayout layoutImages = helper.getView(R.id.layoutproductimages);
        // Rows are reused, so thumbnails added for a previously bound bean must be cleared before
        // new ones are added.
        layoutImages.removeAllViews();
        int count = item.getProducts() == null ? 0 : item.getProducts().size();
        // 60dp converted to pixels, with a right margin of one eighth of that, e.g. density 3.0
        // gives 180px images and a 22px margin.
        int size = (int) (60 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < Math.min(count, MAX_IMAGES); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 8;
            layoutImages.addView(imageView, params);
            // A null URL stays null so Glide shows the fallback drawable; any other URL is trimmed
            // of surrounding spaces first.
            String logoImg = item.getProducts().get(i).getLogoImg();
            GlideApp.with(mContext)
                    .load(logoImg == null ? null : logoImg.trim())
                    .placeholder(R.drawable.icon_errorfang)
                    .error(R.drawable.icon_errorfang)
                    .fallback(R.drawable.icon_errorfang)
                    .into(imageView);
        }
        layoutImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resourcesListAndDeliveryListener != null) {
                    resourcesListAndDeliveryListener.showResourceListPanel(item);
                }
            }
        });
        helper.setText(R.id.supertextviewcountmore, "共" + count + "件 >");

        helper.setText(R.id.textviewdeliverymethod, TextUtils.isEmpty(item.getDistributionModeInfo()) ? "" : item.getDistributionModeInfo());
        helper.setText(R.id.textviewfreightaccount, "+ " + SPUtils.getInstance().getString("p_currencysymbol")
                + CommUtils.formatComma2BigDecimal(item.getFreight() != null ? item.getFreight() : CommUtils.valueOf(0.0)));
        //isAreaLimited 1=当前地址不可配送
        View textViewAreaLimited = helper.getView(R.id.textviewarealimitedaccount);
        // Any value other than 1 hides the notice, so a reused row never keeps a previous store's
        // message.
        if (item.getIsAreaLimited() == 1) {
            textViewAreaLimited.setVisibility(View.VISIBLE);
            helper.setText(R.id.textviewarealimitedaccount, TextUtils.isEmpty(item.getAreaLimitedInfo()) ? "" : item.getAreaLimitedInfo());
        } else {
            textViewAreaLimited.setVisibility(View.GONE);
        }

        //备注：复用的行先摘掉上一个 bean 的监听
        EditText editTextTips = helper.getView(R.id.edittexttipsaccount);
        // Without this, the setText below would fire the previous watcher and write this bean's
        // tips into the previously bound bean.
        if (editTextTips.getTag() instanceof TextWatcher) {
            editTextTips.removeTextChangedListener((TextWatcher) editTextTips.getTag());
        }
        // The text is set before the new watcher is attached, so loading the saved tips does not
        // write them back.
        editTextTips.setText(TextUtils.isEmpty(item.getTips()) ? "" : item.getTips());
        editTextTips.setEnabled(item.getFlagJumpFromWhere() != 1);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setTips(s.toString());
            }
        };
        editTextTips.addTextChangedListener(textWatcher);
        // Kept in the tag so the next bind of this view can detach it.
        editTextTips.setTag(textWatcher);

        // These calls only mark the ids as clickable; the adapter's OnItemChildClickListener
        // receives the clicks.
        helper.addOnClickListener(R.id.layoutdeliverymethod);
        helper.addOnClickListener(R.id.supertextviewcountmore);
    }
}
