// Stand-in for the shell's servers (online config, version check, server time, exam categories,
// mock-exam state, log upload), registered on the StandInServer. Answers come from the request and
// from the server's state: "params" (online parameters), "version" (the latest release), "skus"
// (the exam-category list: the one list of categories, which the guide's exam step and the points
// category picker offer too), "mocks" (mock exams by id), "uploads" (uploaded logs), "baobans" (paid
// class packages by sku), "wxMini.originalId" / "wxMini.consulted" (the WeChat mini program).
package com.evdanix.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShellEndpoints {

    public static void register(StandInServer server) {
        Map<String, Object> state = server.state;
        state.putIfAbsent("params", new LinkedHashMap<String, String>());
        state.putIfAbsent("version", release("1.0", 0, 1, ""));
        state.putIfAbsent("skus", new ArrayList<>(List.of(sku(1, "会计初级"), sku(2, "教师资格"))));
        state.putIfAbsent("mocks", new LinkedHashMap<Integer, Map<String, Object>>());
        state.putIfAbsent("uploads", new ArrayList<Map<String, String>>());

        server.on("appBack/getParamList", params -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map.Entry<String, String> e : StandIn.<Map<String, String>>get(state, "params").entrySet()) {
                list.add(Map.of("paramKey", e.getKey(), "paramValue", e.getValue()));
            }
            return list;
        });
        server.on("appBack/getVersion", params -> state.get("version"));
        server.on("app.apk", params -> VideoEndpoints.bytes("app.apk"));
        server.on("appInternal/getAppInternalInfo", params -> {
            throw new StandInServer.Refused("no internal build");
        });
        server.on("duiaApp/getTimestamp", params -> new StandInServer.Raw(Map.of("timestamp", System.currentTimeMillis())));
        server.on("common/getSystemTime", params -> Map.of("timestamp", System.currentTimeMillis() + (Long) state.getOrDefault("clock.offset", 0L)));
        server.on("appSku/getBigMainList", params -> state.get("skus"));
        server.on("appMock/getMockState", params -> {
            Map<String, Object> mock = StandIn.<Map<Integer, Map<String, Object>>>get(state, "mocks").get(Integer.parseInt(params.get("id")));
            if (mock == null) {
                return Map.of("mock", 0, "estimate", 0, "mockLimit", 0);
            }
            return Map.of("mock", mock.get("mock"), "estimate", mock.get("estimate"), "mockLimit", mock.get("mockLimit"));
        });
        server.on("appMock/getMockTip", params -> {
            for (Map.Entry<Integer, Map<String, Object>> e : StandIn.<Map<Integer, Map<String, Object>>>get(state, "mocks").entrySet()) {
                if (String.valueOf(e.getValue().get("sku")).equals(params.get("id"))) {
                    boolean estimate = Integer.valueOf(1).equals(e.getValue().get("estimate"));
                    return Map.of("mockId", estimate ? 0 : e.getKey(), "estimateId", estimate ? e.getKey() : 0);
                }
            }
            return Map.of("mockId", 0, "estimateId", 0);
        });
        state.putIfAbsent("baobans", new LinkedHashMap<Integer, List<Map<String, Object>>>());
        state.putIfAbsent("wxMini.originalId", "gh_standin_mini");
        state.putIfAbsent("wxMini.consulted", Boolean.FALSE);
        server.on("appClass/getBaobanList", params ->
                StandIn.<Map<Integer, List<Map<String, Object>>>>get(state, "baobans")
                        .getOrDefault(Integer.parseInt(params.get("skuId")), new ArrayList<>()));
        server.on("wxMini/getMiniProgramOriginalId", params ->
                new StandInServer.Raw(Map.of("code", 200, "data", state.get("wxMini.originalId"))));
        server.on("wxMini/getConsultStatus", params -> {
            if (params.get("content") == null || params.get("content").isEmpty()) {
                return new StandInServer.Raw(Map.of("code", 400, "data", false));
            }
            return new StandInServer.Raw(Map.of("code", 200, "data", state.get("wxMini.consulted")));
        });
        server.on("logupload/upload", params -> {
            StandIn.<List<Map<String, String>>>get(state, "uploads").add(params);
            return "";
        });
    }

    /** A release as the version check answers it. */
    public static Map<String, Object> release(String version, int vipState, int coerce, String downloadUrl) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("version", version);
        bean.put("vipState", vipState);
        bean.put("coerce", coerce);
        bean.put("content", "版本 " + version);
        bean.put("downloadUrl", downloadUrl);
        return bean;
    }

    /** A paid class package as the course list answers it. */
    public static Map<String, Object> baoban(long id, String name, int charge, float realPrice, String... teachers) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", id);
        bean.put("name", name);
        bean.put("charge", charge);
        bean.put("realPrice", realPrice);
        bean.put("courseType", charge == 1 ? 2 : 1);
        bean.put("respStuNum", 0);
        bean.put("enrollNum", 1);
        bean.put("classStart", System.currentTimeMillis());
        List<Map<String, Object>> list = new ArrayList<>();
        for (String teacher : teachers) {
            list.add(Map.of("nickName", teacher, "smallImg", ""));
        }
        bean.put("teacherList", list);
        return bean;
    }

    /** The exam-category list (state "skus"), entries as sku(...) makes them. */
    public static List<Map<String, Object>> skus(StandInServer server) {
        return StandIn.get(server.state, "skus");
    }

    /** The sku id of an entry of the list (its "sku", or its "id" when it has none). */
    public static int skuId(Map<String, Object> entry) {
        return ((Number) entry.getOrDefault("sku", entry.get("id"))).intValue();
    }

    /** An exam category as the list answers it (BigMainBean's fields). */
    public static Map<String, Object> sku(int id, String name) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", id);
        bean.put("sku", id);
        bean.put("skuName", name);
        bean.put("skuOrder", id);
        return bean;
    }
}
