/*
 * Holds one cart line, a product id and its quantity, as read from or written to ShopCartDao
 * through plain getters and setters.
 */
package com.mimerel.ordersystem.daoentry;

/**
 * 本地购物车里的一条商品：商品id 与数量
 */
public class ShopGoodsEntity {
    private String productid;
    /**
     * Stays 0 until setNumber is called.
     */
    private int number;

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return "ShopGoodsEntity{productid=" + productid + ", number=" + number + '}';
    }
}
