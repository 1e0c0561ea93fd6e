// Part of the small working replacement for the app's backend (see EhospitalBackend): the
// routing of each host (a MockWebServer Dispatcher per role) and the work of every endpoint the
// app calls. Replies are HTTP 200 with the JSON the app's models read: BaseResult
// {code, msg, data, token} on the app and doctor hosts (code 200 success, 401 without a jtoken,
// 403 for an unknown or revoked one, other codes with a message for refused requests), QrCodeResponse with a string
// code, and the bare CMS lists on the CMS host.
package com.midavia.ehospital.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

final class BackendRoutes extends Dispatcher {
    enum Role { APP_API, DOC_API, CMS_API, CAPTCHA }

    /** AES key and transformation the app's AesUtil encrypts passwords with. */
    private static final String PASSWORD_CIPHER = "AES/ECB/PKCS5Padding";
    private static final byte[] PASSWORD_KEY = "ehPatientPwdKey1".getBytes(BackendRequest.UTF_8);

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final Role role;
    private final EhospitalBackend backend;

    BackendRoutes(Role role, EhospitalBackend backend) {
        this.role = role;
        this.backend = backend;
    }

    private BackendState state() {
        return backend.state();
    }

    private JsonObject data() {
        return backend.data();
    }

    @Override
    public MockResponse dispatch(RecordedRequest recorded) {
        try {
            BackendRequest r = new BackendRequest(recorded);
            MockResponse shared = sharedRoute(r);
            if (shared != null) return shared;
            switch (role) {
                case APP_API:
                    return appApi(r);
                case DOC_API:
                    return docApi(r);
                case CMS_API:
                    return cmsApi(r);
                default:
                    return captcha(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return json(result(500, "服务器内部错误：" + e, null));
        }
    }

    // ---- replies

    static MockResponse json(Object body) {
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static MockResponse ok(String msg, Object data) {
        return json(result(200, msg, data));
    }

    private static MockResponse refuse(int code, String msg) {
        return json(result(code, msg, null));
    }

    private static MockResponse notFound(BackendRequest r) {
        return new MockResponse().setResponseCode(404)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(result(404, "接口不存在：" + r.method + " " + r.path, null)));
    }

    /**
     * The reply for calls that act for a user without a live login: 401 when no token is sent (a
     * logged-out app), 403 when the token is unknown or revoked (the app then logs out).
     */
    private static MockResponse loginRefused(BackendRequest r) {
        return r.token == null || r.token.isEmpty() ? refuse(401, "请先登录") : refuse(403, "登录已失效，");
    }

    private static MockResponse png(byte[] bytes) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(bytes));
    }

    // ---- routes every host serves: images and uploaded files

    private MockResponse sharedRoute(BackendRequest r) {
        if (!"GET".equals(r.method)) return null;
        if (r.path.startsWith("/img/") && r.path.endsWith(".png")) {
            String name = r.path.substring(5, r.path.length() - 4);
            int size = name.startsWith("banner") ? 240 : 96;
            return png(BackendImages.picture(name, size));
        }
        if (r.path.startsWith("/files/")) {
            BackendState.StoredFile f = state().file(r.url.pathSegments().get(r.url.pathSize() - 1));
            if (f == null) return notFound(r);
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", f.contentType)
                    .setBody(new Buffer().write(f.bytes));
        }
        return null;
    }

    /**
     * The hospital of the request: the hospitalId query parameter the app adds. Null when it
     * sends none or names another hospital than the data file's.
     */
    private String hospitalId(BackendRequest r) {
        String ours = data().getAsJsonObject("hospital").get("id").getAsString();
        return ours.equals(r.query("hospitalId")) ? ours : null;
    }

    // ---- app host

