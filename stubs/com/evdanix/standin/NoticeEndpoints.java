// Stand-in for the push message (notice) endpoints: the messages the server pushes, kept in state,
// each for an audience (vip 0 everyone, 1 VIP, 2 not VIP; classType 0 every class type) and valid
// until its endTime. Their images are served from here too.
package com.evdanix.standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class NoticeEndpoints {

    public static final String MESSAGES = "notice.messages";

    public static void register(StandInServer s) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();
        messages.add(message(s, 1001, "模考报名开启", 2, "https://m.example.invalid/mock", 0, 0, now - 3_600_000L, now + 7 * 86_400_000L));
        messages.add(message(s, 1002, "VIP 专属直播课", 9, "", 1, 0, now - 1_800_000L, now + 86_400_000L));
        s.state.put(MESSAGES, messages);

        // The newest valid message for this vip state and class type, or none.
        s.on("appJpushMessage/getMessage", p -> {
            int vip = Integer.parseInt(p.get("vip"));
            int classType = Integer.parseInt(p.get("classType"));
            Map<String, Object> newest = null;
            for (Map<String, Object> m : messages(s)) {
                int forVip = (Integer) m.get("vip");
                int forClass = (Integer) m.get("classType");
                if ((forVip == 0 || forVip == vip) && (forClass == 0 || forClass == classType) && valid(m)
                        && (newest == null || (Long) m.get("createTime") > (Long) newest.get("createTime"))) {
                    newest = m;
                }
            }
            return newest;
        });
        // Of the ids the app holds, those the server still has and that have not ended.
        s.on("appJpushMessage/getOldMessages", p -> {
            List<Integer> valid = new ArrayList<>();
            for (String id : p.get("ids").split(",")) {
                for (Map<String, Object> m : messages(s)) {
                    if (String.valueOf(m.get("id")).equals(id.trim()) && valid(m)) {
                        valid.add(Integer.valueOf(id.trim()));
                    }
                }
            }
            return valid;
        });
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> messages(StandInServer s) {
        return (List<Map<String, Object>>) s.state.get(MESSAGES);
    }

    private static boolean valid(Map<String, Object> m) {
        return (Long) m.get("endTime") > System.currentTimeMillis();
    }

    /** A message as the app's JpushMessageEntity reads it. */
    public static Map<String, Object> message(StandInServer s, long id, String title, int type, String typeContent, int vip, int classType,
                                              long createTime, long endTime) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("type", type);
        m.put("title", title);
        m.put("typeContent", typeContent);
        m.put("image", s.url() + "notice/img/" + id + ".png");
        s.on("notice/img/" + id + ".png", p -> png());
        m.put("vip", vip);
        m.put("classType", classType);
        m.put("createTime", createTime);
        m.put("endTime", endTime);
        m.put("isShow", false);
        return m;
    }

    private static byte[] png() throws Exception {
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, 0x47C88A);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
