/*
 * Builds each server URL on demand from a base address chosen by the environment flag, so a
 * setRelease call affects every later URL without rebuilding anything. A single lazily created
 * instance holds the flag, which its constructor reads once from SharedPreferences. base() is
 * evaluated on every call, so system property values are read at the moment a URL is requested.
 * Endpoints go through api(), the two web pages append an h5 path, and getPublic_url_prefix
 * returns the bare base and restores the stored environment key if it has been cleared.
 */
package com.mimerel.ordersystem.constant;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

/**
 * 接口地址。每个地址 = 当前环境的基础地址 + "/api/" + 接口名；网页地址 = 基础地址 + "/h5/" + 页面名。
 * 基础地址取自系统属性：正式环境 ordersystem.url.official，测试环境 ordersystem.url.test；
 * 未设置时指向本机回环 http://127.0.0.1:<ordersystem.port，默认 8800>（测试环境再加 /test）。
 * 当前环境存于 SP current_environment（"official" / "test"），setRelease 切换并保存。
 */
public class Constants {

    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from each
     * creating their own instance.
     */
    private static Constants instance;

    /**
     * true selects the official base address, false the test one.
     */
    private boolean release;

    public static synchronized Constants getInstance() {
        if (instance == null) {
            instance = new Constants();
        }
        return instance;
    }

    private Constants() {
        // Only a stored value exactly equal to "test" selects the test environment; "official", a
        // missing key or any other text all give release = true.
        release = !TextUtils.equals(SPUtils.getInstance().getString(ConstantSign.CURRENT_ENVIRONMENT), "test");
    }

    /**
     * true 正式环境，false 测试环境。
     */
    public void setRelease(boolean release) {
        // The in-memory flag changes at once, and the choice is persisted so the next process
        // start's constructor reads the same environment.
        this.release = release;
        SPUtils.getInstance().put(ConstantSign.CURRENT_ENVIRONMENT, release ? "official" : "test");
    }

    private String base() {
        String loopback = "http://127.0.0.1:" + System.getProperty("ordersystem.port", "8800");
        return release ? System.getProperty("ordersystem.url.official", loopback)
                : System.getProperty("ordersystem.url.test", loopback + "/test");
    }

    private String api(String name) {
        return base() + "/api/" + name;
    }

