/*
 * Wraps Glide loads into an ImageView in four shapes: plain, center-cropped local, circular and
 * rounded-corner. All the rounded-corner overloads get their options from roundCornerOptions,
 * which converts the dp radius to pixels and applies center crop, corners and placeholder
 * together.
 */
package com.prinovel.education.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载。url 可以是网络地址，也可以是本地文件路径或 content:// 地址。
 * Corner radii are given in dp; the placeholder also shows on error.
 */
public class GlideUtils {

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 本地图片
     */
    public static void loadLocal(Context context, String path, ImageView imageView) {
        // Unlike load, this sets no placeholder or error drawable.
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }

    /**
     * 圆形图片（头像）
     */
    public static void loadRound(Context context, String url, int placeholder, ImageView imageView) {
        // circleCropTransform crops the image to the largest centred circle.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void loadRound(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    /**
     * 圆角图片，默认圆角 4dp
     */
    public static void loadRoundCorner(Context context, String url, int placeholder, ImageView imageView) {
        loadRoundCorner(context, url, placeholder, imageView, 4);
    }

    public static void loadRoundCorner(Context context, String url, int placeholder, ImageView imageView, int radius) {
        Glide.with(context)
                .load(url)
                .apply(roundCornerOptions(context, placeholder, radius))
                .into(imageView);
    }

    /**
     * 圆角图片，按 size x size 像素加载
     */
    public static void loadRoundCorner(Context context, String url, int placeholder, ImageView imageView, int size, int radius) {
        // Decoding is limited to size by size pixels, while the radius is still given in dp.
        Glide.with(context)
                .load(url)
                .apply(roundCornerOptions(context, placeholder, radius).override(size, size))
                .into(imageView);
    }

    public static void loadRoundCornerLocal(Context context, int placeholder, String path, int radius, ImageView imageView) {
        // Does the same as the five-argument loadRoundCorner; only the parameter order differs,
        // with path before radius and imageView last.
        loadRoundCorner(context, path, placeholder, imageView, radius);
    }

    private static RequestOptions roundCornerOptions(Context context, int placeholder, int radius) {
        // Rounds to the nearest pixel: 4 dp at density 3.0 gives 12 + 0.5, which is cast to 12,
        // and 1 dp at density 0.75 gives 1.25, which is cast to 1. A radius of 0 would give 0, so
        // it is raised to 1, because Glide's RoundedCorners rejects radii below 1.
        int radiusPx = Math.max(1, (int) (radius * context.getResources().getDisplayMetrics().density + 0.5f));
        // CenterCrop runs before RoundedCorners, so the corners are cut on the final cropped
        // image.
        return new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(radiusPx))
                .placeholder(placeholder)
                .error(placeholder);
    }
}
