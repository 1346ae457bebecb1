/*
 * Immutable message carrying an integer message code, a product id and a new product count. All
 * three are set once in the constructor and can only be read afterwards, since there are no
 * setters.
 */
package com.mimerel.ordersystem.response;

/**
 * 商品数量变化(6024)，同步分类和搜索列表
 */
public class SingleSystematicsInRight {
    private int message;
    private int productId;
    private int productCount;

    public SingleSystematicsInRight(int message, int productId, int productCount) {
        this.message = message;
        this.productId = productId;
        this.productCount = productCount;
    }

    public int getMessage() {
        return message;
    }

    public int getProductId() {
        return productId;
    }

    public int getProductCount() {
        return productCount;
    }
}