    private MockResponse appApi(BackendRequest r) {
        if (r.path.startsWith("/web/")) return webPage(r);
        if (hospitalId(r) == null) return refuse(400, "未知的医院：" + r.query("hospitalId"));
        String p = r.path;
        boolean get = "GET".equals(r.method);
        boolean post = "POST".equals(r.method);
        if (post && p.equals("/api/user/register")) return register(r);
        if (post && p.equals("/api/user/sendCode")) return sendCode(r);
        if (post && p.equals("/api/user/login")) return login(r);
        if (post && p.equals("/api/user/loginByCode")) return loginByCode(r);
        if (post && p.equals("/api/user/resetPassword")) return resetPassword(r);
        if (get && p.equals("/api/user/serviceAgreement")) return agreement(r);
        if (get && p.equals("/api/user/appVersion")) return appVersion(r);
        if (get && p.equals("/api/user/hospitalPhone")) return hospitalPhone();
        if (get && p.equals("/api/user/shareQrCode")) return shareQrCode();
        if (get && p.equals("/api/user/personalCenter")) return ok("成功", visibleGroups("personalCenter", "personalCenter"));
        if (get && p.equals("/api/system/getFunctionConfYZ")) return ok("成功", visibleSorted(data().getAsJsonArray("functions")));
        if (get && p.equals("/api/system/allApp")) return ok("成功", visibleGroups("functionGroups", "functionConfs"));
        if (get && p.equals("/api/hospital/flashViewNew")) return banners(r);
        if (get && p.equals("/api/registration/focusDoctor")) return focusDoctors(r);

        // Calls that act for a user: the jtoken header must name a live login.
        BackendState.Account a = state().accountForToken(r.token);
        boolean forUser = p.equals("/api/user/loginInfo") || p.equals("/api/user/patientList")
                || p.equals("/api/user/changePassword") || p.equals("/api/user/feedback")
                || p.equals("/api/user/modifyUser") || p.equals("/api/user/resetPhone")
                || p.equals("/api/user/uploadIcon") || p.equals("/api/user/msgList")
                || p.equals("/api/user/updateMsg") || p.startsWith("/api/textConsultation/");
        if (!forUser) return notFound(r);
        if (a == null) return loginRefused(r);
        if (get && p.equals("/api/user/loginInfo")) {
            Map<String, Object> m = result(200, "成功", userInfo(a));
            m.put("token", r.token);
            return json(m);
        }
        if (get && p.equals("/api/user/patientList")) return refuse(204, "暂无就诊人");
        if (post && p.equals("/api/user/changePassword")) return changePassword(r, a);
        if (post && p.equals("/api/user/feedback")) return feedback(r, a);
        if (post && p.equals("/api/user/modifyUser")) return modifyUser(r, a);
        if (post && p.equals("/api/user/resetPhone")) return resetPhone(r, a);
        if (post && p.equals("/api/user/uploadIcon")) return uploadIcon(r, a);
        if (get && p.equals("/api/user/msgList")) return messageList(r, a);
        if (get && p.equals("/api/user/updateMsg")) {
            return state().markRead(a, r.query("msgId")) ? ok("成功", null) : refuse(400, "消息不存在");
        }
        if (get && p.equals("/api/textConsultation/consultIllnessDetail")) return consult(r.query("consultId"), false);
        if (get && p.equals("/api/textConsultation/checkConsult")) return consult(r.query("id"), true);
        return notFound(r);
    }

