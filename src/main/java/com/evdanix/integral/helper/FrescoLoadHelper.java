/*
 * Wraps image loading for SimpleDraweeView. The getUriBy methods turn resource ids, files, paths,
 * asset paths and URLs into Uris. Every loadNetImageByWH overload fills in defaults and ends in
 * the fifteen-argument version, which sizes the request to the view, builds a hierarchy and a
 * controller, and installs both on the view. isDownloaded and getDiskCacheFile build a key from a
 * Uri in the same way, so the two must stay in step. getSimpleDraweeViewMargin feeds the
 * MATCH_PARENT sizing, and getRealFilePath resolves file and content Uris to paths.
 */
package com.evdanix.integral.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.e;
import com.facebook.drawee.d.r;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.b.j_2;
import com.facebook.imagepipeline.core.k_2;
import com.facebook.imagepipeline.g.h_2;
import com.facebook.imagepipeline.j.b;
import com.facebook.imagepipeline.j.c;

import java.io.File;

import k.g.b.a.d;
import k.g.d.b.a;

//fresco框架辅助类，图片加载处理的统一处理办法
public class FrescoLoadHelper {

    //res uri
    public static Uri getUriByRes(int resourceId) {
        return Uri.parse("res:///" + resourceId);
    }

    //file uri
    public static Uri getUriByFile(File file) {
        // Uri.fromFile percent-encodes the path, whereas getUriByFilePath parses the raw string.
        return Uri.fromFile(file);
    }

    //file path uri
    public static Uri getUriByFilePath(String filePath) {
        return Uri.parse("file://" + filePath);
    }

    //asset uri
    public static Uri getUriByAsset(String assetsPath) {
        return Uri.parse("asset:///" + assetsPath);
    }

    //net uri
    public static Uri getUriByNetUrl(String url) {
        // The string is parsed unchanged, with no scheme added or checked.
        return Uri.parse(url);
    }


    //load gif image
    @Deprecated
    public static void loadGifPic(SimpleDraweeView simpleDraweeView, Uri url, boolean isGIf, com.facebook.drawee.b.c<h_2> listener) {
        // The builder receives the Uri, the isGIf flag and the listener, then is cast to e so it
        // can build the controller that is set on the view.
        com.facebook.drawee.b.b abstractDraweeControllerBuilder = com.facebook.drawee.backends.pipeline.c.d().a(url);
        abstractDraweeControllerBuilder.a(isGIf);
        abstractDraweeControllerBuilder.a(listener);
        simpleDraweeView.setController(((e) abstractDraweeControllerBuilder).build());
    }

    /**
     * @param simpleDraweeView
     * @param drawableId
     * @param url 当url不为空的时候 优先使用url加载,url为空的时候用资源图片进行加载
     */
    @Deprecated
    public static void loadImg(SimpleDraweeView simpleDraweeView, Uri url, int drawableId) {
        // Only a null url triggers the resource fallback; any non-null Uri is used as given.
        if (url != null) simpleDraweeView.setImageURI(url);
        else simpleDraweeView.setImageURI(getUriByRes(drawableId));
    }

    public static File getDiskCacheFile(Uri imageUri){
        // Returns null before any key work when isDownloaded reports false.
        if(!isDownloaded(imageUri)){
            return null;
        }
        // Each later step can come back null, and any null ends the method with null instead of a
        // file.
        b imageRequest = b.a(imageUri);
        if(imageRequest == null)
            return null;
        d cacheKey = j_2.a().c(imageRequest, null);
        if(cacheKey == null)
            return null;
        k.g.a.a resource = k_2.o().h().a(cacheKey);
        if(resource == null)
            return null;
        File localFile = ((k.g.a.b) resource).b();
        return localFile;
    }

    public static boolean isDownloaded(Uri uri){
        // A null Uri returns false without building a request. Otherwise the key is built from the
        // request exactly as in getDiskCacheFile, and the lookup's boolean is returned.
        if(uri == null) return false;
        b imageRequest = b.a(uri);
        d encodeCacheKey = j_2.a().c(imageRequest, null);
        return k_2.o().h().c(encodeCacheKey);
    }

