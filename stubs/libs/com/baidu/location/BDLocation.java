// Stand-in for Baidu location's BDLocation (com.baidu.location): one location result, made by
// LocationClient from its setting.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {
    public static final int TYPE_GPS_LOCATION = 61;
    public static final int TYPE_CRITERIA_EXCEPTION = 62;
    public static final int TYPE_NETWORK_EXCEPTION = 63;
    public static final int TYPE_OFF_LINE_LOCATION = 66;
    public static final int TYPE_NETWORK_LOCATION = 161;
    public static final int TYPE_SERVER_ERROR = 167;

    private final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    private int locType = TYPE_CRITERIA_EXCEPTION;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private final String[] address = new String[6];

    /** "latitude,longitude[,country,province,city,district,street,streetNumber]" */
    static BDLocation fromSetting(String setting, boolean withAddress) {
        BDLocation l = new BDLocation();
        if (setting != null) {
            String[] parts = setting.split(",", -1);
            try {
                l.latitude = Double.parseDouble(parts[0].trim());
                l.longitude = Double.parseDouble(parts[1].trim());
                l.locType = TYPE_NETWORK_LOCATION;
                for (int i = 2; withAddress && i < parts.length && i < 8; i++) {
                    l.address[i - 2] = parts[i].trim();
                }
            } catch (RuntimeException e) {
                l.latitude = Double.MIN_VALUE;
                l.longitude = Double.MIN_VALUE;
            }
        }
        return l;
    }

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        return locType == TYPE_NETWORK_LOCATION ? "NetWork location successful!" : "no location setting";
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * A fixed 40 m radius for any fix read from the setting, where the Baidu SDK reports the fix's
     * own accuracy.
     */
    public float getRadius() {
        return locType == TYPE_NETWORK_LOCATION ? 40f : 0f;
    }

    /**
     * Country and city codes are always null here, unlike the Baidu SDK, which gives them with an
     * address.
     */
    public String getCountryCode() {
        return null;
    }

    public String getCountry() {
        return address[0];
    }

    public String getProvince() {
        return address[1];
    }

    public String getCity() {
        return address[2];
    }

    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return address[3];
    }

    public String getStreet() {
        return address[4];
    }

    public String getStreetNumber() {
        return address[5];
    }

    public String getAddrStr() {
        StringBuilder sb = new StringBuilder();
        for (String part : address) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /**
     * From here down the getters return fixed values whatever the setting; the Baidu SDK fills
     * them from the fix.
     */
    public int getUserIndoorState() {
        return -1;
    }

    public String getAdCode() {
        return null;
    }

    public float getDirection() {
        return -1f;
    }

    public String getLocationDescribe() {
        return null;
    }

    public List<Poi> getPoiList() {
        return new ArrayList<>();
    }

    public float getSpeed() {
        return 0f;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public double getAltitude() {
        return Double.MIN_VALUE;
    }

    public boolean hasAltitude() {
        return false;
    }

    public int getGpsAccuracyStatus() {
        return 0;
    }

    public int getOperators() {
        return 0;
    }
}
