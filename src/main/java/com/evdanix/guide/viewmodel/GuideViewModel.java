/*
 * Supplies two Rx streams to the guide. getGuideInfo() asks the guideline service for this app
 * type and passes the reply through ResponseMapper and SchedulerTransformer. getDistrict() asks
 * the geocoding service to reverse-geocode a point. It builds a three-level DistrictBean chain
 * from the reply's addressComponent, cutting each level's code from the one adcode returned.
 */
package com.evdanix.guide.viewmodel;

import com.evdanix.guide.api.GeoApiManager;
import com.evdanix.guide.api.UnifyApiManager;
import com.evdanix.guide.base.BaseViewModel;
import com.evdanix.guide.bean.DistrictBean;
import com.evdanix.guide.bean.GuideInfoBean;
import com.evdanix.guide.net.SchedulerTransformer;
import com.evdanix.guide.result.ResponseMapper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;

import duia.duiaapp.login.core.constant.Constants;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * The guide's data: its script from the guideline service (for the app type) and the place of a
 * location from reverse geocoding (province, its city, the city's zone).
 */
public class GuideViewModel extends BaseViewModel {
    private static final String GEO_KEY = "YOUR_AMAP_KEY";

    public Observable<GuideInfoBean> getGuideInfo() {
        return UnifyApiManager.getInstance().getGuideService().getGuideline(Constants.getAPPTYPE())
                .flatMap(new ResponseMapper<GuideInfoBean>())
                .compose(new SchedulerTransformer<GuideInfoBean>());
    }

    public Observable<DistrictBean> getDistrict(String lng, String lat) {
        // The location is sent as "lng,lat", longitude first.
        return GeoApiManager.getInstance().getGeoService()
                .regeo(GEO_KEY, lng + "," + lat, "base", "", false, "0", "JSON")
                .map(new Function<ResponseBody, DistrictBean>() {
                    @Override
                    public DistrictBean apply(ResponseBody body) throws Exception {
                        // body.string() reads the whole body once. A missing regeocode or
                        // addressComponent throws here and reaches subscribers as an error.
                        JsonObject address = JsonParser.parseString(body.string()).getAsJsonObject()
                                .getAsJsonObject("regeocode").getAsJsonObject("addressComponent");
                        String adcode = address.get("adcode").getAsString();
                        // a city-level municipality comes with an empty city array
                        JsonElement city = address.get("city");
                        DistrictBean zone = district(address.get("district").getAsString(), adcode);
                        // The higher codes come from the zone adcode padded with zeros: "320506"
                        // gives the city "320500" and the province "320000". An adcode shorter
                        // than four characters makes substring throw, which ends the stream with
                        // an error.
                        DistrictBean cityBean = district(city.isJsonPrimitive() ? city.getAsString() : "", adcode.substring(0, 4) + "00");
                        // Each level holds exactly one child; the zone's districts stay null.
                        cityBean.districts = Collections.singletonList(zone);
                        DistrictBean province = district(address.get("province").getAsString(), adcode.substring(0, 2) + "0000");
                        province.districts = Collections.singletonList(cityBean);
                        return province;
                    }
                })
                .compose(new SchedulerTransformer<DistrictBean>());
    }

    private static DistrictBean district(String name, String adcode) {
        DistrictBean bean = new DistrictBean();
        bean.name = name;
        bean.adcode = adcode;
        return bean;
    }
}
