/*
 * Builds encrypted, signed request tokens and keeps the stored credentials behind them fresh,
 * using one shared instance over static state. getInstance must run first with a non-null context,
 * because the constructor creates the Storage that almost every method reads. init records the app
 * id, layout code and network client, and starts either a refresh thread or an init thread.
 * requestSignedToken is the main path: it fixes the timeout, draws a new session key, refreshes
 * storage synchronously if it is stale, reads the secret, runs the handshake, and builds the body.
 * The verified flag links these steps: while it is false, or for a fresh session, the body carries
 * a digest signature.
 */
package com.netease.mobsecurity.signing;

import android.content.Context;
import android.util.Base64;

import com.netease.mobsecurity.SecException;
import com.netease.mobsecurity.core.ConfigProvider;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

// 核心签名管理器（单例模式）
// 负责令牌管理、心跳机制、请求加密等核心功能
public class SignatureManager {

    private static String clientId = "";  // 客户端ID
    private static String deviceToken = "";  // 设备令牌
    private static Context appContext;  // 应用上下文
    private static ConfigProvider configProvider;  // 配置提供者
    private static Cryptor encryptor;  // 加密器
    private static String cachedKey = "";  // 缓存的密钥
    /**
     * Source of the sequence numbers returned by nextSequence; each payload encryption takes one.
     */
    private static short sequence;  // 序列号计数器
    private static String uuidSeed = "";  // UUID种子
    private static String fallbackId;  // 回退ID
    static Storage store;  // 存储管理器
    private static String cachedSign = "";  // 缓存的签名令牌
    private boolean secure;  // 是否安全模式
    private static String sessionKey = "";  // 会话密钥
    String prefix = "";  // 前缀
    String tokenCache = "";  // 令牌缓存
    private static boolean started;  // 是否已启动
    private int screenSize = 5;  // 屏幕大小标识
    String appId = "";  // 应用ID

    private int timeoutSeconds = 0;  // 超时秒数
    /**
     * Set to true after a status of 200 from the handshake or from requestAuthorization. While it
     * is true, buildRequestBody leaves out the signature unless the session flag is set.
     */
    private static volatile boolean verified;  // 是否已验证
    /**
     * Polled by performHandshake in 100 ms steps before it starts the token fetch.
     */
    static volatile boolean ready;  // 是否就绪

    private Timer timer = null;  // 定时器
    /**
     * Bound to this instance, but it runs only once startHeartbeat schedules it on a Timer that
     * init created.
     */
    TimerTask timerTask = new HeartbeatTask(this);
    /**
     * A null context returns early, leaving store null, so later calls that read store need a
     * non-null context here. The config provider and encryptor are filled only while still unset.
     */
    private SignatureManager(Context context) {
        this.sequence = 0;
        this.appContext = context;

        if (appContext == null) {
            return;
        }
        //获取配置提供者
        if (configProvider == null) {
            configProvider = ConfigProvider.getInstance(appContext);
        }
        //获取加密器
        if (configProvider != null && encryptor == null) {
            encryptor = configProvider.getCryptor();
        }
        //初始化存储
        store = new Storage(appContext);
        this.cachedKey = store.getKey();
    }

    /**
     * Clamps a requested timeout to 1..10 seconds: for example 0 becomes 1, 15 becomes 10, and 4
     * stays 4.
     */
    private int clampRetry(int retryCount) {
        if (retryCount < 1) {
            return 1;
        }
        if (retryCount > 10) {
            return 10;
        }
        return retryCount;
    }

    // 获取网络客户端
    public static AbstractNetClient getNetClient() {
        if (SignatureManager.netClient == null) {
            return null;
        }
        return SignatureManager.netClient;
    }
    /**
     * Set only by init with a non-null client, so passing null keeps any earlier client.
     */
    private static AbstractNetClient netClient;  // 网络客户端实例

