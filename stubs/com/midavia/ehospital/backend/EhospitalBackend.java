// Small working replacement for the app's backend, whose servers cannot be had here: the app host
// https://app-api.example (UserApi, HomeService, ConsultService), the doctor host
// https://doc-api.example (CommonService), the CMS host http://cms-api.example:9999 (CmsApi) and
// the slider captcha page on https://app.example/tencent/captcha. Own code written from the
// app's callers; it runs in-process for tests and on its own (main) from the README command.
//
// It does the real work: accounts in memory with salted password hashes (passwords arrive
// AES-encrypted as the app's AesUtil sends them and are decrypted here); SMS codes it issues per
// phone and purpose (logged to stdout and <work dir>/sms.log, never sent back to the app;
// lastSmsCode(phone) for in-process tests); captcha tickets it issues from its captcha page and
// checks when a code is sent or a password login is made (solveCaptcha(appId) gives a test the
// JSON the page hands to AndroidInterface.checkcallBack); login tokens it issues and requires in
// the jtoken header on the calls that act for a user (a missing or revoked token gets the body
// {"code":403,...}); each user's messages with read state; profile fields; avatar and signature
// uploads (kept in memory and in <work dir>/files); feedback; agreements, app version, the share
// QR code; home and CMS data read from one data file (stubs/backend-data.json).
//
// HTTP: one MockWebServer (okhttp mockwebserver 3.14.9) per host on loopback, each with a
// Dispatcher doing the routing (BackendRoutes). The app and doctor hosts and the captcha page are
// served over TLS with a certificate made at start (BackendTls: okhttp-tls HeldCertificate, in
// memory; the run's JVM trusts it through javax.net.ssl.trustStore, set in-process by start() and
// printed by main for a separate JVM), so HeaderInterceptor's HTTPS-only token rule holds.
//
// The one setting that points the app's hosts at this machine is the system property
// "ehospital.hosts": comma-separated original-origin=local-origin pairs, e.g.
// "https://app-api.example=https://localhost:40001,...". start() sets it in-process; main prints it.
package com.midavia.ehospital.backend;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Protocol;
import okhttp3.mockwebserver.MockWebServer;

public final class EhospitalBackend {
    /** The one setting that points the app's hosts at this machine (see the file header). */
    public static final String HOSTS_PROPERTY = "ehospital.hosts";
    /** Optional: the data file (default stubs/backend-data.json under the working directory). */
    public static final String DATA_PROPERTY = "ehospital.backend.data";
    /** Optional: where the trust store, sms.log, feedback.log and uploads go (default target/backend). */
    public static final String DIR_PROPERTY = "ehospital.backend.dir";

    public static final String APP_API_ORIGIN = "https://app-api.example";
    public static final String DOC_API_ORIGIN = "https://doc-api.example";
    public static final String CMS_API_ORIGIN = "http://cms-api.example:9999";
    public static final String CAPTCHA_ORIGIN = "https://app.example";
    static final String[] ORIGINAL_HOST_NAMES = {"app-api.example", "doc-api.example", "cms-api.example", "app.example"};

    /** Keeps MockWebServer's per-request log lines out of the run's output. */
    private static final Logger SERVER_LOGGER = Logger.getLogger(MockWebServer.class.getName());

    private static volatile EhospitalBackend current;

    /** Base URLs (no trailing slash) of a started server, and what a client JVM needs. */
    public static final class Urls {
        public final String appApi;
        public final String docApi;
        public final String cmsApi;
        /** Origin of the captcha page; the page itself is captcha + "/tencent/captcha?captchaAppId=...". */
        public final String captcha;
        public final File trustStore;

        Urls(String appApi, String docApi, String cmsApi, String captcha, File trustStore) {
            this.appApi = appApi;
            this.docApi = docApi;
            this.cmsApi = cmsApi;
            this.captcha = captcha;
            this.trustStore = trustStore;
        }

        /** The value of ehospital.hosts for this server. */
        public String hosts() {
            return APP_API_ORIGIN + "=" + appApi + "," + DOC_API_ORIGIN + "=" + docApi + ","
                    + CMS_API_ORIGIN + "=" + cmsApi + "," + CAPTCHA_ORIGIN + "=" + captcha;
        }

