/*
 * Stores and queries the records of downloaded videos, each keyed by duiaId, through the greenDAO
 * DAO of the same simple name that the constructor takes once from SQLiteHelper's session. A row
 * counts as fully downloaded only when its String download state equals "true", and most queries
 * add that filter before they filter by diccodeId, courseId or videoType. Lookups by duiaId either
 * load a single row with unique() and change it in place, or take the first row of a list. Every
 * database call sits inside try/catch and only prints the stack trace, so callers get empty lists,
 * "", 0, false or null instead of an exception. Deleting a video can also remove its course
 * through DownLoadCourseDao once no finished downloads remain for that course id.
 */
package com.evdanix.video.db;

import android.content.Context;
import android.database.SQLException;
import android.text.TextUtils;

import com.evdanix.video.bean.Chapters;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownLoadVideoDao.Properties;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Thin wrapper in which every method builds a fresh QueryBuilder on the shared generated DAO, so
 * no query state carries over between calls.
 */
public class DownLoadVideoDao {

	/**
	 * Generated greenDAO access object. It is set only in the constructor and is shared by every
	 * method here.
	 */
	private com.evdanix.video.bean.DownLoadVideoDao downLoadVideoDao;
	/**
	 * Cached by getInstance. The constructor is public, so callers such as DownLoadCourseDao-style
	 * code can still create separate instances.
	 */
	private static DownLoadVideoDao instance;
	/**
	 * Kept only so the delete methods can build a DownLoadCourseDao for the same context.
	 */
	private Context context;

	/**
	 * Lazily creates the shared instance from the application context on the first call, and
	 * returns that same object on later calls.
	 */
	public static DownLoadVideoDao getInstance() {
		if (instance == null) {
			instance = new DownLoadVideoDao(AppContextHolder.getContext());
		}

		return instance;
	}


