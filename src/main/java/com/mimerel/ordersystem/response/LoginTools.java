/*
 * Parses the login response into a BaseServiceBean whose payload is a LoginBean, which holds the
 * signed-in user's token, ids, profile fields and shop info. getLogin is the only entry point. It
 * hands the whole JSON string to fastjson, which fills LoginBean through its setters.
 */
package com.mimerel.ordersystem.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class LoginTools extends BaseServiceBean<LoginTools.LoginBean> {
    /**
     * 登录
     */
    public static LoginTools getLogin(String JsonStr) {
        // The empty braces create an anonymous TypeReference subclass, which is the form fastjson
        // reads the target type from. Because LoginTools fixes BaseServiceBean's parameter to
        // LoginBean, the payload is built as a LoginBean. Malformed JSON makes fastjson throw a
        // JSONException instead of returning a partial object.
        return JSON.parseObject(JsonStr, new TypeReference<LoginTools>() {
        });
    }

    /**
     * 登录成功后的用户信息
     */
    public static class LoginBean {
        private String userToken;
        private String customerId;
        private String phone;
        private String nickName;
        private String trueName;
        private String photoUrl;
        private String occupation;
        private String hobby;
        /**
         * sex, constellation and maritalStatus are numeric codes whose meanings are not defined
         * here. As primitive ints they stay 0 when the JSON omits them, so 0 cannot be told apart
         * from a missing value.
         */
        private int sex;
        private int constellation;
        private int maritalStatus;
        /**
         * A nested object that is null when the response carries none, so readers must check it
         * before use.
         */
        private ShopInfoVo shopInfoVo;

        public String getUserToken() {
            return userToken;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getHobby() {
            return hobby;
        }

        public void setHobby(String hobby) {
            this.hobby = hobby;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getConstellation() {
            return constellation;
        }

        public void setConstellation(int constellation) {
            this.constellation = constellation;
        }

        public int getMaritalStatus() {
            return maritalStatus;
        }

        public void setMaritalStatus(int maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public ShopInfoVo getShopInfoVo() {
            return shopInfoVo;
        }

        public void setShopInfoVo(ShopInfoVo shopInfoVo) {
            this.shopInfoVo = shopInfoVo;
        }
    }
}
