// Stand-in for the app's own HTTP API (both families), compiled with the tests: an in-process
// HTTP server on 127.0.0.1 at an ephemeral port that answers from an in-memory Store seeded from
// seed.json. The app reaches it through the system property sph.api.url (this server's url()):
//   <url>a2/<path>    the V2 family (ApiUrls.API_DOMAIN, IpUtil.BASE_URL_A2);
//   <url>app/<Path>   the V1 family (IpUtil.BASE_URL, ApiUrls.API_V1_DOMAIN);
//                     both answer {"success","code","message","data"}: the V2 classes read code,
//                     the V1 SDK and the old screens success and data, on either host;
//   <url>upload/...   the upload stand-ins of stubs/sdk (Qiniu, Tencent, Aliyun) and the files;
//   <url>media/...    the placeholder art the seed data points at;
//   <url>web/...      the product's web pages (R.string.url_*; HomeArea).
// Calls of the two API families must carry timestamp, nonce and signature (the secret is not
// known here, so only their form is checked); an unsigned call gets HTTP 403.
// Each area (AccountArea, StartArea, UploadArea, ...) registers its paths in register(); a job
// adds its endpoints the same way.
package com.android.sph.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ApiServer {

    /** One endpoint: the data of the answer (enveloped for a2/app), or a Reply for raw bytes. */
    public interface Endpoint {
        Object answer(Call call) throws Exception;
    }

    /** A raw answer (files, uploads' replies are plain JSON objects instead). */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static ApiServer sInstance;

    private final Map<String, Endpoint> mRoutes = new HashMap<>();
    private final List<String> mCalls = new ArrayList<>();
    private final int mPort;
    private final Store mStore;
    private HttpServer mHttp;
    private volatile long mLastAnswer;

    /** The one server of this JVM, started on first use. */
    public static synchronized ApiServer get() {
        if (sInstance == null) {
            sInstance = new ApiServer();
        }
        return sInstance;
    }

    private ApiServer() {
        mHttp = bind(0);
        mPort = mHttp.getAddress().getPort();
        mStore = new Store(url());
        new AccountArea().register(this);
        new StartArea().register(this);
        new UploadArea().register(this);
        new ServiceArea().register(this);
        new ProfileArea().register(this);
        new AddressArea().register(this);
        new WalletArea().register(this);
        new FavoriteArea().register(this);
        new SnsArea().register(this);
        new CartArea().register(this);
        new OrderArea().register(this);
        new AfterSaleArea().register(this);
        new HomeArea().register(this);
        new GoodsArea().register(this);
        new GoodsListArea().register(this);
        mHttp.start();
    }

    public String url() {
        return "http://127.0.0.1:" + mPort + "/";
    }

    public Store store() {
        return mStore;
    }

    /** Opens a session of a user as a login does; returns its access key. */
    public String openSession(Object userId) {
        synchronized (mStore) {
            return AccountArea.openSession(mStore, userId);
        }
    }

    /** How many calls have reached this path (such as "a2/module/index") so far. */
    public int calls(String path) {
        synchronized (mCalls) {
            return Collections.frequency(mCalls, path);
        }
    }

    /** Stops answering: calls now fail as with no network. */
    public synchronized void stop() {
        if (mHttp != null) {
            mHttp.stop(0);
            mHttp = null;
        }
    }

    /** Answers again on the same port after stop(). */
    public synchronized void start() {
        if (mHttp == null) {
            mHttp = bind(mPort);
            mHttp.start();
        }
    }

    /** When the last answer went out (System.currentTimeMillis()). */
    public long lastAnswer() {
        return mLastAnswer;
    }

    /** A V2 path such as "passport/user/login". */
    public void a2(String path, Endpoint e) {
        mRoutes.put("a2/" + path, e);
    }

    /** A V1 path such as "Passport/login" (without the "?" the code puts after it). */
    public void app(String path, Endpoint e) {
        mRoutes.put("app/" + path, e);
    }

    /** Any other path such as "upload/qiniu"; one ending in "/*" takes every path below it. */
    public void raw(String path, Endpoint e) {
        mRoutes.put(path, e);
    }

    private HttpServer bind(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            http.createContext("/", this::handle);
            return http;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Endpoint route(String path) {
        Endpoint e = mRoutes.get(path);
        for (int i = path.lastIndexOf('/'); e == null && i > 0; i = path.lastIndexOf('/', i - 1)) {
            e = mRoutes.get(path.substring(0, i) + "/*");
        }
        return e;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Call call = new Call(ex, mStore);
            String path = call.path();
            synchronized (mCalls) {
                mCalls.add(path);
            }
            boolean api = path.startsWith("a2/") || path.startsWith("app/");
            Endpoint endpoint = route(path);
            Object data;
            try {
                if (api && !call.signed()) {
                    throw new ApiError(403, "非法请求");
                }
                if (endpoint == null) {
                    throw new ApiError(404, "接口不存在：" + path);
                }
                synchronized (mStore) {
                    data = endpoint.answer(call);
                }
            } catch (ApiError e) {
                int status = api ? (e.code == 403 || e.code == 404 ? e.code : 200)
                        : (e.code >= 400 && e.code < 600 ? e.code : 400);
                send(ex, status, envelope(e.code, e.getMessage(), e.data()));
                return;
            }
            if (data instanceof Reply) {
                Reply r = (Reply) data;
                send(ex, r.status, r.type, r.body);
            } else {
                send(ex, 200, api ? envelope(0, "SUCCESS", data) : data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, String.valueOf(e), null));
        } finally {
            mLastAnswer = System.currentTimeMillis();
        }
    }

    private static JSONObject envelope(int code, String message, Object data) {
        JSONObject json = new JSONObject(true);
        json.put("success", code == 0);
        json.put("code", code);
        json.put("message", message);
        json.put("data", data);
        return json;
    }

    private static void send(HttpExchange ex, int status, Object json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", JSON.toJSONString(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
