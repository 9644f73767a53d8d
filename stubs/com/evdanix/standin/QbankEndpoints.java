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
        registerTransfer(s);
        s.on("subject/list", p -> ok(subjects(num(p, "skuId"))));
        s.on("qbank/audio", p -> wav(Long.parseLong(p.get("titleId"))));
        s.on("cc/getVideo/*", p -> ok(list(map("playurl", s.url() + "video/file?name=" + p.get("*") + ".mp4&duration=60", "quality", "1"))));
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
            List<Long> wrong = (List<Long>) s.state.getOrDefault(setKey(p) + num(p, "userId"), new ArrayList<Long>());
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
        s.on("titles/resetDoTitle", p -> ok("ok"));
        s.on("feed/back", p -> ok("ok"));
        wrongAndCollectSets(s);
        recite(s);
    }

    // ---- wrong-question and collection sets, PDF export ----

    /** The kept list a request is about: collected questions (mold SC) or wrong ones (CT, the default). */
    static String setKey(Map<String, String> p) {
        return "SC".equals(str(body(p), "mold")) ? "qbank.collect." : "qbank.wrong.";
    }

    @SuppressWarnings("unchecked")
    static List<Long> kept(StandInServer s, Map<String, String> p) {
        return (List<Long>) s.state.computeIfAbsent(setKey(p) + num(p, "userId"), k -> new ArrayList<Long>());
    }

    static void wrongAndCollectSets(StandInServer s) {
        // The questions of the set by test point: a question's point is its paper (titleId / 100).
        s.on("titles/statistic", p -> {
            long sub = subject(s, p);
            Map<Long, Map<String, Object>> points = new LinkedHashMap<>();
            for (long titleId : kept(s, p)) {
                long pointId = titleId / 100;
                if (pointId / 100 != sub) continue;
                Map<String, Object> point = points.computeIfAbsent(pointId, id -> map("id", id, "name", "练习卷" + id,
                        "titleCount", TITLES_PER_PAPER, "doTitleCount", 0, "childPoints", new ArrayList<>()));
                point.put("doTitleCount", (Integer) point.get("doTitleCount") + 1);
            }
            return ok(new ArrayList<>(points.values()));
        });
        // Deletes one question (titleId), the questions of a point (pointId) or all of the subject's (all).
        s.on("titles/del", p -> {
            JsonObject b = body(p);
            long sub = subject(s, p);
            List<Long> list = kept(s, p);
            if (b.has("all") && b.get("all").getAsBoolean()) list.removeIf(id -> id / 10000 == sub);
            else if (num(b, "pointId") > 0) list.removeIf(id -> id / 100 == num(b, "pointId"));
            else list.remove(Long.valueOf(num(b, "titleId")));
            return ok("ok");
        });
        // Exports the wrong questions of the marked points ("3,7,"), at most 300, as a PDF to download.
        s.on("pdf", p -> {
            List<Long> ids = new ArrayList<>();
            for (String id : String.valueOf(str(body(p), "pointIds")).split(",")) {
                if (id.isEmpty()) continue;
                for (long titleId : kept(s, p)) if (titleId / 100 == Long.parseLong(id)) ids.add(titleId);
            }
            if (ids.isEmpty()) throw new StandInServer.Refused("请先选中要导出的题目");
            if (ids.size() > 300) return ok(map("code", -1));
            long n = ((Number) s.state.merge("qbank.pdfSeq", 1L, (a, c) -> (Long) a + 1)).longValue();
            s.state.put("qbank.pdf." + n, ids);
            return ok(map("code", 1, "url", s.url() + "pdf/file?id=" + n, "name", "错题导出" + n,
                    "startDateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
        });
        s.on("pdf/file", p -> {
            @SuppressWarnings("unchecked")
            List<Long> ids = (List<Long>) s.state.get("qbank.pdf." + p.get("id"));
            if (ids == null) throw new StandInServer.Refused("文件不存在");
            List<String> lines = new ArrayList<>();
            for (long id : ids) lines.add("Question " + id + "  answer " + rightAnswer(id));
            return pdf(lines);
        });
    }

    /** A one-page PDF with these lines (ASCII), built by hand. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL");
        for (String line : lines) text.append(" (").append(line.replace("(", "").replace(")", "")).append(") '");
        text.append(" ET");
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>",
                "<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    // ---- recite (the ntiku host, envelope {status, data}) ----

    static final int ENTRIES_PER_POINT = 3;

    @SuppressWarnings("unchecked")
    static List<Long> lemmas(StandInServer s, Map<String, String> p, String kind) {
        return (List<Long>) s.state.computeIfAbsent("qbank.recite." + kind + "." + num(p, "userId"), k -> new ArrayList<Long>());
    }

    /** The entries of an AI exam point (entry id = point id * 10 + n), with the user's collect flag. */
    static List<Object> entries(StandInServer s, Map<String, String> p, long pointId, String onlyKind) {
        List<Object> list = new ArrayList<>();
        for (int i = 1; i <= ENTRIES_PER_POINT; i++) {
            long entryId = pointId * 10 + i;
            if (onlyKind != null && !lemmas(s, p, onlyKind).contains(entryId)) continue;
            list.add(map("entryId", entryId, "examPointId", pointId, "entryName", "词条" + entryId,
                    "entryContent", "考点" + pointId + "的第" + i + "条要点", "whetherCollect", lemmas(s, p, "collect").contains(entryId) ? 1 : 0));
        }
        return list;
    }

    static List<Long> pointIds(Map<String, String> p) {
        List<Long> ids = new ArrayList<>();
        for (String id : String.valueOf(str(body(p), "aiPointIds")).split(",")) if (!id.trim().isEmpty()) ids.add(Long.parseLong(id.trim()));
        return ids;
    }

    static byte[] old(Object data) {
        return GSON.toJson(map("status", 200, "data", data)).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    static void recite(StandInServer s) {
        s.on("app/lemma/getAiExampointList", p -> {
            List<Object> points = new ArrayList<>();
            int collected = 0;
            int remembered = 0;
            for (long id : pointIds(p)) {
                int r = entries(s, p, id, "remember").size();
                collected += entries(s, p, id, "collect").size();
                remembered += r;
                points.add(map("aiPointName", "考点" + id, "chidEntryNum", ENTRIES_PER_POINT, "chidEntryRemberNum", r, "reciteDetailList", entries(s, p, id, null)));
            }
            return old(map("reciteCollectNum", collected, "reciteRemberNum", remembered, "reciteEntryList", points));
        });
        s.on("app/lemma/getAiExampointListByAppCollect", p -> old(pointsWith(s, p, "collect")));
        s.on("app/lemma/getAiExampointListByAppRember", p -> old(pointsWith(s, p, "remember")));
        s.on("app/lemma/getLammaByAppCollect", p -> old(map("reciteDetailList", entries(s, p, num(p, "aiPointId"), "collect"))));
        s.on("app/lemma/getLammaByAppRember", p -> old(map("reciteDetailList", entries(s, p, num(p, "aiPointId"), "remember"))));
        s.on("app/lemma/updateLemmaByCollect", p -> old(mark(s, p, "collect")));
        s.on("app/lemma/updateLemmaByRember", p -> old(mark(s, p, "remember")));
    }

    /** The points of these ids that have collected (or remembered) entries. */
    static Map<String, Object> pointsWith(StandInServer s, Map<String, String> p, String kind) {
        List<Object> points = new ArrayList<>();
        for (long id : pointIds(p)) {
            if (!entries(s, p, id, kind).isEmpty()) points.add(map("threePointId", id, "threePointName", "考点" + id));
        }
        return map("reciteCollectList", points);
    }

    /** type 1 marks the entry (lemmaId), 0 unmarks it. */
    static Object mark(StandInServer s, Map<String, String> p, String kind) {
        List<Long> list = lemmas(s, p, kind);
        long lemmaId = num(p, "lemmaId");
        list.remove(Long.valueOf(lemmaId));
        if (num(p, "type") == 1) list.add(lemmaId);
        return new LinkedHashMap<>();
    }

    /** What the host's requests through the transfer channel call: a class's homework exported as a PDF. */
    static void registerTransfer(StandInServer s) {
        // The homework of the chosen courses (ids, and UUIDs of consolidation courses): each course's
        // questions, as a PDF served by pdf/file.
        s.on("pdf/homework", p -> {
            JsonObject b = body(p);
            List<Long> ids = new ArrayList<>();
            for (String course : (str(b, "courseIds") + "," + str(b, "leNumIds")).split(",")) {
                if (course.isEmpty() || course.equals("null")) continue;
                long base = course.matches("\\d+") ? Long.parseLong(course) : Math.abs(course.hashCode() % 100000);
                for (int i = 1; i <= TITLES_PER_PAPER; i++) ids.add(base * 100 + i);
            }
            if (ids.isEmpty()) throw new StandInServer.Refused("请选择要导出的作业");
            long n = ((Number) s.state.merge("qbank.pdfSeq", 1L, (a, c) -> (Long) a + 1)).longValue();
            s.state.put("qbank.pdf." + n, ids);
            return ok(map("code", 1, "url", s.url() + "pdf/file?id=" + n, "name", "作业导出" + n,
                    "startDateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
        });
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

    /** A question: its right option is fixed by its id. The fourth of a paper is a listening one, with a voice and a video analysis. */
    static Map<String, Object> title(long titleId) {
        List<Object> options = new ArrayList<>();
        for (String o : OPTIONS) options.add(map("sortStr", o, "optionContent", "选项" + o + "（题" + titleId + "）"));
        Map<String, Object> title = map("titleId", titleId, "typeModel", 1, "typeName", "单选题", "status", -1, "des", "第" + (titleId % 100) + "题：请选出正确的一项",
                "options", options, "answers", list(rightAnswer(titleId)), "userAnswers", new ArrayList<>(), "score", 20.0, "userScore", -1.0,
                "analyzeTexts", list("正确答案是" + rightAnswer(titleId)));
        if (titleId % 100 == 4) {
            String audio = StandInServer.start().url() + "qbank/audio?titleId=" + titleId;
            title.put("desAudio", audio);
            title.put("analyzeVoiceUrl", audio + "&analysis=1");
            title.put("letvVuId", "qv" + titleId);
        }
        return title;
    }

    /** A question's audio: one second of a tone (its pitch from the id), as 8 kHz 16-bit mono WAV. */
    static byte[] wav(long titleId) {
        int rate = 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + rate * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + rate * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(rate * 2);
        double pitch = 220 + 110 * (titleId % 5);
        for (int i = 0; i < rate; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * pitch * i / rate)));
        return b.array();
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
