/*
 * Application subclass that builds process-wide services. A static initializer sets the default
 * refresh header and footer. onCreate registers with WXUtils and starts utilities, crash reporting
 * and a traffic check, and it builds the OSS client only when a user is logged in. The video proxy
 * cache is built lazily on first request. Static fields expose the app instance and the OSS
 * service, so getOssService returns null until initOSS has run.
 */
package com.prinovel.education;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.blankj.utilcode.util.Utils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.socks.library.KLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.prinovel.basiclib.base.BaseApp;
import com.prinovel.education.service.OssService;
import com.prinovel.education.service.TrafficManager;
import com.prinovel.education.utils.LoginUtils;
import com.prinovel.education.utils.WXUtils;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import org.json.JSONObject;

public class MyApp extends BaseApp implements Configuration.Provider {
    private static MyApp myApp;
    private static OssService mOssService;

    static {
        // This runs once when the class loads, so every SmartRefreshLayout created later without
        // its own header or footer uses these classic ones.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);

            }
        });
    }

    /**
     * 获取MyCache
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast needs the application context to be a MyApp. The proxy is built on the first
        // call and the same instance is returned on later calls.
        MyApp app = (MyApp) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer proxy;

    private HttpProxyCacheServer newProxy() {
        // 1024 * 1024 * 1024 is 1,073,741,824 bytes, which still fits in an int (max
        // 2,147,483,647).
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024)       // 缓存大小, 1 Gb
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate, so code reached from the calls below can already
        // use getMyApp.
        myApp = this;
        KLog.init(false);
        WXUtils.getInstance().regToWx(this, Constant.WX_APP_ID);
        //初始化utils
        Utils.init(this);
        //根据7.0新特性配置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        handlerMemoryLeak();
        //bugly
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID_PLACEHOLDER", true);
        //初始化设备信息
        initDeviceInfo();
        //isLogin
        if (LoginUtils.isLogin()) {
            // Without a logged-in user this is skipped, and getOssService keeps returning null
            // until initOSS is called.
            initOSS();
        }
        // This runs on every process start, whether or not the user is logged in.
        new TrafficManager(this).checkAndReportPendingTraffic();
    }


    /**
     * Each call builds a new client and replaces mOssService, so earlier OssService references
     * keep the old client.
     */
    public void initOSS() {
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                // The SDK calls this when it needs credentials. It fetches temporary keys from the
                // app's server, authorised by the stored user token. Any exception, including a
                // null user info or the non-200 branch, ends as a ClientException.
                try {
                    URL stsUrl = new URL(getString(R.string.api_base_url) + "api/v1/aliyun/ossToken");
                    HttpURLConnection conn = (HttpURLConnection) stsUrl.openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setRequestProperty("Authorization", LoginUtils.getUserInfo().getToken());
                    InputStream input = conn.getInputStream();
                    String jsonText = IOUtils.readStreamAsString(input, "utf-8");
                    JSONObject jsonObjs = new JSONObject(jsonText);
                    String ak;
                    String sk;
                    String token;
                    String expiration;
                    // StatusCode is a field in the JSON body, not the HTTP response code. A 200
                    // there yields the four credential fields.
                    if (jsonObjs.getInt("StatusCode") == 200) {// 解析json
                        ak = jsonObjs.getString("AccessKeyId");
                        sk = jsonObjs.getString("AccessKeySecret");
                        token = jsonObjs.getString("SecurityToken");
                        expiration = jsonObjs.getString("Expiration");
                        return new OSSFederationToken(ak, sk, token, expiration);
                    } else {// 如果STS接口返回的不是200，拿不到AK/SK，直接抛异常。
                        ak = jsonObjs.getString("ErrorCode");
                        sk = jsonObjs.getString("ErrorMessage");
                        throw new ClientException("ErrorCode: " + ak + "| ErrorMessage: " + sk);
                    }
                } catch (Exception e) {
                    // This also wraps the ClientException thrown just above, so the error message
                    // ends up as the cause.
                    throw new ClientException(e);
                }
            }
        };
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(9); // 最大并发请求数，9个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        // The OSS endpoint is the same api_base_url string used to build the token URL. The bucket
        // name "pumanapp" is passed to OssService.
        OSSClient oSSClient = new OSSClient(getApplicationContext(), getString(R.string.api_base_url),
                credentialProvider, conf);
        // This turns on SDK logging on every initOSS call.
        OSSLog.enableLog();
        mOssService = new OssService(oSSClient, "pumanapp");
    }

    public static OssService getOssService() {
        return mOssService;
    }

    private void initDeviceInfo() {
    }


    /**
     * 修复内存泄漏
     */
    private void handlerMemoryLeak() {
        // The class exists only on some devices. Elsewhere ClassNotFoundException is caught and
        // printed, and startup continues. Where it does exist, its static getInstance is called
        // with the Application as the Context, before any activity exists.
        try {
            Class<?> c;
            c = Class.forName("android.sec.clipboard.ClipboardUIManager");
            if (c != null) {
                Method m = c.getDeclaredMethod("getInstance", Context.class);
                m.setAccessible(true);
                m.invoke(null, this);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static MyApp getMyApp() {
        return myApp;
    }

    /**
     * WorkManager starts on demand with this configuration, on the first WorkManager.getInstance.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // This returns a default configuration each time WorkManager asks. WorkManager then starts
        // on demand instead of at app startup.
        return new Configuration.Builder().build();
    }
}
