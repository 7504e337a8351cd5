/*
 * Opens a file from a web address or a local path in another app. show picks a URI and a MIME type
 * and then starts a chooser, and getMimeType derives the type from the path's extension.
 */
package com.prinovel.education.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.util.Locale;

/**
 * 用手机上的应用打开文件（网络地址或本地路径）。
 * Local files are passed as file:// URIs, which MyApp allows by clearing the StrictMode VM policy.
 */
public class FileOpenUtils {

    public static void show(Context context, String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        boolean isHttp = fileUrl.startsWith("http://") || fileUrl.startsWith("https://");
        Uri uri = isHttp ? Uri.parse(fileUrl) : Uri.fromFile(new File(fileUrl));
        String mimeType = getMimeType(fileUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (mimeType != null) {
            intent.setDataAndType(uri, mimeType);
        } else if (isHttp) {
            // 类型未知的网络文件交给浏览器
            intent.setData(uri);
        } else {
            intent.setDataAndType(uri, "*/*");
        }
        // NEW_TASK lets a non-Activity context start the activity, and the read-URI grant travels
        // with the intent to the chosen app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(intent, "打开文件").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("没有可以打开该文件的应用");
        }
    }

    /**
     * 由扩展名得到 MIME 类型，例如 "a.pdf?x=1" 得到 "application/pdf"
     */
    private static String getMimeType(String fileUrl) {
        String path = fileUrl;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return null;
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
