/*
 * Holds one help phone entry as in the sample JSON: an id and the phone number kept as strings, a
 * title, and an int urgency flag.
 */
package com.mimerel.ordersystem.response;

public class GovernmentPhoneBean {

    /**
     {
     "helpPhoneId": "5",
     "title": "服务热线",
     "helpPhone": "...",
     "isUrgent": 0
     }
     **/

    private String helpPhoneId;
    private String title;
    private String helpPhone;
    /**
     * The sample value is 0; the class sets no range, so any int is accepted.
     */
    private int isUrgent;

    public String getHelpPhoneId() {
        return helpPhoneId;
    }

    public void setHelpPhoneId(String helpPhoneId) {
        this.helpPhoneId = helpPhoneId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHelpPhone() {
        return helpPhone;
    }

    public void setHelpPhone(String helpPhone) {
        this.helpPhone = helpPhone;
    }

    public int getIsUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(int isUrgent) {
        this.isUrgent = isUrgent;
    }
}
