// Stand-in endpoints of the login module: sign-in by SMS code or password, registration, password
// retrieval and change, phone binding, nicknames and avatars, WeChat/QQ and carrier one-key sign-in,
// the device-change check, the ticket re-check, face checks and account deletion, and the WeChat
// binding and reminders of the account. Accounts, passwords, nicknames, bound phones, third-party
// keys, devices and sent codes are kept in the server's state. A code sent for a phone number signs
// that number in (making its account on first use); a wrong code is refused. VIP answers not-VIP.
package com.evdanix.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class LoginEndpoints {

    /** One account. */
    public static final class User {
        public int id;
        public String mobile;
        public String username;
        public String password;
        public String picUrl;
        public String loginToken;
        public final Set<String> devices = new HashSet<>();
        /** keyType/unionId -> third-party key (QQ key or WeChat unionId) bound to the account. */
        public final Map<String, String> thirdKeys = new HashMap<>();
        public String wechatNick;
        /** WeChat study reminder: "0" on, "1" off (as the app reads it). */
        public String remind = "1";
        public int faceChecks = 3;
        /** A face registered for the account: deletion then asks for a face check instead of a code. */
        public boolean faceRegistered;
        public boolean loggingOut;
    }

    /** What the server keeps while it runs. */
    public static final class State {
        public final Map<Integer, User> users = new HashMap<>();
        /** phone -> the last code sent to it. */
        public final Map<String, String> codes = new HashMap<>();
        /** carrier token -> the phone number the carrier answers for it. */
        public final Map<String, String> carrierNumbers = new HashMap<>();
        /** The user of the ticket last handed out, for the SM2-sealed ticket re-check. */
        public User ticketUser;
        public String ticketPassword;
        public int nextId = 1000;
        private final Random random = new Random();

        public User byMobile(String mobile) {
            for (User u : users.values()) {
                if (mobile != null && mobile.equals(u.mobile)) return u;
            }
            return null;
        }

        public User byName(String name) {
            for (User u : users.values()) {
                if (name != null && name.equals(u.username)) return u;
            }
            return null;
        }

        public User byThirdKey(String key) {
            for (User u : users.values()) {
                if (key != null && !key.isEmpty() && u.thirdKeys.containsValue(key)) return u;
            }
            return null;
        }

        public User add(String mobile, String username, String password) {
            User u = new User();
            u.id = nextId++;
            u.mobile = mobile;
            u.username = username;
            u.password = password;
            users.put(u.id, u);
            return u;
        }

        User user(Map<String, String> p) throws StandInServer.Refused {
            User u = users.get((int) Long.parseLong(p.getOrDefault("userId", "0")));
            if (u == null) throw new StandInServer.Refused("用户不存在");
            return u;
        }

        void checkCode(String phone, String code) throws StandInServer.Refused {
            if (code == null || !code.equals(codes.get(phone))) throw new StandInServer.Refused("验证码错误");
        }

        /** Signs the user in on the device: a new ticket, and the device remembered. */
        Map<String, Object> signIn(User u, String device, String password) {
            u.loginToken = "t" + u.id + "-" + Integer.toHexString(random.nextInt());
            if (device != null && !device.isEmpty()) u.devices.add(device);
            ticketUser = u;
            ticketPassword = password != null ? password : u.password;
            return info(u);
        }
    }

    public static State state(StandInServer s) {
        return (State) s.state.computeIfAbsent("login", k -> new State());
    }

    static Map<String, Object> info(User u) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", u.id);
        r.put("username", u.username);
        r.put("mobile", u.mobile);
        r.put("password", u.password);
        r.put("loginToken", u.loginToken);
        r.put("picUrl", u.picUrl);
        r.put("sid", "sid" + u.id);
        return r;
    }

    static StandInServer.Raw answer(int state, String stateInfo, Object resInfo) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("state", state);
        r.put("stateInfo", stateInfo);
        r.put("resInfo", resInfo);
        return new StandInServer.Raw(r);
    }

    public static void register(StandInServer s) {
        final State st = state(s);

        // --- codes
        s.on("phone/sendVerifyCode", p -> {
            String phone = p.get("phone");
            User u = st.byMobile(phone);
            String type = p.get("verifyCodeType");
            if ("2".equals(type) && u == null) throw new StandInServer.Refused("该手机号未注册");
            if ("5".equals(type) && u != null) {
                throw new StandInServer.Refused(-5, "该手机号已注册");
            }
            String code = String.format("%06d", st.random.nextInt(1000000));
            st.codes.put(phone, code);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("msg", "2".equals(p.get("sendType")) ? "语音验证码已发送" : "短信验证码已发送");
            return r;
        });
        s.on("phone/checkVerifyCode", p -> {
            st.checkCode(p.get("phone"), p.get("code"));
            return "";
        });

        // --- sign-in
        StandInServer.Endpoint msgLogin = p -> {
            String phone = p.get("phone");
            st.checkCode(phone, p.get("code"));
            User u = st.byMobile(phone);
            if (u == null) u = st.add(phone, phone.substring(0, 3) + "****" + phone.substring(7), null);
            return st.signIn(u, p.getOrDefault("token", p.get("signtoken")), null);
        };
        s.on("users/msgLogin", msgLogin);
        s.on("users/face/msgLogin", msgLogin);
        StandInServer.Endpoint passwordLogin = p -> {
            String account = p.get("loginAccount");
            User u = st.byMobile(account) != null ? st.byMobile(account) : st.byName(account);
            if (u == null || u.password == null || !u.password.equals(p.get("passWord"))) {
                throw new StandInServer.Refused("账号或密码错误");
            }
            String device = p.getOrDefault("token", p.get("signtoken"));
            if (!u.devices.isEmpty() && !u.devices.contains(device)) {
                return answer(-4, "登录设备变更，请验证身份", info(u));
            }
            return st.signIn(u, device, u.password);
        };
        s.on("users/login", passwordLogin);
        s.on("users/face/login", passwordLogin);
        s.on("users/changeLogin", p -> {
            String phone = p.get("phone");
            st.checkCode(phone, p.get("code"));
            User u = st.byMobile(phone);
            if (u == null) throw new StandInServer.Refused("该手机号未注册");
            return st.signIn(u, p.get("token"), null);
        });
        StandInServer.Endpoint otherLogin = p -> {
            User u = st.byThirdKey(p.get("key"));
            return u == null ? new LinkedHashMap<String, Object>() : st.signIn(u, p.get("token"), null);
        };
        s.on("users/otherLogin", otherLogin);
        s.on("users/face/otherLogin", otherLogin);
        s.on("login/wechatLogin", p -> {
            User u = st.byThirdKey(p.get("unionId"));
            return u == null ? new LinkedHashMap<String, Object>() : st.signIn(u, p.get("signtoken"), null);
        });
        s.on("users/verifyLogin", p -> {
            String phone = st.carrierNumbers.get(p.get("loginToken"));
            if (phone == null) throw new StandInServer.Refused("一键登录失败");
            User u = st.byMobile(phone);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("resultType", u == null ? 2 : 1);
            if (u == null) u = st.add(phone, phone.substring(0, 3) + "****" + phone.substring(7), null);
            r.put("users", st.signIn(u, p.get("signtoken"), null));
            return r;
        });
        s.on("login/msgCheck", p -> {
            String phone = p.get("phone");
            st.checkCode(phone, p.get("code"));
            User u = st.byMobile(phone);
            if (u == null) {
                u = st.add(phone, p.get("nickName"), null);
                u.picUrl = p.get("pic");
            }
            u.thirdKeys.put(p.getOrDefault("type", ""), p.get("unionId") != null && !p.get("unionId").isEmpty() ? p.get("unionId") : p.get("openId"));
            return st.signIn(u, p.get("signtoken"), null);
        });

        // --- registration and account
        s.on("users/regist-v2", p -> {
            String phone = p.get("loginAccount");
            if (st.byMobile(phone) != null) throw new StandInServer.Refused("该手机号已注册");
            if (p.get("code") != null && !p.get("code").isEmpty()) st.checkCode(phone, p.get("code"));
            User u = st.add(phone, p.get("userName"), p.get("passWord"));
            String key = p.get("unionId") != null && !p.get("unionId").isEmpty() ? p.get("unionId") : p.get("key");
            if (key != null && !key.isEmpty()) u.thirdKeys.put(p.getOrDefault("keyType", ""), key);
            return st.signIn(u, p.get("token"), u.password);
        });
        s.on("integral/checkRegister", p -> st.byMobile(p.get("mobile")) != null);
        s.on("users/checkUserName", p -> {
            String name = p.get("userName");
            if (st.byName(name) == null) return new ArrayList<String>();
            List<String> free = new ArrayList<>();
            for (int i = 1; free.size() < 3; i++) {
                if (st.byName(name + i) == null) free.add(name + i);
            }
            return answer(-2, "昵称已被占用", free);
        });
        s.on("users/updateUserName", p -> {
            User u = st.user(p);
            String name = p.get("newUserName");
            User other = st.byName(name);
            if (other != null && other != u) throw new StandInServer.Refused(-2, "昵称已被占用");
            u.username = name;
            return new ArrayList<String>();
        });
        s.on("users/forgetUserPassWord", p -> {
            String phone = p.get("phone");
            st.checkCode(phone, p.get("code"));
            User u = st.byMobile(phone);
            if (u == null) throw new StandInServer.Refused("该手机号未注册");
            u.password = p.get("newPassWord");
            return "";
        });
        s.on("users/updateUserPassWord", p -> {
            User u = st.user(p);
            if (u.password == null || !u.password.equals(p.get("oldPassWord"))) throw new StandInServer.Refused("原密码错误");
            u.password = p.get("newPassWord");
            return "";
        });
        s.on("users/bindPhone", p -> {
            User u = st.user(p);
            String phone = p.get("phone");
            st.checkCode(phone, p.get("code"));
            User other = st.byMobile(phone);
            if (other != null && other != u) throw new StandInServer.Refused(-5, "该手机号已注册");
            u.mobile = phone;
            return "";
        });
        s.on("users/uploadHeadPic", p -> {
            User u = st.user(p);
            if (Long.parseLong(p.getOrDefault("inputStream.size", "0")) == 0) throw new StandInServer.Refused("请选择图片");
            u.picUrl = "/pic/head-" + u.id + "-" + st.random.nextInt(10000) + ".png";
            return u.picUrl;
        });
        s.on("users/sid", p -> "sid" + st.user(p).id);
        s.on("users/loginOut", p -> {
            User u = st.user(p);
            if (p.get("loginToken") != null && p.get("loginToken").equals(u.loginToken)) u.loginToken = null;
            return "";
        });
        s.on("users/getUserVip", p -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("skuIds", new ArrayList<Long>());
            return r;
        });
        s.on("classes/getStudent", p -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("studentId", 0);
            r.put("name", "");
            return r;
        });

        // --- ticket re-check (the request is SM2-sealed: it answers for the ticket last handed out)
        s.on("app/check", p -> {
            User u = st.ticketUser;
            if (u == null || u.loginToken == null) throw new StandInServer.Refused(205, "登录凭证失效");
            return u.loginToken;
        });
        s.on("app/lg", p -> {
            User u = st.ticketUser;
            if (u == null || u.loggingOut || !java.util.Objects.equals(u.password, st.ticketPassword)) {
                throw new StandInServer.Refused(204, "请重新登录");
            }
            return st.signIn(u, null, u.password).get("loginToken");
        });

        // --- face checks and account deletion
        s.on("users/face/getFaceAuthNumber", p -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("checkNum", st.user(p).faceChecks);
            return r;
        });
        StandInServer.Endpoint faceCheck = p -> {
            User u = st.user(p);
            if (u.faceChecks <= 0) throw new StandInServer.Refused("人脸认证次数已用完");
            u.faceChecks--;
            return new LinkedHashMap<String, Object>();
        };
        s.on("users/face/checkFaceAuth", faceCheck);
        s.on("users/face/delUserCheckFaceAuth", faceCheck);
        s.on("users/face/registerFace", p -> {
            st.user(p).faceRegistered = true;
            return "";
        });
        s.on("users/face/judgeDelUserMode", p -> {
            User u = st.user(p);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("checkNum", u.faceChecks);
            r.put("logoutMode", u.faceRegistered ? 1 : 2);
            return r;
        });
        s.on("users/face/isLogoutChecking", p -> st.user(p).loggingOut);
        s.on("users/face/deleteUser", p -> {
            User u = st.user(p);
            if ("2".equals(p.get("logoutMode")) || p.get("code") != null && !p.get("code").isEmpty()) {
                st.checkCode(p.get("phone"), p.get("code"));
            }
            u.loggingOut = true;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("checkNum", u.faceChecks);
            r.put("logoutMode", Integer.parseInt(p.getOrDefault("logoutMode", "2")));
            return r;
        });

        // --- WeChat binding and reminders
        StandInServer.Endpoint bindWechat = p -> {
            User u = st.user(p);
            User other = st.byThirdKey(p.get("unionId"));
            if (other != null && other != u) throw new StandInServer.Refused("该微信已绑定其他账号");
            u.thirdKeys.put("wechat", p.get("unionId"));
            u.wechatNick = p.get("nickName");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("nickName", u.wechatNick);
            r.put("account", u.mobile);
            return r;
        };
        s.on("wechat/bind", bindWechat);
        s.on("wechat/bind/status", p -> st.user(p).thirdKeys.containsKey("wechat") ? "1" : "0");
        s.on("wechat/bind/change", p -> {
            User u = st.user(p);
            u.thirdKeys.put("wechat", p.get("unionId"));
            return "";
        });
        s.on("wechat/bind/cancle", p -> {
            User u = st.user(p);
            u.thirdKeys.remove("wechat");
            u.wechatNick = null;
            return "";
        });
        s.on("wechat/remind/on_off", p -> {
            st.user(p).remind = p.get("status");
            return "1";
        });
        s.on("wechat/remind/status", p -> st.user(p).remind);
        s.on("wechat/subscribe/status", p -> st.user(p).thirdKeys.containsKey("wechat") ? 1 : 0);
        s.on("wechat/checkPhoneBind", p -> {
            User u = st.byMobile(p.get("phone"));
            String bound = u == null ? null : u.thirdKeys.get("wechat");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("status", bound == null ? 0 : bound.equals(p.get("unionId")) ? 2 : 1);
            r.put("nickName", u == null ? null : u.wechatNick);
            return r;
        });
        s.on("wechat/changeCashBind", p -> {
            // the points wallet's cash binding of this WeChat moves to the user
            IntegralEndpoints.state(s).bindCash(p.get("openId"), Long.parseLong(p.getOrDefault("userId", "0")), p.get("nickName"));
            return "";
        });
    }
}
