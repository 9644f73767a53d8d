// Stand-in endpoints of the points (integral) module and the flash sale: the integral host (points,
// tasks, sign-in, goods for points), the limit-buy host, the red-packet host, the wallet host, the
// WeChat cash binding and the flash/order hosts. Each user's points, tasks, sign-in days, exchanges
// and wallet are kept in the server's state. Signing in adds its points once a day, a completed task
// adds its points (or makes them claimable), an exchange spends points or is refused with state
// 500002 when they are short. The red-packet and wallet requests come SM2-encrypted, so they answer
// for the user last seen on the integral host. Nothing here is ever bought: flash orders stay empty.
// The points category picker answers the exam-category list the shell keeps (state "skus") and
// other apps' categories after it. The common share text (appShare/findCommonShareList, asked by
// the shell, open classes, question bank and points) is made from the share type and app type.
package com.evdanix.standin;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IntegralEndpoints {

    /** A task of the task center: daily ones start again each day. */
    static final Object[][] TASKS = {
            // id, name, remark, points, daily
            {1, "每日签到", "每天签到领积分", 5, true},
            {2, "分享日签卡", "分享日签卡到朋友圈", 5, true},
            {3, "分享兑换商品", "分享兑换的商品给好友", 10, true},
            {10, "做题练习", "完成一次题库练习", 10, true},
            {14, "观看直播", "观看一次直播课", 10, true},
            {5, "开启微信提醒", "开启上课微信提醒", 20, false},
            {6, "修改昵称", "设置一个昵称", 10, false},
            {7, "上传头像", "上传一个头像", 10, false},
            {11, "邀请好友", "邀请好友注册", 50, false},
            {16, "抢红包", "参加抢红包活动", 5, false},
    };

    /** Goods for points: id, name, points, kind (vip days / book / limit buy), exchange record type. */
    static final Object[][] COMMODITIES = {
            {101, "1天会员", 100, "vip", 1, 2},
            {103, "3天会员", 300, "vip", 3, 2},
            {107, "7天会员", 600, "vip", 7, 2},
            {201, "会计基础电子书", 200, "book", 0, 1},
            {202, "经济法电子书", 200, "book", 0, 1},
            {301, "笔记本", 500, "limit", 0, 5},
            {302, "课程优惠券", 50, "limit", 0, 3},
    };

    /**
     * The groups and functions of the category picker's skus: those of the exam-category list
     * (ShellEndpoints.skus) under their names there, then other apps' categories (see skus(s)).
     */
    static final Object[][] SKUS = {
            // group id, group name, sku id, sku name, functions
            {1, "财会类", 1, "会计初级", "bb,tk,sp,gkt"},
            {3, "教师类", 2, "教师资格", "bb,tk,sp,gkt"},
            {1, "财会类", 4, "中级会计", "bb,tk,sp"},
            {2, "学历类", 3, "自考", "tk"},
    };
    /** Group and functions of a category of the list that SKUS does not have. */
    static final Object[] OTHER_GROUP = {9, "其他", 0, "", "bb,tk,sp,gkt"};

    /** The common share texts by shareTypeId (DHSPM stands for the exchanged goods' name). */
    static final Object[][] SHARES = {
            // share type id, name, title, content, userOriLink (1: the caller shares its own page's link)
            {1, "消息详情", "示例学堂消息", "示例学堂的最新消息，快来看看吧", 1},
            {2, "题库", "示例学堂题库", "我在示例学堂刷题，快来一起练习吧", 0},
            {8, "公开课", "示例学堂公开课", "示例学堂免费公开课，名师直播，快来一起学习吧", 0},
            {19, "积分兑换", "积分兑好礼", "我在示例学堂用积分兑换了DHSPM，快来一起学习吧", 0},
    };

    /** What the server keeps while it runs. */
    public static final class State {
        public long currentUid;
        public final Map<Long, Integer> points = new HashMap<>();
        /** uid -> task id -> [status (0 to do, 1 to claim, 2 done), epoch day of the status]. */
        public final Map<Long, Map<Integer, long[]>> tasks = new HashMap<>();
        public final Map<Long, List<long[]>> signDays = new HashMap<>();
        public final Map<Long, List<Map<String, Object>>> pointRecords = new HashMap<>();
        public final Map<Long, List<Map<String, Object>>> exchanges = new HashMap<>();
        public int nextChangeId = 1;
        /** Wallet of each user, in yuan, and its records. */
        public final Map<Long, Double> wallet = new HashMap<>();
        public final Map<Long, List<Map<String, Object>>> walletRecords = new HashMap<>();
        /** openId -> uid of the WeChat accounts bound for cash. */
        public final Map<String, Long> wechatBinds = new HashMap<>();
        public final Map<Long, String> wechatNames = new HashMap<>();
        /** Red-envelope opens of the running activity: nickname and money. */
        public final List<Map<String, Object>> robs = new ArrayList<>();
        public final Map<Long, Boolean> robbed = new HashMap<>();
        /** Flash-sale orders (none are made here: purchases stay unpaid). */
        public final List<Map<String, Object>> flashOrders = new ArrayList<>();

        /** Binds the WeChat account openId for the user's cash, in place of the user's earlier one. */
        public void bindCash(String openId, long uid, String nickName) {
            wechatBinds.values().removeIf(v -> v == uid);
            wechatBinds.put(openId, uid);
            wechatNames.put(uid, nickName);
        }

        /** Forgets every user's points, tasks, exchanges, wallet and bindings (a fresh server). */
        public void reset() {
            currentUid = 0;
            nextChangeId = 1;
            for (Map<?, ?> m : new Map<?, ?>[]{points, tasks, signDays, pointRecords, exchanges, wallet, walletRecords, wechatBinds, wechatNames, robbed}) {
                m.clear();
            }
            robs.clear();
            flashOrders.clear();
        }

        public int points(long uid) {
            return points.getOrDefault(uid, 0);
        }

        public void addPoints(long uid, int delta, String remark) {
            points.put(uid, points(uid) + delta);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("createDate", today());
            record.put("integralNum", delta);
            record.put("remark", remark);
            pointRecords.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, record);
        }

        /** The task's status today (a daily task done another day counts as to do). */
        public int taskStatus(long uid, Object[] task) {
            long[] status = tasks.computeIfAbsent(uid, k -> new HashMap<>()).get((Integer) task[0]);
            if (status == null || ((Boolean) task[4] && status[1] != epochDay())) {
                return 0;
            }
            return (int) status[0];
        }

        public void setTaskStatus(long uid, int taskId, int status) {
            tasks.computeIfAbsent(uid, k -> new HashMap<>()).put(taskId, new long[]{status, epochDay()});
        }
    }

    public static State state(StandInServer s) {
        return (State) s.state.computeIfAbsent("integral", k -> new State());
    }

    public static void register(StandInServer s) {
        final State st = state(s);

        // --- points and tasks (integral host)
        s.on("integral/getUserIntegral", p -> {
            long uid = uid(st, p, "uid");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("integral", st.points(uid));
            r.put("userSignStatus", st.taskStatus(uid, task(1)) == 2 ? 1 : 0);
            return r;
        });
        s.on("integral/getUserTaskList", p -> {
            long uid = uid(st, p, "uid");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] t : TASKS) {
                Map<String, Object> r = taskMap(t);
                r.put("userTaskStatus", st.taskStatus(uid, t));
                list.add(r);
            }
            return list;
        });
        s.on("integral/checkCompleteTask", p -> {
            long uid = uid(st, p, "uid");
            Object[] t = task(Integer.parseInt(p.get("taskId")));
            Map<String, Object> r = taskMap(t);
            if (st.taskStatus(uid, t) == 2) {
                r.put("toastStatus", 1);
            } else {
                st.setTaskStatus(uid, (Integer) t[0], 2);
                st.addPoints(uid, (Integer) t[3], (String) t[1]);
                if ((Integer) t[0] == 1) {
                    st.signDays.computeIfAbsent(uid, k -> new ArrayList<>()).add(new long[]{epochDay()});
                }
                r.put("toastStatus", 0);
            }
            r.put("userTaskStatus", 2);
            return r;
        });
        s.on("integral/completeTask", p -> {
            long uid = uid(st, p, "uid");
            Object[] t = task(Integer.parseInt(p.get("taskId")));
            if (st.taskStatus(uid, t) == 0) {
                st.setTaskStatus(uid, (Integer) t[0], 1);
            }
            return "ok";
        });
        s.on("integral/receiveTasks", p -> {
            long uid = uid(st, p, "uid");
            Object[] t = task(Integer.parseInt(p.get("taskId")));
            int status = st.taskStatus(uid, t);
            if (status != 1) {
                throw new StandInServer.Refused(status == 2 ? "积分已领取" : "任务未完成");
            }
            st.setTaskStatus(uid, (Integer) t[0], 2);
            st.addPoints(uid, (Integer) t[3], (String) t[1]);
            return "ok";
        });
        s.on("integral/getUserSignShare", p -> {
            long uid = uid(st, p, "uid");
            int days = 0;
            List<long[]> signed = st.signDays.getOrDefault(uid, new ArrayList<>());
            for (long day = epochDay(); contains(signed, day); day--) {
                days++;
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("signDays", days);
            r.put("content", days > 1 ? "坚持就是胜利，继续加油" : "今天也要好好学习");
            return r;
        });
        s.on("integral/getUserIntegralInfoList", p -> {
            long uid = uid(st, p, "uid");
            if (Long.parseLong(p.getOrDefault("lastId", "0")) > 0) {
                return new ArrayList<>();
            }
            return "2".equals(p.get("type")) ? st.exchanges.getOrDefault(uid, new ArrayList<>()) : st.pointRecords.getOrDefault(uid, new ArrayList<>());
        });
        s.on("integral/getRegisteredIntegral", p -> "50");
        s.on("integral/getShareTaskIntegral", p -> task(3)[3]);

        // --- goods for points
        s.on("commodity/getVipBySkuAndTime", p -> {
            Object[] c = commodity(100 + Integer.parseInt(p.get("time")));
            if (c == null) {
                return null;
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", c[0]);
            r.put("money", c[2]);
            return r;
        });
        s.on("commodity/commodityExchange", p -> {
            long uid = uid(st, p, "userId");
            Object[] c = commodity(Integer.parseInt(p.get("commodityId")));
            if (c == null) {
                throw new StandInServer.Refused("商品不存在");
            }
            int price = (Integer) c[2];
            if (st.points(uid) < price) {
                throw new StandInServer.Refused(500002, "积分不足");
            }
            st.addPoints(uid, -price, "兑换" + c[1]);
            int changeId = st.nextChangeId++;
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("createDate", today());
            record.put("integralNum", price);
            record.put("remark", c[1]);
            record.put("commodityType", c[5]);
            record.put("expireTime", System.currentTimeMillis() + Math.max(1, (Integer) c[4]) * 86400000L);
            record.put("downloadStatus", "book".equals(c[3]) ? 1 : 0);
            st.exchanges.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, record);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("changeId", changeId);
            r.put("commodityId", c[0]);
            return r;
        });
        s.on("commodity/getCommodityById", p -> {
            Object[] c = commodity(Integer.parseInt(p.get("commodityId")));
            if (c == null) {
                throw new StandInServer.Refused("商品不存在");
            }
            Map<String, Object> r = goods(c, "name");
            r.put("actId", "0");
            return r;
        });
        s.on("commodity/getCommodityList", p -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("commodityList", goodsOf("vip", "name", 0));
            return r;
        });
        s.on("commodity/getCommodityInfoList", p -> goodsOf("book", "name", Integer.parseInt(p.getOrDefault("lastId", "0"))));
        s.on("rushtobuy/getLimitBuyExecuteList", p -> {
            List<Map<String, Object>> list = goodsOf("limit", "commodityName", 0);
            long hour = 3600000L;
            long now = System.currentTimeMillis();
            for (int i = 0; i < list.size(); i++) {
                long at = now + (i - 1) * hour;
                list.get(i).put("executeTime", at);
                list.get(i).put("activityState", at <= now ? 2 : 1);
            }
            return list;
        });
        s.on("rushtobuy/getLimitBuyExecuteByNow", p -> {
            Map<String, Object> r = goodsOf("limit", "commodityName", 0).get(0);
            r.put("executeTime", System.currentTimeMillis());
            return r;
        });
        s.on("commodity/couponStatus", p -> {
            long uid = uid(st, p, "userId");
            int coupons = 0;
            for (Map<String, Object> e : st.exchanges.getOrDefault(uid, new ArrayList<>())) {
                if (Integer.valueOf(3).equals(e.get("commodityType"))) {
                    coupons++;
                }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("coupon", coupons);
            r.put("red", coupons > 0 ? 1 : 0);
            return r;
        });
        s.on("commodity/getSkuList", p -> {
            Map<Integer, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Object[] sku : skus(s)) {
                Map<String, Object> g = groups.computeIfAbsent((Integer) sku[0], id -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", id);
                    m.put("name", sku[1]);
                    List<Map<String, Object>> skus = new ArrayList<>();
                    Map<String, Object> all = new LinkedHashMap<>();
                    all.put("skuId", 0);
                    all.put("name", "全部");
                    skus.add(all);
                    m.put("duiaSkus", skus);
                    return m;
                });
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("skuId", sku[2]);
                m.put("name", sku[3]);
                ((List<Map<String, Object>>) g.get("duiaSkus")).add(m);
            }
            return new ArrayList<>(groups.values());
        });
        s.on("common/basicInformation", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] sku : skus(s)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("skuId", sku[2]);
                m.put("name", sku[3]);
                m.put("function", sku[4]);
                list.add(m);
            }
            return list;
        });
        s.on("appShare/findCommonShareList", p -> {
            Object[] share = row(SHARES, Integer.parseInt(p.getOrDefault("shareTypeId", "0")), "暂无该分享类型的文案");
            int appType = Integer.parseInt(p.getOrDefault("appType", "0"));
            String query = "appType=" + appType + "&shareTypeId=" + share[0];
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", share[0]);
            r.put("appId", appType);
            r.put("shareTypeId", share[0]);
            r.put("shareTypeName", share[1]);
            r.put("txTitle", share[2]);
            r.put("txContent", share[3]);
            r.put("txLink", s.url() + "share?" + query);
            r.put("txUrl", s.url() + "img/share_" + share[0] + ".png");
            r.put("userOriLink", share[4]);
            r.put("weiboLink", "");
            r.put("weiboContent", share[3]);
            return r;
        });

        // --- red envelope (red-packet host; encrypted requests: the current user)
        s.on("activity", p -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", 1);
            r.put("state", 1);
            r.put("shareIntegral", task(3)[3]);
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(r);
            return list;
        });
        s.on("activity/jumpConfig", p -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("activityType", 1);
            r.put("jumpType", 2);
            r.put("title", "抢红包");
            r.put("url", "");
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(r);
            return list;
        });
        s.on("rob", p -> {
            long uid = st.currentUid;
            Map<String, Object> r = new LinkedHashMap<>();
            if (st.robbed.getOrDefault(uid, false)) {
                r.put("state", 0);
                return r;
            }
            st.robbed.put(uid, true);
            double money = 1 + st.robs.size() % 5 * 0.5;
            st.wallet.put(uid, st.wallet.getOrDefault(uid, 0d) + money);
            walletRecord(st, uid, "抢红包", 1, money, 1);
            Map<String, Object> rob = new LinkedHashMap<>();
            rob.put("userAvatar", "/head/" + uid + ".png");
            rob.put("userNickname", "用户" + uid);
            rob.put("money", money);
            st.robs.add(0, rob);
            r.put("state", 1);
            r.put("money", String.valueOf(money));
            return r;
        });
        s.on("rob/robRecord", p -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("robRecords", st.robs);
            return r;
        });
        s.on("conversion", p -> {
            long uid = st.currentUid;
            if (st.points(uid) < 100) {
                throw new StandInServer.Refused(500002, "积分不足");
            }
            st.addPoints(uid, -100, "兑换抢红包入场券");
            st.robbed.put(uid, false);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("state", 1);
            return r;
        });
        s.on("integral", p -> st.points(st.currentUid));

        // --- wallet (wallet host; encrypted requests: the current user)
        s.on("app/user/wallet/f-wallet", p -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("money", String.valueOf(st.wallet.getOrDefault(st.currentUid, 0d)));
            return r;
        });
        s.on("app/user/wallet/change-record", p -> st.walletRecords.getOrDefault(st.currentUid, new ArrayList<>()));
        s.on("app/user/wallet/d-check", p -> {
            long uid = st.currentUid;
            Map<String, Object> r = new LinkedHashMap<>();
            int code = st.wallet.getOrDefault(uid, 0d) <= 0 ? 209 : st.wechatBinds.containsValue(uid) ? 0 : 303;
            r.put("code", code);
            r.put("validateTicket", code == 0 ? "vt-" + uid + "-" + System.currentTimeMillis() : "");
            return r;
        });
        s.on("app/user/wallet/send-code", p -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("code", 0);
            return r;
        });
        s.on("app/user/wallet/validate-draw-money", p -> {
            long uid = st.currentUid;
            double money = st.wallet.getOrDefault(uid, 0d);
            Map<String, Object> r = new LinkedHashMap<>();
            if (money <= 0) {
                r.put("code", 209);
                return r;
            }
            st.wallet.put(uid, 0d);
            walletRecord(st, uid, "提现到微信", -1, money, 0);
            r.put("code", 0);
            return r;
        });

        // --- WeChat cash binding
        s.on("wechat/checkBind", p -> {
            Map<String, Object> r = new LinkedHashMap<>();
            Long holder = st.wechatBinds.get(p.get("openId"));
            r.put("bind", holder != null ? 1 : 0);
            LoginEndpoints.User u = holder == null ? null : LoginEndpoints.state(s).users.get(holder.intValue());
            if (u != null) {
                r.put("nickName", u.username);
                r.put("account", u.mobile);
            }
            return r;
        });
        s.on("wechat/cashBind", p -> {
            long uid = uid(st, p, "userId");
            Long bound = st.wechatBinds.get(p.get("openId"));
            if (bound != null && bound != uid) {
                throw new StandInServer.Refused("该微信已绑定其他账号");
            }
            st.bindCash(p.get("openId"), uid, p.get("nickName"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("code", 0);
            return r;
        });
        s.on("wechat/unCashBind", p -> {
            long uid = uid(st, p, "userId");
            st.wechatBinds.values().removeIf(v -> v == uid);
            return "ok";
        });
        s.on("wechat/getCashBind", p -> {
            long uid = uid(st, p, "userId");
            for (Map.Entry<String, Long> e : st.wechatBinds.entrySet()) {
                if (e.getValue() == uid) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("nickName", st.wechatNames.get(uid));
                    r.put("openId", e.getKey());
                    return r;
                }
            }
            throw new StandInServer.Refused("未绑定微信");
        });

        // --- flash sale (flash host, order host)
        s.on("resource/getFlash", p -> {
            int num = Integer.parseInt(p.getOrDefault("num", "2"));
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Object[] c : COMMODITIES) {
                if ("book".equals(c[3]) && goods.size() < num) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("giftComId", c[0]);
                    m.put("title", c[1]);
                    m.put("picUrl", "/book/" + c[0] + ".png");
                    m.put("price", "9.9");
                    m.put("originalPrice", "39.9");
                    goods.add(m);
                }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("flashId", 7);
            r.put("bookShopFlashs", goods);
            r.put("orderNum", st.flashOrders.size());
            r.put("endTime", LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            return r;
        });
        s.on("bookShop/recentlyBuyStudents", p -> st.flashOrders);
    }

    private static long uid(State st, Map<String, String> p, String key) {
        long uid = Long.parseLong(p.getOrDefault(key, "0"));
        st.currentUid = uid;
        return uid;
    }

    private static Object[] task(int id) throws StandInServer.Refused {
        return row(TASKS, id, "任务不存在");
    }

    /** The row of a table whose first column is the id, or the refusal. */
    private static Object[] row(Object[][] table, int id, String missing) throws StandInServer.Refused {
        for (Object[] r : table) {
            if ((Integer) r[0] == id) {
                return r;
            }
        }
        throw new StandInServer.Refused(missing);
    }

    /**
     * The picker's categories as SKUS rows: each of the exam-category list, named as there, in its
     * SKUS group (or OTHER_GROUP) with its functions; then the SKUS rows the list does not have.
     */
    static List<Object[]> skus(StandInServer s) {
        List<Object[]> rows = new ArrayList<>();
        List<Integer> listed = new ArrayList<>();
        for (Map<String, Object> entry : ShellEndpoints.skus(s)) {
            int id = ShellEndpoints.skuId(entry);
            Object[] known = OTHER_GROUP;
            for (Object[] sku : SKUS) {
                if ((Integer) sku[2] == id) {
                    known = sku;
                }
            }
            rows.add(new Object[]{known[0], known[1], id, entry.get("skuName"), known[4]});
            listed.add(id);
        }
        for (Object[] sku : SKUS) {
            if (!listed.contains((Integer) sku[2])) {
                rows.add(sku);
            }
        }
        return rows;
    }

    private static Map<String, Object> taskMap(Object[] t) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", t[0]);
        r.put("taskName", t[1]);
        r.put("remark", t[2]);
        r.put("integralNum", t[3]);
        r.put("taskType", (Boolean) t[4] ? 1 : 0);
        r.put("enabledShow", 1);
        return r;
    }

    private static Object[] commodity(int id) {
        for (Object[] c : COMMODITIES) {
            if ((Integer) c[0] == id) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, Object> goods(Object[] c, String nameKey) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c[0]);
        m.put(nameKey, c[1]);
        m.put("money", c[2]);
        m.put("picUrl", "/integral/" + c[0] + ".png");
        m.put("eBookPicUrl", "/integral/" + c[0] + ".png");
        return m;
    }

    private static List<Map<String, Object>> goodsOf(String kind, String nameKey, int afterId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] c : COMMODITIES) {
            if (kind.equals(c[3]) && (Integer) c[0] > afterId) {
                list.add(goods(c, nameKey));
            }
        }
        return list;
    }

    private static void walletRecord(State st, long uid, String remark, int type, double money, int status) {
        List<Map<String, Object>> records = st.walletRecords.computeIfAbsent(uid, k -> new ArrayList<>());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", records.size() + 1);
        r.put("remark", remark);
        r.put("type", type);
        r.put("money", String.valueOf(money));
        r.put("status", status);
        r.put("changeTime", System.currentTimeMillis());
        records.add(0, r);
    }

    private static boolean contains(List<long[]> days, long day) {
        for (long[] d : days) {
            if (d[0] == day) {
                return true;
            }
        }
        return false;
    }

    private static long epochDay() {
        return LocalDate.now().toEpochDay();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
