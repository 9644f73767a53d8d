// Stand-in for the guide's and the customer-service chat's servers: the onboarding script
// (guideline) of each app type, reverse geocoding, the chat script of each sku, the
// customer-service entries, the mini program id, the sales person of a user and the consultation
// track. Scripts and assignments are kept in the server's state, so a test may change them (the
// guide's default script is made on each request: its exam step offers the shell's exam-category
// list, state "skus"); the guide and chat answer in their own {code, message, data} form,
// geocoding in the map service's.
package com.evdanix.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GuideEndpoints {
    private static final Gson GSON = new Gson();
    /** Places the geocoder knows: name of province, city ("" for a municipality), zone, adcode, lng, lat. */
    private static final String[][] PLACES = {
            {"北京市", "", "东城区", "110101", "116.416", "39.928"},
            {"上海市", "", "黄浦区", "310101", "121.490", "31.222"},
            {"广东省", "广州市", "越秀区", "440104", "113.267", "23.129"},
            {"四川省", "成都市", "锦江区", "510104", "104.083", "30.657"},
    };
    private static final String[][] SALES = {
            {"王老师", "13800000001", "wang_teacher"},
            {"李老师", "13800000002", "li_teacher"},
            {"张老师", "13800000003", "zhang_teacher"},
    };

    public static void register(StandInServer s) {
        s.on("appBack/guideline", p -> model(guideline(s, Integer.parseInt(p.getOrDefault("appType", "0")))));
        s.on("v3/geocode/regeo", p -> regeo(p.get("location")));
        s.on("chatbot/chatInfo", p -> model(chat(s, Integer.parseInt(p.get("skuId")), Integer.parseInt(p.getOrDefault("type", "0")))));
        s.on("chatbot/enterprises", p -> model(enterprises(s)));
        s.on("guide/miniProgramId", p -> model(s.state.computeIfAbsent("guide.miniProgramId", k -> "gh_standin_mini")));
        s.on("crm/salesInfo", p -> model(sales(s, JsonParser.parseString(p.get("body")).getAsJsonObject())));
        s.on("track/econsult", p -> consult(s, p.get("body")));
    }

    private static byte[] model(Object data) {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("code", 0);
        model.put("message", "");
        model.put("data", data);
        model.put("timestamp", System.currentTimeMillis());
        return GSON.toJson(model).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    // ---------------------------------------------------------------- guide

    /**
     * The app type's script: the one a test keeps in the state (an exception kept there fails the
     * request), or else robot greeting, occupation, sku, gender and location steps, goodbye, made
     * anew each time so that the sku step offers the exam-category list as it is now.
     */
    private static Object guideline(StandInServer s, int appType) throws Exception {
        Object script = s.state.get("guide.guideline." + appType);
        if (script instanceof Exception) {
            throw (Exception) script;
        }
        return script != null ? script : map(
                "appType", appType,
                "paramChatBackground", s.url() + "img/guide_bg.png",
                "paramColorButton", "#FFFFFF", "paramColorButtonFont", "#333333",
                "paramColorButtonClick", "#3D7CF6", "paramColorButtonClickFont", "#FFFFFF",
                "paramColorCardBackground", "#FFFFFF", "paramColorCardCn", "#333333", "paramColorCardEn", "#999999",
                "paramRoleJson", Arrays.asList(
                        map("id", 1, "roleType", "1", "username", "小对", "headUrl", s.url() + "img/guide_robot.png", "boxColor", "#3D7CF6", "fontColor", "#FFFFFF"),
                        map("id", 2, "roleType", "2", "username", "我", "headUrl", s.url() + "img/guide_user.png", "boxColor", "#FFFFFF", "fontColor", "#333333")),
                "verbalTrickJson", Arrays.asList(
                        talk("1", "你好，我是你的备考助手小对"),
                        options(s, 1, "你现在的身份是？", "Occupation", "occupation", "学生", "在职", "其他"),
                        talk("1", "选择你要备考的考试吧"),
                        skus(s),
                        options(s, 3, "你的性别是？", "Gender", "gender", "男", "女", "保密"),
                        map("type", 2, "moduleId", 4, "cn", "你在哪里备考？", "en", "Location", "windowUrl", s.url() + "img/guide_pop.png"),
                        talk("1", "准备好了，登录后开始学习吧")));
    }

    private static Map<String, Object> talk(String roleId, String text) {
        return map("type", 1, "roleId", roleId, "roleTalk", text);
    }

    private static Map<String, Object> options(StandInServer s, int moduleId, String cn, String en, String param, String... texts) {
        List<Object> children = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            children.add(map("optionText", texts[i], "optionId", i + 1, "statisticsParam", param, "type", 1));
        }
        return map("type", 2, "moduleId", moduleId, "cn", cn, "en", en, "windowUrl", s.url() + "img/guide_pop.png", "children", children);
    }

    /** The categories of the exam-category list (ShellEndpoints.skus): option id the sku id, option text its name. */
    private static Map<String, Object> skus(StandInServer s) {
        List<Object> children = new ArrayList<>();
        for (Map<String, Object> sku : ShellEndpoints.skus(s)) {
            children.add(map("optionText", sku.get("skuName"), "optionId", ShellEndpoints.skuId(sku), "statisticsParam", "sku", "type", 1));
        }
        return map("type", 2, "moduleId", 2, "cn", "你要备考哪个考试？", "en", "Exam", "windowUrl", s.url() + "img/guide_pop.png", "children", children);
    }

    /** Amap-style reverse geocoding: the known place nearest to "lng,lat". */
    private static byte[] regeo(String location) {
        String[] at = location.split(",");
        double lng = Double.parseDouble(at[0]), lat = Double.parseDouble(at[1]);
        String[] best = PLACES[0];
        double bestDistance = Double.MAX_VALUE;
        for (String[] place : PLACES) {
            double d = Math.pow(Double.parseDouble(place[4]) - lng, 2) + Math.pow(Double.parseDouble(place[5]) - lat, 2);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        Object city = best[1].isEmpty() ? new ArrayList<>() : best[1];
        return GSON.toJson(map("status", "1", "info", "OK", "regeocode", map("addressComponent",
                map("province", best[0], "city", city, "district", best[2], "adcode", best[3]))))
                .getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- customer service

    /** Customer-service entries by number; upState 1 = the sku's service has moved to this chat. */
    @SuppressWarnings("unchecked")
    private static Object enterprises(StandInServer s) {
        return s.state.computeIfAbsent("guide.enterprises", k -> {
            List<Object> list = new ArrayList<>();
            for (int sku = 1; sku <= 20; sku++) {
                list.add(map("entId", 100 + sku, "entNumber", sku, "entName", "学习顾问" + sku, "upState", 1));
            }
            return list;
        });
    }

    /** The sku's chat: a greeting with two options, course consultation (needs login, then the sales card) and exam guide. */
    private static Object chat(StandInServer s, int skuId, int type) {
        return s.state.computeIfAbsent("guide.chat." + skuId, k -> {
            Map<String, Object> consult = dialogue(11, 2, 24,
                    Arrays.asList(reply(21, "正在为你分配专属学习顾问", 1), reply(22, "添加顾问微信，获取备考资料", 0)),
                    Arrays.asList(option(23, 11, 24, "顾问联系方式", "", "", "你好，我是你的专属学习顾问", "扫码添加顾问微信", null)));
            Map<String, Object> guide = dialogue(12, 1, 22,
                    Arrays.asList(reply(31, "这是报考指南，点开查看", 0)),
                    Arrays.asList(option(32, 12, 22, "报考指南", "", "/exam/guide?sku=" + skuId, "", "", null)));
            Map<String, Object> root = dialogue(10, 1, 11,
                    Arrays.asList(reply(1, "你好，我是智能客服，有什么可以帮你？", 0), reply(2, "请选择你想了解的内容", 1)),
                    Arrays.asList(option(11, 10, 11, "课程咨询", "我想咨询课程", "", "", "", consult),
                            option(12, 10, 11, "报考指南", "我想了解报考", "", "", "", guide)));
            return map("skuId", skuId, "entId", 100 + type, "entNumber", type, "entName", "学习顾问", "upState", 1,
                    "scene", map("id", 1, "sceneName", "fakechat_index", "upState", 1),
                    "chat", map("id", 1000 + skuId, "chatName", "智能客服", "teacherImg", "", "upState", 1, "dialogue", root),
                    "personConfigs", new ArrayList<>(),
                    "kefuLoginText", map("chatId", 1000 + skuId,
                            "beforeLogIn", Arrays.asList("登录后为你分配专属学习顾问"),
                            "afterLogIn", Arrays.asList("已为你分配学习顾问")));
        });
    }

    private static Map<String, Object> dialogue(int id, int diaType, int showType, List<Object> replies, List<Object> options) {
        return map("id", id, "diaType", diaType, "showType", showType, "replyMsgs", replies, "options", options);
    }

    private static Map<String, Object> reply(int id, String text, int isCsMsg) {
        return map("id", id, "replyMsg", text, "sortNum", id, "isCsMsg", isCsMsg);
    }

    private static Map<String, Object> option(int id, int father, int type, String title, String userMsg, String href,
                                              String csMsg, String salerInfoMsg, Object dialogue) {
        String value = GSON.toJson(map("title", title, "userMsg", userMsg, "img", "", "href", href, "csMsg", csMsg, "salerInfoMsg", salerInfoMsg));
        return map("id", id, "fatherOptionsId", father, "optionsType", type, "sortNum", id, "optionsValue", value, "dialogue", dialogue);
    }

    /** The sales person of the signed request's mobile: assigned once, by the mobile, and kept. */
    @SuppressWarnings("unchecked")
    private static Object sales(StandInServer s, JsonObject body) {
        String mobile = body.has("mobile") ? body.get("mobile").getAsString() : "-1";
        Map<String, Object> assigned = (Map<String, Object>) s.state.computeIfAbsent("guide.sales", k -> new LinkedHashMap<String, Object>());
        return assigned.computeIfAbsent(mobile, m -> {
            String[] sales = SALES[Math.floorMod(m.hashCode(), SALES.length)];
            return map("isDefault", 0, "salesName", sales[0], "salesPhone", sales[1], "salesChat", sales[2],
                    "salesHeadImg", s.url() + "img/" + sales[2] + ".png", "salesQRCode", s.url() + "img/" + sales[2] + "_qr.png");
        });
    }

    /** Records a consultation track (the base64 JSON in "track") and answers with how many are kept. */
    @SuppressWarnings("unchecked")
    private static Object consult(StandInServer s, String body) {
        String track = JsonParser.parseString(body).getAsJsonObject().get("track").getAsString();
        Map<String, Object> record = GSON.fromJson(new String(Base64.getDecoder().decode(track), StandardCharsets.UTF_8), Map.class);
        List<Object> consultations = (List<Object>) s.state.computeIfAbsent("guide.consultations", k -> new ArrayList<>());
        synchronized (consultations) {
            consultations.add(record);
            return consultations.size();
        }
    }
}
