// Stand-in for the app's server, accounts area: the SMS-code host (CodeUrl, where the captcha module
// posts), codes, log-in by code (auto-registers) or by password (the app sends MD5(password); the
// store keeps that hash), register, reset, profile, guest ids, the start report with the update
// settings, and the user's health preferences. One session per account: a new log-in retires the
// old session, which then answers 4001 where a login is needed.
package com.ralrobex.health.doctor.stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

final class AccountApi {
    /** CodeUrl is the base URL plus this; the captcha module appends "sendVerifyCodeWithCaptcha". */
    static final String CODE_PREFIX = "api/sms/";

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(StubServer s) {
        final Store st = s.store();
        s.on(CODE_PREFIX + "sendVerifyCodeWithCaptcha", r -> {
            if (!r.has("captchaVerification")) {
                throw new Fail(6, "请先完成安全验证");
            }
            // codeType 3 = log in, 2 = reset the password (the captcha module's callers)
            issueCode(st, r, "3".equals(r.s("codeType")) ? "login" : "2".equals(r.s("codeType")) ? "reset" : "code" + r.s("codeType"));
            return null;
        });
        s.on("service/sendMsg", r -> {
            // idType 1 = register (RegisterActivity), 5 = deactivate (LogOffActivity)
            int idType = r.i("idType", 0);
            issueCode(st, r, idType == 1 ? "register" : idType == 5 ? "logoff" : "id" + idType);
            return null;
        });
        s.on("service/rapidEnrollment", r -> {
            String mobile = mobile(r);
            useCode(st, mobile, r.s("idCode"), "login");
            JsonObject u = st.find("users", "mobile", mobile);
            if (u == null) {
                u = newUser(st, mobile, null);
            }
            return logIn(st, u, r);
        });
        s.on("service/loginByMobile", r -> {
            String mobile = mobile(r);
            JsonObject u = st.find("users", "mobile", mobile);
            if (u == null) {
                throw new Fail(8, "该账号未注册，请先注册");
            }
            String pwd = Rows.s(u, "pwd");
            if (pwd == null || pwd.isEmpty() || !pwd.equalsIgnoreCase(r.s("pwd", ""))) {
                throw new Fail(4, "手机号或密码错误");
            }
            return logIn(st, u, r);
        });
        s.on("service/registerByMobile", r -> {
            String mobile = mobile(r);
            if (st.find("users", "mobile", mobile) != null) {
                throw new Fail(7, "该账号已注册，请直接登录");
            }
            useCode(st, mobile, r.s("idCode"), "register");
            return logIn(st, newUser(st, mobile, r.s("pwd")), r);
        });
        s.on("service/fgtPwd", r -> {
            String mobile = mobile(r);
            JsonObject u = st.find("users", "mobile", mobile);
            if (u == null) {
                throw new Fail(8, "该账号未注册，请先注册");
            }
            useCode(st, mobile, r.s("idCode"), "reset");
            setPwd(u, r.s("pwd"));
            return null;
        });
        s.on("service/changePwd", r -> {
            JsonObject u = r.login();
            if (!r.s("oldPwd", "").equalsIgnoreCase(Rows.s(u, "pwd"))) {
                throw new Fail(3, "原密码错误");
            }
            setPwd(u, r.s("pwd"));
            return null;
        });
        s.on("service/setPwd", r -> {
            setPwd(r.login(), r.s("pwd"));
            return null;
        });
        s.on("service/logout", r -> {
            JsonObject u = r.login();
            st.add("retiredSessions", null, Rows.o("session", Rows.s(u, "session"), "uid", Rows.l(u, "uid")));
            u.addProperty("session", "");
            return null;
        });
        s.on("service/invalidAccount", r -> {
            JsonObject u = r.login();
            if (!Rows.s(u, "mobile").equals(r.s("mobile"))) {
                throw new Fail(12, "手机号与当前账号不符");
            }
            useCode(st, Rows.s(u, "mobile"), r.s("idCode"), "logoff");
            st.remove("users", u);
            return null;
        });
        s.on("service/regGuest", r -> {
            JsonObject g = st.add("guests", "gid", Rows.o("deCode", r.s("deCode"), "insTime", st.clock()));
            return Rows.o("gid", Rows.l(g, "gid"));
        });
        s.on("service/getUserInfo", r -> userView(st, r.login()));
        s.on("service/changeBaseInfo", r -> {
            JsonObject u = r.login();
            JsonObject changed = new JsonObject();
            for (String k : new String[]{"nickname", "nickName", "sex", "birthday", "avatarUrl"}) {
                if (r.has(k)) {
                    String key = "nickName".equals(k) ? "nickname" : k;
                    if ("sex".equals(k) || "birthday".equals(k)) {
                        u.addProperty(key, r.l(k, 0));
                    } else {
                        u.addProperty(key, r.s(k));
                    }
                    changed.add(key, u.get(key));
                }
            }
            return changed;
        });
        s.on("service/userPref", r -> {
            JsonObject u = r.login();
            if (r.has("age")) {
                u.addProperty("age", r.i("age", 0));
            }
            if (r.has("sex")) {
                u.addProperty("sex", r.i("sex", -1));
            }
            u.add("dids", Rows.arr(r.list("dids")));
            return null;
        });
        StubServer.Handler start = r -> {
            st.add("starts", "id", Rows.o("uid", r.uid(), "gtCid", r.s("gtCid"), "deCode", r.s("deCode"),
                    "v", r.s("v"), "path", r.path, "insTime", st.clock()));
            return Rows.copy(st.obj("config"));
        };
        s.on("mgdb/log/startApp", start);
        s.on("service/startApp", start);
    }