    //单例初始化
    private static SignatureManager instance = null;
    /**
     * Only the context from the first call is used; later contexts are ignored once the instance
     * exists.
     */
    public static SignatureManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SignatureManager.class) {
                if (instance == null) {
                    instance = new SignatureManager(context);

                }
            }
        }
        return instance;
    }

    /**
     * 获取签名令牌
     *
     * @param clientHash 客户端哈希
     * @param timestamp 时间戳
     * @return 签名后的数据
     */
    private String signRequest(String clientHash, String timestamp) {
        boolean sessionFlag = false;

        if (timestamp == null) {
            String newToken = generateRandomId();
            timestamp = (newToken == null) ? getFallbackId() : newToken;
            sessionFlag = true;
        }

        return buildRequestBody(clientHash, timestamp, sessionFlag);
    }

    //  生成签名数字
    private String digestToBase64(String p1, String p2, String p3) {
        byte[] digest = digestBytes((p1 + p2 + p3 + "").getBytes());
        return toBase64(digest);
    }

    /**
     * The JSON carries the layout code, client hash and timestamp, plus the signature when needed,
     * and is then encrypted whole by JsonCipher. Any failure comes out unchecked as a
     * RuntimeException.
     */
    private String buildRequestBody(String clientHash, String timestamp, boolean sessionFlag) {
        try {
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("", this.screenSize);
            jsonObj.put("", clientHash);
            jsonObj.put("", timestamp );

            if (sessionFlag || verified != true) {
                String signature = digestToBase64("" + this.screenSize, clientHash, timestamp );
                jsonObj.put("", signature);
            }

            return JsonCipher.encrypt(jsonObj.toString());
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    private String lastPayload = "";
    /**
     * The URL is kept as lastPayload, which both encryption modes send. With timeoutSeconds 3, it
     * waits at most 30 polls of 100 ms for ready, then gives TokenFetcher up to 3 seconds on its
     * own thread. Timeouts and failures are swallowed and leave verified unchanged.
     */
    private void performHandshake(String httpsURL) {
        lastPayload = httpsURL;

        if (store.needsFetch(httpsURL) == true) {
            for (int waitCount = 0; waitCount < this.timeoutSeconds * 10; waitCount++) {
                if (ready) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            FutureTask<Integer> task = new FutureTask<Integer>(new TokenFetcher(SignatureManager.this));
            new Thread(task).start();

            try {
                int status = task.get(this.timeoutSeconds, TimeUnit.SECONDS);
                if (status == 200) {
                    verified = true;
                }
            } catch (InterruptedException ex) {}
            catch (ExecutionException ex) {  }
            catch (TimeoutException ex) {  }
        }
    }

    /**
     * The low four bits of screenLayout are the size class. Large (3) and extra-large (4) give 8;
     * small, normal and undefined give 5.
     */
    public static int computeScreenLayout(Context ctx) {
        int screenLayout = ctx.getResources().getConfiguration().screenLayout;
        return (screenLayout & 15) >= 3 ? 8 : 5;
    }

    /**
     * Runs only after init has set started and created the timer. The first heartbeat comes after
     * 180 s, then one every 300 s. Java's Timer rejects scheduling the same task twice.
     */
    final void startHeartbeat() {
        if (started == false) {
            return;
        }

        if (this.timer != null) {
            this.timer.schedule(this.timerTask, 180 * 1000, 300 * 1000);
        }
    }

    private void startInitThread() {
        BackgroundSync backThread = new BackgroundSync(SignatureManager.this);
        backThread.start();
    }

    final void startSyncThread() {
        RefreshThread bootstrapThread = new RefreshThread(SignatureManager.this);
        bootstrapThread.start();
    }

    /**
     * Blocks the caller until the refresh thread ends, so the values read next come from the
     * refreshed store.
     */
    final void syncAndWait() {
        try {
            Thread bootstrapThread = new RefreshThread(SignatureManager.this);
            bootstrapThread.start();
            bootstrapThread.join();
        } catch (Exception ex) {}
    }

    /**
     * The time check passes only when the local timestamp is at least lastSync, at least 300 ahead
     * of it, and expiry is not after lastSync. For example, timestamp 1000, lastSync 600 and
     * expiry 500 pass; timestamp 700 fails. A missing access token, missing secret or failed time
     * check defers to store.isReady(); otherwise the result is false.
     */
    final boolean needsRefresh() {
        long lastLocalTimeMills = store.getTimestamp();
        long timeDiff = lastLocalTimeMills - store.getLastSync();
        boolean missingId = store.getAccessToken().equals("");
        boolean missingSign = store.getSecret().equals("");
        long expiredTime = store.getExpiry();
        boolean needsRefreshByTime = false;

        if (lastLocalTimeMills >= store.getLastSync() &&
                timeDiff >= 300 && expiredTime <= store.getLastSync()) {
        } else {
            needsRefreshByTime = true;
        }

        if (missingId || missingSign || needsRefreshByTime) {
            return store.isReady();
        }

        return false;
    }

    /**
     * Reads the current secret and also updates the shared cachedSign.
     */
    private String getSignToken() {
        this.cachedSign = store.getSecret();
        return this.cachedSign;
    }

    //加密参数（标准模式）
    final String encryptPayload() throws SecException {
        String encryptedData = "";
        String counterStr = Long.toString(store.getCounter());
        short seqNum = nextSequence();
        String uuid = randomUuidString();
        String signToken = getSignToken();

        try {
            if (encryptor != null) {
                this.cachedKey = store.getKey();
                String[] bizParams = new String[] { clientId, deviceToken, lastPayload, this.sessionKey, uuid, counterStr,  Short.toString(seqNum), cachedKey, signToken, this.appId};

                synchronized (SignatureManager.class) {
                    encryptedData = encryptor.encrypt(bizParams);
                }
            }

            return encryptedData;

        } catch (Exception ex) {
            throw new SecException(699);
        }
    }

    //加密参数（备用模式）
    private String encryptPayloadAlt() throws SecException {
        String encryptedData = "";
        String sessionId = this.sessionKey;
        String counterStr = Long.toString(store.getCounter());
        short seqNum = nextSequence();
        String uuid = randomUuidString();
        String signToken = getSignToken();

        try {
            if (encryptor != null) {
                this.cachedKey = store.getKey();
                String[] params = new String[] { clientId,
                deviceToken,
                lastPayload,
                this.cachedKey,
                Short.toString(seqNum),
                counterStr,
                uuid,
                sessionId,
                signToken, this.appId };

                synchronized (SignatureManager.class) {
                    encryptedData = encryptor.encryptAlt(params);
                }
            }

            return encryptedData;
        } catch (Exception ex) {
            throw new SecException(699);
        }
    }

    //生成或获取回退ID
    private String getFallbackId() {
        if (fallbackId == null) {
            fallbackId = generateRandomId();
        }
        return fallbackId;
    }

    //获取UUID种子
    private String getUuidSeed() {
        if (uuidSeed.equals("")) {
            byte[] output = new byte[24];
            UUID uuid = UUID.randomUUID();
            byte[] uuidBytes = uuidToBytes(uuid);
            System.arraycopy(uuidBytes, 0, output, 0, 16);
            System.arraycopy(uuidBytes, 0, output, 16, 8);
            uuidSeed = toBase64(output);
        }
        return uuidSeed;
    }

    //随机UUID字符串
    private String randomUuidString() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replace("", "");
    }

    //推进本地时钟
    final void advanceClock() {
        long updatedTime = store.getLastSync() + (store.getInterval() * 5L / 6000L);
        store.setLastSync(updatedTime);
        store.setLastCheck(store.getLastSync());
    }

    //获取下一个可用的 ID
    private short nextSequence() {
        if (sequence >= 65535) {
            sequence = 0;
        }

        return sequence++;
    }


    //独立授权流程
    final int requestAuthorization() {
        int finalStatus = 0;
        try {
            verified = false;

            String encryptedPayload = encryptPayloadAlt();
            if (encryptedPayload == null) {
                return 0;
            }

            JSONObject resultObj = null;

            if (this.tokenCache.isEmpty()) {
                this.tokenCache = store.loadToken("", "");
            }

            int status = 0;

            VerifyRequest execThread = new VerifyRequest();
            resultObj = execThread.send(this.tokenCache, encryptedPayload, this.timeoutSeconds);
            if (resultObj != null) {
                status = store.parseStatus(resultObj);
                if (status != 200) {
                    if (status == 420) {
                        encryptedPayload = encryptPayloadAlt();
                        execThread = new VerifyRequest();
                        resultObj = execThread.send(this.tokenCache, encryptedPayload, this.timeoutSeconds);
                        if (resultObj != null) {
                            status = store.parseStatus(resultObj);
                            if (status != 200) {
                                return finalStatus;
                            }
                        } else {
                            return finalStatus;
                        }
                    } else {
                        return finalStatus;
                    }
                }
            } else {
                encryptedPayload = encryptPayloadAlt();
                execThread = new VerifyRequest();
                resultObj = execThread.send(this.tokenCache, encryptedPayload, this.timeoutSeconds);
                if (resultObj != null) {
                    status = store.parseStatus(resultObj);
                    if (status != 200) {
                        return finalStatus;
                    }
                } else {
                    return finalStatus;
                }
            }

            verified = true;
            finalStatus = 200;
        } catch (Exception ex) {}
        return finalStatus;
    }


    /**
     * 请求信令
     *
     * @param clientHash 客户端哈希
     * @param timestamp 超时秒数（9876 表示使用默认值）
     * @return 签名后的数据
     */
    public String requestSignedToken(String clientHash, int timestamp) {
        if (timestamp == 9876) {
            if (store.getTimeoutMillis() > 0) {
                timestamp = store.getTimeoutMillis() / 1000;
            } else {
                timestamp = 3;
            }
        } else {
            timestamp = clampRetry(timestamp);
        }

        this.timeoutSeconds = timestamp;

        // A new session key for each request. It is passed as the timestamp, so the session flag
        // stays false unless this key is null.
        SignatureManager.sessionKey = generateRandomId();

        if (needsRefresh() == true) {
            syncAndWait();
        }

        // Read after any refresh, so the secret placed in the body is the refreshed one.
        SignatureManager.cachedSign = getSignToken();

        // Runs before signing, because a successful handshake sets verified and so drops the
        // signature from the body.
        performHandshake(clientHash);

        return signRequest(SignatureManager.cachedSign, SignatureManager.sessionKey);
    }

    /**
     * 初始化方法
     *
     * @param context 上下文
     * @param applicationId 应用ID
     * @param needsPayloadEncryption 是否安全开启
     * @param netClient 网络请求接口
     * @param is_need_intelligence_timer 是否需要智能定时器
     */
    public void init(Context context, String applicationId, boolean needsPayloadEncryption,
                     AbstractNetClient netClient, boolean is_need_intelligence_timer) {
        try {
            this.secure = needsPayloadEncryption;
            this.screenSize = computeScreenLayout(context);
            this.appId = applicationId;

            if (is_need_intelligence_timer) {
                this.timer = new Timer();
                started = is_need_intelligence_timer;
            }

            if (netClient != null) {
                this.netClient = netClient;
            }

            if (store.getNextSync() > store.getLastSync()) {
                if (needsRefresh() == true) {
                    startSyncThread();
                    startHeartbeat();
                }
            } else {
                startInitThread();
            }
        } catch (Exception err) {}
    }

    //UUID转换为字节数组
    public byte[] uuidToBytes(UUID uuid) {
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        return bb.array();
    }

    //对字节数组进行哈希处理
    public byte[] digestBytes(byte[] message) {
        byte[] digest = new byte[0];

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            messageDigest.reset();
            messageDigest.update(message);
            digest = messageDigest.digest();
        } catch (Exception ex) {}

        return digest;
    }

    //字节数组转换为Base64
    public String toBase64(byte[] data) {
        return Base64.encodeToString(data, 0).replaceAll("", "");
    }


    //按需刷新
    public void refreshIfNeeded() {
        if (needsRefresh() == true) {
            startSyncThread();
        }
    }

    public void reset() {}

    // 通过 UUID + salt 生成 base64 字符串
    public String generateRandomId() {
        String base64Result = "";

        try {
            byte[] combinedData = new byte[24];
            UUID uuid = UUID.randomUUID();
            byte[] uuidBytes = uuidToBytes(uuid);
            byte[] saltBytes = "".getBytes();
            byte[] tempBuffer = new byte[uuidBytes.length + saltBytes.length];
            System.arraycopy(uuidBytes, 0, tempBuffer, 0, uuidBytes.length);
            System.arraycopy(saltBytes, 0, tempBuffer, uuidBytes.length, saltBytes.length);
            byte[] digest = digestBytes(tempBuffer);
            System.arraycopy(digest, 0, combinedData, 0, 8);
            System.arraycopy(uuidBytes, 0, combinedData, 8, uuidBytes.length);
            base64Result = toBase64(combinedData);
        } catch (Exception ex) {}

        return base64Result;
    }

    /**
     * Failures while clearing are ignored.
     */
    public void flushStore() {
        try {
            store.clear();
        } catch (Exception ex) {}
    }

    /**
     * Returns null when encryption throws, and an empty string when there is no encryptor.
     */
    public String getEncryptedPayload() {
        String result = null;
        try {
            result = SignatureManager.this.encryptPayload();
        } catch (Exception ex) {}

        return result;
    }
}