    /**
     * 取 token 等公共接口的前缀；同时补记当前环境（启动清理会清空它，关于页的切换要读它）。
     */
    public String getPublic_url_prefix() {
        // Writes only when the key is empty or absent, so an existing choice is never overwritten;
        // the value written reflects the current in-memory flag.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString(ConstantSign.CURRENT_ENVIRONMENT))) {
            SPUtils.getInstance().put(ConstantSign.CURRENT_ENVIRONMENT, release ? "official" : "test");
        }
        return base();
    }

    //用户协议页
    public String getAgreementPage() {
        return base() + "/h5/agreement";
    }

    //隐私政策页
    public String getPrivacyPage() {
        // Same base as the agreement page, so both pages always point at the same environment.
        return base() + "/h5/privacy";
    }

    /**
     * Each accessor below recomputes base() on every call, so a URL kept by a caller does not
     * follow a later environment switch. The name is appended verbatim, e.g. singnIn() ends in
     * /api/singnIn.
     */
    public String addAddress() { return api("addAddress"); }
    public String addCustomerLocation() { return api("addCustomerLocation"); }
    public String addLog() { return api("addLog"); }
    public String addShopInfoCertification() { return api("addShopInfoCertification"); }
    public String appLogin() { return api("appLogin"); }
    public String cancelOrder() { return api("cancelOrder"); }
    public String cancelReturnApply() { return api("cancelReturnApply"); }
    public String cartConfirmOrderPage() { return api("cartConfirmOrderPage"); }
    public String confirmReceipt() { return api("confirmReceipt"); }
    public String deleteByIdAddress() { return api("deleteByIdAddress"); }
    public String deleteByProductIds() { return api("deleteByProductIds"); }
    public String deleteSearchLogByCustomerId() { return api("deleteSearchLogByCustomerId"); }
    public String exchangeCoupon() { return api("exchangeCoupon"); }
    public String getAddressUrl() { return api("getAddressUrl"); }
    public String getAgriculturalProductSaleWebPage() { return api("getAgriculturalProductSaleWebPage"); }
    public String getAgriculturalProductsWebPage() { return api("getAgriculturalProductsWebPage"); }
    public String getAllSearchByCustomerId() { return api("getAllSearchByCustomerId"); }
    public String getAppLoginSmsCode() { return api("getAppLoginSmsCode"); }
    public String getAppSignInSmsCode() { return api("getAppSignInSmsCode"); }
    public String getAreaCommunity() { return api("getAreaCommunity"); }
    public String getB2BHome() { return api("getB2BHome"); }
    public String getBuildingByCommunityId() { return api("getBuildingByCommunityId"); }
    public String getCartShopInfo() { return api("getCartShopInfo"); }
    public String getCategoryProduct() { return api("getCategoryProduct"); }
    public String getCommunityWithUniview() { return api("getCommunityWithUniview"); }
    public String getConsigneeAddressList() { return api("getConsigneeAddressList"); }
    public String getCouponList() { return api("getCouponList"); }
    public String getDecorationHomeWebPage() { return api("getDecorationHomeWebPage"); }
    public String getFarmProductById() { return api("getFarmProductById"); }
    public String getFarmProductWebPage() { return api("getFarmProductWebPage"); }
    public String getFeedbackListUrl() { return api("getFeedbackListUrl"); }
    public String getGovernmentServiceUrl() { return api("getGovernmentServiceUrl"); }
    public String getHelpWebPage() { return api("getHelpWebPage"); }
    public String getMessageList() { return api("getMessageList"); }
    public String getNextArea() { return api("getNextArea"); }
    public String getNotAuditHouse() { return api("getNotAuditHouse"); }
    public String getNoticeInfoWebPage() { return api("getNoticeInfoWebPage"); }
    public String getOrderDetail() { return api("getOrderDetail"); }
    public String getOrderDetailsByOrderNo() { return api("getOrderDetailsByOrderNo"); }
    public String getOrderList() { return api("getOrderList"); }
    public String getOrderTimeLine() { return api("getOrderTimeLine"); }
    public String getPhoneCode() { return api("getPhoneCode"); }
    public String getPickUpList() { return api("getPickUpList"); }
    public String getPreSaleListUrl() { return api("getPreSaleListUrl"); }
    public String getProductByName() { return api("getProductByName"); }
    public String getProductCategoryOrChild() { return api("getProductCategoryOrChild"); }
    public String getProductDetail() { return api("getProductDetail"); }
    public String getProductWebPage() { return api("getProductWebPage"); }
    public String getProductWebPageVillage() { return api("getProductWebPageVillage"); }
    public String getProjectDetailWebPage() { return api("getProjectDetailWebPage"); }
    public String getPropertyListUrl() { return api("getPropertyListUrl"); }
    public String getReportDetailWebPage() { return api("getReportDetailWebPage"); }
    public String getReturnApplyDetail() { return api("getReturnApplyDetail"); }
    public String getRqCodeData() { return api("getRqCodeData"); }
    public String getShareInfo() { return api("getShareInfo"); }
    public String getShopInfoCertification() { return api("getShopInfoCertification"); }
    public String getShopInfoProductWebPage() { return api("getShopInfoProductWebPage"); }
    public String getShopProductWebPage() { return api("getShopProductWebPage"); }
    public String getSpecialPavilionProductWebPage() { return api("getSpecialPavilionProductWebPage"); }
    public String getSystemConfig() { return api("getSystemConfig"); }
    public String getVerificationCode() { return api("getVerificationCode"); }
    public String getVillageCommunityList() { return api("getVillageCommunityList"); }
    public String getVillageFarmProductWebPage() { return api("getVillageFarmProductWebPage"); }
    public String getVipCardGiveWebPage() { return api("getVipCardGiveWebPage"); }
    public String getVipCardShareWebPage() { return api("getVipCardShareWebPage"); }
    public String getVipCustomerHomeInfoWebPage() { return api("getVipCustomerHomeInfoWebPage"); }
    public String goToExitVue() { return api("goToExitVue"); }
    public String openPropertyDirect() { return api("openPropertyDirect"); }
    public String orderDetailConfirmOrderPage() { return api("orderDetailConfirmOrderPage"); }
    public String orderStates() { return api("orderStates"); }
    public String payToken() { return api("payToken"); }
    public String paymentProduct() { return api("paymentProduct"); }
    public String productConfirmOrderPage() { return api("productConfirmOrderPage"); }
    public String returnProductsByOrder() { return api("returnProductsByOrder"); }
    public String saveOrUpdateCart() { return api("saveOrUpdateCart"); }
    public String sendSmsCode() { return api("sendSmsCode"); }
    public String sendSmsCodeForShop() { return api("sendSmsCodeForShop"); }
    public String singnIn() { return api("singnIn"); }
    public String submitOrderAndPaymentForCart() { return api("submitOrderAndPaymentForCart"); }
    public String updateAddress() { return api("updateAddress"); }
    public String updateCustomerInfo() { return api("updateCustomerInfo"); }
    public String updateCustomerLogin() { return api("updateCustomerLogin"); }
    public String updateShopInfoCertification() { return api("updateShopInfoCertification"); }
    public String uploadPhoto() { return api("uploadPhoto"); }
    public String walletCheck() { return api("walletCheck"); }
}
