// Stand-in for the course-center web API (courses CourseApi, opencourse OpenCourseService /
// OpenCourseApi, openlive LiveApiService, the banner module's BannerApi and the tool_core calls of
// open classes): open classes, commodities, subscriptions, free enrolments, banners and their
// clicks are kept in the server's state while it runs; every answer is computed from the request
// and that state. An open class's live state follows the clock; a paid course answers unpaid.
package com.evdanix.standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CoursesEndpoints {

    /** State key: the open classes (field maps: id, skuId (0 any), title, startDate, startTime, endTime, ...). */
    public static final String OPEN_CLASSES = "courses.openClasses";
    /** State key: "userId:liveId" of each subscription. */
    public static final String SUBSCRIPTIONS = "courses.subscriptions";
    /** State key: the commodities (id, type 0 system / 1 special, classTypeId, title, price, ...). */
    public static final String COMMODITIES = "courses.commodities";
    /** State key: free-order key -> "userId:commodityId", until paid. */
    public static final String ORDERS = "courses.orders";
    /** State key: "userId:commodityId" of each course the user has joined. */
    public static final String ENROLMENTS = "courses.enrolments";
    /** State key: the ads (id, position, order, image, type, skuId 0 any). */
    public static final String BANNERS = "courses.banners";
    /** State key: the splash start pages (id, skuId 0 any, vip 0 any, clickType, toValue, logoImg, beginTime, endTime). */
    public static final String START_PAGES = "courses.startPages";
    /** State key: ad or start-page id -> clicks and views counted. */
    public static final String CLICKS = "courses.clicks";

    private CoursesEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static <T> T kept(StandInServer s, String key, T empty) {
        return (T) s.state.computeIfAbsent(key, k -> empty);
    }

    static int num(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    static long midnight(int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        return c.getTimeInMillis();
    }

    static long at(Map<String, Object> live, String timeKey) {
        String[] hm = String.valueOf(live.get(timeKey)).split(":");
        return ((Number) live.get("startDate")).longValue()
                + (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60_000L;
    }

    /** An open class: day offset from today, times "HH:mm". */
    public static Map<String, Object> openClass(int id, String title, int dayOffset, String start, String end) {
        Map<String, Object> live = new LinkedHashMap<>();
        live.put("id", id);
        live.put("skuId", 0);
        live.put("title", title);
        live.put("teacherName", "讲师" + id);
        live.put("teacherOriImg", "teacher/" + id + ".png");
        live.put("livePicUrl", "live/" + id + ".png");
        live.put("startDate", midnight(dayOffset));
        live.put("startTime", start);
        live.put("endTime", end);
        live.put("baseSubscribeNum", 100 + id);
        live.put("operatorCompany", id % 2 == 0 ? 2 : 1);
        live.put("liveId", "room" + id);
        live.put("ccliveId", "cc" + id);
        live.put("recordRoomId", "record" + id);
        live.put("ccPlaybackId", "ccback" + id);
        live.put("authorityUserId", 900 + id);
        live.put("paperId", "paper" + id);
        live.put("redpackNotice", id % 3 == 0 ? 1 : 0);
        live.put("content", "《" + title + "》公开课");
        return live;
    }

    /** A commodity of the course lists: type 0 system class, 1 special course. */
    public static Map<String, Object> commodity(int id, int type, String title, float price, float realPrice) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("type", type);
        c.put("classTypeId", 500 + id);
        c.put("title", title);
        c.put("price", price);
        c.put("realPrice", realPrice);
        c.put("boughtNum", 10 * id);
        c.put("startTime", midnight(3));
        c.put("expireTime", midnight(365));
        c.put("lessonNo", id);
        c.put("term", id);
        c.put("payMode", 1);
        c.put("kind", 1);
        c.put("joinStatus", 1);
        List<Map<String, Object>> teachers = new ArrayList<>();
        Map<String, Object> teacher = new LinkedHashMap<>();
        teacher.put("name", "讲师" + id);
        teacher.put("avatar", "teacher/" + id + ".png");
        teachers.add(teacher);
        c.put("teachers", teachers);
        return c;
    }

    public static List<Map<String, Object>> openClasses(StandInServer s) {
        return kept(s, OPEN_CLASSES, new CopyOnWriteArrayList<>());
    }

    public static List<Map<String, Object>> commodities(StandInServer s) {
        return kept(s, COMMODITIES, new CopyOnWriteArrayList<>());
    }

    public static List<Map<String, Object>> startPages(StandInServer s) {
        return kept(s, START_PAGES, new CopyOnWriteArrayList<>());
    }

    public static List<Map<String, Object>> banners(StandInServer s) {
        return kept(s, BANNERS, new CopyOnWriteArrayList<>());
    }

    /** The open class as the app reads it: live state by the clock, the user's subscription, the count. */
    static Map<String, Object> asSeen(StandInServer s, Map<String, Object> live, long userId) {
        Set<String> subs = kept(s, SUBSCRIPTIONS, ConcurrentHashMap.newKeySet());
        Map<String, Object> r = new LinkedHashMap<>(live);
        long now = System.currentTimeMillis();
        r.put("states", now < at(live, "startTime") ? 0 : now <= at(live, "endTime") ? 1 : 2);
        boolean subscribed = userId > 0 && subs.contains(userId + ":" + live.get("id"));
        r.put("state", subscribed ? 1 : 0);
        r.put("subscribe", subscribed);
        long others = subs.stream().filter(k -> k.endsWith(":" + live.get("id"))).count();
        r.put("subscribeNum", ((Number) live.get("baseSubscribeNum")).intValue() + (int) others);
        return r;
    }

    /** The classes of the sku starting from fromDay to toDay days after today, by start. */
    static List<Map<String, Object>> classesBetween(StandInServer s, Map<String, String> p, int fromDay, int toDay) {
        int skuId = num(p, "skuId");
        long from = midnight(fromDay);
        long to = midnight(toDay + 1);
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> live : openClasses(s)) {
            long date = ((Number) live.get("startDate")).longValue();
            int sku = ((Number) live.get("skuId")).intValue();
            if (date >= from && date < to && (sku == 0 || sku == skuId)) {
                r.add(asSeen(s, live, num(p, "userId")));
            }
        }
        r.sort((a, b) -> Long.compare(at(a, "startTime"), at(b, "startTime")));
        return r;
    }

    static Map<String, Object> findClass(StandInServer s, int id) throws StandInServer.Refused {
        for (Map<String, Object> live : openClasses(s)) {
            if (((Number) live.get("id")).intValue() == id) {
                return live;
            }
        }
        throw new StandInServer.Refused("公开课不存在");
    }

    static Map<String, Object> findCommodity(StandInServer s, int id) throws StandInServer.Refused {
        for (Map<String, Object> c : commodities(s)) {
            if (((Number) c.get("id")).intValue() == id) {
                return c;
            }
        }
        throw new StandInServer.Refused("商品不存在");
    }

    public static void register(StandInServer s) {
        List<Map<String, Object>> lives = openClasses(s);
        if (lives.isEmpty()) {
            lives.add(openClass(1, "考点串讲", -1, "19:00", "20:30"));
            lives.add(openClass(2, "真题精讲", 0, "00:00", "23:59"));
            lives.add(openClass(3, "备考规划", 0, "23:58", "23:59"));
            lives.add(openClass(4, "冲刺提分", 1, "19:00", "21:00"));
            lives.add(openClass(5, "答疑直播", 3, "20:00", "21:00"));
        }
        List<Map<String, Object>> goods = commodities(s);
        if (goods.isEmpty()) {
            goods.add(commodity(11, 0, "全科系统班", 1999f, 2999f));
            goods.add(commodity(12, 0, "单科系统班", 999f, 999f));
            goods.add(commodity(21, 1, "高频考点专栏", 0f, 99f));
            goods.add(commodity(22, 1, "刷题技巧专栏", 49f, 49f));
        }
        List<Map<String, Object>> ads = banners(s);
        if (ads.isEmpty()) {
            for (int position : new int[]{2, 15}) {
                for (int order = 1; order <= 2; order++) {
                    Map<String, Object> ad = new LinkedHashMap<>();
                    ad.put("id", position * 100 + order);
                    ad.put("position", position);
                    ad.put("order", order);
                    ad.put("image", "banner/" + position + "_" + order + ".png");
                    ad.put("backImg", "banner/" + position + "_" + order + ".png");
                    ad.put("title", "广告" + position + "-" + order);
                    ad.put("type", 1);
                    ad.put("skuId", 0);
                    ads.add(ad);
                }
            }
        }

        // --- open classes (ketang api: live/*)
        s.on("live/findToday", p -> classesBetween(s, p, 0, 0));
        s.on("live/getTodayLiveCourse", p -> classesBetween(s, p, 0, 0));
        s.on("live/findRecent", p -> classesBetween(s, p, 0, num(p, "day")));
        s.on("live/getRecentLiveCourse", p -> classesBetween(s, p, 0, num(p, "day")));
        s.on("live/findLivePlayBack", p -> {
            List<Map<String, Object>> ended = new ArrayList<>();
            for (Map<String, Object> live : classesBetween(s, p, -30, 0)) {
                if (((Number) live.get("states")).intValue() == 2) {
                    ended.add(0, live);
                }
            }
            return ended;
        });
        s.on("live/getSubscribeNum", p -> {
            long userId = num(p, "userId");
            if (userId <= 0) {
                throw new StandInServer.Refused("请先登录");
            }
            Map<String, Object> live = findClass(s, num(p, "liveCourseId"));
            Set<String> subs = kept(s, SUBSCRIPTIONS, ConcurrentHashMap.newKeySet());
            String key = userId + ":" + live.get("id");
            if (num(p, "type") == 0) {
                subs.add(key);
            } else {
                subs.remove(key);
            }
            return asSeen(s, live, userId).get("subscribeNum");
        });
        s.on("live/getOpenInfo", p -> asSeen(s, findClass(s, num(p, "liveId")), num(p, "userId")));
        s.on("live/getLiveCourseById", p -> asSeen(s, findClass(s, num(p, "liveCourseId")), 0));
        s.on("live/getRedCopywriting", p -> {
            List<String> copy = new ArrayList<>();
            for (Map<String, Object> live : openClasses(s)) {
                if (((Number) live.get("redpackNotice")).intValue() == 1) {
                    copy.add("《" + live.get("title") + "》直播中发红包");
                }
            }
            return copy;
        });

        // --- commodities, free enrolment (pay api answers unpaid for a priced course)
        s.on("commodity/commodityListByCourseType", p -> {
            int type = num(p, "courseType");
            long userId = num(p, "userId");
            Set<String> joined = kept(s, ENROLMENTS, ConcurrentHashMap.newKeySet());
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> c : commodities(s)) {
                if (((Number) c.get("type")).intValue() == type) {
                    Map<String, Object> seen = new LinkedHashMap<>(c);
                    boolean free = ((Number) c.get("price")).floatValue() == 0f;
                    boolean bought = joined.stream().anyMatch(k -> k.endsWith(":" + c.get("id")));
                    seen.put("isBought", userId > 0 ? joined.contains(userId + ":" + c.get("id")) : bought);
                    seen.put("canStudy", free);
                    r.add(seen);
                }
            }
            return r;
        });
        s.on("lightWeight/commodityDetail", p -> {
            Map<String, Object> c = findCommodity(s, num(p, "commodityId"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", c.get("id"));
            r.put("title", c.get("title"));
            r.put("price", c.get("price"));
            return r;
        });
        s.on("pay/validateBalance", p -> {
            int userId = num(p, "userId");
            if (userId <= 0) {
                throw new StandInServer.Refused("请先登录");
            }
            Map<String, Object> c = findCommodity(s, num(p, "comId"));
            if (((Number) c.get("price")).floatValue() > 0f) {
                throw new StandInServer.Refused("余额不足");
            }
            String key = "free-" + userId + "-" + c.get("id") + "-" + System.nanoTime();
            Map<String, String> orders = kept(s, ORDERS, new ConcurrentHashMap<>());
            orders.put(key, userId + ":" + c.get("id"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("status", "0");
            r.put("key", key);
            return r;
        });
        s.on("pay/payClasses", p -> {
            Map<String, String> orders = kept(s, ORDERS, new ConcurrentHashMap<>());
            String enrolment = orders.remove(String.valueOf(p.get("payNum")));
            if (enrolment == null || !enrolment.startsWith(p.get("userId") + ":")) {
                throw new StandInServer.Refused("订单不存在");
            }
            Set<String> joined = kept(s, ENROLMENTS, ConcurrentHashMap.newKeySet());
            joined.add(enrolment);
            // the joined course becomes one of the student's classes (classes/class/list, AiClassEndpoints)
            Map<String, Object> c = findCommodity(s, Integer.parseInt(enrolment.substring(enrolment.indexOf(':') + 1)));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("classId", ((Number) c.get("id")).intValue() * 10);
            bean.put("classStudentId", ((Number) c.get("id")).intValue() * 100);
            bean.put("classTypeId", c.get("classTypeId"));
            bean.put("classTypeTitle", c.get("title"));
            bean.put("skuId", 0);
            bean.put("type", 1);
            bean.put("courseType", c.get("type"));
            AiClassEndpoints.classes(s, Long.parseLong(p.get("userId"))).add(bean);
            return enrolment;
        });
        // --- ads and the splash page's stats
        s.on("appBanner/findBannerList", p -> {
            int position = num(p, "position");
            int skuId = num(p, "skuId");
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> ad : banners(s)) {
                int sku = ((Number) ad.get("skuId")).intValue();
                if (((Number) ad.get("position")).intValue() == position && (sku == 0 || sku == skuId)) {
                    r.add(ad);
                }
            }
            return r;
        });
        // the first start page of the sku and VIP state, or none
        s.on("common/findAppStartPage", p -> {
            for (Map<String, Object> page : startPages(s)) {
                int sku = ((Number) page.getOrDefault("skuId", 0)).intValue();
                int vip = ((Number) page.getOrDefault("vip", 0)).intValue();
                if ((sku == 0 || sku == num(p, "skuId")) && (vip == 0 || vip == num(p, "vip"))) {
                    return page;
                }
            }
            return null;
        });
        s.on("appBanner/clickRecord", p -> count(s, "ad:" + p.get("id")));
        s.on("common/setClickCount", p -> count(s, "start:" + p.get("id") + ":" + p.get("type")));
        s.on("appMsg/addPageNum", p -> count(s, "page:" + p.get("startPageId") + ":" + p.get("type")));
    }

    /** Counts one more of the key and answers the count. */
    static String count(StandInServer s, String key) {
        Map<String, Integer> clicks = kept(s, CLICKS, new ConcurrentHashMap<>());
        return String.valueOf(clicks.merge(key, 1, Integer::sum));
    }
}