    static String decryptPassword(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) return null;
        try {
            Cipher cipher = Cipher.getInstance(PASSWORD_CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PASSWORD_KEY, "AES"));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(encrypted));
            return new String(plain, BackendRequest.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** The error for a new password pair, or null when it is acceptable. */
    private static String passwordProblem(String password, String confirm) {
        if (password == null || confirm == null) return "密码格式错误";
        if (!password.equals(confirm)) return "两次输入的密码不一致";
        if (password.length() < 6 || password.length() > 20) return "密码长度应为6-20位";
        return null;
    }

    private Map<String, Object> userInfo(BackendState.Account a) {
        synchronized (state()) {
            return userInfoLocked(a);
        }
    }

    private Map<String, Object> userInfoLocked(BackendState.Account a) {
        JsonObject hospital = data().getAsJsonObject("hospital");
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", a.id);
        u.put("phone", a.phone);
        u.put("phoneTm", BackendState.mask(a.phone));
        u.put("name", a.name);
        u.put("nickName", a.nickName);
        u.put("sex", a.sex);
        u.put("birthday", a.birthday);
        u.put("icon", a.icon);
        u.put("hospitalId", a.hospitalId);
        u.put("hospitalName", hospital.get("name").getAsString());
        u.put("hospitalCode", hospital.get("code").getAsString());
        u.put("yxToken", a.yxToken);
        u.put("status", "1");
        u.put("clientType", "android");
        u.put("createdate", a.createdate);
        u.put("lastUpdTime", a.lastUpdTime);
        u.put("loginTimestamp", a.loginTimestamp);
        return u;
    }

    private MockResponse loggedIn(BackendState.Account a) {
        String token = state().issueToken(a);
        Map<String, Object> m = result(200, "登录成功", userInfo(a));
        m.put("token", token);
        return json(m);
    }

    private MockResponse sendCode(BackendRequest r) {
        String phone = r.field("phone");
        int codeType;
        try {
            codeType = Integer.parseInt(r.field("codeType"));
        } catch (NumberFormatException | NullPointerException e) {
            return refuse(400, "验证码类型错误");
        }
        if (!validPhone(phone)) return refuse(400, "请输入正确的手机号码");
        if (!state().useTicket(r.field("ticket"), r.field("appid"), r.field("randstr"))) {
            return refuse(400, "安全验证未通过，请重新验证");
        }
        boolean registered = state().account(phone) != null;
        String purpose;
        switch (codeType) {
            case BackendState.CODE_REGISTER:
                if (registered) return refuse(400, "该手机号已注册");
                purpose = "register";
                break;
            case BackendState.CODE_RESET_PASSWORD:
                if (!registered) return refuse(400, "该手机号未注册");
                purpose = "reset password";
                break;
            case BackendState.CODE_CHANGE_PHONE:
                if (registered) return refuse(400, "该手机号已被其他账号使用");
                purpose = "change phone";
                break;
            case BackendState.CODE_LOGIN:
                if (!registered) return refuse(400, "该手机号未注册");
                purpose = "login";
                break;
            default:
                return refuse(400, "验证码类型错误");
        }
        state().issueSmsCode(phone, codeType, purpose);
        return ok("验证码已发送", null);
    }

    private MockResponse register(BackendRequest r) {
        String phone = r.field("phone");
        if (!validPhone(phone)) return refuse(400, "请输入正确的手机号码");
        String password = decryptPassword(r.field("password"));
        String problem = passwordProblem(password, decryptPassword(r.field("confirmPassword")));
        if (problem != null) return refuse(400, problem);
        if (state().account(phone) != null) return refuse(400, "该手机号已注册");
        if (!state().useSmsCode(phone, BackendState.CODE_REGISTER, r.field("code"))) {
            return refuse(400, "验证码错误或已过期");
        }
        BackendState.Account a = state().createAccount(phone, password, hospitalId(r));
        synchronized (state()) {
            for (JsonElement d : data().getAsJsonArray("doctors")) {
                a.followedDoctorIds.add(d.getAsJsonObject().get("doctorId").getAsString());
            }
        }
        JsonArray welcome = data().getAsJsonArray("welcomeMessages");
        for (int i = welcome.size() - 1; i >= 0; i--) {
            addMessage(a, welcome.get(i).getAsJsonObject());
        }
        return ok("注册成功", null);
    }

    private void addMessage(BackendState.Account a, JsonObject m) {
        state().addMessage(a, m.get("msgType").getAsInt(), m.get("type").getAsInt(),
                m.get("title").getAsString(), m.get("content").getAsString());
    }

    private void addEventMessage(BackendState.Account a, String event) {
        JsonObject events = data().getAsJsonObject("eventMessages");
        if (events != null && events.has(event)) addMessage(a, events.getAsJsonObject(event));
    }

    private MockResponse login(BackendRequest r) {
        if (!state().useTicket(r.field("ticket"), r.field("appid"), r.field("randstr"))) {
            return refuse(400, "安全验证未通过，请重新验证");
        }
        BackendState.Account a = state().account(r.field("phone"));
        if (a == null) return refuse(400, "该手机号未注册");
        if (!state().checkPassword(a, decryptPassword(r.field("password")))) return refuse(400, "账号或密码错误");
        return loggedIn(a);
    }

    private MockResponse loginByCode(BackendRequest r) {
        String phone = r.field("phone");
        BackendState.Account a = state().account(phone);
        if (a == null) return refuse(400, "该手机号未注册");
        int type;
        try {
            type = Integer.parseInt(r.field("type"));
        } catch (NumberFormatException | NullPointerException e) {
            type = BackendState.CODE_LOGIN;
        }
        if (!state().useSmsCode(phone, type, r.field("code"))) return refuse(400, "验证码错误或已过期");
        return loggedIn(a);
    }

    private MockResponse resetPassword(BackendRequest r) {
        String phone = r.field("phone");
        BackendState.Account a = state().account(phone);
        if (a == null) return refuse(400, "该手机号未注册");
        String password = decryptPassword(r.field("password"));
        String problem = passwordProblem(password, decryptPassword(r.field("confirmPassword")));
        if (problem != null) return refuse(400, problem);
        if (!state().useSmsCode(phone, BackendState.CODE_RESET_PASSWORD, r.field("code"))) {
            return refuse(400, "验证码错误或已过期");
        }
        state().setPassword(a, password);
        state().revokeTokens(a, null);
        addEventMessage(a, "passwordReset");
        return ok("密码已重置", null);
    }

    private MockResponse changePassword(BackendRequest r, BackendState.Account a) {
        if (!state().checkPassword(a, decryptPassword(r.field("oldPassword")))) return refuse(400, "原密码错误");
        String password = decryptPassword(r.field("newPassword"));
        String problem = passwordProblem(password, decryptPassword(r.field("confirmPassword")));
        if (problem != null) return refuse(400, problem);
        state().setPassword(a, password);
        // Other logins of this account end; the one that changed the password stays.
        state().revokeTokens(a, r.token);
        addEventMessage(a, "passwordChanged");
        return ok("密码修改成功", null);
    }

    private MockResponse resetPhone(BackendRequest r, BackendState.Account a) {
        String phone = r.field("phone");
        if (!validPhone(phone)) return refuse(400, "请输入正确的手机号码");
        if (phone.equals(a.phone)) return refuse(400, "新手机号与原手机号相同");
        if (state().account(phone) != null) return refuse(400, "该手机号已被其他账号使用");
        if (!state().useSmsCode(phone, BackendState.CODE_CHANGE_PHONE, r.field("code"))) {
            return refuse(400, "验证码错误或已过期");
        }
        state().changePhone(a, phone);
        addEventMessage(a, "phoneChanged");
        return ok("手机号已更换", null);
    }

    private MockResponse modifyUser(BackendRequest r, BackendState.Account a) {
        String birthday = r.field("birthday");
        String sex = r.field("sex");
        String nickName = r.field("nickName");
        boolean changed = false;
        if (birthday != null && !birthday.isEmpty()) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
                f.setLenient(false);
                if (f.parse(birthday).after(new Date())) return refuse(400, "出生日期不能晚于今天");
            } catch (ParseException e) {
                return refuse(400, "出生日期格式应为yyyy-MM-dd");
            }
            changed = true;
        }
        if (sex != null && !sex.isEmpty()) {
            if (!"男".equals(sex) && !"女".equals(sex)) return refuse(400, "性别只能是男或女");
            changed = true;
        }
        if (nickName != null && !nickName.trim().isEmpty()) {
            if (nickName.trim().length() > 20) return refuse(400, "昵称不能超过20个字");
            changed = true;
        }
        if (!changed) return refuse(400, "没有要修改的资料");
        synchronized (state()) {
            if (birthday != null && !birthday.isEmpty()) a.birthday = birthday;
            if (sex != null && !sex.isEmpty()) a.sex = sex;
            if (nickName != null && !nickName.trim().isEmpty()) a.nickName = nickName.trim();
            a.lastUpdTime = BackendState.now();
        }
        return ok("修改成功", null);
    }

    private MockResponse uploadIcon(BackendRequest r, BackendState.Account a) {
        BackendRequest.Part part = r.part("file");
        if (part == null || part.bytes.length == 0) return refuse(400, "请选择头像图片");
        String name = state().storeFile("avatar-" + a.id, part.fileName, part.contentType, part.bytes);
        String url = backend.urls().appApi + "/files/" + name;
        synchronized (state()) {
            a.icon = url;
            a.lastUpdTime = BackendState.now();
        }
        return ok("上传成功", url);
    }

    private MockResponse feedback(BackendRequest r, BackendState.Account a) {
        String content = r.field("content");
        if (content == null || content.trim().isEmpty()) return refuse(400, "反馈内容不能为空");
        state().addFeedback(a, content.trim());
        return ok("成功", "感谢您的反馈，我们会尽快处理");
    }

    private MockResponse messageList(BackendRequest r, BackendState.Account a) {
        String status = r.query("status");
        String msgType = r.query("msgType");
        String title = r.query("title");
        List<Map<String, Object>> list = new ArrayList<>();
        int unread = 0;
        for (BackendState.Message m : state().messages(a)) {
            if (msgType != null && !msgType.isEmpty() && !msgType.equals("0") && !msgType.equals(String.valueOf(m.msgType))) {
                continue;
            }
            if (m.status == 0) unread++;
            if (status != null && !status.isEmpty() && !status.equals(String.valueOf(m.status))) continue;
            if (title != null && !title.isEmpty() && !m.title.contains(title)) continue;
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", m.id);
            bean.put("userId", a.id);
            bean.put("hospitalId", a.hospitalId);
            bean.put("msgType", m.msgType);
            bean.put("type", m.type);
            bean.put("kind", 0);
            bean.put("title", m.title);
            bean.put("content", m.content);
            bean.put("crtTime", m.crtTime);
            bean.put("status", m.status);
            list.add(bean);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("total", list.size());
        info.put("unRead", unread);
        info.put("userId", a.id);
        info.put("msgList", list);
        return ok("成功", info);
    }

    private MockResponse agreement(BackendRequest r) {
        String type = r.query("type");
        JsonObject agreements = data().getAsJsonObject("agreements");
        if (type == null || !agreements.has(type)) return refuse(400, "协议不存在：" + type);
        return ok("成功", agreements.get(type));
    }

    private MockResponse appVersion(BackendRequest r) {
        JsonObject latest = data().getAsJsonObject("appVersion");
        int installed;
        try {
            installed = Integer.parseInt(r.query("versionCode"));
        } catch (NumberFormatException | NullPointerException e) {
            return refuse(400, "版本号错误");
        }
        if (installed >= latest.get("versionCode").getAsInt()) return refuse(204, "当前已是最新版本");
        return ok("发现新版本", latest);
    }

    private MockResponse hospitalPhone() {
        Map<String, Object> phone = new LinkedHashMap<>();
        phone.put("phone", data().getAsJsonObject("hospital").get("phone").getAsString());
        // The app reads data.toString() as JSON text, so the object is sent as that text.
        return ok("成功", GSON.toJson(phone));
    }

    private MockResponse shareQrCode() {
        String name = "share-qrcode.png";
        if (state().file(name) == null) {
            state().putFile(name, "image/png", BackendImages.qrCode(data().get("shareUrl").getAsString(), 300));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "200");
        m.put("msg", "成功");
        m.put("data", backend.urls().appApi + "/files/" + name);
        return json(m);
    }

    private static boolean visible(JsonObject o) {
        return !o.has("visible") || o.get("visible").getAsInt() == 1;
    }

    private static List<JsonObject> visibleSorted(JsonArray items) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) {
            if (visible(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparingInt(o -> o.has("seqNum") ? o.get("seqNum").getAsInt() : 0));
        return list;
    }

    /** Groups of the data file with their visible items in order; empty groups are left out. */
    private List<JsonObject> visibleGroups(String key, String itemsKey) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray(key)) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            JsonArray items = new JsonArray();
            for (JsonObject item : visibleSorted(group.getAsJsonArray(itemsKey))) items.add(item);
            if (items.size() == 0) continue;
            group.add(itemsKey, items);
            groups.add(group);
        }
        return groups;
    }

    private MockResponse banners(BackendRequest r) {
        String position = r.query("position");
        String now = BackendState.now();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (position != null && !position.equals(b.get("position").getAsString())) continue;
            if (b.has("bdate") && now.compareTo(b.get("bdate").getAsString()) < 0) continue;
            if (b.has("edate") && now.compareTo(b.get("edate").getAsString()) > 0) continue;
            list.add(b);
        }
        return ok("成功", list);
    }

    private MockResponse focusDoctors(BackendRequest r) {
        BackendState.Account a = state().accountById(r.query("userId"));
        List<JsonObject> list = new ArrayList<>();
        if (a != null) {
            synchronized (state()) {
                for (JsonElement e : data().getAsJsonArray("doctors")) {
                    JsonObject d = e.getAsJsonObject();
                    if (a.followedDoctorIds.contains(d.get("doctorId").getAsString())) list.add(d);
                }
            }
        }
        return ok("成功", list);
    }

    private MockResponse consult(String id, boolean check) {
        for (JsonElement e : data().getAsJsonArray("consults")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("id").getAsString().equals(id)) continue;
            if (check) return ok("成功", c.get("check"));
            JsonObject detail = new JsonObject();
            detail.add("id", c.get("id"));
            detail.add("illnessDesc", c.get("illnessDesc"));
            detail.add("status", c.get("status"));
            return ok("成功", detail);
        }
        return refuse(400, "问诊不存在");
    }

    private MockResponse webPage(BackendRequest r) {
        JsonObject pages = data().getAsJsonObject("pages");
        if (!pages.has(r.path)) return notFound(r);
        JsonObject page = pages.getAsJsonObject(r.path);
        String title = page.get("title").getAsString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>"
                + title + "</title></head><body><h2>" + title + "</h2>" + page.get("body").getAsString()
                + "</body></html>";
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }

    // ---- doctor host

    private MockResponse docApi(BackendRequest r) {
        if (hospitalId(r) == null) return refuse(400, "未知的医院：" + r.query("hospitalId"));
        if ("GET".equals(r.method) && r.path.equals("/api/emergency/param-stick-status")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : data().getAsJsonArray("emergencies")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.has("stick") || o.get("stick").getAsBoolean()) list.add(o);
            }
            return ok("成功", list);
        }
        if ("POST".equals(r.method) && r.path.equals("/api/common/codeSign")) {
            BackendState.Account a = state().accountForToken(r.token);
            if (a == null) return loginRefused(r);
            String signatureId = r.query("uuid");
            if (signatureId == null || signatureId.isEmpty()) return refuse(400, "签字编号不能为空");
            BackendRequest.Part part = r.part("file");
            if (part == null || part.bytes.length == 0) return refuse(400, "签字图片不能为空");
            String name = state().storeFile("signature-" + a.id, part.fileName, part.contentType, part.bytes);
            state().putSignature(signatureId, name);
            return ok("签字成功", backend.urls().docApi + "/files/" + name);
        }
        return notFound(r);
    }

    // ---- CMS host (plain HTTP, no token, bare replies)

    private MockResponse cmsApi(BackendRequest r) {
        if (!"GET".equals(r.method)) return notFound(r);
        JsonObject cms = data().getAsJsonObject("cms");
        JsonObject site = cms.getAsJsonObject("sites").getAsJsonObject(String.valueOf(r.query("siteId")));
        Map<String, Object> reply = new LinkedHashMap<>();
        if (r.path.equals("/api/cms/channels")) {
            reply.put("results", site == null ? new JsonArray() : site.getAsJsonArray("channels"));
            return json(reply);
        }
        if (r.path.equals("/api/cms/articles")) {
            JsonArray articles = new JsonArray();
            String channel = r.query("channelId");
            if (site != null && channel != null && cms.getAsJsonObject("articles").has(channel)) {
                articles = cms.getAsJsonObject("articles").getAsJsonArray(channel);
            }
            int size = cms.get("pageSize").getAsInt();
            int page = 0;
            try {
                if (r.query("page") != null) page = Math.max(0, Integer.parseInt(r.query("page")));
            } catch (NumberFormatException ignored) {
                page = 0;
            }
            // Pages count from 0, as the news list asks for them (0 first, then 1, 2, ...).
            JsonArray pageItems = new JsonArray();
            for (int i = page * size; i < Math.min(articles.size(), (page + 1) * size); i++) {
                pageItems.add(articles.get(i));
            }
            reply.put("results", pageItems);
            return json(reply);
        }
        return notFound(r);
    }

    // ---- captcha page host

    private MockResponse captcha(BackendRequest r) {
        // Unlike Tencent's captcha, which serves its own challenge, this stub serves a page with a
        // plain range slider and answers the page's verify post itself. The page still hands back
        // the same ret, ticket, appid and randstr fields, with no outside service involved.
        if ("GET".equals(r.method) && r.path.equals("/tencent/captcha")) {
            String appid = r.query("captchaAppId");
            if (appid == null || appid.isEmpty()) return notFound(r);
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody(captchaPage(appid));
        }
        if ("POST".equals(r.method) && r.path.equals("/tencent/captcha/verify")) {
            String appid = r.field("appid");
            int position;
            try {
                position = Integer.parseInt(r.field("position"));
            } catch (NumberFormatException | NullPointerException e) {
                position = 0;
            }
            return json(solve(appid, position));
        }
        return notFound(r);
    }

    /**
     * What the page hands to AndroidInterface.checkcallBack: ret 0 with a fresh ticket when the
     * slider reached the end, ret 1 otherwise.
     */
    Map<String, Object> solve(String appid, int position) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Success here rests only on the slider position the client reports, and the ticket comes
        // from this stub's own state, which useTicket checks later. With Tencent's service, the
        // ticket is verified by Tencent instead.
        if (appid == null || appid.isEmpty() || position < 95) {
            m.put("ret", 1);
            m.put("ticket", "");
            m.put("appid", appid == null ? "" : appid);
            m.put("randstr", "");
            return m;
        }
        String[] issued = state().issueTicket(appid);
        m.put("ret", 0);
        m.put("ticket", issued[0]);
        m.put("appid", appid);
        m.put("randstr", issued[1]);
        return m;
    }

    private static String captchaPage(String appid) {
        String quotedAppid = GSON.toJson(appid).replace("<", "\\u003c");
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>安全验证</title>\n"
                + "<style>body{margin:0;background:transparent;font-family:sans-serif}"
                + ".box{margin:30% 8%;padding:16px;background:#fff;border-radius:8px;text-align:center}"
                + "input{width:100%}button{margin-top:12px}</style></head>\n<body><div class=\"box\">"
                + "<p>请拖动滑块到最右侧完成验证</p><input id=\"slider\" type=\"range\" min=\"0\" max=\"100\" value=\"0\">"
                + "<p id=\"tip\"></p><button id=\"close\">关闭</button></div>\n<script>\n"
                + "var appid = " + quotedAppid + ";\n"
                + "function done(json) { AndroidInterface.checkcallBack(json); }\n"
                + "document.getElementById('close').onclick = function () {\n"
                + "  done(JSON.stringify({ret: 2, ticket: '', appid: appid, randstr: ''}));\n"
                + "};\n"
                + "var slider = document.getElementById('slider');\n"
                + "slider.onchange = function () {\n"
                + "  if (slider.value < 95) { document.getElementById('tip').innerText = '请拖到最右侧'; slider.value = 0; return; }\n"
                + "  var xhr = new XMLHttpRequest();\n"
                + "  xhr.open('POST', '/tencent/captcha/verify');\n"
                + "  xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n"
                + "  xhr.onload = function () { done(xhr.responseText); };\n"
                + "  xhr.onerror = function () { done(JSON.stringify({ret: 1, ticket: '', appid: appid, randstr: ''})); };\n"
                + "  xhr.send('appid=' + encodeURIComponent(appid) + '&position=' + slider.value);\n"
                + "};\n</script></body></html>\n";
    }
}
