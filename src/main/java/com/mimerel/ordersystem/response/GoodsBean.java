/*
 * Models one product in a home page section: ids, name, logo, stock text, flash-sale times,
 * buy-and-get quantities, pickup details, several BigDecimal prices and int flags, reached through
 * the list fields of the payload beans in this package. Plain getters and setters hold the state
 * and check no value. The class is Parcelable: writeToParcel writes a fixed set of fields in a
 * fixed order, the protected Parcel constructor reads them back in exactly that order, and CREATOR
 * is how the platform calls that constructor to rebuild an instance or an array. An Android view
 * can also be attached at runtime through a transient field.
 */
package com.mimerel.ordersystem.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 首页商品分区
 */
public class GoodsBean  implements Parcelable {
    private  int productId; //商品id
    private  int isShowPrice;    //价格是否显示 1是 0否
    private String logoImg; //logo,
    private int shopinfoLabelId;//": 用户自定义的商品标签ID
    private String productFullName;//商品名称,
    private int promotionStatus;    //促销,
    private String storeInfo;//): 可用库存信息
    private int availableStore;    //可用库存长度,
    private String existingStore;    //库存,
    private String beginTime;//: 抢购开始时间,
    /**
     * Unlike beginTime, which stays a String, the sale end time is held as a Date.
     */
    private Date endTime;//: 抢购结束时间,
    private String pickingAddInfo;//: 自提地址,
    private  int maxPayAmount;    //买几赠几买的最大数量,
    private  int minPayAmount;    //买几赠几赠送的最小数量,
    private String productUnit;//: 商品单位,
    /**
     * BigDecimal keeps prices exact, so 0.1 plus 0.2 sums to exactly 0.3 with no binary rounding;
     * it crosses the Parcel through Java serialization rather than as a number.
     */
    private BigDecimal salesPrice;//: 商品的售价
    private String barCode;//barcode,
    private  int isMinPay;    //是否是买几赠几,
    private String purchaseInfo; //限购内容
    private String specification; //商品的规格
    private String pickingTimeInfo; //自提时间
    private  int  isPutSale; //是否搜藏商品: 0没收藏、1收藏,
    private  int isChecked;   //是否选择商品,
    private  int  companyId;
    private  String createTime;//: 创建时间,
    private  int productCount; //商品数量,
    private BigDecimal promotionPrice; //商品的促销价



    /**
     * startTime is a Date as well, while beginTime, described the same way in its comment, is a
     * String.
     */
    private Date startTime;//: 抢购开始时间,
    private BigDecimal preSalePrice;//: 商品的预售价
    private Date carryGoodsTime;//: 上货时间

    private BigDecimal marketPrice;// : 商品的市场价
    private BigDecimal productSalePrice;//": 商品售价

    /**
     * A view tied to this product at runtime; transient keeps Java serialization from writing it,
     * and writeToParcel leaves it out too, so it is null on any copy rebuilt from a Parcel.
     */
    private transient ImageView productImageViewMyself;

    public ImageView getProductImageViewMyself() {
        return productImageViewMyself;
    }

    /**
     * Stores the reference as given, null included.
     */
    public void setProductImageViewMyself(ImageView productImageViewMyself) {
        this.productImageViewMyself = productImageViewMyself;
    }

    public BigDecimal getProductSalePrice() {
        return productSalePrice;
    }

    public void setProductSalePrice(BigDecimal productSalePrice) {
        this.productSalePrice = productSalePrice;
    }

    public int getIsShowPrice() {
        return isShowPrice;
    }

    public void setIsShowPrice(int isShowPrice) {
        this.isShowPrice = isShowPrice;
    }

    public int getShopinfoLabelId() {
        return shopinfoLabelId;
    }

    public void setShopinfoLabelId(int shopinfoLabelId) {
        this.shopinfoLabelId = shopinfoLabelId;
    }

    public BigDecimal getPreSalePrice() {
        return preSalePrice;
    }

    public void setPreSalePrice(BigDecimal preSalePrice) {
        this.preSalePrice = preSalePrice;
    }

    public Date getCarryGoodsTime() {
        return carryGoodsTime;
    }

    public void setCarryGoodsTime(Date carryGoodsTime) {
        this.carryGoodsTime = carryGoodsTime;
    }

