/*
 * Holds one GeoApiManager through the holder-class idiom, which creates it when getInstance first
 * loads GeoHolder. It hands out a GeoService that getGeoService builds on the first call against a
 * fixed geocoding host and then reuses.
 */
package com.evdanix.guide.api;

import com.evdanix.guide.net.RetrofitClient;

public class GeoApiManager{
    private GeoService geoService;

    public static GeoApiManager getInstance() {
        return GeoHolder.INSTANCE;
    }
    private GeoApiManager() {
    }

    static class GeoHolder{
        final static GeoApiManager INSTANCE = new GeoApiManager();
    }

    public GeoService getGeoService() {
        if(geoService == null){
            geoService = RetrofitClient.getInstance().create2(GeoService.class, "https://restapi.amap.com/");
        }
        return geoService;
    }
}
