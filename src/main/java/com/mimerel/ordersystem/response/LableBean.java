/*
 * Holds one notice label as in the sample JSON: whether it can be published, its company id, name,
 * icon URL and label id.
 */
package com.mimerel.ordersystem.response;

public class LableBean {

    /**
     {
     "canPublish": 0,   //是否可以发布 0否 1是,
     "companyId": "7",   //公司id,
     "labelName": "有点料",   //标签名字,
     "logoImg": "http://203.0.113.10:8800/company/7/image/1-1.png",   //标签图标url,
     "noticeLabelId": "1"  //标签id ,
     },
     }
     */

    private int canPublish;
    /**
     * The ids are Strings, matching the quoted values in the sample, while canPublish stays an
     * int.
     */
    private String companyId;
    private String labelName;
    private String logoImg;
    private String noticeLabelId;

    public int getCanPublish() {
        return canPublish;
    }

    public void setCanPublish(int canPublish) {
        this.canPublish = canPublish;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getNoticeLabelId() {
        return noticeLabelId;
    }

    public void setNoticeLabelId(String noticeLabelId) {
        this.noticeLabelId = noticeLabelId;
    }
}
