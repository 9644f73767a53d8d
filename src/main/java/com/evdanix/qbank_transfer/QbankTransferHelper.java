/*
 * Links app pages to the qbank module through three routes: LiveEventBus messages, reflective
 * calls on a router class found by name, and a QbankExportApi implementation loaded by name and
 * wrapped in a default-returning proxy. Every bus request goes to one shared request channel as a
 * two-entry map holding an int key and a value. Query methods first register a one-shot observer
 * on their own result channel, post the request, then parse the JSON reply with Gson and call back
 * unless the owner has been destroyed. Reflective requests store their listener in a static field,
 * which a matching on...Success and on...Error pair later reads.
 */
package com.evdanix.qbank_transfer;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.qbank_transfer.bean.HomeExamInfosEntity;
import com.evdanix.qbank_transfer.bean.SpecialListEntity;
import com.evdanix.qbank_transfer.bean.TestChapterEntity;
import com.evdanix.qbank_transfer.bean.list.PapersEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;

public class QbankTransferHelper {
    /**
     * FILENAME names the SPUtils store, and QBANK_SUBJECT_DATA_KEY is the prefix joined to a user
     * id to form the key that getSubjectDataOffLine reads.
     */
    private static final String FILENAME = "qbank-setting";
    private final static String QBANK_SUBJECT_DATA_KEY = "qbank_transfer_subject_data_";
    /**
     * Cache for getInstance: aExportHelper holds the implementation created by initInterFace, or
     * null when loading failed, and proxy holds the wrapper built around it.
     */
    static QbankExportApi aExportHelper;
    static QbankExportApi proxy;
    /**
     * Each field holds only the listener of the most recent matching online request. That request
     * method overwrites it, and its paired on...Success and on...Error methods read it. Nothing
     * resets it to null, so only the latest caller is notified, and it keeps receiving any later
     * results.
     */
    private static Callback2<String> qbankListener;
    private static Callback2<String> homeWorkListener;
    private static Callback2<String> papersBrushListener;
    private static Callback2<String> userInfoListener;

