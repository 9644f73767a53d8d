// Stand-in for the AI-class web API (com.evdanix.ai_class.api.AiClassApi): classes, their
// timetables and talks, reports and subscriptions are kept in the server's state while it runs;
// every answer is computed from the request and that state.
package com.evdanix.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AiClassEndpoints {

    /** State key: classId -> the class's famous-teacher talks (field maps as TeacherDialogueBean reads them). */
    public static final String DIALOGUES = "aiclass.dialogues";
    /** State key: "userId:talkId" of each subscription. */
    public static final String SUBSCRIPTIONS = "aiclass.subscriptions";
    /** State key: classId -> the "my services" aliases the class hides. */
    public static final String HIDDEN_SERVICES = "aiclass.hiddenServices";
    /** State key: "userId:classId:mold" -> the chapters of that wrong-question (CT) or favourites book. */
    public static final String WORK_BOOKS = "aiclass.workBooks";
    /** State key: userId -> the student's classes (field maps as ClassListBean reads them). */
    public static final String CLASSES = "aiclass.classes";
    /** State key: "userId:classStudentId" of each pinned class. */
    public static final String PINNED = "aiclass.pinned";
    /** State key: classStudentIds of ended classes the student removed. */
    public static final String REMOVED_CLASSES = "aiclass.removedClasses";
    /** State key: insurance explainer video id -> its address. */
    public static final String INSURANCE_VIDEOS = "aiclass.insuranceVideos";
    /** State key: classId -> the class's timetable chapters (field maps as ChapterBean/CourseBean read them). */
    public static final String TIMETABLES = "aiclass.timetables";
    /** State key: "classId:userId" -> the student's homework status and progress per course. */
    public static final String WORK_PROGRESS = "aiclass.workProgress";
    /** State key: skuId -> the reminder lead times {big, interview} in minutes. */
    public static final String ENTRY_TIMES = "aiclass.entryTimes";
    /** State key: courseId -> what the course needs to be opened (field map as CourseExtraInfoBean reads it). */
    public static final String EXTRA_INFOS = "aiclass.extraInfos";
    /** State key: the tracking bodies received, in order. */
    public static final String TRACKS = "aiclass.tracks";

    private AiClassEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static <T> T kept(StandInServer s, String key, T empty) {
        return (T) s.state.computeIfAbsent(key, k -> empty);
    }

    /** A class's talks, for a test or another module to add to. */
    public static List<Map<String, Object>> dialogues(StandInServer s, int classId) {
        Map<Integer, List<Map<String, Object>>> all = kept(s, DIALOGUES, new ConcurrentHashMap<>());
        return all.computeIfAbsent(classId, k -> new ArrayList<>());
    }

    /** A student's wrong-question ("CT") or favourites book of a class, for a test to fill. */
    public static List<Map<String, Object>> workBook(StandInServer s, long userId, int classId, String mold) {
        Map<String, List<Map<String, Object>>> all = kept(s, WORK_BOOKS, new ConcurrentHashMap<>());
        return all.computeIfAbsent(userId + ":" + classId + ":" + mold, k -> new ArrayList<>());
    }

    /** A student's classes, for a test or the courses stand-in (an enrolment) to fill. */
    public static List<Map<String, Object>> classes(StandInServer s, long userId) {
        Map<Long, List<Map<String, Object>>> all = kept(s, CLASSES, new ConcurrentHashMap<>());
        return all.computeIfAbsent(userId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    /** A class's timetable chapters, for a test to fill. */
    public static List<Map<String, Object>> timetable(StandInServer s, int classId) {
        Map<Integer, List<Map<String, Object>>> all = kept(s, TIMETABLES, new ConcurrentHashMap<>());
        return all.computeIfAbsent(classId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    @SuppressWarnings("unchecked")
    public static void register(StandInServer s) {
        s.on("classes/class/list", p -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("classList", classes(s, Long.parseLong(p.get("userId"))));
            return answer;
        });
        s.on("classes/userClassTopList", p -> {
            Set<String> pinned = kept(s, PINNED, ConcurrentHashMap.newKeySet());
            List<Integer> top = new ArrayList<>();
            for (String key : pinned) {
                if (key.startsWith(p.get("userId") + ":")) top.add(Integer.parseInt(key.substring(key.indexOf(':') + 1)));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("classStudentIdList", top);
            return answer;
        });
        s.on("classes/getMessageState", p -> 0);
        s.on("classes/delEndClass", p -> {
            Set<String> removed = kept(s, REMOVED_CLASSES, ConcurrentHashMap.newKeySet());
            removed.add(p.get("classStudentId"));
            return "";
        });
        s.on("salefission/saleFissionDelay", p -> "false");
        s.on("classes/getWrokCollect", p -> {
            String classId = p.containsKey("auditClassId") ? p.get("auditClassId") : p.get("classId");
            boolean filter = "1".equals(p.get("isFilter"));
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map<String, Object> chapter : workBook(s, Long.parseLong(p.get("userId")), Integer.parseInt(classId), p.get("mold"))) {
                List<Map<String, Object>> courses = new ArrayList<>();
                for (Map<String, Object> course : (List<Map<String, Object>>) chapter.get("courseList")) {
                    // the export list keeps only courses that hold questions
                    if (!filter || ((Number) course.getOrDefault("workNumber", 0)).intValue() > 0) {
                        courses.add(course);
                    }
                }
                if (!courses.isEmpty()) {
                    Map<String, Object> row = new LinkedHashMap<>(chapter);
                    row.put("courseList", courses);
                    answer.add(row);
                }
            }
            return answer;
        });
        s.on("classes/classfamousDialogueList", p -> {
            String userId = p.get("userId");
            Set<String> subs = kept(s, SUBSCRIPTIONS, ConcurrentHashMap.newKeySet());
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map<String, Object> talk : dialogues(s, Integer.parseInt(p.get("classId")))) {
                Map<String, Object> row = new LinkedHashMap<>(talk);
                String id = String.valueOf(talk.get("id"));
                long count = subs.stream().filter(k -> k.endsWith(":" + id)).count();
                row.put("subscribCount", count);
                row.put("subscribeStatus", subs.contains(userId + ":" + id) ? 1 : 0);
                answer.add(row);
            }
            return answer;
        });
        s.on("classes/saveUserSubscribe", p -> {
            Set<String> subs = kept(s, SUBSCRIPTIONS, ConcurrentHashMap.newKeySet());
            String key = p.get("userId") + ":" + p.get("rid");
            // type 0 subscribes, any other value cancels
            if ("0".equals(p.get("type"))) {
                subs.add(key);
            } else {
                subs.remove(key);
            }
            return "";
        });
        s.on("classes/getStudentServiceAndStatus", p -> {
            Map<String, List<String>> hidden = kept(s, HIDDEN_SERVICES, new ConcurrentHashMap<>());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("hide", hidden.getOrDefault(p.get("classId"), new ArrayList<>()));
            for (String open : new String[]{"dropout", "change", "rebuild", "close"}) {
                answer.put(open, 1);
            }
            return answer;
        });
        s.on("video/getInsuranceVideoUrl", p -> {
            Map<String, String> videos = kept(s, INSURANCE_VIDEOS, new ConcurrentHashMap<>());
            String url = videos.get(p.get("videoId"));
            if (url == null) {
                throw new StandInServer.Refused("视频不存在");
            }
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("videoUrl", url);
            List<Map<String, Object>> answer = new ArrayList<>();
            answer.add(video);
            return answer;
        });
        s.on("classes/getCurrentChapterList", p -> {
            // an audited class (auditClassId) is answered with its own timetable
            String audit = p.get("auditClassId");
            String classId = audit != null && !"0".equals(audit) ? audit : p.get("classId");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("chapterList", timetable(s, Integer.parseInt(classId)));
            answer.put("token", classId + ":" + p.get("userId"));
            return answer;
        });
        s.on("classes/getClassHomeWorkAndStudyProgress", p -> {
            Map<String, Map<String, Object>> all = kept(s, WORK_PROGRESS, new ConcurrentHashMap<>());
            Map<String, Object> kept = all.get(p.get("token"));
            if (kept == null) {
                throw new StandInServer.Refused("无作业与进度");
            }
            return kept;
        });
        s.on("common/getEntryTime", p -> {
            Map<String, Map<String, Object>> all = kept(s, ENTRY_TIMES, new ConcurrentHashMap<>());
            Map<String, Object> lead = all.get(p.get("skuId"));
            if (lead == null) {
                // no lead time set for the sku: reminders come about ten minutes before
                lead = new LinkedHashMap<>();
                lead.put("big", "10");
                lead.put("interview", "10");
            }
            return lead;
        });
        s.on("classes/course/extraInfo", p -> {
            Map<String, Map<String, Object>> all = kept(s, EXTRA_INFOS, new ConcurrentHashMap<>());
            Map<String, Object> info = all.get(p.get("courseId"));
            if (info == null) {
                throw new StandInServer.Refused("课程不存在");
            }
            return info;
        });
        s.on("track/v2/oclick", p -> {
            List<String> tracks = kept(s, TRACKS, new java.util.concurrent.CopyOnWriteArrayList<>());
            tracks.add(p.get("body"));
            return "";
        });
    }
}
