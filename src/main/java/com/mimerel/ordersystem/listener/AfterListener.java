/*
 * Callback run afterward with a Session and the position it concerns.
 */
package com.mimerel.ordersystem.listener;

import com.mimerel.ordersystem.Session;

public interface AfterListener {
    void afterListener(Session session, int position);
}
