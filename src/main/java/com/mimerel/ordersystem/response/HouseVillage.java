/*
 * Holds an area id and an area name as two private strings.
 */
package com.mimerel.ordersystem.response;

public class HouseVillage {

    private String areaId;
    private String areaName;
}
