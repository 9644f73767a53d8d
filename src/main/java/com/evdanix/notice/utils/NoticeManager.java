/*
 * Coordinates pushed messages: it fetches the current message from the server, stores it in the
 * local greenDAO table and downloads its image, reporting the result through a
 * MessageLoadCallback. Both fetchMessage and hasUnshownMessage start loadImage, which keeps the
 * latest callback in a shared field until clearListener removes it. A callback cleared before a
 * download ends therefore receives nothing. GIF images are written to a fixed file and reported as
 * a path, while other images are reported as a bitmap. The class also builds push tag lists and
 * scales bitmaps for the dialogs.
 */
package com.evdanix.notice.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.notice.api.MessageLoadCallback;
import com.evdanix.notice.api.NoticeService;
import com.evdanix.notice.dao.JpushMessageEntityDao;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.tool_core.callback.NetCallback;
import com.evdanix.tool_core.helper.BufferedStreamSubscriber;
import com.evdanix.tool_core.helper.ImageDownloadHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.FileStorageUtils;
import com.evdanix.tool_core.utils.StreamFileWriter;
import com.evdanix.tool_core.utils.UrlUtils;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.BufferedInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 推送消息管理类
 */
public class NoticeManager {

    /**
     * Shared by all loads. Each loadImage call with a non-null callback overwrites it, so any
     * pending download notifies only the most recent caller.
     */
    private MessageLoadCallback listener;
    //应用包名
    private String packageName;
    private static volatile NoticeManager instance;

    private NoticeManager() {
        this.packageName = "com.evdanix.notice";
    }

    public static NoticeManager getInstance() {
        if (instance == null) {
            synchronized (NoticeManager.class) {
                if (instance == null) {
                    instance = new NoticeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载推送消息图片
     */
    public void loadImage(final Context context, final JpushMessageEntity entity, MessageLoadCallback listener) {
        // A null callback makes the whole call a no-op, and no download starts.
        if (listener != null) {
            this.listener = listener;
            String imageUrl = entity.getImage();
            if (CommonUtils.isGif(imageUrl)) {
                Uri pictureUri = Uri.parse(UrlUtils.getFullImageUrl(entity.getImage()));
                ImageDownloadHelper.downloadStream(pictureUri, new BufferedStreamSubscriber() {
                    @SuppressLint("CheckResult")
                    @Override
                    protected void onStream(@Nullable final BufferedInputStream stream) {
                        // Every GIF goes to the same file, so a newer download overwrites an older
                        // one.
                        final String path = FileStorageUtils.getRootDir() + "notice" + File.separator + "notice.gif";
                        Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                // Runs on an io thread. The previous file is removed before
                                // writing, and the stream is closed in finally whatever the write
                                // returns.
                                FileStorageUtils.deleteFileByPath(path);
                                try {
                                    boolean writeSuccess = StreamFileWriter.writeToFile(path, stream);
                                    if (writeSuccess) {
                                        emitter.onNext(true);
                                    } else {
                                        emitter.onNext(false);
                                    }
                                } finally {
                                    if (stream != null) {
                                        stream.close();
                                    }
                                }
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean success) throws Exception {
                                        // Only a successful write is reported, and only if
                                        // clearListener has not run meanwhile. Failed writes and
                                        // thrown errors end silently.
                                        if (success) {
                                            if (NoticeManager.this.listener != null) {
                                                NoticeManager.this.listener.onGifLoaded(entity, path);
                                            }
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                    }
                                });
                    }

                    // Download failures are ignored, so the callback gets no call at all.
                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

                    }
                });
            } else {
                Uri pictureUri = Uri.parse(UrlUtils.getFullImageUrl(entity.getImage()));
                ImageDownloadHelper.downloadBitmap(pictureUri, new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        if (NoticeManager.this.listener != null) {
                            // Fresco's subscriber bitmap is only valid during this callback, so
                            // the callback receives the result of Bitmap.createBitmap instead of
                            // the pipeline's bitmap.
                            NoticeManager.this.listener.onBitmapLoaded(entity, Bitmap.createBitmap(bitmap));
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                    }
                });
            }
        }
    }

    /**
     * Detaches the callback so that pending downloads deliver nothing; the downloads themselves
     * keep running.
     */
    public void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Every DAO access goes through NoticeDbManager, which opens the database on its first call.
     */
    public JpushMessageEntityDao getJpushMessageEntityDao2(Context context) {
        return NoticeDbManager.getInstance(context).getDaoSession().getJpushMessageEntityDao();
    }

    public JpushMessageEntity loadEntity(Context context, long id) {
        return getJpushMessageEntityDao2(context).load(id);
    }

