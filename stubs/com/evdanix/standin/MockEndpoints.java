// Stand-in for the mock exam endpoints: open mocks (kind 0 mock exam, 1 assessment; also entered in
// the shell's "mocks" for the home tip) and each class's mock exams kept in state, with the users'
// sign-ups, answer records, shares and click statistics stored as the app sends them.
package com.evdanix.standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MockEndpoints {

    public static final String OPENS = "mock.opens";
    public static final String EXAMS = "mock.exams";
    public static final String SIGNUPS = "mock.signups";
    public static final String RECORDS = "mock.records";
    public static final String SHARES = "mock.shares";
    public static final String CLICKS = "mock.clicks";

    public static void register(StandInServer s) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> opens = new CopyOnWriteArrayList<>();
        opens.add(open(501, 0, 9001, 77, "全真模考（第一期）", now - 3_600_000L, now + 2 * 86_400_000L, 1, 0, 0));
        opens.add(open(502, 1, 9002, 77, "阶段测评", now - 3_600_000L, now + 86_400_000L, 0, 0, 0));
        opens.add(open(503, 0, 0, 77, "模考直播讲评", now - 600_000L, now + 3_600_000L, 0, 66, 1));
        List<Map<String, Object>> exams = new CopyOnWriteArrayList<>();
        exams.add(exam(s, 9001, 77, "全真模考（第一期）", now - 3_600_000L, now + 2 * 86_400_000L, true));
        exams.add(exam(s, 9002, 77, "阶段测评", now - 3_600_000L, now + 86_400_000L, false));
        s.state.put(OPENS, opens);
        s.state.put(EXAMS, exams);
        s.state.put(SIGNUPS, ConcurrentHashMap.newKeySet());
        s.state.put(RECORDS, new ConcurrentHashMap<String, Map<String, Object>>());
        s.state.put(SHARES, ConcurrentHashMap.newKeySet());
        s.state.put(CLICKS, new CopyOnWriteArrayList<String>());

        // The home tip and a mock's state (appMock/*) are the shell's endpoints: they read its "mocks".
        s.state.putIfAbsent("mocks", new LinkedHashMap<Integer, Map<String, Object>>());
        for (Map<String, Object> o : opens) {
            if ((Long) o.get("paperId") != 0) {
                Map<String, Object> mock = new LinkedHashMap<>();
                mock.put("mock", (Integer) o.get("kind") == 0 ? 1 : 0);
                mock.put("estimate", (Integer) o.get("kind") == 1 ? 1 : 0);
                mock.put("mockLimit", o.get("limit"));
                mock.put("sku", 1);
                StandIn.<Map<Integer, Map<String, Object>>>get(s.state, "mocks").put(((Long) o.get("id")).intValue(), mock);
            }
        }
        s.on("openMock/getOpenMockExam", p -> openExam(s, p));
        s.on("openMock/getOpenMockExamById", p -> openExam(s, p));
        s.on("openMock/getOpenMockExamList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : opens(s)) {
                if (running(o) && String.valueOf(o.get("classId")).equals(p.get("classId"))) {
                    Map<String, Object> row = new LinkedHashMap<>(o);
                    row.put("classMockExamRecord", records(s).get(p.get("userId") + ":" + o.get("paperId")));
                    rows.add(row);
                }
            }
            return rows;
        });
        // A class's mock exams (mockType carries the class id) with this user's sign-ups and records.
        s.on("openMock/getUserMockExamHistory", p -> classExams(s, p.get("mockType"), 0, p.get("userId")));
        s.on("openMock/getMockExaminations", p -> classExams(s, p.get("classId"), Long.parseLong(p.get("paperId")), null));
        s.on("openMock/appointmentMockExam", p -> {
            Map<String, Object> exam = find(exams(s), "id", Long.parseLong(p.get("id")));
            if (exam == null || !String.valueOf(exam.get("classId")).equals(p.get("classId"))) {
                throw new StandInServer.Refused("模考不存在");
            }
            signups(s).add(p.get("userId") + ":" + p.get("id"));
            return "报名成功";
        });
        // Starting a paper: the user's record, in progress (state 2) until handed in.
        s.on("openMock/saveUserMockExam", p -> {
            String key = p.get("userId") + ":" + p.get("id");
            if (!signups(s).contains(key)) {
                throw new StandInServer.Refused("请先报名");
            }
            Map<String, Object> record = records(s).computeIfAbsent(key, k -> {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("c", Long.parseLong(p.get("id")));
                r.put("g", 2);
                r.put("i", "up" + p.get("userId") + "x" + p.get("id"));
                return r;
            });
            return record.get("i");
        });
        s.on("openMock/isShare", p -> shares(s).contains(p.get("userId") + ":" + p.get("paperId")) ? 1 : 0);
        s.on("openMock/saveShareRecord", p -> {
            shares(s).add(p.get("userId") + ":" + p.get("paperId"));
            return "";
        });
        s.on("track/v2/oclick", p -> {
            String track = p.get("body").replaceAll(".*\"track\":\"([^\"]*)\".*", "$1");
            clicks(s).add(new String(Base64.getDecoder().decode(track), StandardCharsets.UTF_8));
            return "";
        });
    }

    private static Object openExam(StandInServer s, Map<String, String> p) {
        Map<String, Object> o = find(opens(s), "id", Long.parseLong(p.get("id")));
        if (o == null) {
            return null;
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", o.get("id"));
        // an ended activity runs no mock exam
        bean.put("mockExamId", running(o) ? o.get("paperId") : 0L);
        bean.put("classId", o.get("classId"));
        bean.put("name", o.get("name"));
        bean.put("examStartTime", o.get("examStartTime"));
        bean.put("examEndTime", o.get("examEndTime"));
        bean.put("appointment", signups(s).contains(p.get("userId") + ":" + o.get("paperId")) ? 1 : 0);
        bean.put("classMockExamRecord", records(s).get(p.get("userId") + ":" + o.get("paperId")));
        return bean;
    }

    private static Object classExams(StandInServer s, String classId, long paperId, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Object> records = new ArrayList<>();
        for (Map<String, Object> e : exams(s)) {
            if (String.valueOf(e.get("classId")).equals(classId) && (paperId == 0 || (Long) e.get("id") == paperId)) {
                Map<String, Object> exam = new LinkedHashMap<>(e);
                String key = userId + ":" + e.get("id");
                exam.put("appointment", userId != null && signups(s).contains(key) ? 1 : 0);
                list.add(exam);
                if (userId != null && records(s).containsKey(key)) {
                    records.add(records(s).get(key));
                }
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("classMockExams", list);
        bean.put("classMockExamRecord", records);
        return bean;
    }

    private static boolean running(Map<String, Object> o) {
        return (Long) o.get("examEndTime") > System.currentTimeMillis();
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, long value) {
        for (Map<String, Object> m : list) {
            if (((Number) m.get(key)).longValue() == value) {
                return m;
            }
        }
        return null;
    }

    public static Map<String, Object> open(long id, int kind, long paperId, int classId, String name, long start, long end, int limit,
                                           long teacherId, int liveState) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", id);
        o.put("kind", kind);
        o.put("paperId", paperId);
        o.put("classId", classId);
        o.put("name", name);
        o.put("smallImg", "");
        o.put("examStartTime", start);
        o.put("examEndTime", end);
        o.put("limit", limit);
        o.put("authorityUserId", teacherId);
        o.put("classDate", start);
        o.put("classStartTime", "19:00");
        o.put("states", liveState);
        return o;
    }

    static Map<String, Object> exam(StandInServer s, long id, int classId, String name, long start, long end, boolean paper) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", id);
        e.put("classId", classId);
        e.put("name", name);
        e.put("pptUrl", paper ? s.url() + "mock/paper/" + id + ".pdf" : "");
        s.on("mock/paper/" + id + ".pdf", p -> ("%PDF-1.4 paper " + id).getBytes(StandardCharsets.UTF_8));
        e.put("examStartTime", start);
        e.put("examEndTime", end);
        return e;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> opens(StandInServer s) {
        return (List<Map<String, Object>>) s.state.get(OPENS);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> exams(StandInServer s) {
        return (List<Map<String, Object>>) s.state.get(EXAMS);
    }

    @SuppressWarnings("unchecked")
    static Set<String> signups(StandInServer s) {
        return (Set<String>) s.state.get(SIGNUPS);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> records(StandInServer s) {
        return (Map<String, Map<String, Object>>) s.state.get(RECORDS);
    }

    @SuppressWarnings("unchecked")
    static Set<String> shares(StandInServer s) {
        return (Set<String>) s.state.get(SHARES);
    }

    @SuppressWarnings("unchecked")
    static List<String> clicks(StandInServer s) {
        return (List<String>) s.state.get(CLICKS);
    }
}