    public BigDecimal getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(BigDecimal marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getProductFullName() {
        return productFullName;
    }

    public void setProductFullName(String productFullName) {
        this.productFullName = productFullName;
    }

    public int getPromotionStatus() {
        return promotionStatus;
    }

    public void setPromotionStatus(int promotionStatus) {
        this.promotionStatus = promotionStatus;
    }

    public String getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(String storeInfo) {
        this.storeInfo = storeInfo;
    }

    public int getAvailableStore() {
        return availableStore;
    }

    public void setAvailableStore(int availableStore) {
        this.availableStore = availableStore;
    }

    public String getExistingStore() {
        return existingStore;
    }

    public void setExistingStore(String existingStore) {
        this.existingStore = existingStore;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getPickingAddInfo() {
        return pickingAddInfo;
    }

    public void setPickingAddInfo(String pickingAddInfo) {
        this.pickingAddInfo = pickingAddInfo;
    }

    public int getMaxPayAmount() {
        return maxPayAmount;
    }

    public void setMaxPayAmount(int maxPayAmount) {
        this.maxPayAmount = maxPayAmount;
    }

    public int getMinPayAmount() {
        return minPayAmount;
    }

    public void setMinPayAmount(int minPayAmount) {
        this.minPayAmount = minPayAmount;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public BigDecimal getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public int getIsMinPay() {
        return isMinPay;
    }

    public void setIsMinPay(int isMinPay) {
        this.isMinPay = isMinPay;
    }

    public String getPurchaseInfo() {
        return purchaseInfo;
    }

    public void setPurchaseInfo(String purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getPickingTimeInfo() {
        return pickingTimeInfo;
    }

    public void setPickingTimeInfo(String pickingTimeInfo) {
        this.pickingTimeInfo = pickingTimeInfo;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public BigDecimal getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(BigDecimal promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public int getIsPutSale() {
        return isPutSale;
    }

    public void setIsPutSale(int isPutSale) {
        this.isPutSale = isPutSale;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns 0 because the Parcel holds no file descriptors, the only content this flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 26 fields as ints, strings and two serialized BigDecimals; this order is the contract
     * with GoodsBean(Parcel), and the Date fields, the other BigDecimal prices and the view are
     * not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // productId goes first, so it is also the first value the Parcel constructor reads.
        dest.writeInt(this.productId);
        dest.writeInt(this.isShowPrice);
        // writeString accepts null and readString gives null back, so an unset string survives the
        // round trip.
        dest.writeString(this.logoImg);
        dest.writeInt(this.shopinfoLabelId);
        dest.writeString(this.productFullName);
        dest.writeInt(this.promotionStatus);
        dest.writeString(this.storeInfo);
        dest.writeInt(this.availableStore);
        dest.writeString(this.existingStore);
        dest.writeString(this.beginTime);
        dest.writeString(this.pickingAddInfo);
        dest.writeInt(this.maxPayAmount);
        dest.writeInt(this.minPayAmount);
        dest.writeString(this.productUnit);
        // writeSerializable also takes null, which readSerializable returns as null, so an unset
        // price stays unset.
        dest.writeSerializable(this.salesPrice);
        dest.writeString(this.barCode);
        dest.writeInt(this.isMinPay);
        dest.writeString(this.purchaseInfo);
        dest.writeString(this.specification);
        dest.writeString(this.pickingTimeInfo);
        dest.writeInt(this.isPutSale);
        dest.writeInt(this.isChecked);
        dest.writeInt(this.companyId);
        dest.writeString(this.createTime);
        dest.writeInt(this.productCount);
        // promotionPrice is written last, so any field appended after it must be read after it in
        // the Parcel constructor too.
        dest.writeSerializable(this.promotionPrice);
    }

    /**
     * Leaves every field at its Java default: 0 for each int and null for each String, Date,
     * BigDecimal and the view, so isShowPrice starts as 0.
     */
    public GoodsBean() {
    }

    /**
     * Reads values strictly in write order, since a Parcel stores no field names: if a new int
     * were written right after productId but not read here, isShowPrice would receive it and every
     * later read would shift by one value.
     */
    protected GoodsBean(Parcel in) {

        this.productId = in.readInt();
        this.isShowPrice = in.readInt();
        this.logoImg = in.readString();
        this.shopinfoLabelId = in.readInt();
        this.productFullName = in.readString();
        this.promotionStatus = in.readInt();
        this.storeInfo = in.readString();
        this.availableStore = in.readInt();
        this.existingStore = in.readString();
        this.beginTime = in.readString();
        this.pickingAddInfo = in.readString();
        this.maxPayAmount = in.readInt();
        this.minPayAmount = in.readInt();
        this.productUnit = in.readString();
        // readSerializable returns a Serializable, so the cast is needed; it holds because the
        // matching write put a BigDecimal or null at this position.
        this.salesPrice = (BigDecimal) in.readSerializable();
        this.barCode = in.readString();
        this.isMinPay = in.readInt();
        this.purchaseInfo = in.readString();
        this.specification = in.readString();
        this.pickingTimeInfo = in.readString();
        this.isPutSale = in.readInt();
        this.isChecked = in.readInt();
        this.companyId = in.readInt();
        this.createTime = in.readString();
        this.productCount = in.readInt();
        this.promotionPrice = (BigDecimal) in.readSerializable();
    }

    /**
     * Android finds this public static final field named CREATOR by reflection when unparceling;
     * without it, reading a GoodsBean from a Parcel throws an exception.
     */
    public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel source) {
            return new GoodsBean(source);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            return new GoodsBean[size];
        }
    };
}
