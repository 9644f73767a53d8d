// Stand-in for the question bank's web API (the ntk host): subjects, the home's figures and
// module grid, chapter/special/point/paper lists, papers with their questions, submitted answer
// sheets scored against the questions' right answers, reports made from the scored sheets, and
// collections. Everything is computed from the request and kept in the server's state: a subject's
// questions are generated from its id (each question's right option is fixed by its id). The ntk
// envelope is {code, msg, result} (code 200 is success). VIP comes from the login part's stand-in.
package com.evdanix.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class QbankEndpoints {

    private static final Gson GSON = new Gson();
    private static final String[] OPTIONS = {"A", "B", "C", "D"};
    static final int TITLES_PER_PAPER = 5;

    public static void register(StandInServer s) {
        s.on("subject/list", p -> ok(subjects(num(p, "skuId"))));
        s.on("subject/examinfos", p -> ok(list(map("cityName", "全国", "cityCode", 0, "type", 1,
                "ext", String.valueOf(10 + subject(s, p) % 90), "isNextYear", false))));
        s.on("subject/modelinfos", p -> {
            subject(s, p);
            return ok(list(module(2, "章节练习", 0, 1), module(3, "历年真题", 0, 0), module(5, "考前押题", 2, 0),
                    module(8, "专项练习", 0, 0), module(12, "快速练习", 0, 0), module(20, "题型集训", 2, 0), module(21, "考点练习", 0, 0)));
        });
        s.on("subject/userinfo", p -> {
            int[] st = stats(s, num(p, "userId"), subject(s, p));
            return ok(map("doTitleCount", st[0], "accuracy", st[0] == 0 ? 0.0 : 100.0 * st[1] / st[0]));
        });
        s.on("points/update", p -> ok(map("isAlert", 0, "details", "")));
        s.on("subject/model/point", p -> ok(false));
        s.on("subject/tools", p -> ok(new ArrayList<>()));
        s.on("subject/titleTypes", p -> ok(map("doCount", stats(s, num(p, "userId"), subject(s, p))[0],
                "titleTypes", list(map("bigTitleType", "1", "typeName", "单选题")))));
        s.on("papers/chapters", p -> {
            long sub = subject(s, p);
            long chapterId = num(p, "chapterId");
            List<Object> chapters = new ArrayList<>();
            if (chapterId <= 0) {
                for (int i = 1; i <= 2; i++) {
                    chapters.add(map("id", sub * 10 + i, "name", "第" + i + "章", "difficulty", 2, "doCountString", "0/2"));
                }
            } else {
                List<Object> papers = new ArrayList<>();
                for (int i = 1; i <= 2; i++) {
                    papers.add(paperItem(s, num(p, "userId"), sub, 2, chapterId * 10 + i, "第" + (chapterId % 10) + "章 练习" + i));
                }
                chapters.add(map("id", chapterId, "name", "第" + (chapterId % 10) + "章", "paperList", papers));
            }
            return ok(chapters);
        });
        s.on("papers/specials", p -> {
            long sub = subject(s, p);
            List<Object> specials = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                Map<String, Object> item = paperItem(s, num(p, "userId"), sub, 8, sub * 10 + i, "专项" + i);
                item.put("proportion", 50.0);
                item.put("hotDegree", 3);
                specials.add(item);
            }
            return ok(specials);
        });
        s.on("papers/points", p -> {
            long sub = subject(s, p);
            Map<String, Object> point = paperItem(s, num(p, "userId"), sub, 21, sub * 10 + 1, "考点一");
            point.put("titleCount", TITLES_PER_PAPER);
            point.put("doTitleCount", 0);
            return ok(list(point));
        });
        s.on("papers/list", p -> {
            long sub = subject(s, p);
            int type = (int) num(p, "type");
            List<Object> papers = new ArrayList<>();
            if (num(p, "pageNum") <= 1) {
                for (int i = 1; i <= 2; i++) {
                    papers.add(paperItem(s, num(p, "userId"), sub, type, sub * 100 + type * 10 + i, (type == 5 ? "押题卷" : "真题卷") + i));
                }
            }
            return ok(map("papers", papers));
        });
        s.on("papers/cities", p -> ok(map("cities", list(map("cityName", "全国", "cityCode", -1), map("cityName", "北京", "cityCode", 11)))));
        s.on("titles/titles", p -> ok(paper(s, p)));
        s.on("titles/txjxTitles", p -> ok(paper(s, p)));
        s.on("titles/submits", p -> ok(submit(s, p)));
        s.on("reports/reports", p -> ok(report(s, str(body(p), "userPaperId"))));
        s.on("titles/collect", p -> {
            JsonObject b = body(p);
            String key = "qbank.collect." + num(p, "userId");
            @SuppressWarnings("unchecked")
            List<Long> collected = (List<Long>) s.state.computeIfAbsent(key, k -> new ArrayList<Long>());
            long titleId = b.getAsJsonObject("title").get("titleId").getAsLong();
            if (b.get("type").getAsInt() == 0) {
                if (!collected.contains(titleId)) collected.add(titleId);
            } else {
                collected.remove(titleId);
            }
            return ok(null);
        });
        s.on("titles/do_titles", p -> {
            List<Object> titles = new ArrayList<>();
            @SuppressWarnings("unchecked")
            List<Long> wrong = (List<Long>) s.state.getOrDefault("qbank.wrong." + num(p, "userId"), new ArrayList<Long>());
            for (long id : wrong) titles.add(title(id));
            return ok(map("titleCount", titles.size(), "titles", titles));
        });
        s.on("records/didList", p -> {
            long userId = num(p, "userId");
            List<Object> records = new ArrayList<>();
            if (num(p, "pageNum") <= 1) {
                for (Map.Entry<String, Object> e : s.state.entrySet()) {
                    if (!e.getKey().startsWith("qbank.userPaper.up")) continue;
                    @SuppressWarnings("unchecked")
                    Map<String, Object> kept = (Map<String, Object>) e.getValue();
                    if (!Long.valueOf(userId).equals(kept.get("userId")) || Integer.valueOf(-1).equals(kept.get("status"))) continue;
                    @SuppressWarnings("unchecked")
                    Map<Long, Integer> results = (Map<Long, Integer>) kept.get("results");
                    long wrong = results == null ? 0 : results.values().stream().filter(r -> r == 0).count();
                    records.add(map("paperId", kept.get("paperId"), "paperName", "练习卷" + kept.get("paperId"), "paperType", kept.get("type"),
                            "paperTypeName", "练习", "userPaperId", e.getKey().substring("qbank.userPaper.".length()), "doTime", "",
                            "doStatus", kept.get("status"), "totalNums", TITLES_PER_PAPER, "errorNums", wrong));
                }
            }
            return ok(records);
        });
        s.on("titles/del", p -> ok("ok"));
        s.on("titles/resetDoTitle", p -> ok("ok"));
        s.on("feed/back", p -> ok("ok"));
        s.on("appShare/findCommonShareList", p -> map("txTitle", "题库", "txContent", "一起来刷题", "txLink", "", "weiboContent", "", "weiboLink", "", "txUrl", ""));
    }

    /** The subjects of a sku: two, with ids made from the sku id. */
    static List<Object> subjects(long skuId) {
        return list(map("id", skuId * 100 + 1, "subName", "科目一"), map("id", skuId * 100 + 2, "subName", "科目二"));
    }

    /** The subject a request is about (its subId), kept as the user's current subject. */
    static long subject(StandInServer s, Map<String, String> p) {
        String key = "qbank.subject." + num(p, "userId");
        long sub = num(p, "subId");
        if (sub > 0) {
            s.state.put(key, sub);
            return sub;
        }
        Object kept = s.state.get(key);
        return kept == null ? num(p, "skuId") * 100 + 1 : (Long) kept;
    }

    /** A paper as the lists show it: its state for this user (-1 not started, 2 under way, 100 done). */
    static Map<String, Object> paperItem(StandInServer s, long userId, long sub, int type, long id, String name) {
        @SuppressWarnings("unchecked")
        Map<String, Object> done = (Map<String, Object>) s.state.get("qbank.last." + userId + "." + sub + "." + type);
        Map<String, Object> item = map("id", id, "name", name, "difficulty", 2, "doCountString", "0/" + TITLES_PER_PAPER,
                "lastDoStatus", done == null ? -1 : done.get("status"), "lastDoUserPaperId", done == null ? null : done.get("userPaperId"),
                "lastAccuracy", done == null ? 0.0 : done.get("accuracy"), "doCount", 0);
        return item;
    }

    /** The paper of a source (type) in the user's subject: TITLES_PER_PAPER single-choice questions. */
    static Map<String, Object> paper(StandInServer s, Map<String, String> p) {
        JsonObject b = body(p);
        long sub = subject(s, p);
        int type = (int) num(b, "type");
        long paperId = sub * 100 + Math.max(type, 0);
        long seq = ((Number) s.state.merge("qbank.userPaperSeq", 1L, (a, c) -> (Long) a + 1)).longValue();
        String userPaperId = "up" + seq;
        Map<String, Object> kept = map("paperId", paperId, "userId", num(p, "userId"), "subject", sub, "type", type, "status", -1);
        s.state.put("qbank.userPaper." + userPaperId, kept);
        List<Object> titles = new ArrayList<>();
        for (int i = 1; i <= TITLES_PER_PAPER; i++) titles.add(title(paperId * 100 + i));
        return map("id", paperId, "name", "练习卷" + paperId, "userPaperId", userPaperId, "status", -1, "modelType", num(b, "modelType"),
                "totalCount", TITLES_PER_PAPER, "totalTime", 30, "totalScore", 100.0, "useTime", 0,
                "titleTypes", list(map("typeName", "单选题", "tiJudge", "每题只有一个正确答案", "titles", titles)));
    }

    /** A question: its right option is fixed by its id. */
    static Map<String, Object> title(long titleId) {
        List<Object> options = new ArrayList<>();
        for (String o : OPTIONS) options.add(map("sortStr", o, "optionContent", "选项" + o + "（题" + titleId + "）"));
        return map("titleId", titleId, "typeModel", 1, "typeName", "单选题", "status", -1, "des", "第" + (titleId % 100) + "题：请选出正确的一项",
                "options", options, "answers", list(rightAnswer(titleId)), "userAnswers", new ArrayList<>(), "score", 20.0, "userScore", -1.0,
                "analyzeTexts", list("正确答案是" + rightAnswer(titleId)));
    }

    static String rightAnswer(long titleId) {
        return OPTIONS[(int) (titleId % OPTIONS.length)];
    }

    /** Scores a sheet against the right answers; examType 2 only saves it, any other submits it. */
    static Map<String, Object> submit(StandInServer s, Map<String, String> p) throws StandInServer.Refused {
        JsonObject b = body(p);
        String userPaperId = str(b, "userPaperId");
        @SuppressWarnings("unchecked")
        Map<String, Object> kept = (Map<String, Object>) s.state.get("qbank.userPaper." + userPaperId);
        if (kept == null) throw new StandInServer.Refused("试卷不存在");
        if (Integer.valueOf(100).equals(kept.get("status"))) throw new StandInServer.Refused("试卷重复提交");
        Map<Long, Integer> results = new LinkedHashMap<>();
        long userId = (Long) kept.get("userId");
        @SuppressWarnings("unchecked")
        List<Long> wrong = (List<Long>) s.state.computeIfAbsent("qbank.wrong." + userId, k -> new ArrayList<Long>());
        int right = 0;
        int answered = 0;
        for (var t : b.getAsJsonArray("titles")) {
            JsonObject title = t.getAsJsonObject();
            long titleId = title.get("titleId").getAsLong();
            var answers = title.has("answers") && title.get("answers").isJsonArray() ? title.getAsJsonArray("answers") : null;
            if (answers == null || answers.size() == 0) {
                results.put(titleId, -1);
                continue;
            }
            answered++;
            boolean ok = answers.size() == 1 && rightAnswer(titleId).equals(answers.get(0).getAsString());
            results.put(titleId, ok ? 1 : 0);
            if (ok) right++;
            else if (!wrong.contains(titleId)) wrong.add(titleId);
        }
        int examType = (int) num(b, "examType");
        int status = examType == 2 ? 2 : 100;
        kept.put("status", status);
        kept.put("results", results);
        long sub = (Long) kept.get("subject");
        double accuracy = answered == 0 ? 0.0 : 100.0 * right / TITLES_PER_PAPER;
        kept.put("accuracy", accuracy);
        if (status == 100) {
            int[] st = stats(s, userId, sub);
            st[0] += answered;
            st[1] += right;
        }
        s.state.put("qbank.last." + userId + "." + sub + "." + kept.get("type"), map("status", status, "userPaperId", userPaperId, "accuracy", accuracy));
        return map("id", kept.get("paperId"), "name", "练习卷" + kept.get("paperId"), "userPaperId", userPaperId, "status", status,
                "totalCount", TITLES_PER_PAPER, "errorCount", answered - right, "doCount", answered);
    }

    /** The report of a submitted sheet. */
    static Map<String, Object> report(StandInServer s, String userPaperId) throws StandInServer.Refused {
        @SuppressWarnings("unchecked")
        Map<String, Object> kept = (Map<String, Object>) s.state.get("qbank.userPaper." + userPaperId);
        if (kept == null || kept.get("results") == null) throw new StandInServer.Refused("报告不存在");
        @SuppressWarnings("unchecked")
        Map<Long, Integer> results = (Map<Long, Integer>) kept.get("results");
        List<Object> sheets = new ArrayList<>();
        int right = 0;
        int wrongCount = 0;
        for (Map.Entry<Long, Integer> e : results.entrySet()) {
            Map<String, Object> t = title(e.getKey());
            t.put("status", e.getValue());
            sheets.add(t);
            if (e.getValue() == 1) right++;
            if (e.getValue() == 0) wrongCount++;
        }
        double correct = 100.0 * right / TITLES_PER_PAPER;
        return map("id", String.valueOf(kept.get("paperId")), "userPaperId", userPaperId, "name", "练习卷" + kept.get("paperId"),
                "count", TITLES_PER_PAPER, "rightCount", right, "errorCount", wrongCount, "score", 100.0, "correct", correct,
                "maxCorrect", correct, "avgCorrect", correct, "overcome", correct, "difficulty", 2, "recordTime", System.currentTimeMillis(),
                "totleTime", 0, "correctArr", list(map("correct", (float) correct)),
                "answerSheetList", list(map("typeName", "单选题", "sheets", sheets)));
    }

    /** [questions done, right] of a user in a subject, kept. */
    static int[] stats(StandInServer s, long userId, long sub) {
        return (int[]) s.state.computeIfAbsent("qbank.stats." + userId + "." + sub, k -> new int[2]);
    }

    static Map<String, Object> module(int code, String name, int vip, int isDefault) {
        return map("code", code, "modelName", name, "isVip", vip, "isDefault", isDefault);
    }

    static byte[] ok(Object result) {
        Map<String, Object> envelope = map("code", 200, "msg", "", "result", result);
        return GSON.toJson(envelope).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    static JsonObject body(Map<String, String> p) {
        String b = p.get("body");
        return b == null ? new JsonObject() : JsonParser.parseString(b).getAsJsonObject();
    }

    static long num(Map<String, String> p, String key) {
        try {
            String v = str(body(p), key);
            if (v == null) v = p.get(key);
            return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).isJsonPrimitive() ? (long) o.get(key).getAsDouble() : 0;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object i : items) l.add(i);
        return l;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