    public static void downLoadImg(Context context, Uri uri){
        c requestBuilder = c.b(uri);
        requestBuilder.b(true);
        b request = requestBuilder.a();
        // The request is submitted with the context, and both callbacks only write an error-level
        // log under the tag downLoadImg; nothing is returned or stored, so a caller can't tell
        // here whether the fetch worked.
        com.facebook.drawee.backends.pipeline.c.a().a(request, context).a(new com.facebook.imagepipeline.c.b() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                Log.e("downLoadImg","onNewResultImpl");
            }
            @Override
            protected void onFailureImpl(k.g.e.c<CloseableReference<com.facebook.imagepipeline.g.c>> dataSource) {
                Log.e("downLoadImg","onFailureImpl");
            }
        }, a.a());
    }

    //加载网络的图片,需要固定大小
    public static void loadNetImageByWH(final Context context, final SimpleDraweeView sdv, final Uri uri) {
        // Passes null placeholder and failure drawables on to the overload that takes its size
        // from the view.
        FrescoLoadHelper.loadNetImageByWH(context, sdv, uri, null, null);
    }

    //加载网络的图片,需要固定大小
    public static void loadNetImageByWH(final Context context, final SimpleDraweeView sdv,int width, int height, final Uri uri,r.b type, com.facebook.drawee.b.d controllerListener) {
        // Uses the caller's width and height directly, with no thumbnail, placeholder, failure
        // drawable, overlay, rounding or border.
        FrescoLoadHelper.loadNetImageByWH(context, sdv, uri, null,width,height,null,null,false,0,0,0,type,null,controllerListener);
    }

    //加载网络的图片,需要固定大小
    public static void loadNetImageByWH(final Context context, final SimpleDraweeView sdv, final Uri uri, final Drawable placeholderDrawable, final Drawable failureDrawable) {
        // Takes w and h from the view's layout params, so the view must already have them.
        // MATCH_PARENT and WRAP_CONTENT values are resolved later, in the main overload.
        FrescoLoadHelper.loadNetImageByWH(context, sdv, uri, sdv.getLayoutParams().width, sdv.getLayoutParams().height, placeholderDrawable, failureDrawable, false, 0, 0, 0);
    }

    public static void loadNetImageByWH(final Context context, final SimpleDraweeView sdv, final Uri uri, final Drawable placeholderDrawable, final Drawable failureDrawable, final boolean isRound) {
        FrescoLoadHelper.loadNetImageByWH(context, sdv, uri, sdv.getLayoutParams().width, sdv.getLayoutParams().height, placeholderDrawable, failureDrawable, isRound, 0, 0, 0);
    }

    /**
     * 根据目标图片宽高 进行加载图片 降低内存占用
     *
     * @param context
     * @param sdv     目标View
     * @param uri     图片网址
     * @param w       目标View对应宽
     * @param h       目标View对应高
     */
    public static void loadNetImageByWH(final Context context, final SimpleDraweeView sdv, final Uri uri, int w, int h, final Drawable placeholderDrawable, final Drawable failureDrawable, final boolean isRound, final int borderWidth, final int borderColor,final int screenW) {
        // Supplies r.b.g_3 as the scale type for callers that give none.
        loadNetImageByWH(context, sdv, uri, w, h, placeholderDrawable, failureDrawable, isRound, borderWidth, borderColor, screenW,r.b.g_3);
    }

    public static void loadNetImageByWH(final Context context, final SimpleDraweeView sdv, final Uri uri, int w, int h, final Drawable placeholderDrawable, final Drawable failureDrawable, final boolean isRound, final int borderWidth, final int borderColor,final int screenW,r.b type) {
        // Adds a null thumbnail, a null overlay and a null controller listener.
        loadNetImageByWH(context,sdv,uri,null,w,h,placeholderDrawable,failureDrawable,isRound,borderWidth,borderColor,screenW,type,null,null);
    }

    public static void loadNetImageByWH(final Context context, final SimpleDraweeView sdv, final Uri uri, int w, int h, final Drawable placeholderDrawable, final Drawable failureDrawable, final boolean isRound, final int borderWidth, final int borderColor,final int screenW,r.b type,com.facebook.drawee.b.d controllerListener) {
        // Same as the overload above, but forwards the caller's controller listener.
        loadNetImageByWH(context,sdv,uri,null,w,h,placeholderDrawable,failureDrawable,isRound,borderWidth,borderColor,screenW,type,null,controllerListener);
    }

    public static void loadNetImageByWH(final Context context, final SimpleDraweeView sdv, final Uri uri,Uri thumbUrl, int w, int h, final Drawable placeholderDrawable, final Drawable failureDrawable, final boolean isRound, final int borderWidth, final int borderColor,final int screenW,r.b type,Drawable overlayDrawable,com.facebook.drawee.b.d controllerListener) {
        // With both sides WRAP_CONTENT there is no size to target, so the method returns without
        // touching the view. A single WRAP_CONTENT side still loads, but without resizing.
        if (w == ViewGroup.LayoutParams.WRAP_CONTENT && h == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return;
        }
        // Metrics come from the default display, so MATCH_PARENT resolves against the whole
        // screen, not against the parent's size.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        if (w == ViewGroup.LayoutParams.MATCH_PARENT) {
            int[] screenWidth = getSimpleDraweeViewMargin(sdv.getLayoutParams());
            // Width becomes the screen width minus the left and right margins; for example, a 1080
            // px screen with 24 px on each side gives 1032.
            w = dm.widthPixels - screenWidth[0] - screenWidth[2];
        }
        if (h == ViewGroup.LayoutParams.MATCH_PARENT) {
            int[] screenHeight = getSimpleDraweeViewMargin(sdv.getLayoutParams());
            // Height subtracts margin indexes 1 and 3, the top and bottom margins; for example,
            // 1920 minus 16 and 16 gives 1888.
            h = dm.heightPixels - screenHeight[1] - screenHeight[3];
        }

        final com.facebook.drawee.e.e roundingParams = new com.facebook.drawee.e.e();
        // The rounding settings come straight from screenW, borderColor, isRound and borderWidth.
        // Overloads that don't take these arguments pass 0 for screenW, borderColor and
        // borderWidth and false for isRound.
        roundingParams.a(screenW, borderColor);
        roundingParams.a(isRound);
        roundingParams.b((float) borderWidth);

        // 为GenericDraweeHierarchy设置据的属性，比如占位图，缩放方式等
        com.facebook.drawee.e.b hierarchyBuilder = new com.facebook.drawee.e.b(context.getResources());
        hierarchyBuilder.a(100);
        hierarchyBuilder.d(placeholderDrawable);
        hierarchyBuilder.b(failureDrawable);
        hierarchyBuilder.a(roundingParams);

        // The same scale type goes to three separate builder setters.
        hierarchyBuilder.a(type);
        hierarchyBuilder.b(type);
        hierarchyBuilder.c(type);
        hierarchyBuilder.f(overlayDrawable);
        com.facebook.drawee.e.a hierarchy = hierarchyBuilder.a();

        com.facebook.drawee.b.b mAbstractDraweeControllerBuilder = com.facebook.drawee.backends.pipeline.c.d();
        // Resizing needs both sides positive; for example, 300 by 200 gives a request resized to
        // 300x200. A side that is 0 or WRAP_CONTENT (-2) falls back to a plain request for the
        // Uri.
        b request = null;
        //宽高都大于0时设置缩放尺寸
        if (w > 0 && h > 0) {
            c imageRequestBuilder = c.b(uri);
            imageRequestBuilder.a(new com.facebook.imagepipeline.common.e(w, h));
            request = imageRequestBuilder.a();
        } else {
            request = b.a(uri);
        }
        // Every defaulting overload passes thumbUrl as null; only callers of the full overload
        // supply one.
        mAbstractDraweeControllerBuilder.c(b.a(thumbUrl));
        mAbstractDraweeControllerBuilder.b(request); // 设置uri
        mAbstractDraweeControllerBuilder.a(true); // 设置点击重试
        mAbstractDraweeControllerBuilder.a_5(sdv.getController()); // 设置旧的Controller
        mAbstractDraweeControllerBuilder.a(controllerListener);

        // A newly built hierarchy replaces the view's current one on every call, so placeholder,
        // rounding and overlay settings from an earlier load don't carry over. The controller,
        // built with the old one handed in, is installed afterwards.
        sdv.setHierarchy(hierarchy);
        sdv.setController(mAbstractDraweeControllerBuilder.build());
    }


    //=========================================based method start==============================================================

    public static int[] getSimpleDraweeViewMargin(ViewGroup.LayoutParams lp) {
        // Returns margins in the order left, top, right, bottom. A null lp, or any type other than
        // the four checked, yields all zeros even if that type carries margins.
        int[] margin = new int[4];
        if (lp == null) {
            margin[0] = 0;
            margin[1] = 0;
            margin[2] = 0;
            margin[3] = 0;
            return margin;
        }
        if (lp instanceof LinearLayout.LayoutParams) {
            margin[0] = ((LinearLayout.LayoutParams) lp).leftMargin;
            margin[1] = ((LinearLayout.LayoutParams) lp).topMargin;
            margin[2] = ((LinearLayout.LayoutParams) lp).rightMargin;
            margin[3] = ((LinearLayout.LayoutParams) lp).bottomMargin;
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            margin[0] = ((RelativeLayout.LayoutParams) lp).leftMargin;
            margin[1] = ((RelativeLayout.LayoutParams) lp).topMargin;
            margin[2] = ((RelativeLayout.LayoutParams) lp).rightMargin;
            margin[3] = ((RelativeLayout.LayoutParams) lp).bottomMargin;
        } else if (lp instanceof FrameLayout.LayoutParams) {
            margin[0] = ((FrameLayout.LayoutParams) lp).leftMargin;
            margin[1] = ((FrameLayout.LayoutParams) lp).topMargin;
            margin[2] = ((FrameLayout.LayoutParams) lp).rightMargin;
            margin[3] = ((FrameLayout.LayoutParams) lp).bottomMargin;
        } else if (lp instanceof TableLayout.LayoutParams) {
            margin[0] = ((TableLayout.LayoutParams) lp).leftMargin;
            margin[1] = ((TableLayout.LayoutParams) lp).topMargin;
            margin[2] = ((TableLayout.LayoutParams) lp).rightMargin;
            margin[3] = ((TableLayout.LayoutParams) lp).bottomMargin;
        } else {
            margin[0] = 0;
            margin[1] = 0;
            margin[2] = 0;
            margin[3] = 0;
        }
        return margin;
    }


    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Reads the DATA column from the first row only. A null cursor, an empty result or a
            // missing column leaves the result null, and any cursor that was returned is closed.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
}
