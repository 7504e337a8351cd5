/*
 * Resolves image URLs against a fixed server base, saves images into a "kezuo" folder on external
 * storage (or the app cache when no card is mounted), and registers them with the media scanner.
 * The download methods run on an AsyncTask: Glide fetches the URL synchronously into its cache
 * file, saveImgFile copies it under a hashed timestamp name, scanMedia announces the copy, and
 * onPostExecute on the main thread shows a toast or calls a DownLoadImageListener. saveImgBase64
 * writes decoded base64 bytes along the same path.
 */
package com.prinovel.education.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * Returns null and any value starting with "http" (which covers "https") unchanged; anything
     * else is treated as a server-relative path whose backslashes become slashes, so "img\a.png"
     * becomes the base followed by "img/a.png".
     */
    public static String getImageUrl(String url) {
        if(url==null){
            return url;
        }
        if (url.startsWith("http")) {
            return url;
        }
        return "http://203.0.113.10:9014/iapi/print/" + url.replaceAll("\\\\", "/");
    }

    public static void download(final Context context, final String url) {

        new AsyncTask<Void, Integer, File>() {
            protected File doInBackground(Void... params) {
                File bitmap = null;
                try {
                    //submit().get() 会同步下载图片并返回缓存文件
                    bitmap = (Glide.with(context).download(url).submit().get());
                    File image = saveImgFile(bitmap, context);
                    scanMedia(image, context);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                // Returns the Glide cache file, not the saved copy; its non-null value only
                // signals success.
                return bitmap;
            }

            @Override
            protected void onPostExecute(File result) {
                if (result != null) {
                    ToastUtils.showLong("照片成功保存到相册");
                } else {
                    ToastUtils.showLong("照片保存失败");
                }
            }


            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }

    /**
     * Same steps as the toast variant; listener must be non-null, and onSuccess receives the Glide
     * cache file rather than the copy in the kezuo folder.
     */
    public static void download(final Context context, final String url, final DownLoadImageListener listener) {

        new AsyncTask<Void, Integer, File>() {
            protected File doInBackground(Void... params) {
                File bitmap = null;
                try {
                    //submit().get() 会同步下载图片并返回缓存文件
                    bitmap = (Glide.with(context).download(url).submit().get());
                    File image = saveImgFile(bitmap, context);
                    scanMedia(image, context);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(File result) {
                if (result != null) {
                    listener.onSuccess(result);
                } else {

                    listener.onFaile();
                }
            }


            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }

    /**
     * Registers the file with the media scanner so it appears in the gallery. The extension, e.g.
     * "jpg", is mapped by the singleton to its MIME type, e.g. "image/jpeg". An unknown extension
     * gives a null type.
     */
    public static void scanMedia(File file, Context context) {
        String filePath = file.getAbsolutePath();//图片保存路径
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension);
        // The null callback means completion is not reported back.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{mimeType}, null);
    }

    /**
     * 保存一个File文件流
     */
    public static File saveImgFile(File source, Context context) throws IOException {
        // The folder is made if missing; if mkdirs fails, the output stream below throws
        // FileNotFoundException, which callers see as an IOException.
        String path = getFilePath(context);
        File dest1 = new File(path);
        if (!dest1.exists()) {
            dest1.mkdirs();
        }

        // The name is the lowercase hex SHA-256 of the current time in milliseconds plus ".jpg",
        // whatever the source format; two saves in the same millisecond get the same name and the
        // later one overwrites the earlier.
        File dest = new File(dest1, EncryptUtils.encryptSHA256ToString("" + System.currentTimeMillis()).toLowerCase() + ".jpg");
        FileInputStream in = new FileInputStream(source);
        FileOutputStream out = new FileOutputStream(dest);
        // Copies in 8 KiB chunks, writing only the c bytes each read returned, until read gives
        // -1.
        byte[] bytes = new byte[8 * 1024];
        int c;
        while ((c = in.read(bytes)) != -1) {
            out.write(bytes, 0, c);
        }
        out.flush();
        in.close();
        out.close();
        return dest;
    }

    /**
     * Returns null for a null bitmap or when compress reports failure; otherwise returns the JPEG
     * written at quality 100.
     */
    public static File saveImgFile(Bitmap source, Context context) throws IOException {
        if (source == null) return null;
        String path = getFilePath(context);
        File dest1 = new File(path);
        if (!dest1.exists()) {
            dest1.mkdirs();
        }

        File dest = new File(dest1, EncryptUtils.encryptSHA256ToString("" + System.currentTimeMillis()).toLowerCase() + ".jpg");
        FileOutputStream out = new FileOutputStream(dest);

        boolean ok = source.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
        out.close();

        return ok ? dest : null;
    }


    /**
     * Only builds the path and never creates it: the external storage root or, with no card
     * mounted, the cache dir, plus "kezuo".
     */
    public static String getFilePath(Context context) {
        String path;
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            path = SDCardUtils.getSDCardPathByEnvironment() + File.separator + "kezuo";
        } else {
            path = context.getCacheDir().getPath() + File.separator + "kezuo";
        }
        return path;
    }

    /**
     * Creates the video folder and returns the path for fileName inside it; the file itself is not
     * created.
     */
    public static String getVideoPath(Context context, String fileName) {
        String path;
        path = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "kezuo" + File.separator + "video";

        File dest1 = new File(path);
        if (!dest1.exists()) {
            dest1.mkdirs();
        }
        return dest1.getPath() + File.separator + fileName;
    }

    /**
     * Returns the folder itself, with no trailing separator.
     */
    public static String getApkPath(Context context) {
        String path;
        path = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "kezuo" + File.separator + "apk";

        File dest1 = new File(path);
        if (!dest1.exists()) {
            dest1.mkdirs();
        }
        return dest1.getPath();
    }

    /**
     * 把base64字符串转化为Bitmap图片
     *
     * @param string base64
     */
    public static Bitmap base64StrToBitmap(String string) {
        // Returns null when base64 decoding throws or BitmapFactory cannot decode the bytes as an
        // image.
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes the decoded bytes as they are, without decoding them to a bitmap, so the file keeps
     * the base64 content's own format under a .jpg name.
     */
    public static void saveImgBase64(final Context context, final String base64) {

        new AsyncTask<Void, Integer, File>() {
            protected File doInBackground(Void... params) {
                File dest = null;
                try {
                    byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);

                    String path = getFilePath(context);
                    File dest1 = new File(path);
                    if (!dest1.exists()) {
                        dest1.mkdirs();
                    }

                    dest = new File(dest1, EncryptUtils.encryptSHA256ToString("" + System.currentTimeMillis()).toLowerCase() + ".jpg");

                    FileOutputStream fos;
                    fos = new FileOutputStream(dest);

                    fos.write(bitmapArray);
                    fos.close();

                    scanMedia(dest, context);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    dest = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    dest = null;
                }
                return dest;
            }

            @Override
            protected void onPostExecute(File result) {
                if (result != null) {
                    ToastUtils.showLong("二维码成功保存到相册");
                } else {
                    ToastUtils.showLong("二维码保存失败");
                }
            }


            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }

    /**
     * Both callbacks run on the main thread, from onPostExecute.
     */
    public interface DownLoadImageListener {
        void onSuccess(File file);

        void onFaile();

    }
}