    /**
     * Loads the implementation by class name only. Any failure is printed and yields null, which
     * getInstance accepts: a missing class, a class that is not a QbankExportApi, or one without
     * an accessible no-arg constructor.
     */
    public static QbankExportApi initInterFace() {
        try {
            return (QbankExportApi) Class.forName("com.evdanix.qbank.api.transfer.QbankTransferImpl").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 进入背诵页面
     */
    public static void goReciteActivity(@NonNull LifecycleOwner lifecycleOwner, String aiPointIds) {
        // 生命周期已经结束或被销毁就不需要发送消息了
        Lifecycle.State state = lifecycleOwner.getLifecycle().getCurrentState();
        // Only DESTROYED stops the request; an owner that is still CREATED or STARTED posts it.
        // Every method in this class repeats this guard.
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }

        // The ids travel in an inner map under aiPointIds. The outer map carries key 18 and that
        // inner map, the same key/value envelope every request here uses.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("aiPointIds", aiPointIds);

        HashMap<String, Object> request = new HashMap<>(2);
        request.put("key", 18);
        request.put("value", hashMap);
        // Nothing is observed in return, so the caller gets no signal of success or failure.
        LiveEventBus.get("LiveEventBus-request").post(request);
    }
    /**
     * 考试类型数据
     *
     * @param lifecycleOwner 生命周期拥有者
     * @param listener       接口结果
     */
    public static void getExamInfos(@NonNull LifecycleOwner lifecycleOwner, Callback2<List<HomeExamInfosEntity>> listener) {
        // 生命周期已经结束或被销毁就不需要发送消息了
        Lifecycle.State state = lifecycleOwner.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }
        // 创建观察者并订阅
        LiveEventBus.get("LiveEventBus-getExamInfos-result", String.class).observeForever(new Observer<String>() {
            @Override
            public void onChanged(@Nullable String data) {
                // 拿到获取结果后需要清除观察者
                LiveEventBus.get("LiveEventBus-getExamInfos-result", String.class).removeObserver(this);
                // An empty reply means error; any other reply is treated as JSON for the expected
                // type.
                if (data.isEmpty()) {
                    if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    } else {
                        listener.onError();
                    }
                }else {
                    // The anonymous TypeToken subclass keeps List<HomeExamInfosEntity> available
                    // at runtime, so Gson builds HomeExamInfosEntity elements instead of generic
                    // maps.
                    List<HomeExamInfosEntity> entityList = new Gson().fromJson(data, new TypeToken<List<HomeExamInfosEntity>>() {
                    }.getType());
                    // The owner may have been destroyed while the request was pending. In that
                    // case the parsed result is dropped and neither callback runs.
                    if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    } else {
                        listener.onSuccess(entityList);
                    }
                }

            }
        });
        // 发送获取数据的请求
        HashMap<String, Object> hashMap = new HashMap<>(2);
        // Key 1 selects this request. Across this class each method posts its own key, from 1 to
        // 18, on the one shared LiveEventBus-request channel, so reusing a number would make two
        // requests indistinguishable.
        hashMap.put("key", 1);
        hashMap.put("value", "getExamInfos");
        LiveEventBus.get("LiveEventBus-request").post(hashMap);
    }

    /**
     * 真题 模拟卷
     *
     * @param lifecycleOwner 生命周期所属者
     * @param params         请求参数
     * @param listener       接口请求回调
     */
    public static void getPapersList(@NonNull LifecycleOwner lifecycleOwner, HashMap params, Callback2<PapersEntity> listener) {
        // 生命周期已经结束或被销毁就不需要发送消息了
        Lifecycle.State state = lifecycleOwner.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }
        // Same one-shot observer as getExamInfos, on this request's own result channel.
        LiveEventBus.get("LiveEventBus-getPapersList-result", String.class).observeForever(new Observer<String>() {
            @Override
            public void onChanged(@Nullable String data) {
                // 拿到获取结果后需要清除观察者
                LiveEventBus.get("LiveEventBus-getPapersList-result", String.class).removeObserver(this);
                if (data.isEmpty()) {
                    if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    } else {
                        listener.onError();
                    }
                }else {
                    // Here the reply is one JSON object, parsed as a single PapersEntity, not a
                    // list.
                    PapersEntity entity = new Gson().fromJson(data, new TypeToken<PapersEntity>() {
                    }.getType());
                    if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    } else {
                        listener.onSuccess(entity);
                    }
                }

            }
        });
        // 发送获取数据的请求
        HashMap<String, Object> hashMap = new HashMap<>(2);
        hashMap.put("key", 3);
        // The caller's params map is posted as the value with no check or conversion.
        hashMap.put("value", params);
        LiveEventBus.get("LiveEventBus-request").post(hashMap);
    }

    /**
     * 获取章节
     *
     * @param lifecycleOwner 生命周期所属者
     * @param listener       结果
     */
    public static void getTestChapter(@NonNull LifecycleOwner lifecycleOwner, int isSequence, Callback2<List<TestChapterEntity>> listener) {
        // 生命周期已经结束或被销毁就不需要发送消息了
        Lifecycle.State state = lifecycleOwner.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }
        LiveEventBus.get("LiveEventBus-getTestChapter-result", String.class).observeForever(new Observer<String>() {
            @Override
            public void onChanged(@Nullable String data) {
                // Removal comes before the empty check, so an error reply also ends this
                // subscription.
                LiveEventBus.get("LiveEventBus-getTestChapter-result", String.class).removeObserver(this);
                if (data.isEmpty()) {
                    if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    } else {
                        listener.onError();
                    }
                }else {
                    // Parsed into TestChapterEntity elements with the same TypeToken technique as
                    // getExamInfos.
                    List<TestChapterEntity> entityList = new Gson().fromJson(data, new TypeToken<List<TestChapterEntity>>() {
                    }.getType());
                    if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    } else {
                        listener.onSuccess(entityList);
                    }
                }

            }
        });
        // 发送获取数据的请求
        HashMap<String, Object> request = new HashMap<>(2);
        request.put("key", 2);
        // isSequence is forwarded unchanged as the value. getSpecials forwards the same kind of
        // int under key 7 instead of 2.
        request.put("value", isSequence);
        LiveEventBus.get("LiveEventBus-request").post(request);
    }

    /**
     * 进入章节
     *
     * @param lifecycleOwner 页面
     */
    public static void goChapter(@NonNull LifecycleOwner lifecycleOwner) {
        // 生命周期已经结束或被销毁就不需要发送消息了
        Lifecycle.State state = lifecycleOwner.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }
        HashMap<String, Object> request = new HashMap<>(2);
        request.put("key", 4);
        // The value is a constant string paired with key 4; no result channel is observed.
        request.put("value", "goChapter");
        LiveEventBus.get("LiveEventBus-request").post(request);
    }

    /**
     * 获取专项
     *
     * @param lifecycleOwner 生命周期所属者
     * @param listener       结果
     */
    public static void getSpecials(@NonNull LifecycleOwner lifecycleOwner, int isSequence, Callback2<List<SpecialListEntity>> listener) {
        // 生命周期已经结束或被销毁就不需要发送消息了
        Lifecycle.State state = lifecycleOwner.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }
        LiveEventBus.get("LiveEventBus-getSpecials-result", String.class).observeForever(new Observer<String>() {
            @Override
            public void onChanged(@Nullable String data) {
                // Same self-removing observer, listening on the specials result channel.
                LiveEventBus.get("LiveEventBus-getSpecials-result", String.class).removeObserver(this);
                if (data.isEmpty()) {
                    if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    } else {
                        listener.onError();
                    }
                }else {
                    // Parsed into SpecialListEntity elements; the list is handed over as Gson
                    // built it.
                    List<SpecialListEntity> entityList = new Gson().fromJson(data, new TypeToken<List<SpecialListEntity>>() {
                    }.getType());
                    if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    } else {
                        listener.onSuccess(entityList);
                    }
                }

            }
        });
        // 发送获取数据的请求
        HashMap<String, Object> request = new HashMap<>(2);
        request.put("key", 7);
        request.put("value", isSequence);
        LiveEventBus.get("LiveEventBus-request").post(request);
    }

    /**
     * 进入二级目录（章节）
     *
     * @param lifecycleOwner 页面
     */
    public static void goLv2Chapter(@NonNull LifecycleOwner lifecycleOwner, Long id) {
        // 生命周期已经结束或被销毁就不需要发送消息了
        Lifecycle.State state = lifecycleOwner.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }
        HashMap<String, Object> request = new HashMap<>(2);
        request.put("key", 5);
        // id is a boxed Long posted as is, so a null id is sent as a null value.
        request.put("value", id);
        LiveEventBus.get("LiveEventBus-request").post(request);
    }

    /**
     * 进入记录页
     *
     * @param lifecycleOwner 页面
     */
    public static void goHistory(@NonNull LifecycleOwner lifecycleOwner) {
        // 生命周期已经结束或被销毁就不需要发送消息了
        Lifecycle.State state = lifecycleOwner.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }
        HashMap<String, Object> request = new HashMap<>(2);
        request.put("key", 6);
        // Key 6 with a constant string; like goChapter this is a one-way request.
        request.put("value", "goHistory");
        LiveEventBus.get("LiveEventBus-request").post(request);
    }

    /**
     * 添加下载
     *
     * @param liveEventBus 页面
     */
    public static void addDownload(@NonNull LifecycleOwner liveEventBus, TextDownTaskInfo textDownTaskInfo) {
        // 生命周期已经结束或被销毁就不需要发送消息了
        Lifecycle.State state = liveEventBus.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }
        HashMap<String, Object> request = new HashMap<>(2);
        request.put("key", 8);
        // The task object itself is posted, not a serialized form. The replies to the list queries
        // below, by contrast, arrive as JSON strings.
        request.put("value", textDownTaskInfo);
        LiveEventBus.get("LiveEventBus-request").post(request);
    }

    /**
     * 删除下载中列表
     *
     * @param liveEventBus 页面
     */
    public static void delDownlondingList(@NonNull LifecycleOwner liveEventBus, List<TextDownTaskInfo> list) {
        // 生命周期已经结束或被销毁就不需要发送消息了
        Lifecycle.State state = liveEventBus.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }
        HashMap<String, Object> request = new HashMap<>(2);
        // Differs from delDownlondList only in its key, 13 here and 14 there; both post the
        // caller's list as the value.
        request.put("key", 13);
        request.put("value", list);
        LiveEventBus.get("LiveEventBus-request").post(request);
    }

    /**
     * 删除下载列表
     *
     * @param liveEventBus 页面
     */
    public static void delDownlondList(@NonNull LifecycleOwner liveEventBus, List<TextDownTaskInfo> list) {
        // 生命周期已经结束或被销毁就不需要发送消息了
        Lifecycle.State state = liveEventBus.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }
        HashMap<String, Object> request = new HashMap<>(2);
        request.put("key", 14);
        request.put("value", list);
        LiveEventBus.get("LiveEventBus-request").post(request);
    }

    /**
     * 获取下载中列表
     *
     * @param liveEventBus 页面
     */
    public static void getDownlondingList(@NonNull LifecycleOwner liveEventBus, Callback2<List<TextDownTaskInfo>> listener) {
        // 生命周期已经结束或被销毁就不需要发送消息了
        Lifecycle.State state = liveEventBus.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }
        // One-shot observer on the result channel for the list of running downloads.
        LiveEventBus.get("LiveEventBus-getDownlondingList-result", String.class).observeForever(new Observer<String>() {
            @Override
            public void onChanged(@Nullable String data) {
                LiveEventBus.get("LiveEventBus-getDownlondingList-result", String.class).removeObserver(this);
                if (data.isEmpty()) {
                    if (liveEventBus.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    } else {
                        listener.onError();
                    }
                }else {
                    // Parsed into TextDownTaskInfo elements, the same type that addDownload and
                    // pauseOrContinueDownload post.
                    List<TextDownTaskInfo> entityList = new Gson().fromJson(data, new TypeToken<List<TextDownTaskInfo>>() {
                    }.getType());
                    if (liveEventBus.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    } else {
                        listener.onSuccess(entityList);
                    }
                }

            }
        });
        // 发送获取数据的请求
        HashMap<String, Object> hashMap = new HashMap<>(2);
        hashMap.put("key", 11);
        hashMap.put("value", "getDownlondingList");
        LiveEventBus.get("LiveEventBus-request").post(hashMap);
    }

    /**
     * 获取下载完成列表
     *
     * @param liveEventBus 页面
     */
    public static void getDownlondList(@NonNull LifecycleOwner liveEventBus, Callback2<List<TextDownBean>> listener) {
        // 生命周期已经结束或被销毁就不需要发送消息了
        Lifecycle.State state = liveEventBus.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }
        LiveEventBus.get("LiveEventBus-getDownlondList-result", String.class).observeForever(new Observer<String>() {
            @Override
            public void onChanged(@Nullable String data) {
                LiveEventBus.get("LiveEventBus-getDownlondList-result", String.class).removeObserver(this);
                if (data.isEmpty()) {
                    if (liveEventBus.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    } else {
                        listener.onError();
                    }
                }else {
                    // Unlike getDownlondingList, the elements here are parsed as TextDownBean.
                    List<TextDownBean> entityList = new Gson().fromJson(data, new TypeToken<List<TextDownBean>>() {
                    }.getType());
                    if (liveEventBus.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    } else {
                        listener.onSuccess(entityList);
                    }
                }

            }
        });
        // 发送获取数据的请求
        HashMap<String, Object> hashMap = new HashMap<>(2);
        hashMap.put("key", 12);
        hashMap.put("value", "getDownlondList");
        LiveEventBus.get("LiveEventBus-request").post(hashMap);
    }

    /**
     * 全部暂停or继续
     *
     * @param liveEventBus 页面
     */
    public static void pauseOrContinueAll(@NonNull LifecycleOwner liveEventBus, boolean isPause) {
        // 生命周期已经结束或被销毁就不需要发送消息了
        Lifecycle.State state = liveEventBus.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }
        HashMap<String, Object> request = new HashMap<>(2);
        request.put("key", 10);
        // The boolean is boxed into the map and sent under key 10 with no reply expected.
        request.put("value", isPause);
        LiveEventBus.get("LiveEventBus-request").post(request);
    }

    /**
     * 暂停or继续下载
     *
     * @param liveEventBus 页面
     */
    public static void pauseOrContinueDownload(@NonNull LifecycleOwner liveEventBus, TextDownTaskInfo taskInfo) {
        // 生命周期已经结束或被销毁就不需要发送消息了
        Lifecycle.State state = liveEventBus.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }
        HashMap<String, Object> request = new HashMap<>(2);
        request.put("key", 9);
        // Acts on a single task under key 9, where pauseOrContinueAll acts on all of them under
        // key 10.
        request.put("value", taskInfo);
        LiveEventBus.get("LiveEventBus-request").post(request);
    }

    /**
     * 获取二维码
     */
    public static void getQrCodePager(@NonNull LifecycleOwner lifecycleOwner, String pageJson, Callback2<String> listener) {
        // 生命周期已经结束或被销毁就不需要发送消息了
        Lifecycle.State state = lifecycleOwner.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }

        // The cast requires the lifecycle owner to be an Activity. A Fragment or any other owner
        // throws ClassCastException here, before the result observer is registered.
        final Activity activity = (Activity) lifecycleOwner;
        LiveEventBus
                .get("LiveEventBus-qrcodepager-result", String.class)
                .observeForever(new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String data) {
                        // 拿到获取结果后需要清除观察者
                        LiveEventBus
                                .get("LiveEventBus-qrcodepager-result", String.class)
                                .removeObserver(this);
                        if (data.isEmpty()) {
                            if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                                return;
                            } else {
                                listener.onError();
                            }
                        } else {
                            // The reply's content is ignored: any non-empty string is reported to
                            // the listener as the literal "success".
                            if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                                return;
                            } else {
                                listener.onSuccess("success");
                            }
                        }
                    }
                });

        // The Activity object itself goes into the inner map under activity, next to the page JSON
        // under pjson.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("activity", activity);
        hashMap.put("pjson", pageJson);
        HashMap<String, Object> request = new HashMap<>(2);
        request.put("key", 16);
        request.put("value", hashMap);
        LiveEventBus.get("LiveEventBus-request").post(request);
    }

    /**
     * 显示pdf
     *
     * @param fileName   文件名称
     * @param path       文件地址
     * @param listener   返回结果
     */
    public static void openQbankPdf(@NonNull LifecycleOwner lifecycleOwner, String fileName, String path, Callback2<String> listener){
        // 生命周期已经结束或被销毁就不需要发送消息了
        Lifecycle.State state = lifecycleOwner.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }
        LiveEventBus
                .get("LiveEventBus-openqbankpdf-result", String.class)
                .observeForever(new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String data) {
                        // 拿到获取结果后需要清除观察者
                        LiveEventBus
                                .get("LiveEventBus-openqbankpdf-result", String.class)
                                .removeObserver(this);
                        if (data.isEmpty()) {
                            if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                                return;
                            } else {
                                listener.onError();
                            }
                        } else {
                            // As in getQrCodePager, a non-empty reply is reduced to "success".
                            if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                                return;
                            } else {
                                listener.onSuccess("success");
                            }
                        }
                    }
                });

        // The file name and path go under the keys fileName and filePath. No cast happens here, so
        // unlike getQrCodePager any LifecycleOwner works.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("fileName", fileName);
        hashMap.put("filePath", path);
        HashMap<String, Object> request = new HashMap<>(2);
        request.put("key", 17);
        request.put("value", hashMap);
        LiveEventBus.get("LiveEventBus-request").post(request);
    }


    /**
     * 作业跳转题库
     */
    public static void pdfHomework(@NonNull LifecycleOwner lifecycleOwner, String courseIds, String lenumIds,int attendClassId, HashMap<String, Object> extraInfo, Callback2<String> listener) {
        // 生命周期已经结束或被销毁就不需要发送消息了
        Lifecycle.State state = lifecycleOwner.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }
        final Activity activity = (Activity) lifecycleOwner;
        LiveEventBus
                .get("LiveEventBus-pdfhomework-result", String.class)
                .observeForever(new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String data) {
                        // 拿到获取结果后需要清除观察者
                        LiveEventBus
                                .get("LiveEventBus-pdfhomework-result", String.class)
                                .removeObserver(this);
                        if (data.isEmpty()) {
                            if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                                return;
                            } else {
                                listener.onError();
                            }
                        } else {
                            // Same rule as the other page requests: non-empty means "success", and
                            // the reply's content is discarded.
                            if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                                return;
                            } else {
                                listener.onSuccess("success");
                            }
                        }
                    }
                });

        HashMap<String, Object> hashMap = new HashMap<>();
        // Same precondition as the QR code request: the owner must be an Activity, or the cast
        // above throws before the observer is registered.
        hashMap.put("activity", activity);
        // Some map keys differ from the parameter names: lenumIds goes under leNumIds and
        // extraInfo under extraData. The keys are what reach the receiver.
        hashMap.put("courseIds", courseIds);
        hashMap.put("leNumIds", lenumIds);
        hashMap.put("attendClassId", attendClassId);
        hashMap.put("extraData", extraInfo);
        HashMap<String, Object> request = new HashMap<>(2);
        request.put("key", 15);
        request.put("value", hashMap);
        LiveEventBus.get("LiveEventBus-request").post(request);
    }
    /**
     *  跳转题库首页：开启时以本地广播通知宿主，否则反射调用题库模块
     */
    public static void toHomePage(){
        if (QbankServerConfig.getInstance(ApplicationsHelper.getContext()).isEnabled()) {
            Intent localIntent=new Intent();
            // The action is the app package name followed by the configured prefix, and the type
            // extra carries the value from ActionConfig. LocalBroadcastManager delivers the intent
            // only inside this process.
            localIntent.setAction(ApplicationsHelper.getContext().getPackageName()+ActionConfig.ActionKeys.getACTION_PREFIX());
            localIntent.putExtra(ActionConfig.ActionKeys.getActionTypeKey(), ActionConfig.ActionKeys.getTypeEleven());
            LocalBroadcastManager.getInstance(ApplicationsHelper.getContext()).sendBroadcast(localIntent);
        }else{
            try {
                Class aClass = Class.forName("com.evdanix.qbank.api.QbankRouterHelper");
                // For a static method, Method.invoke ignores its first argument, so passing the
                // Class object works. A missing class or method, or an exception raised inside it,
                // only produces a log line and a stack trace.
                aClass.getDeclaredMethod("qbankToHomePage").invoke(aClass);
            } catch (Exception e) {
                Log.e("QbankTransferHelper", "(toHomePage:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->跳转首页反射失败><><><><><");
                e.printStackTrace();
            }
        }

    }
    /**
     *  跳转答题页
     */
    public static void toAnswerPage(HashMap params){
        try {
            Class aClass = Class.forName("com.evdanix.qbank.api.QbankRouterHelper");
            // getDeclaredMethod matches exact parameter types, so the router method must be
            // declared with a HashMap parameter; a Map parameter would not be found.
            aClass.getDeclaredMethod("qbankToAnswerPage",HashMap.class).invoke(aClass,params);
        } catch (Exception e) {
            Log.e("QbankTransferHelper", "(toAnswerPage:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->跳转答题页面反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     *  获取科目数据（在线）
     */
    public static void getSubjectDataOnLine(long ykUserId,Callback2<String> listener) {
        // The listener is stored before the reflective call, so a result delivered during that
        // call through onSubjectDataSuccess or onSubjectDataError already finds it.
        qbankListener=listener;
        try {
            Class aClass = Class.forName("com.evdanix.qbank.api.QbankRouterHelper");
            // The lookup names primitive long, and invoke unboxes the boxed ykUserId to match.
            aClass.getDeclaredMethod("qbankSubjectDataRequest", long.class).invoke(aClass,ykUserId);
        } catch (Exception e) {
            Log.e("QbankTransferHelper", "(getSubjectDataOnLine:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取科目列表数据(online)反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     *  获取本地缓存的科目数据
     */
    public static String getSubjectDataOffLine(long ykUserId) {
        // Reads the cached string for one user. For example, ykUserId 1024 reads key
        // qbank_transfer_subject_data_1024 in the qbank-setting store. Nothing in this class
        // writes that key.
        return SPUtils.getInstance(FILENAME).getString(QBANK_SUBJECT_DATA_KEY+String.valueOf(ykUserId));
    }

    /**
     *  获取科目数据（失败）
     */
    public static void onSubjectDataError() {
        // The null check covers a result that arrives before any getSubjectDataOnLine call.
        if (null!=qbankListener) {
            qbankListener.onError();
        }
    }

    /**
     *  获取科目数据（成功）
     */
    public static void onSubjectDataSuccess(String json) {
        // The JSON string is passed on unparsed; the listener does its own parsing.
        if (null!=qbankListener) {
            qbankListener.onSuccess(json);
        }
    }

        /**
         *  获取用户做题数据
         *
         * @param userId 用户id
         */
    public static void getUserInfoOnLine(long userId, long lenumId, Callback2<String> listener) {
        // Stored for onUserInfoSuccess and onUserInfoError, replacing any earlier caller's
        // listener.
        userInfoListener=listener;
        try {
            Class aClass = Class.forName("com.evdanix.qbank.api.QbankRouterHelper");
            // The signature is (long, long) in this order, so userId must come first and lenumId
            // second.
            aClass.getDeclaredMethod("qbankUserInfoRequest", long.class, long.class).invoke(aClass,userId,lenumId);
        } catch (Exception e) {
            Log.e("QbankTransferHelper", "(getUserInfoOnLine:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取用户做题反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     *  获取用户做题数据（失败）
     */
    public static void onUserInfoError() {
        // Without a prior getUserInfoOnLine call, the field is null and the result is ignored.
        if (null!=userInfoListener) {
            userInfoListener.onError();
        }
    }

    /**
     *  获取用户做题数据（成功）
     */
    public static void onUserInfoSuccess(String json) {
        if (null!=userInfoListener) {
            userInfoListener.onSuccess(json);
        }
    }

    /**
     *  进入错题集列表页
     */
    public static void toWrongSet(HashMap params) {
        // Pure navigation: params go to the router unchanged, and any failure only produces a log
        // line.
        try {
            Class aClass = Class.forName("com.evdanix.qbank.api.QbankRouterHelper");
            aClass.getDeclaredMethod("qbankToWrongSet", HashMap.class).invoke(aClass,params);
        } catch (Exception e) {
            Log.e("QbankTransferHelper", "(toWrongSet:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->跳转错题列表页反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     *  进入记录页
     */
    public static void toRecord() {
        try {
            Class aClass = Class.forName("com.evdanix.qbank.api.QbankRouterHelper");
            // The router method takes no arguments, so the lookup names no parameter types.
            aClass.getDeclaredMethod("qbankToRecord").invoke(aClass);
        } catch (Exception e) {
            Log.e("QbankTransferHelper", "(toRecord:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->跳转错题列表页反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     *  进入收藏集列表页
     */
    public static void toCollectSet(HashMap params) {
        try {
            Class aClass = Class.forName("com.evdanix.qbank.api.QbankRouterHelper");
            // Same shape as toWrongSet; only the router method name differs.
            aClass.getDeclaredMethod("qbankToCollectSet",HashMap.class).invoke(aClass,params);
        } catch (Exception e) {
            Log.e("QbankTransferHelper", "(toCollectSet:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->跳转收藏列表页反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * 获取家庭作业
     *
     * @param sySubjectId 科目ID
     * @param sySkuId  skuId
     */
    public static void getHomeWorkList(int sySubjectId, long sySkuId,Callback2<String> listener) {
        // Stored before the call so that onHomeWorkSuccess and onHomeWorkError can reach this
        // listener.
        homeWorkListener=listener;
        try {
            Class aClass = Class.forName("com.evdanix.qbank.api.QbankRouterHelper");
            // The signature is (int, long), matching sySubjectId and then sySkuId; invoke unboxes
            // each argument to its primitive.
            aClass.getDeclaredMethod("getHomeWorkList", int.class,long.class).invoke(aClass,sySubjectId,sySkuId);
        } catch (Exception e) {
            Log.e("QbankTransferHelper", "(getSyncData:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取家庭作业列表><><><><><");
            e.printStackTrace();
        }
    }

    /**
     *  获取家庭作业(失败)
     */
    public static void onHomeWorkError() {
        if (null!=homeWorkListener) {
            homeWorkListener.onError();
        }
    }

    /**
     *  获取家庭作业
     */
    public static void onHomeWorkSuccess(String json) {
        // Forwards the raw JSON unparsed, like the other on...Success methods.
        if (null!=homeWorkListener) {
            homeWorkListener.onSuccess(json);
        }
    }

    public static void getPapersBrushRequest(long lenumId, Callback2<String> listener) {
        // Stored for onBrushSuccess and onBrushError, then the router's qbankPapersBrushRequest is
        // called with lenumId as a primitive long.
        papersBrushListener=listener;
        try {
            Class aClass = Class.forName("com.evdanix.qbank.api.QbankRouterHelper");
            aClass.getDeclaredMethod("qbankPapersBrushRequest", long.class).invoke(aClass,lenumId);
        } catch (Exception e) {
            Log.e("QbankTransferHelper", "(getSubjectDataOnLine:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取刷刷题统计反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     *  获取刷题统计(失败)
     */
    public static void onBrushError() {
        if (null!=papersBrushListener) {
            papersBrushListener.onError();
        }
    }

    /**
     *  获取刷题统计(成功)
     */
    public static void onBrushSuccess(String json) {
        // Delivers only to the listener of the latest getPapersBrushRequest call.
        if (null!=papersBrushListener) {
            papersBrushListener.onSuccess(json);
        }
    }

    /**
     * Creates the implementation and its proxy on first use and caches both in static fields.
     * Because the handler turns each failure into a default value, callers get a working proxy
     * even when initInterFace returned null. Its methods then return 0, false, an empty string or
     * null instead of throwing.
     */
    public static QbankExportApi getInstance() {
        try {
            if (aExportHelper == null) {
                aExportHelper = initInterFace();
            }
            if(proxy == null) {
                // The proxy implements only QbankExportApi and uses that interface's class loader.
                // It is built once and returned again on every later call.
                proxy = (QbankExportApi) Proxy.newProxyInstance(QbankExportApi.class.getClassLoader(),
                        new Class[]{QbankExportApi.class}, new DefaultValueInvocationHandler(aExportHelper == null?null:aExportHelper));
            }
            return proxy;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
