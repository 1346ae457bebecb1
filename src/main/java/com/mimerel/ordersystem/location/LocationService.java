/*
 * Wraps a Baidu LocationClient created with the default options below; callers register listeners,
 * then start and stop it. start and stop check isStarted, so repeated calls do nothing extra.
 */
package com.mimerel.ordersystem.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位的封装
 */
public class LocationService {

    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
        client.setLocOption(getDefaultLocationClientOption());
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        // Stops a running client before applying the new option, which leaves it stopped until
        // start() is called again.
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
    }

    //默认：bd09ll坐标，带地址，每3秒定位一次
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        // bd09ll is Baidu's own latitude/longitude system, so coordinates differ from plain GPS
        // values.
        option.setCoorType("bd09ll");
        // setScanSpan takes milliseconds.
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        return option;
    }

    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
