/*
 * Wraps one GoodsBean under the key product. ProductDetailTools parses it as its payload.
 */
package com.mimerel.ordersystem.response;

/**
 * 商品详情
 */
public class ProductDetailOutSideBean {
    private GoodsBean product;

    public GoodsBean getProduct() {
        return product;
    }

    public void setProduct(GoodsBean product) {
        this.product = product;
    }
}
