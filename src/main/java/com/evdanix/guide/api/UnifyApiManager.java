/*
 * Hands out one shared GuideService whose base URL is chosen from the env value the first time
 * getGuideService runs; the service is then cached.
 */
package com.evdanix.guide.api;

import com.evdanix.guide.net.RetrofitClient;
import com.evdanix.guide.util.GlobalState;

public class UnifyApiManager {
    private GuideService guideService;

    public static UnifyApiManager getInstance() {
        return UnifyHolder.INSTANCE;
    }
    private UnifyApiManager() {
    }

    static class UnifyHolder{
        final static UnifyApiManager INSTANCE = new UnifyApiManager();
    }

    public GuideService getGuideService() {
        if(guideService == null){
            String baseUrl = "https://unify.api.test.example";
            // Env is matched without regard to case: "Release" picks the release host, "rd" or
            // "rdtest" picks the rd host, and any other value keeps the test host. Because the
            // service is cached, a later change to env has no effect.
            if(GlobalState.getEnv().equalsIgnoreCase("release")){
                baseUrl = "https://unify.api.example";
            }else if(GlobalState.getEnv().equalsIgnoreCase("rdtest")||GlobalState.getEnv().equalsIgnoreCase("rd")){
                baseUrl = "https://unify.api.rd.example";
            }
            guideService = RetrofitClient.getInstance().create2(GuideService.class, baseUrl);
        }
        return guideService;
    }
}
