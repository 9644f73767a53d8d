package com.evdanix.guide.bean;

import java.util.List;

/**
 * A place from reverse geocoding: a province whose districts hold its city, whose districts hold
 * the zone.
 */
public class DistrictBean {
    public String name;
    public String adcode;
    public List<DistrictBean> districts;
}