	public DownLoadVideoDao(Context context) {
		this.context = context;
		try {
			// Fetches the generated DAO once. If SQLException is thrown here, it is printed and
			// the field stays unset.
			downLoadVideoDao = SQLiteHelper.getHelper(context).getDaoSession().getDownLoadVideoDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 添加
	 */
	public boolean add(DownLoadVideo downLoadVideo) {
		// Starts at 0, so a failed insert makes the method return false. A successful insert
		// returns the new row id, which is greater than 0, so the method returns true.
		long result = 0;
		try {
			result = downLoadVideoDao.insert(downLoadVideo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return (result > 0 ? true : false);


	}

	/**
	 * 修改下载视频状态
	 *
	 * @param state true:下载完成
	 */
	public void changeStateById(long duiaId, String state) {
		// Loads the single row for duiaId and writes the new state string. Other methods treat
		// "true" as finished. If no row matches, nothing changes.
		try {
			QueryBuilder<DownLoadVideo> queryBuilder = downLoadVideoDao.queryBuilder();
			queryBuilder.where(Properties.DuiaId.eq(duiaId));
			DownLoadVideo downLoadVideo = queryBuilder.unique();
			if (downLoadVideo != null) {
				downLoadVideo.setDownloadState(state);
				downLoadVideoDao.update(downLoadVideo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 更新下载视频的总长度
	 */
	public void changeFileLengthById(int duiaId, long fileLength) {
		// Same load-modify-update pattern as changeStateById, applied to the stored total file
		// length.
		try {
			QueryBuilder<DownLoadVideo> queryBuilder = downLoadVideoDao.queryBuilder();
			queryBuilder.where(Properties.DuiaId.eq(duiaId));
			DownLoadVideo downLoadVideo = queryBuilder.unique();
			if (downLoadVideo != null) {
				downLoadVideo.setFileLength(fileLength);
				downLoadVideoDao.update(downLoadVideo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}



	/**
	 * 批量复制
	 */
	public void copyData(List<DownLoadVideo> downLoadVideoList) {
		try{
			// Inserts the whole list in one transaction. A row whose key already exists is
			// replaced rather than duplicated.
			downLoadVideoDao.insertOrReplaceInTx(downLoadVideoList);
		}catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 删除本地视频
	 */
	public void deleteOneById(long id) {
		// Deletes only the row matching the duiaId and leaves the course table untouched. See the
		// two-argument overloads for the course cleanup.
		try {
			QueryBuilder<DownLoadVideo> queryBuilder2 = downLoadVideoDao.queryBuilder();
			queryBuilder2.where(Properties.DuiaId.eq(id));
			DownLoadVideo downLoadVideo2 = queryBuilder2.unique();
			if (downLoadVideo2 != null) {
				downLoadVideoDao.delete(downLoadVideo2);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 删除本地视频,科目下没有下载时删除该科目
	 *
	 * @return 始终为false
	 */
	public boolean deleteOneByIdByCousrId(long id, int courseId) {
		// The delete runs before the count below, so the deleted row is no longer part of the
		// course's finished downloads when the check is made.
		try {
			QueryBuilder<DownLoadVideo> queryBuilder2 = downLoadVideoDao.queryBuilder();
			queryBuilder2.where(Properties.DuiaId.eq(id));
			DownLoadVideo downLoadVideo2 = queryBuilder2.unique();
			if (downLoadVideo2 != null) {
				downLoadVideoDao.delete(downLoadVideo2);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Only finished rows are counted. For example, if course 7 still has one row in state
		// "false", the size here is 0 and course 7 is removed from the course table.
		if (findAllDownLoadByCourseId(courseId).size() == 0) {
			//当这个科目的下载为0时，科目集合删除这个科目数据
			new DownLoadCourseDao(context).deletebyCourseId(courseId);
		}
		// The method returns false whether or not anything was deleted.
		return false;
	}

	/**
	 * 根据duiaid查找本地视频的下载状态
	 */
	public String find(long id) {
		// Returns the raw state string of the row, or "" when no row has this duiaId or the query
		// failed.
		DownLoadVideo downLoadVideo3 = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder2 = downLoadVideoDao.queryBuilder();
			queryBuilder2.where(Properties.DuiaId.eq(id));
			downLoadVideo3 = queryBuilder2.unique();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return downLoadVideo3 == null ? "" : downLoadVideo3.getDownloadState();

	}

	/**
	 * 获取全部
	 */
	public List<DownLoadVideo> findAll(int type) {
		List<DownLoadVideo> downLoadVideos = null;

		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			// The type argument is matched against DiccodeId. The download state is not checked,
			// so unfinished rows are included as well.
			queryBuilder1.where(Properties.DiccodeId.eq(type));
			downLoadVideos = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return downLoadVideos == null ? new ArrayList<DownLoadVideo>() : downLoadVideos;

	}

	/**
	 * 获取全部,不加条件
	 */
	public List<DownLoadVideo> findAll() {
		List<DownLoadVideo> downLoadVideos = null;

		try {
			// Unfiltered query over every stored row, whatever its state. An empty ArrayList
			// replaces null on failure.
			downLoadVideos = downLoadVideoDao.queryBuilder().list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return downLoadVideos == null ? new ArrayList<DownLoadVideo>() : downLoadVideos;

	}

	public List<DownLoadVideo> findAllDownLoad(int diccodeId) {
		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			// Both conditions passed to where() are ANDed, giving the finished rows that belong to
			// one diccodeId.
			queryBuilder1.where(Properties.DiccodeId.eq(diccodeId), Properties.DownloadState.eq("true"));
			downLoadVideoList = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return downLoadVideoList == null ? new ArrayList<DownLoadVideo>() : downLoadVideoList;

	}

	/**
	 * 获取所有下载完成的视频
	 */
	public List<DownLoadVideo> findAllDownLoad() {
		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			// Every finished row in the table, whatever its course or diccode.
			queryBuilder1.where(Properties.DownloadState.eq("true"));
			downLoadVideoList = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return downLoadVideoList == null ? new ArrayList<DownLoadVideo>() : downLoadVideoList;

	}

	/**
	 * 获取科目当个下载
	 */
	public List<DownLoadVideo> findAllDownLoadByCourseId(int courseId) {
		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			// Finished rows of one course. deleteOneByIdByCousrId uses this list's size to decide
			// whether the course itself should be deleted.
			queryBuilder1.where(Properties.CourseId.eq(courseId), Properties.DownloadState.eq("true"));
			downLoadVideoList = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return downLoadVideoList == null ? new ArrayList<DownLoadVideo>() : downLoadVideoList;
	}

	/**
	 * 获取全部
	 */
	public List<DownLoadVideo> findAllDownLoadByCousrseId(int courseId) {
		// Same filter as findAllDownLoadByCourseId, without any ordering.
		List<DownLoadVideo> downLoadVideos = null;

		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			queryBuilder1.where(Properties.CourseId.eq(courseId), Properties.DownloadState.eq("true"));
			downLoadVideos = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return downLoadVideos == null ? new ArrayList<DownLoadVideo>() : downLoadVideos;

	}

	/**
	 * 根据duiaId得到视频
	 */
	public DownLoadVideo findByDuiaId(int type) {
		DownLoadVideo downLoadVideo3 = null;
		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder2 = downLoadVideoDao.queryBuilder();
			// Uses list() instead of unique() and keeps the first element, so several rows with
			// one duiaId still yield a single record. The method returns null when no row matches.
			queryBuilder2.where(Properties.DuiaId.eq(type));
			downLoadVideoList = queryBuilder2.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (downLoadVideoList != null && downLoadVideoList.size() > 0) {
			downLoadVideo3 = downLoadVideoList.get(0);
		}
		return downLoadVideo3;

	}

	/**
	 * 获取所有下载完成的视频,不分科目
	 */
	public List<DownLoadVideo> findAllDownLoadSortByChapter(int diccodeId) {

		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			// Rows are sorted by ascending duiaId, then filtered to finished downloads of one
			// diccodeId.
			queryBuilder1.orderAsc(Properties.DuiaId);
			queryBuilder1.where(Properties.DiccodeId.eq(diccodeId), Properties.DownloadState.eq("true"));
			downLoadVideoList = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return downLoadVideoList == null ? new ArrayList<DownLoadVideo>() : downLoadVideoList;
	}

	/**
	 * 根据diccodeId和courseId获取所有的下载过,排序
	 */
	public List<DownLoadVideo> findAllDownLoadSortByChapter(int diccodeId, int courseId) {
		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			queryBuilder1.orderAsc(Properties.DuiaId);
			// where() and whereOr() combine with AND: state is "true" AND (diccodeId matches OR
			// courseId matches). For example, with arguments (5, 9), a finished row with diccode 5
			// and course 2 is included.
			queryBuilder1.where(Properties.DownloadState.eq("true"));
			queryBuilder1.whereOr(Properties.DiccodeId.eq(diccodeId), Properties.CourseId.eq(courseId));
			downLoadVideoList = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return downLoadVideoList == null ? new ArrayList<DownLoadVideo>() : downLoadVideoList;
	}

	/**
	 * 根据科目获取下载的size
	 *
	 * @param courseId 科目id
	 */
	public double findDownSizeByCousreId(int courseId) {
		// Sums the finished videos of one course. The null check after the try keeps the loop from
		// failing when the query threw.
		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			queryBuilder1.where(Properties.CourseId.eq(courseId), Properties.DownloadState.eq("true"));
			downLoadVideoList = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		downLoadVideoList = downLoadVideoList == null ? new ArrayList<DownLoadVideo>()
				: downLoadVideoList;


		// videoSize is stored as text and parsed with Double.valueOf. Empty or null sizes are
		// skipped, so "12.5", "" and "7" add up to 19.5. A non-numeric string throws
		// NumberFormatException out of this method, because the loop is outside the try.
		double totaldownSize = 0;
		for (DownLoadVideo downLoadVideo : downLoadVideoList) {
			if (!TextUtils.isEmpty(downLoadVideo.getVideoSize()))
				totaldownSize += Double.valueOf(downLoadVideo.getVideoSize());
		}
		return totaldownSize;
	}

	/**
	 * 根据diccodeId获取下载的size
	 */
	public double findDownSize(int diccodeId) {
		// Same summation as findDownSizeByCousreId, but the rows are selected by diccodeId.
		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			queryBuilder1.where(Properties.DiccodeId.eq(diccodeId), Properties.DownloadState.eq("true"));
			downLoadVideoList = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		downLoadVideoList = downLoadVideoList == null ? new ArrayList<DownLoadVideo>()
				: downLoadVideoList;


		double totaldownSize = 0;
		for (DownLoadVideo downLoadVideo : downLoadVideoList) {
			if (!TextUtils.isEmpty(downLoadVideo.getVideoSize()))
				totaldownSize += Double.valueOf(downLoadVideo.getVideoSize());
		}
		return totaldownSize;
	}

	/**
	 * 获取全部本地视频大小
	 *
	 * @return 本地视频全部大小
	 */
	public double findAllDownSize() {
		// Same summation over every finished row in the table.
		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			queryBuilder1.where(Properties.DownloadState.eq("true"));
			downLoadVideoList = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		downLoadVideoList = downLoadVideoList == null ? new ArrayList<DownLoadVideo>()
				: downLoadVideoList;


		double totaldownSize = 0;
		for (DownLoadVideo downLoadVideo : downLoadVideoList) {
			if (!TextUtils.isEmpty(downLoadVideo.getVideoSize()))
				totaldownSize += Double.valueOf(downLoadVideo.getVideoSize());
		}
		return totaldownSize;
	}

	/**
	 * 根据diccodeId或courseId获取下载完成的个数
	 */
	public int findDownLoadNumByDiccodeIdOrCourseId(int diccodeId, int courseId) {
		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			// A second query builder is used only to build the OR condition, which is then ANDed
			// with the finished-state filter of queryBuilder1. Only the size of the list is
			// returned.
			queryBuilder1.where(downLoadVideoDao
					.queryBuilder()
					.or(Properties.DiccodeId.eq(diccodeId),
							Properties.CourseId.eq(courseId)), Properties.DownloadState.eq("true"));
			downLoadVideoList = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		downLoadVideoList = downLoadVideoList == null ? new ArrayList<DownLoadVideo>()
				: downLoadVideoList;


		return downLoadVideoList.size();
	}

	/**
	 * 根据科目获取下载的个数
	 *
	 * @param courseId 科目id
	 */
	public int findDownLoadNumByCourseId(int courseId) {
		// Counts finished rows of one course by loading them all and taking the list size. The
		// result is 0 on failure.
		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			queryBuilder1.where(Properties.CourseId.eq(courseId), Properties.DownloadState.eq("true"));
			downLoadVideoList = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		downLoadVideoList = downLoadVideoList == null ? new ArrayList<DownLoadVideo>()
				: downLoadVideoList;


		return downLoadVideoList.size();
	}

	/**
	 * 根据科目(diccodeId)来获取下载的个数
	 *
	 * @param diccodeId 科目id
	 */
	public int findDownLoadNumByDiccodeId(int diccodeId) {
		// Count of finished rows for one diccodeId, computed the same way as the course count.
		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			queryBuilder1.where(Properties.DiccodeId.eq(diccodeId), Properties.DownloadState.eq("true"));
			downLoadVideoList = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		downLoadVideoList = downLoadVideoList == null ? new ArrayList<DownLoadVideo>()
				: downLoadVideoList;


		return downLoadVideoList.size();
	}

	/**
	 * 恢复试听数据
	 */
	public boolean restoreById(long duiaId, Chapters chapters, int myChapterId) {
		try {
			QueryBuilder<DownLoadVideo> queryBuilder = downLoadVideoDao.queryBuilder();
			queryBuilder.where(Properties.DuiaId.eq(duiaId));
			DownLoadVideo downLoadVideo = queryBuilder.unique();
			if (downLoadVideo != null) {
				// Narrows the chapter id with an int cast before storing it. The row's own chapter
				// id, its myChapterId and its chapter name are all replaced together in a single
				// update.
				downLoadVideo.setChapterId((int) chapters.getId());
				downLoadVideo.setMyChapterId(myChapterId);
				downLoadVideo.setChapterName(chapters.getChapterName());
				downLoadVideoDao.update(downLoadVideo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// The method always returns false, whether or not a row was found and updated.
		return false;
	}


	/**
	 * 获得此视频是否下载成功
	 */
	public boolean findVideoDownFinish(int id) {
		List<DownLoadVideo> lectures = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder2 = downLoadVideoDao.queryBuilder();
			queryBuilder2.where(Properties.DuiaId.eq(id));
			lectures = queryBuilder2.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (null != lectures && lectures.size() > 0) {
			DownLoadVideo lecture = lectures.get(0);
			// Only the first row for the id decides the result. The result is true only when its
			// state equals "true", and false when no row exists.
			return lecture.getDownloadState().equals("true") ? true : false;
		} else {
			return false;
		}

	}

	/**
	 * 查询所有的下载问题
	 *
	 * @param videoType 视频类型
	 * @return 下载视屏
	 */
	public List<DownLoadVideo> findAllDownLoadByVideoType(int videoType) {
		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			// Finished rows of one video type, across all courses and diccodes.
			queryBuilder1.where(Properties.DownloadState.eq("true"), Properties.VideoType.eq(videoType));
			downLoadVideoList = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return downLoadVideoList == null ? new ArrayList<DownLoadVideo>() : downLoadVideoList;

	}

	/**
	 * 根据diccodeId或courseId及视频类型获取所有下载完成的视频,排序
	 *
	 * @return 根据视频类型，查询的基础视频
	 */
	public List<DownLoadVideo> findAllDownLoadSortByChapter(int diccodeId, int courseId, int videoType) {

		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			queryBuilder1.orderAsc(Properties.DuiaId);
			// Like the two-argument overload, but the AND part also requires a videoType match:
			// finished AND videoType AND (diccodeId OR courseId), in ascending duiaId order.
			queryBuilder1.where(Properties.DownloadState.eq("true"), Properties.VideoType.eq(videoType));
			queryBuilder1.whereOr(Properties.DiccodeId.eq(diccodeId), Properties.CourseId.eq(courseId));
			downLoadVideoList = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return downLoadVideoList == null ? new ArrayList<DownLoadVideo>() : downLoadVideoList;
	}

	/**
	 * 根据科目获取下载的个数
	 *
	 * @param courseId 科目id
	 * @param type     视频类型
	 * @return 课程的视频集合的大小
	 */
	public int findDownLoadNumByCourseId(int courseId, int type) {
		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			// All three conditions are ANDed, so this counts finished rows of one course that also
			// have the given video type.
			queryBuilder1.where(Properties.CourseId.eq(courseId), Properties.DownloadState.eq("true"),
					Properties.VideoType.eq(type));
			downLoadVideoList = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		downLoadVideoList = downLoadVideoList == null ? new ArrayList<DownLoadVideo>()
				: downLoadVideoList;


		return downLoadVideoList.size();
	}

	/**
	 * 获取科目当个下载,排序
	 */
	public List<DownLoadVideo> findAllDownLoadSortByCourseId(int courseId) {
		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			// Same rows as findAllDownLoadByCourseId, returned in ascending duiaId order.
			queryBuilder1.orderAsc(Properties.DuiaId);
			queryBuilder1.where(Properties.CourseId.eq(courseId), Properties.DownloadState.eq("true"));
			downLoadVideoList = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return downLoadVideoList == null ? new ArrayList<DownLoadVideo>() : downLoadVideoList;
	}

	/**
	 * 获取科目当个下载
	 *
	 * @return 获取视频类型不同的课程所有视频集合
	 */
	public List<DownLoadVideo> findAllDownLoadSortByCourseId(int courseId, int videoType) {
		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			queryBuilder1.orderAsc(Properties.DuiaId);
			// Sorted finished rows of one course, further limited to one videoType.
			queryBuilder1.where(Properties.CourseId.eq(courseId), Properties.DownloadState.eq("true")
					, Properties.VideoType.eq(videoType));
			downLoadVideoList = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return downLoadVideoList == null ? new ArrayList<DownLoadVideo>() : downLoadVideoList;
	}


	/**
	 * 根据diccodeId或courseId及视频类型获取下载完成的个数
	 *
	 * @return 根据视频类型，查询的多课视频
	 */
	public int findDownLoadNumByDiccodeIdOrCourseId(int diccodeId, int courseId, int videoType) {
		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			// Same OR-then-AND construction as the two-argument count, with an extra videoType
			// equality added to the AND list.
			queryBuilder1.where(downLoadVideoDao
					.queryBuilder()
					.or(Properties.DiccodeId.eq(diccodeId),
							Properties.CourseId.eq(courseId)), Properties.DownloadState.eq("true")
					, Properties.VideoType.eq(videoType));
			downLoadVideoList = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		downLoadVideoList = downLoadVideoList == null ? new ArrayList<DownLoadVideo>()
				: downLoadVideoList;


		return downLoadVideoList.size();
	}

	/**
	 * 根据科目获取下载的size
	 *
	 * @param diccodeId 科目id
	 * @param videoType 类型
	 * @return 下载文件的大小
	 */
	public double findDownSize(int diccodeId, int videoType) {
		List<DownLoadVideo> downLoadVideoList = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder1 = downLoadVideoDao.queryBuilder();
			// Selects the finished rows of one diccodeId and video type, then sums their sizes in
			// the loop below.
			queryBuilder1.where(Properties.DiccodeId.eq(diccodeId), Properties.DownloadState.eq("true")
					, Properties.VideoType.eq(videoType));
			downLoadVideoList = queryBuilder1.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		downLoadVideoList = downLoadVideoList == null ? new ArrayList<DownLoadVideo>()
				: downLoadVideoList;


		double totaldownSize = 0;
		for (DownLoadVideo downLoadVideo : downLoadVideoList) {
			// Uses the same parsing rules as the other size sums: blank sizes are skipped, and
			// numeric strings are added as doubles.
			if (!TextUtils.isEmpty(downLoadVideo.getVideoSize()))
				totaldownSize += Double.valueOf(downLoadVideo.getVideoSize());
		}
		return totaldownSize;
	}

	/**
	 * @return 是否存在
	 */
	public boolean findBoolean(long duiaId) {
		DownLoadVideo downLoadVideo3 = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder2 = downLoadVideoDao.queryBuilder();
			queryBuilder2.where(Properties.DuiaId.eq(duiaId));
			downLoadVideo3 = queryBuilder2.unique();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Returns true when a unique row with this duiaId exists, whatever its download state.
		return downLoadVideo3 == null ? false : true;


	}

	/**
	 * 根据duiaid查找本地视频的文件路径
	 */
	public String findFilePath(long id) {
		List<DownLoadVideo> downLoadVideos = null;
		try {
			QueryBuilder<DownLoadVideo> queryBuilder2 = downLoadVideoDao.queryBuilder();
			queryBuilder2.where(Properties.DuiaId.eq(id));
			downLoadVideos = queryBuilder2.list();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Takes the first matching row's path. If no row exists, or the query failed, the method
		// returns "".
		if (downLoadVideos != null && downLoadVideos.size() > 0) {
			return downLoadVideos.get(0).getFilePath();
		}
		return "";
	}


	/**
	 * Stores a new file path together with the flag telling whether the file sits on external
	 * storage. Both are written in one update.
	 */
	public void updateVideoPath(long id, String path, boolean isSavedSD) {
		try {
			QueryBuilder<DownLoadVideo> queryBuilder2 = downLoadVideoDao.queryBuilder();
			queryBuilder2.where(Properties.DuiaId.eq(id));
			// If no row has this duiaId, nothing is written and the method returns silently.
			DownLoadVideo downLoadVideo2 = queryBuilder2.unique();
			if (downLoadVideo2 != null) {
				downLoadVideo2.setFilePath(path);
				downLoadVideo2.setIsSavedSD(isSavedSD);
				downLoadVideoDao.update(downLoadVideo2);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}


	/**
	 * Replaces the size text that the findDownSize methods later parse as a double, so it should
	 * be a numeric string or empty.
	 */
	public void updateVideoSize(int duiaId, String videoSize) {
		try {
			QueryBuilder<DownLoadVideo> queryBuilder2 = downLoadVideoDao.queryBuilder();
			queryBuilder2.where(Properties.DuiaId.eq(duiaId));
			DownLoadVideo downLoadVideo2 = queryBuilder2.unique();
			if (downLoadVideo2 != null) {
				downLoadVideo2.setVideoSize(videoSize);
				downLoadVideoDao.update(downLoadVideo2);
			}
		} catch (Exception e) {
			// This catch takes any Exception, so runtime failures are swallowed here too, not only
			// SQLException.
			e.printStackTrace();
		}
	}


	/**
	 * 根据diccodeId修改courseId
	 */
	public void updateCourseId(int myDiccodeId, int mycourseid) {
		try {
			QueryBuilder<DownLoadVideo> queryBuilder2 = downLoadVideoDao.queryBuilder();
			// The lookup is by DiccodeId with unique(), so only one row is loaded and given the
			// new courseId.
			queryBuilder2.where(Properties.DiccodeId.eq(myDiccodeId));
			DownLoadVideo downLoadVideo2 = queryBuilder2.unique();
			if (downLoadVideo2 != null) {
				downLoadVideo2.setCourseId(mycourseid);
				downLoadVideoDao.update(downLoadVideo2);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 更新学习人数和视频长度
	 */
	public void updateStudyNumAndLength(long duiaId, Lecture lecture) {
		try {
			QueryBuilder<DownLoadVideo> queryBuilder2 = downLoadVideoDao.queryBuilder();
			queryBuilder2.where(Properties.DuiaId.eq(duiaId));
			DownLoadVideo downLoadVideo2 = queryBuilder2.unique();
			if (downLoadVideo2 != null) {
				// Copies the study count and the video length field from the lecture into the
				// stored row. Any exception, including one from a null lecture, is printed and not
				// thrown.
				downLoadVideo2.setStudyNum(lecture.getStudyNum());
				downLoadVideo2.setVideoLength(lecture.videoLength);
				downLoadVideoDao.update(downLoadVideo2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 删除本地视频,科目下没有下载时删除该科目
	 */
	public void deleteOneById(long id, int videoType) {
		try {
			QueryBuilder<DownLoadVideo> queryBuilder2 = downLoadVideoDao.queryBuilder();
			queryBuilder2.where(Properties.DuiaId.eq(id));
			DownLoadVideo downLoadVideo2 = queryBuilder2.unique();
			if (downLoadVideo2 != null) {
				downLoadVideoDao.delete(downLoadVideo2);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// The second argument is passed as the course id, both to the remaining-downloads count
		// and to DownLoadCourseDao.deletebyCourseId. The count runs after the delete, as in
		// deleteOneByIdByCousrId.
		if (findAllDownLoadByCourseId(videoType).size() == 0) {
			//当这个科目的下载为0时，科目集合删除这个科目数据
			new DownLoadCourseDao(context).deletebyCourseId(videoType);
		}
	}
}