    private static String mobile(Req r) {
        String m = r.s("mobile", "").trim();
        if (!m.matches("1\\d{10}")) {
            throw new Fail(12, "请输入正确的手机号");
        }
        return m;
    }

    /** Issues a 6-digit code for the purpose and logs it as the SMS would bring it. */
    private static void issueCode(Store st, Req r, String purpose) {
        String mobile = mobile(r);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        st.add("sms", "id", Rows.o("mobile", mobile, "code", code, "purpose", purpose,
                "codeType", r.s("codeType", r.s("idType")), "used", 0, "insTime", st.clock()));
    }

    /** Checks a code against the last unused one sent to the mobile for the purpose, and uses it up. */
    private static void useCode(Store st, String mobile, String code, String purpose) {
        JsonObject last = null;
        for (JsonObject sms : st.where("sms", "mobile", mobile, "purpose", purpose, "used", 0)) {
            last = sms;
        }
        if (last == null || code == null || !code.trim().equals(Rows.s(last, "code"))) {
            throw new Fail(5, "验证码错误");
        }
        if (st.clock() - Rows.l(last, "insTime") > 10 * 60 * 1000L) {
            throw new Fail(9, "验证码错误或已失效");
        }
        last.addProperty("used", 1);
    }

    private static JsonObject newUser(Store st, String mobile, String pwd) {
        JsonObject u = st.add("users", "uid", Rows.o("mobile", mobile,
                "nickname", "用户" + mobile.substring(mobile.length() - 4), "avatarUrl", "", "sex", -1,
                "birthday", -1, "gold", 0, "role", 0, "state", 0, "insTime", st.clock()));
        u.addProperty("passId", "P" + Rows.l(u, "uid"));
        setPwd(u, pwd);
        return u;
    }

    private static void setPwd(JsonObject u, String pwd) {
        u.addProperty("pwd", pwd == null ? "" : pwd.toLowerCase());
        u.addProperty("isPwdSet", pwd == null || pwd.isEmpty() ? 0 : 1);
    }

    private static JsonObject logIn(Store st, JsonObject u, Req r) {
        if (Rows.i(u, "state") == 1) {
            throw new Fail(11, "该账号已被停用，请联系管理员");
        }
        String old = Rows.s(u, "session");
        if (old != null && !old.isEmpty()) {
            st.add("retiredSessions", null, Rows.o("session", old, "uid", Rows.l(u, "uid")));
        }
        u.addProperty("session", UUID.randomUUID().toString().replace("-", ""));
        if (r.has("gtCid")) {
            u.addProperty("gtCid", r.s("gtCid"));
        }
        return userView(st, u);
    }

    /** The account as the User bean reads it (no password hash), with the doctor it is certified as. */
    static JsonObject userView(Store st, JsonObject u) {
        JsonObject v = Rows.without(u, "pwd", "gtCid", "dids", "age", "state", "chosenTags");
        JsonObject app = st.first("applications", "uid", Rows.l(u, "uid"), "eaType", 1);
        v.addProperty("isApplication", app == null ? 0 : 1);
        if (!v.has("isActivateCard")) {
            v.addProperty("isActivateCard", 0);
        }
        JsonObject doctor = app == null || Rows.i(app, "result") != 3 ? null : st.find("doctors", "did", Rows.s(app, "doctorId"));
        if (doctor != null) {
            v.add("doctor", ContentApi.doctorView(st, doctor, null));
        }
        return v;
    }
}
