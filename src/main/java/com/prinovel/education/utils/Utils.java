/*
 * Collects Android helpers for unit conversion, screen bar measurements and saving bitmaps to
 * disk. Some helpers take a Context argument while others use MyApp.getContext(); the separate
 * static context set by init is returned only by getContext. Several measurements go through
 * reflection or system resources and fall back to a fixed value (0, -1 or null) when that lookup
 * fails.
 */
package com.prinovel.education.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.prinovel.education.MyApp;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

public class Utils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }


    public static int dp2px(float dpValue) {
        // Unlike dip2px, this truncates: 10 dp at density 2.75 gives 27.5, which is cast to 27.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue, MyApp.getContext()
                        .getResources().getDisplayMetrics());
    }


    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /**
     * 初始化工具类
     *
     * @param context 上下文
     */
    public static void init(final Context context) {
        // Storing the application context rather than the context passed in keeps this static
        // field from holding an Activity.
        Utils.context = context.getApplicationContext();
    }

    /**
     * 获取Context
     *
     * @return Context
     */
    public static Context getContext() {
        // Throws NullPointerException with this message until init has run.
        Objects.requireNonNull(context, "u should init first");
        return context;
    }

    public static int getStatusBarHeight() {
        Resources resources = MyApp.getContext().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // A resource id of 0 means the platform has no such dimension, so 0 is returned.
        return resourceId > 0 ? MyApp.getContext().getResources().getDimensionPixelSize(resourceId) : 0;
    }


    /**
     * 强制反射获取状态栏的高度
     *
     * @param context
     * @return 状态栏高度，失败时为-1
     */
    public static int calcStatusBarHeight(Context context) {
        int result = -1;
        try {
            Class<?> aClass = Class.forName("com.android.internal.R$dimen");
            Object obj = aClass.newInstance();
            Field field = aClass.getField("status_bar_height");
            // The field holds the resource id of the internal dimension; any reflection or lookup
            // failure is caught, and -1 is returned.
            int resourcesId = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(resourcesId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 保存Bitmap到文件
     *
     * @param b：  位图
     * @param path ： 文件全路径名
     * @param isR  是否要recycle掉b
     * @return 是否保存成功
     */
    public static boolean saveBitmap(Bitmap b, String path, boolean isR) {
        if (b == null || android.text.TextUtils.isEmpty(path)) {
            return false;
        }

        BufferedOutputStream fos = null;
        boolean ok = true;
        try {
            fos = new BufferedOutputStream(new FileOutputStream(path));
            ok = b.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (FileNotFoundException e) {
            // The finally block still runs on this path, so a bitmap passed with isR true is
            // recycled even though nothing was written.
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // A failed close can leave the file incomplete, so the result turns false even
                    // if compress succeeded.
                    ok = false;
                }
            }
            if (isR) {
                b.recycle();
            }
        }

        return ok;
    }


    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean hasNavigationBar = rs.getBoolean(id);
            // qemu.hw.mainkeys 为 "1" 表示无导航栏，为 "0" 表示有导航栏
            String navBarOverride = getNavBarOverride();
            // The property overrides the resource flag in both directions. Any other value,
            // including null when the property could not be read, keeps the resource flag.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
            return hasNavigationBar;
        }
        ViewConfiguration vc = ViewConfiguration.get(context);
        // Without the system flag, a device that lacks a hardware menu key is assumed to show a
        // navigation bar.
        return !vc.hasPermanentMenuKey();
    }


    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                // SystemProperties is not public API, so it is reached by reflection; any failure
                // leaves the result null.
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    //底部虚拟按键栏的信息
    public static int getVirtualBarHeigh(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            // The real height includes the bar and getHeight excludes it, so 2340 real and 2214
            // usable pixels give 126. If reflection fails, 0 is returned.
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

}