    /**
     * Uses update, so the entity is expected to already have a row with its key.
     */
    public void saveEntity(Context context, JpushMessageEntity entity) {
        getJpushMessageEntityDao2(context).update(entity);
    }

    public NoticeManager setPackageName(String packageName) {
        this.packageName = packageName;
        // Returns the singleton for chaining. This is the same object as this, because the private
        // constructor is only called by getInstance.
        return instance;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Builds push tags from the env type. For 258546, with isVip true and classType 5, the list is
     * SYSMSG, SYSMSG_VIP_5, SYSMSG_VIP. The three other listed codes add dev, SYSMSG_dev and VIP
     * tags suffixed with _dev. Any other env type gives an empty list, and userId is not used.
     */
    public List<String> getTagList(long classType, long userId, boolean isVip) {
        List<String> tagList = new ArrayList<>();
        switch (AppInfoFacade.getEnvType()) {
            case 258546:
                tagList.add("SYSMSG");
                if (isVip) {
                    tagList.add("SYSMSG_VIP_" + classType);
                    tagList.add("SYSMSG_VIP");
                } else {
                    tagList.add("SYSMSG_VIP0_" + classType);
                    tagList.add("SYSMSG_VIP0");
                }
                break;
            case 127474:
            case 193010:
            case 324082:
                tagList.add("dev");
                tagList.add("SYSMSG_dev");
                if (isVip) {
                    tagList.add("SYSMSG_VIP_" + classType + "_dev");
                    tagList.add("SYSMSG_VIP_dev");
                } else {
                    tagList.add("SYSMSG_VIP0_" + classType + "_dev");
                    tagList.add("SYSMSG_VIP0_dev");
                }
                break;
        }
        return tagList;
    }

    /**
     * Requests the current message with the app version code, classType narrowed to int, and 1 for
     * VIP or 2 otherwise.
     */
    public void fetchMessage(final Context context, long classType, boolean isVip, final MessageLoadCallback listener) {
        ServiceGenerator.getService(NoticeService.class)
                .getMessage(AppInfoFacade.getVersionCode(), (int) classType, isVip ? 1 : 2)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<JpushMessageEntity>() {
                    @Override
                    protected void onSuccess(JpushMessageEntity model) {
                        if (model != null) {
                            // A message that is already stored and marked shown is skipped. An
                            // unknown message, or one not yet shown, gets its image loaded and is
                            // stored, replacing any row with the same id. The image download
                            // starts before the row is written and finishes later.
                            JpushMessageEntity entity = getJpushMessageEntityDao2(context).load(model.getId());
                            if (entity != null) {
                                if (!entity.getIsShow()) {
                                    loadImage(context, model, listener);
                                    getJpushMessageEntityDao2(context).insertOrReplace(model);
                                }
                            } else {
                                loadImage(context, model, listener);
                                getJpushMessageEntityDao2(context).insertOrReplace(model);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                    }
                });
    }

    /**
     * Static because it needs no singleton state; it uses the service from getOldService.
     */
    public static void fetchOldMessage(String ids, final NetCallback callback) {
        ServiceGenerator.getOldService(NoticeService.class)
                .getOldMessages(ids)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Integer[]>() {
                    @Override
                    protected void onSuccess(Integer[] model) {
                        // A null body is reported as no data. Both callbacks receive 0 and false
                        // as their extra arguments.
                        if (model != null) {
                            if (callback != null) {
                                callback.successCallBack(model, 0, false);
                            }
                        } else {
                            if (callback != null) {
                                callback.noDataCallBack(0, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                    }
                });
    }

    /**
     * Looks only at the newest stored message by CreateTime. It returns true when that message is
     * marked shown; otherwise it starts loadImage for it and returns false. An empty table also
     * gives false, and the whole table is loaded to read this one row.
     */
    public boolean hasUnshownMessage(Context context, MessageLoadCallback listener) {
        QueryBuilder<JpushMessageEntity> qb = getJpushMessageEntityDao2(context).queryBuilder();
        qb.orderDesc(JpushMessageEntityDao.Properties.CreateTime);
        List<JpushMessageEntity> list = qb.list();
        if (list != null && list.size() > 0) {
            if (list.get(0).getIsShow()) {
                return true;
            } else {
                loadImage(context, list.get(0), listener);
            }
        }
        return false;
    }

    /**
     * Stretches origin to exactly newWidth by newHeight px with bilinear filtering. The two
     * factors are independent: scaling 500 by 750 to 750 by 1125 uses 1.5 on both axes, so the
     * ratio is kept only when the caller computes matching sizes. origin itself is not recycled.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = (newWidth) / (float) width;
        float scaleHeight = (newHeight) / (float) height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }
}
