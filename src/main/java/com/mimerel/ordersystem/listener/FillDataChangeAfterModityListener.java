/*
 * Callback that delivers three saved text values: name, company and industry.
 */
package com.mimerel.ordersystem.listener;

/**
 * 描述：填写资料 修改状态时将保存的填写资料传过来
 */

public interface FillDataChangeAfterModityListener {
    void changeEditTextModity(String Name, String company, String industry);
}
