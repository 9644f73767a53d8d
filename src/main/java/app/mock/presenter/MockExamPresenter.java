/*
 * Presenter that turns mock-exam requests into view updates for whichever of three view types it
 * was built with. Each constructor stores one view, and detachView clears all three, so every
 * async callback rechecks its view and drops the result once detached. Most loaders set loading
 * state 0 on the view, call MockExamModel with a callback, and on success pass the exams to
 * getDownloadedTexts. That method joins them with local download records from DownDatabase before
 * the view renders them. Two loaders fetch over NetHelper and parse with Gson directly instead of
 * going through callbacks.
 */
package app.mock.presenter;

import com.evdanix.frame.LoginFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.MockExamBean;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.entity.OpenMockExamListBean;
import com.evdanix.mock.view.MockActivityView;
import com.evdanix.mock.view.MockExamView;
import com.evdanix.mock.view.OpenMockView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.helper.DownDatabase;
import com.evdanix.textdown.helper.TextDownHelper;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.NetHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mock.exam.helper.MockAppConfig;
import k.d.c.model.MockExamModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class MockExamPresenter {
	/**
	 * Created by every constructor, so model calls work no matter which view the presenter serves.
	 */
	private MockExamModel mockModel;

	private MockExamView mockExamView;

	/**
	 * Shared TextDownHelper singleton, used by getDownloadedTexts to ask whether a file still has
	 * a running downloader.
	 */
	private TextDownHelper textDownManager;

	/**
	 * Set only by the OpenMockView constructor; that path uses just loadOpenMockExamList, which
	 * never calls getDownloadedTexts.
	 */
	private OpenMockView openMockView;

	private MockActivityView activityView;

	/**
	 * Exam-list constructor; also fetches textDownManager because list loads build a download map.
	 */
	public MockExamPresenter(MockExamView mockExamView) {
		mockModel = new MockExamModel();
		this.mockExamView = mockExamView;
		textDownManager = TextDownHelper.getInstance();
	}

	/**
	 * Leaves textDownManager null, since the open-mock list flow never reads download state.
	 */
	public MockExamPresenter(OpenMockView openMockView) {
		this.openMockView = openMockView;
		mockModel = new MockExamModel();
	}

	/**
	 * Activity constructor; single-exam loads and share dialogs of type 2 go through activityView.
	 */
	public MockExamPresenter(MockActivityView activityView) {
		this.activityView = activityView;
		mockModel = new MockExamModel();
		textDownManager = TextDownHelper.getInstance();
	}

	/**
	 * Fire-and-forget statistics upload; a null callback is passed, so success or failure is never
	 * reported back.
	 */
	public void sendMockStatistic(String activityUid, String buryPosition) {
		// Blank uids and the sentinel values "0" and "-1" send nothing.
		if (!CommonUtils.hasText(activityUid) || "0".equals(activityUid) || "-1".equals(activityUid)) {
			return;
		}
		long skuId = SkuFacade.getSkuId2(ApplicationsHelper.getContext());
		AIMockStatisticRequestEntity request = new AIMockStatisticRequestEntity();
		// Sku and user ids arrive as long and are narrowed to int, so values above
		// Integer.MAX_VALUE would wrap.
		request.skuCode = (int) skuId;
		request.activityUid = activityUid;
		request.buryPosition = buryPosition;
		int userId = (int) LoginFacade.getUserId2();
		request.userId = userId + "";
		MockExamModel.uploadAiStatistic(request, null);
	}

	/**
	 * Callbacks that check mockExamView, openMockView or activityView drop late responses after
	 * this call.
	 */
	public void detachView() {
		mockExamView = null;
		openMockView = null;
		activityView = null;
	}

	/**
	 * Type 1 targets mockExamView and type 2 targets activityView; any other type still runs the
	 * fetch but updates no view.
	 */
	public void showShareRedDialog(final int type) {
		// Cached copywriting in ReuseCoreApi skips the network; otherwise a loading indicator is
		// shown until the fetch returns.
		if (CommonUtils.isNotEmpty(ReuseCoreApi.livePlayRedCopywritings)) {
			if (type == 1) {
				if (mockExamView != null) {
					mockExamView.showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings);
				}
			} else if (type == 2) {
				if (activityView != null) {
					activityView.showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings);
				}
			}
		} else {
			if (type == 1) {
				if (mockExamView != null) {
					mockExamView.showShareLoading();
				}
			} else if (type == 2) {
				if (activityView != null) {
					activityView.showShareLoading();
				}
			}
			// Both failure callbacks hide the loading indicator and open the dialog with null, so
			// the user still gets a dialog after an error.
			ReuseCoreApi.getExamQuery(new MVPModelCallbacks<ArrayList<String>>() {
				@Override public void onError(Throwable e) {
					if (type == 1) {
						if (mockExamView != null) {
							mockExamView.hideShareLoading();
							mockExamView.showLivingRedDialog(null);
						}
					} else if (type == 2) {
						if (activityView != null) {
							activityView.hideShareLoading();
							activityView.showLivingRedDialog(null);
						}
					}
				}

				@Override public void onException(BaseModel baseModel) {
					if (type == 1) {
						if (mockExamView != null) {
							mockExamView.hideShareLoading();
							mockExamView.showLivingRedDialog(null);
						}
					} else if (type == 2) {
						if (activityView != null) {
							activityView.hideShareLoading();
							activityView.showLivingRedDialog(null);
						}
					}
				}

				@Override public void onSuccess(ArrayList<String> strings) {
					if (type == 1) {
						if (mockExamView != null) {
							mockExamView.hideShareLoading();
							mockExamView.showLivingRedDialog(strings);
						}
					} else if (type == 2) {
						if (activityView != null) {
							activityView.hideShareLoading();
							activityView.showLivingRedDialog(strings);
						}
					}
				}
			});
		}
	}

	/**
	 * 加载公开课模拟考试列表
	 */
	public void loadOpenMockExamList(int classId) {
		// Returns early when built with another view type or after detachView, so no request is
		// sent.
		if (openMockView == null) {
			return;
		}
		// State 0 before the request, 1 with data, 2 for an empty list and 3 for errors or
		// exceptions.
		openMockView.setLoadingLayoutState(0);
		mockModel.loadOpenMockExamList(classId, new MVPModelCallbacks<List<OpenMockExamListBean>>() {
			@Override public void onSuccess(List<OpenMockExamListBean> data) {
				if (openMockView == null) {
					return;
				}
				if (CommonUtils.isNotEmpty(data)) {
					openMockView.setLoadingLayoutState(1);
					openMockView.showOpenMockExamList(data);
				} else {
					openMockView.setLoadingLayoutState(2);
				}
			}

			@Override public void onError(Throwable e) {
				if (openMockView == null) {
					return;
				}
				openMockView.setLoadingLayoutState(3);
			}

			@Override public void onException(BaseModel baseModel) {
				if (openMockView == null) {
					return;
				}
				openMockView.setLoadingLayoutState(3);
			}
		});
	}

	/**
	 * 加载班级全部模拟考试列表
	 */
	public void loadClassMockExams(int classId) {
		// mockExamView is dereferenced before the request, so this must only be called while the
		// view is attached.
		mockExamView.setLoadingLayoutState(0);
		mockModel.loadUserMockExamHistory(classId, new MVPModelCallbacks<MockExamBean>() {
			@Override public void onError(Throwable e) {
				if (mockExamView == null) {
					return;
				}
				mockExamView.setLoadingLayoutState(3);
			}

			@Override public void onSuccess(MockExamBean mockExamBean) {
				if (mockExamView == null) {
					return;
				}
				// A null bean or empty exam list sets error state 3 and calls showMockExams with
				// nulls so the view can clear itself.
				if (mockExamBean != null && CommonUtils.isNotEmpty(mockExamBean.getClassMockExams())) {
					mockExamView.setLoadingLayoutState(1);
					List<ClassMockExamsBean> examList = mockExamBean.getClassMockExams();
					if (CommonUtils.isNotEmpty(examList)) {
						// Every exam gets the current user id as its classId, because
						// getDownloadedTexts queries records by the first exam's classId.
						for (ClassMockExamsBean classMockExamsBean : examList) {
							classMockExamsBean.setClassId((int) LoginFacade.getUserId2());
						}
						Map<Long, TextDownBean> downloadedMap = getDownloadedTexts(examList);
						mockExamView.showMockExams(examList, downloadedMap);
					}
				} else {
					mockExamView.setLoadingLayoutState(3);
					mockExamView.showMockExams(null, null);
				}
			}

			@Override public void onException(BaseModel baseModel) {
				if (mockExamView == null) {
					return;
				}
				mockExamView.setLoadingLayoutState(3);
			}
		});
	}

	/**
	 * Synchronous variant: NetHelper.doGet returns the body directly, so the caller waits for the
	 * response before the view is updated.
	 */
	public void loadUserMockExamHistory(int classId) {
		long userId = LoginFacade.getUserId2();
		long skuId = SkuFacade.getSkuId2(ApplicationsHelper.getContext());
		String urlMockHistory = MockAppConfig.getInstance().getApiUrl() + "/openMock/getUserMockExamHistory";
		Map<String, String> params = new HashMap<>();
		params.put("userId", userId + "");
		params.put("skuId", skuId + "");
		params.put("mockType", classId + "");

		String newUrl = NetHelper.buildUrl(urlMockHistory, params);
		String response = NetHelper.doGet(newUrl);
		Gson gson = new Gson();
		// A null or unparseable response, or a missing resInfo, leaves the view untouched; no
		// loading or error state is set here.
		BaseModel<MockExamBean> result = gson.fromJson(response, new TypeToken<BaseModel<MockExamBean>>() {
		}.getType());
		if (result != null && result.getResInfo() != null) {
			MockExamBean mockExamBean = result.getResInfo();
			mockModel.attachRecords(mockExamBean);
			List<ClassMockExamsBean> examList = mockExamBean.getClassMockExams();
			if (CommonUtils.isNotEmpty(examList)) {
				// Same classId stamping as loadClassMockExams so the download lookup matches
				// records stored under the user id.
				for (ClassMockExamsBean classMockExamsBean : examList) {
					classMockExamsBean.setClassId((int) LoginFacade.getUserId2());
				}
				Map<Long, TextDownBean> downloadedMap = getDownloadedTexts(examList);
				mockExamView.showMockExams(examList, downloadedMap);
			}
		}
	}

	/**
	 * Only success updates the view; errors and exceptions are ignored, leaving any previous count
	 * shown.
	 */
	public void loadMockExamCount(int type) {
		mockModel.checkShared(type, new MVPModelCallbacks<Integer>() {
			@Override public void onError(Throwable e) {

			}

			@Override public void onException(BaseModel baseModel) {

			}

			@Override public void onSuccess(Integer integer) {
				if (activityView != null) {
					activityView.showMockExamCount(integer);
				}
			}
		});
	}

	/**
	 * Reports the exam to the model and ignores every outcome.
	 */
	public void reportMockExam(int id) {
		mockModel.saveUserMockExam2(id, new MVPModelCallbacks() {
			@Override public void onSuccess(Object o) {

			}

			@Override public void onError(Throwable e) {

			}

			@Override public void onException(BaseModel baseModel) {

			}
		});
	}

	/**
	 * The view hears about the submission only on success and only while activityView is attached.
	 */
	public void notifyMockSubmitted(int classId, int skuId) {
		mockModel.appointMockExam(classId, skuId, new MVPModelCallbacks() {
			@Override public void onError(Throwable e) {

			}

			@Override public void onException(BaseModel baseModel) {

			}

			@Override public void onSuccess(Object o) {
				if (activityView == null) {
					return;
				}
				activityView.onMockSubmitted();
			}
		});
	}

	/**
	 * activityView must be attached here, since the loading state is set without a null check.
	 */
	public void loadOpenMockExam(int mockId) {
		activityView.setLoadingLayoutState(0);
		mockModel.loadOpenMockExam(mockId, new MVPModelCallbacks<OpenMockExamBean>() {
			@Override public void onError(Throwable e) {
				if (activityView != null) {
					activityView.setLoadingLayoutState(3);
				}
			}

			@Override public void onException(BaseModel baseModel) {
				if (activityView != null) {
					activityView.setLoadingLayoutState(3);
				}
			}

			@Override public void onSuccess(OpenMockExamBean openMockExamBean) {
				if (activityView == null) {
					return;
				}
				// A missing bean or mockExamId of 0 shows a toast and closes the activity instead
				// of rendering.
				if (openMockExamBean == null || openMockExamBean.getMockExamId() == 0) {
					ToastUtils.showToastText("活动已结束");
					activityView.finishActivity();
					return;
				}
				activityView.setLoadingLayoutState(1);
				// Copies mockExamId into id so the bean and the one-element list below carry the
				// same id for the download lookup.
				openMockExamBean.setId(openMockExamBean.getMockExamId());
				// Wraps the single exam as a ClassMockExamsBean with the user id as classId,
				// matching how list loads key their download records.
				List<ClassMockExamsBean> examList = new ArrayList<>();
				ClassMockExamsBean classMockExamsBean = new ClassMockExamsBean();
				classMockExamsBean.setId(openMockExamBean.getId());
				classMockExamsBean.setClassId((int) LoginFacade.getUserId2());
				examList.add(classMockExamsBean);
				Map<Long, TextDownBean> downloadedMap = getDownloadedTexts(examList);
				activityView.showOpenMockExam(openMockExamBean, downloadedMap);
			}
		});
	}

	/**
	 * Same flow as loadOpenMockExam, except the model loads the exam by open-mock id.
	 */
	public void loadOpenMockExamDetail(int openMockId) {
		activityView.setLoadingLayoutState(0);
		mockModel.loadOpenMockExamById(openMockId, new MVPModelCallbacks<OpenMockExamBean>() {
			@Override public void onError(Throwable e) {
				if (activityView != null) {
					activityView.setLoadingLayoutState(3);
				}
			}

			@Override public void onException(BaseModel baseModel) {
				if (activityView != null) {
					activityView.setLoadingLayoutState(3);
				}
			}

			@Override public void onSuccess(OpenMockExamBean openMockExamBean) {
				if (activityView == null) {
					return;
				}
				if (openMockExamBean == null || openMockExamBean.getMockExamId() == 0) {
					ToastUtils.showToastText("活动已结束");
					activityView.finishActivity();
					return;
				}
				activityView.setLoadingLayoutState(1);
				openMockExamBean.setId(openMockExamBean.getMockExamId());
				List<ClassMockExamsBean> examList = new ArrayList<>();
				ClassMockExamsBean classMockExamsBean = new ClassMockExamsBean();
				classMockExamsBean.setId(openMockExamBean.getId());
				classMockExamsBean.setClassId((int) LoginFacade.getUserId2());
				examList.add(classMockExamsBean);
				Map<Long, TextDownBean> downloadedMap = getDownloadedTexts(examList);
				activityView.showOpenMockExam(openMockExamBean, downloadedMap);
			}
		});
	}

	/**
	 * Like loadUserMockExamHistory, this blocks on NetHelper.doGet and updates mockExamView
	 * without a null check.
	 */
	public void fetchClassMockExam(int teacherClassId, int skuId) {
		String url = MockAppConfig.getInstance().getApiUrl() + "classes/classMockExam";
		Map<String, String> params = new HashMap<>();
		params.put("classId", teacherClassId + "");
		long userId = LoginFacade.getUserId2();
		params.put("userId", userId + "");
		params.put("skuId", skuId + "");

		String newUrl = NetHelper.buildUrl(url, params);
		String response = NetHelper.doGet(newUrl);
		Gson gson = new Gson();
		BaseModel<MockExamBean> result = gson.fromJson(response, new TypeToken<BaseModel<MockExamBean>>() {
		}.getType());
		if (result != null && result.getResInfo() != null) {
			MockExamBean mockExamBean = result.getResInfo();
			mockModel.attachRecords(mockExamBean);
			List<ClassMockExamsBean> examList = mockExamBean.getClassMockExams();
			if (CommonUtils.isNotEmpty(examList)) {
				// Only the first exam gets the user id as classId; that is the only element
				// getDownloadedTexts reads for its query.
				examList.get(0).setClassId((int) LoginFacade.getUserId2());
				Map<Long, TextDownBean> downloadedMap = getDownloadedTexts(examList);
				mockExamView.showMockExams(examList, downloadedMap);
			}
		}
	}

	/**
	 * 获取模拟考试试卷的下载状态
	 */
	public Map<Long, TextDownBean> getDownloadedTexts(List<ClassMockExamsBean> examList) {
		// Result maps text id to its download record; exams with no matching record are left out
		// of the map. Precondition: examList is non-empty, because get(0) below throws on an empty
		// list; every caller checks this first.
		Map<Long, TextDownBean> downloadedMap = new HashMap<>();
		AbstractDao textDownBeanDao = DownDatabase.getInstance().getDaoSession().getTextDownBeanDao();
		QueryBuilder queryBuilder = textDownBeanDao.queryBuilder();
		// One query fetches all records for the first exam's classId with downType 2, then matches
		// them in memory.
		queryBuilder.where(TextDownBeanDao.Properties.ClassId.eq(examList.get(0).getClassId()),
				TextDownBeanDao.Properties.DownType.eq(2));
		List<TextDownBean> list = queryBuilder.build().list();
		for (ClassMockExamsBean classMockExamsBean : examList) {
			for (TextDownBean textDownBean : list) {
				// The first record whose textId equals the exam id wins; the break skips later
				// duplicates.
				if (textDownBean.getTextId() == classMockExamsBean.getId()) {
					downloadedMap.put(new Long(textDownBean.getTextId()), textDownBean);
					break;
				}
			}
		}
		// drop finished downloads whose files no longer exist on disk
		Iterator<Map.Entry<Long, TextDownBean>> it = downloadedMap.entrySet().iterator();
		// Removal runs before the finish-marking loop, so an entry marked finished in this call is
		// not file-checked until the next call.
		while (it.hasNext()) {
			Map.Entry<Long, TextDownBean> entry = it.next();
			if (entry.getValue() != null && entry.getValue().getDownState() == 1) {
				File dir = new File(entry.getValue().getFilePath());
				File encryDir = new File(FileUtils.getEncryptPath(entry.getValue().getFilePath()));
				// An entry is kept if either the plain path or its encrypted counterpart from
				// FileUtils.getEncryptPath still exists.
				if (dir.exists() == false && encryDir.exists() == false) {
					it.remove();
				}
			}
		}
		// entries without a running downloader are stored as finished
		for (TextDownBean used : downloadedMap.values()) {
			// No active downloader for the path means the record is set to downState 1 and written
			// back to the database.
			if (textDownManager.getDownloader(used.getFilePath()) == null) {
				used.setDownState(1);
				textDownBeanDao.update(used);
			}
		}
		return downloadedMap;
	}

	/**
	 * Returns whatever loadMockExaminations returns synchronously, while the callback separately
	 * refreshes the view when the request completes.
	 */
	public MockExamBean loadClassMockExam(int classId, int skuId) {
		mockExamView.setLoadingLayoutState(0);
		// The user id is passed along with classId and skuId; exams are not restamped, so the
		// download lookup uses the classId the server returns.
		return mockModel.loadMockExaminations(classId, (int) LoginFacade.getUserId2(),
				skuId, new MVPModelCallbacks<MockExamBean>() {
			@Override public void onError(Throwable e) {
				if (mockExamView == null) {
					return;
				}
				mockExamView.setLoadingLayoutState(3);
			}

			@Override public void onException(BaseModel baseModel) {
				if (mockExamView == null) {
					return;
				}
				mockExamView.setLoadingLayoutState(3);
			}

			@Override public void onSuccess(MockExamBean mockExamBean) {
				if (mockExamView == null) {
					return;
				}
				if (mockExamBean != null && CommonUtils.isNotEmpty(mockExamBean.getClassMockExams())) {
					mockExamView.setLoadingLayoutState(1);
					List<ClassMockExamsBean> examList = mockExamBean.getClassMockExams();
					if (CommonUtils.isNotEmpty(examList)) {
						// Same empty handling as loadClassMockExams: error state 3 plus
						// showMockExams(null, null) when nothing comes back.
						Map<Long, TextDownBean> downloadedMap = getDownloadedTexts(examList);
						mockExamView.showMockExams(examList, downloadedMap);
					}
				} else {
					mockExamView.setLoadingLayoutState(3);
					mockExamView.showMockExams(null, null);
				}
			}
		});
	}
}
