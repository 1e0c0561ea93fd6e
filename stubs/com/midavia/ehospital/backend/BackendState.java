// Part of the small working replacement for the app's backend (see EhospitalBackend): everything
// it keeps in memory while it runs: accounts (salted password hashes), the SMS codes and captcha
// tickets it issued, login tokens, each user's messages with their read state, uploaded files,
// signatures and feedback. All methods are synchronized; the servers call them from their
// connection threads.
package com.midavia.ehospital.backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BackendState {
    static final long SMS_CODE_LIFETIME_MS = 5 * 60 * 1000L;
    static final long TICKET_LIFETIME_MS = 10 * 60 * 1000L;

    static final int CODE_REGISTER = 0;
    static final int CODE_RESET_PASSWORD = 2;
    static final int CODE_CHANGE_PHONE = 3;
    static final int CODE_LOGIN = 6;

    /** One account. */
    static final class Account {
        String id;
        String phone;
        String salt;
        String passwordHash;
        String name = "";
        String nickName;
        String sex = "";
        String birthday = "";
        String icon = "";
        String hospitalId;
        String yxToken;
        String createdate;
        String lastUpdTime;
        String loginTimestamp;
        final List<Message> messages = new ArrayList<>();
        final List<String> followedDoctorIds = new ArrayList<>();
    }

    /** One message of a user. status 0 unread, 1 read. */
    static final class Message {
        String id;
        int msgType;
        int type;
        String title;
        String content;
        String crtTime;
        int status;
    }

    static final class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Ticket {
        final String appid;
        final String randstr;
        final long expiresAt;

        Ticket(String appid, String randstr, long expiresAt) {
            this.appid = appid;
            this.randstr = randstr;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final File workDir;
    private final Map<String, Account> accountsByPhone = new LinkedHashMap<>();
    private final Map<String, Account> accountsById = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();   // key: type + ":" + phone
    private final Map<String, String> lastSmsCodes = new HashMap<>(); // phone -> last code issued
    private final Map<String, Ticket> tickets = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();      // token -> account id
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, String> signatures = new LinkedHashMap<>(); // signature id -> file name
    private final List<String[]> feedback = new ArrayList<>();       // {account id, time, content}
    private long nextAccountId = 100001;
    private long nextMessageId = 1;
    private long nextFileNumber = 1;

    BackendState(File workDir) {
        this.workDir = workDir;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String mask(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        StringBuilder sb = new StringBuilder(phone.substring(0, 3));
        for (int i = 3; i < phone.length() - 4; i++) sb.append('*');
        return sb.append(phone.substring(phone.length() - 4)).toString();
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xFF));
        return sb.toString();
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] out = digest.digest((salt + password).getBytes(BackendRequest.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : out) sb.append(String.format("%02x", x & 0xFF));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- captcha tickets

    /** Issues a ticket for a solved slider of appid; returns {ticket, randstr}. */
    synchronized String[] issueTicket(String appid) {
        String ticket = "t03" + randomHex(24);
        String randstr = "@" + randomHex(3);
        tickets.put(ticket, new Ticket(appid, randstr, System.currentTimeMillis() + TICKET_LIFETIME_MS));
        return new String[]{ticket, randstr};
    }

    /** Uses up a ticket; true only for a ticket issued here, unused, unexpired, with its appid and randstr. */
    synchronized boolean useTicket(String ticket, String appid, String randstr) {
        if (ticket == null) return false;
        Ticket t = tickets.remove(ticket);
        return t != null && t.expiresAt > System.currentTimeMillis()
                && t.appid.equals(appid) && t.randstr.equals(randstr);
    }

    // ---- SMS codes

    /** Issues a six-digit code for phone and purpose, logs it and returns it. */
    synchronized String issueSmsCode(String phone, int codeType, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(codeType + ":" + phone, new SmsCode(code, System.currentTimeMillis() + SMS_CODE_LIFETIME_MS));
        lastSmsCodes.put(phone, code);
        String line = now() + " SMS to " + phone + " (" + purpose + ", codeType " + codeType + "): " + code;
        System.out.println("[ehospital-backend] " + line);
        appendLog("sms.log", line);
        return code;
    }

    /** Uses up the code issued for phone and purpose; false if it is wrong, used or expired. */
    synchronized boolean useSmsCode(String phone, int codeType, String code) {
        String key = codeType + ":" + phone;
        SmsCode sms = smsCodes.get(key);
        if (sms == null || code == null || !sms.code.equals(code.trim())) return false;
        smsCodes.remove(key);
        return sms.expiresAt > System.currentTimeMillis();
    }

    synchronized String lastSmsCode(String phone) {
        return lastSmsCodes.get(phone);
    }

    // ---- accounts

    synchronized Account account(String phone) {
        return phone == null ? null : accountsByPhone.get(phone);
    }

    synchronized Account accountById(String id) {
        return id == null ? null : accountsById.get(id);
    }

    synchronized Account createAccount(String phone, String password, String hospitalId) {
        Account a = new Account();
        a.id = String.valueOf(nextAccountId++);
        a.phone = phone;
        a.salt = randomHex(8);
        a.passwordHash = hash(a.salt, password);
        a.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        a.hospitalId = hospitalId;
        a.yxToken = randomHex(16);
        a.createdate = now();
        a.lastUpdTime = a.createdate;
        accountsByPhone.put(phone, a);
        accountsById.put(a.id, a);
        return a;
    }

    synchronized boolean checkPassword(Account a, String password) {
        return password != null && hash(a.salt, password).equals(a.passwordHash);
    }

    synchronized void setPassword(Account a, String password) {
        a.salt = randomHex(8);
        a.passwordHash = hash(a.salt, password);
        a.lastUpdTime = now();
    }

    synchronized void changePhone(Account a, String newPhone) {
        accountsByPhone.remove(a.phone);
        a.phone = newPhone;
        accountsByPhone.put(newPhone, a);
        a.lastUpdTime = now();
    }

    // ---- tokens

    synchronized String issueToken(Account a) {
        String token = randomHex(20);
        tokens.put(token, a.id);
        a.loginTimestamp = String.valueOf(System.currentTimeMillis());
        return token;
    }

    /** The account a token acts for, or null for a missing, unknown or revoked token. */
    synchronized Account accountForToken(String token) {
        if (token == null) return null;
        return accountById(tokens.get(token));
    }

    /** Revokes the account's tokens except keep (null revokes all); returns how many. */
    synchronized int revokeTokens(Account a, String keep) {
        int n = 0;
        for (Iterator<Map.Entry<String, String>> it = tokens.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> e = it.next();
            if (e.getValue().equals(a.id) && !e.getKey().equals(keep)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    // ---- messages

    synchronized Message addMessage(Account a, int msgType, int type, String title, String content) {
        Message m = new Message();
        m.id = String.valueOf(nextMessageId++);
        m.msgType = msgType;
        m.type = type;
        m.title = title;
        m.content = content;
        m.crtTime = now();
        m.status = 0;
        a.messages.add(0, m);
        return m;
    }

    synchronized List<Message> messages(Account a) {
        return new ArrayList<>(a.messages);
    }

    /** Marks a message of this account read; false if the account has no such message. */
    synchronized boolean markRead(Account a, String messageId) {
        for (Message m : a.messages) {
            if (m.id.equals(messageId)) {
                m.status = 1;
                return true;
            }
        }
        return false;
    }

    // ---- files, signatures, feedback

    /** Stores an upload in memory and in <work dir>/files; returns its file name. */
    synchronized String storeFile(String prefix, String originalName, String contentType, byte[] bytes) {
        String ext = "";
        if (originalName != null && originalName.lastIndexOf('.') > 0) {
            ext = originalName.substring(originalName.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "");
        }
        String name = prefix + "-" + (nextFileNumber++) + ext;
        putFile(name, contentType, bytes);
        File dir = new File(workDir, "files");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(bytes);
        } catch (IOException e) {
            System.out.println("[ehospital-backend] could not write " + name + ": " + e);
        }
        return name;
    }

    synchronized void putFile(String name, String contentType, byte[] bytes) {
        files.put(name, new StoredFile(contentType, bytes));
    }

    synchronized StoredFile file(String name) {
        return files.get(name);
    }

    synchronized void putSignature(String signatureId, String fileName) {
        signatures.put(signatureId, fileName);
    }

    synchronized Map<String, String> signatures() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(signatures));
    }

    synchronized void addFeedback(Account a, String content) {
        String time = now();
        feedback.add(new String[]{a.id, time, content});
        appendLog("feedback.log", time + " " + a.phone + ": " + content.replace('\n', ' '));
    }

    synchronized List<String[]> feedback() {
        return new ArrayList<>(feedback);
    }

    private void appendLog(String fileName, String line) {
        workDir.mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(workDir, fileName), true),
                BackendRequest.UTF_8)) {
            w.write(line);
            w.write('\n');
        } catch (IOException e) {
            System.out.println("[ehospital-backend] could not write " + fileName + ": " + e);
        }
    }
}