        /** Every system property the app's JVM needs, in order. */
        public Map<String, String> systemProperties() {
            Map<String, String> p = new LinkedHashMap<>();
            p.put(HOSTS_PROPERTY, hosts());
            p.put("javax.net.ssl.trustStore", trustStore.getPath());
            p.put("javax.net.ssl.trustStorePassword", BackendTls.TRUST_STORE_PASSWORD);
            p.put("javax.net.ssl.trustStoreType", "PKCS12");
            return p;
        }

        /** The same as -D options for a java command line. */
        public String systemPropertyLine() {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : systemProperties().entrySet()) {
                if (sb.length() > 0) sb.append(' ');
                sb.append("-D").append(e.getKey()).append('=').append(e.getValue());
            }
            return sb.toString();
        }

        @Override
        public String toString() {
            return "app-api " + appApi + ", doc-api " + docApi + ", cms-api " + cmsApi + ", captcha " + captcha;
        }
    }

    private final File dataFile;
    private final File workDir;
    private final List<MockWebServer> servers = new ArrayList<>();
    private BackendState state;
    private BackendRoutes captchaRoutes;
    private JsonObject data;
    private Urls urls;

    /** A server with the default data file and work directory (see DATA_PROPERTY, DIR_PROPERTY). */
    public EhospitalBackend() {
        this(new File(System.getProperty(DATA_PROPERTY, "stubs/backend-data.json")),
                new File(System.getProperty(DIR_PROPERTY, "target/backend")));
    }

    public EhospitalBackend(File dataFile, File workDir) {
        this.dataFile = dataFile;
        this.workDir = workDir.getAbsoluteFile();
    }

    /** Starts the four hosts on free loopback ports; see start(int). */
    public Urls start() throws IOException {
        return start(0);
    }

    /**
     * Starts the app, doctor, CMS and captcha hosts on ports firstPort .. firstPort+3 (0: any free
     * ports), with fresh in-memory state, makes this JVM trust the TLS certificate and sets
     * ehospital.hosts. Returns their base URLs.
     */
    public synchronized Urls start(int firstPort) throws IOException {
        if (urls != null) return urls;
        SERVER_LOGGER.setLevel(Level.WARNING);
        state = new BackendState(workDir);
        File trustStore = BackendTls.installTrust(workDir);
        InetAddress loopback = InetAddress.getByName("localhost");
        MockWebServer app = server(BackendRoutes.Role.APP_API, true);
        MockWebServer doc = server(BackendRoutes.Role.DOC_API, true);
        MockWebServer cms = server(BackendRoutes.Role.CMS_API, false);
        MockWebServer captcha = server(BackendRoutes.Role.CAPTCHA, true);
        try {
            int i = 0;
            for (MockWebServer s : servers) {
                s.start(loopback, firstPort == 0 ? 0 : firstPort + i++);
            }
        } catch (IOException e) {
            stop();
            throw e;
        }
        urls = new Urls(origin("https", app), origin("https", doc), origin("http", cms), origin("https", captcha), trustStore);
        data = loadData(urls);
        System.setProperty(HOSTS_PROPERTY, urls.hosts());
        current = this;
        return urls;
    }

    private MockWebServer server(BackendRoutes.Role role, boolean https) {
        MockWebServer s = new MockWebServer();
        s.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        if (https) s.useHttps(BackendTls.serverSocketFactory(), false);
        BackendRoutes routes = new BackendRoutes(role, this);
        if (role == BackendRoutes.Role.CAPTCHA) captchaRoutes = routes;
        s.setDispatcher(routes);
        servers.add(s);
        return s;
    }

    private static String origin(String scheme, MockWebServer s) {
        return scheme + "://localhost:" + s.getPort();
    }

    private JsonObject loadData(Urls u) throws IOException {
        String text;
        if (dataFile.isFile()) {
            text = new String(Files.readAllBytes(dataFile.toPath()), BackendRequest.UTF_8);
        } else {
            InputStream in = EhospitalBackend.class.getResourceAsStream("/backend-data.json");
            if (in == null) throw new IOException("backend data file not found: " + dataFile.getAbsolutePath());
            StringBuilder sb = new StringBuilder();
            try (Reader reader = new InputStreamReader(in, BackendRequest.UTF_8)) {
                char[] buf = new char[8192];
                int n;
                while ((n = reader.read(buf)) > 0) sb.append(buf, 0, n);
            }
            text = sb.toString();
        }
        text = text.replace("{app}", u.appApi).replace("{doc}", u.docApi).replace("{cms}", u.cmsApi);
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /** Stops every host; the in-memory state goes with them. */
    public synchronized void stop() {
        for (MockWebServer s : servers) {
            try {
                s.shutdown();
            } catch (IOException ignored) {
                // already closed
            }
        }
        servers.clear();
        urls = null;
        if (current == this) current = null;
    }

    public synchronized Urls urls() {
        return urls;
    }

    BackendState state() {
        return state;
    }

    JsonObject data() {
        return data;
    }

    /** The server started last in this JVM (or class loader), or null. */
    public static EhospitalBackend current() {
        return current;
    }

    /** The SMS code this server issued last to phone, or null. */
    public String smsCodeFor(String phone) {
        return state.lastSmsCode(phone);
    }

    /**
     * Issues a captcha ticket as the captcha page does after the slider is solved, and returns the
     * JSON the page passes to AndroidInterface.checkcallBack ({ret:0, ticket, appid, randstr}).
     */
    public String captchaResult(String appId) {
        return BackendRoutes.GSON.toJson(captchaRoutes.solve(appId, 100));
    }

    /** Ends every login of the account with this phone (its tokens get the 403 reply); returns how many. */
    public int revokeTokens(String phone) {
        BackendState.Account a = state.account(phone);
        return a == null ? 0 : state.revokeTokens(a, null);
    }

    /** Adds a message to the account with this phone (msgType 1-5 as the message tabs); false without such account. */
    public boolean addMessage(String phone, int msgType, String title, String content) {
        BackendState.Account a = state.account(phone);
        if (a == null) return false;
        state.addMessage(a, msgType, msgType, title, content);
        return true;
    }

    /** Feedback received so far, each as {user id, time, content}. */
    public List<String[]> feedback() {
        return state.feedback();
    }

    /** Signatures received so far: signature id to the stored file name. */
    public Map<String, String> signatures() {
        return state.signatures();
    }

    /** For in-process tests: the SMS code the current server issued last to phone, or null. */
    public static String lastSmsCode(String phone) {
        EhospitalBackend b = current;
        return b == null ? null : b.smsCodeFor(phone);
    }

    /** For in-process tests: a solved captcha of the current server (see captchaResult). */
    public static String solveCaptcha(String appId) {
        EhospitalBackend b = current;
        if (b == null) throw new IllegalStateException("no backend started");
        return b.captchaResult(appId);
    }

    /**
     * Runs the server on its own until the process ends. Options: --port N (hosts on N .. N+3,
     * default any free ports), --data FILE, --dir DIR.
     */
    public static void main(String[] args) throws Exception {
        int port = 0;
        String dataPath = System.getProperty(DATA_PROPERTY, "stubs/backend-data.json");
        String dir = System.getProperty(DIR_PROPERTY, "target/backend");
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--port".equals(args[i])) port = Integer.parseInt(args[i + 1]);
            else if ("--data".equals(args[i])) dataPath = args[i + 1];
            else if ("--dir".equals(args[i])) dir = args[i + 1];
        }
        final EhospitalBackend backend = new EhospitalBackend(new File(dataPath), new File(dir));
        Urls u = backend.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("ehospital backend (working replacement of the app's servers) is running:");
        System.out.println("  app-api  " + u.appApi + "   (" + APP_API_ORIGIN + ")");
        System.out.println("  doc-api  " + u.docApi + "   (" + DOC_API_ORIGIN + ")");
        System.out.println("  cms-api  " + u.cmsApi + "   (" + CMS_API_ORIGIN + ")");
        System.out.println("  captcha  " + u.captcha + "/tencent/captcha   (" + CAPTCHA_ORIGIN + ")");
        System.out.println("SMS codes are printed here and appended to " + new File(backend.workDir, "sms.log"));
        System.out.println("Start the app's JVM with:");
        System.out.println(u.systemPropertyLine());
        System.out.flush();
        Thread.currentThread().join();
    }
}
