/*
 * Caches course, chapter, lecture and user-video-info rows in a local greenDAO database and
 * answers lookups over them through one lazily created shared instance. Most reads choose the
 * course scope by dicCode when it is positive and fall back to the course id. They then load
 * chapters by ChapterOrder and lectures by LectureOrder, either attached to each chapter or as one
 * flat list wrapped in a Video. saveData snapshots the stored rows of the current scope into the
 * chapters1 and lectures1 fields, writes the fetched rows, then deletes snapshot rows whose ids
 * were not fetched. Progress and position updates rewrite one lecture row.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.Chapters;
import com.evdanix.video.bean.ChaptersDao;
import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class VideoListDao {
	/****************************** field **************************************/
	private com.evdanix.video.bean.LectureDao lectureDao;
	/**
	 * The four DAOs are read once in the constructor and kept for the life of the instance, so a
	 * different database only takes effect after recoverInstence and a new getInstence call.
	 */
	private ChaptersDao chaptersDao;
	private com.evdanix.video.bean.CourseDao courseDao;
	private com.evdanix.video.bean.UserVideoInfoDao userVideoInfoDao;
	/**
	 * 本地存储所有之前缓存过数据的章节
	 */
	List<Chapters> chapters1;
	/**
	 * 本地存储所有之前缓存过数据的课
	 */
	List<Lecture> lectures1;
	/**
	 * Shared instance, created by the first getInstence call with that call's Context; contexts
	 * passed to later calls are ignored until recoverInstence clears it.
	 */
	private static VideoListDao instence;

	/****************************** constructor **************************************/
	public VideoListDao(Context context) {
		lectureDao = SQLiteHelper.getHelper(context).getDaoSession().getLectureDao();
		chaptersDao = SQLiteHelper.getHelper(context).getDaoSession().getChaptersDao();
		courseDao = SQLiteHelper.getHelper(context).getDaoSession().getCourseDao();
		userVideoInfoDao = SQLiteHelper.getHelper(context).getDaoSession().getUserVideoInfoDao();
	}

	public static VideoListDao getInstence(Context context) {
		if (instence == null) {
			instence = new VideoListDao(context);
		}
		return instence;
	}

	/**
	 * Forces the next getInstence call to construct a new instance and fetch the DAOs again.
	 */
	public static void recoverInstence(){
		instence=null;
	}
	/****************************** method **************************************/
	/** 获得章下面的小节LectureId
	 * @param context
	 * @param chapterId
	 * @return
	 */
	public ArrayList<Chapters> getChapterByChapterId(Context context, int chapterId) {
		// Loads the chapters whose id equals chapterId; null means no chapter row matched,
		// otherwise each returned chapter gets its lectures attached.
		QueryBuilder<Chapters> queryBuilder = chaptersDao.queryBuilder();
		queryBuilder.where(ChaptersDao.Properties.Id.eq(chapterId));
		final List<Chapters> list = queryBuilder.list();
		ArrayList<Chapters> list2 = (ArrayList<Chapters>) list;
		if (list2 == null || list2.size() <= 0) {
			return null;
		} else {
			for (Chapters c : list2) {
				QueryBuilder<Lecture> queryBuilder1 = lectureDao.queryBuilder();
				// Lectures are attached in query order with no orderAsc, unlike getData, which
				// sorts them by LectureOrder.
				queryBuilder1.where(com.evdanix.video.bean.LectureDao.Properties.ChapterId.eq(c.getId()));
				final List<Lecture> list3 = queryBuilder1.list();
				ArrayList<Lecture> list4 = (ArrayList<Lecture>) list3;
				c.setLectures(list4);
			}
		}
		return (ArrayList<Chapters>) list;

	}

	/** 根据小节的VideoId获得所在章
	 * @param context
	 * @param lectureId
	 * @return
	 */
	public Chapters getChapterByLectureId(Context context, long lectureId) {
		// Two lookups: the lecture by id, then the chapter named by its chapterId; null when
		// either row is missing.
		QueryBuilder<Lecture> queryBuilder = lectureDao.queryBuilder();
		queryBuilder.where(com.evdanix.video.bean.LectureDao.Properties.Id.eq(lectureId));
		final Lecture lecture = queryBuilder.unique();
		Chapters chapter = null;
		if (lecture != null) {
			QueryBuilder<Chapters> queryBuilder2 = chaptersDao.queryBuilder();
			queryBuilder2.where(ChaptersDao.Properties.Id.eq(lecture.getChapterId()));
			chapter = queryBuilder2.unique();
		}
		return chapter;
	}

	/**
	 * 返回播放小节的章节和小节数
	 * @param context
	 * @param lectureId
	 * @return
	 */
	public String getChapterForJs(Context context, int lectureId) {
		String strReturn = "";
		QueryBuilder<Lecture> queryBuilder1 = lectureDao.queryBuilder();
		queryBuilder1.where(com.evdanix.video.bean.LectureDao.Properties.Id.eq(lectureId));
		Lecture lecture = queryBuilder1.unique();
		// A missing lecture yields an empty string, while a lecture that is found but cannot be
		// placed falls through to null at the end, so callers must handle both.
		if (lecture == null) {
			return "";
		}
		Course course = null;
		// The owning course is found by the lecture's dicCodeId when it is positive, else by its
		// courseId.
		if (lecture.getDicCodeId() > 0) {
			QueryBuilder<Course> queryBuilder = courseDao.queryBuilder();
			queryBuilder.where(com.evdanix.video.bean.CourseDao.Properties.DicCode.eq(lecture.getDicCodeId()));
			course = queryBuilder.unique();
		} else {
			QueryBuilder<Course> queryBuilder = courseDao.queryBuilder();
			queryBuilder.where(com.evdanix.video.bean.CourseDao.Properties.Id.eq(lecture.getCourseId()));
			course = queryBuilder.unique();
		}
		if (course != null) {
			ArrayList<Chapters> list = null;
			// When the course has a positive dicCodeId, chapters are matched on the course's
			// DicCode value, otherwise on its id; if neither applies, list stays null and the
			// method ends with null.
			if (course.getDicCodeId() > 0) {
				QueryBuilder<Chapters> queryBuilder2 = chaptersDao.queryBuilder();
				queryBuilder2.where(ChaptersDao.Properties.DicCodeId.eq(course.getDicCode()));
				list = (ArrayList<Chapters>) queryBuilder2.list();
			} else if (course.getId() > 0) {
				QueryBuilder<Chapters> queryBuilder2 = chaptersDao.queryBuilder();
				queryBuilder2.where(ChaptersDao.Properties.CourseId.eq(course.getId()));
				list = (ArrayList<Chapters>) queryBuilder2.list();
			}
			if (list == null || list.size() <= 0) {
			} else {
				// i is the 1-based position of the chapter in the order the chapter query returns
				// (no sort is applied), and j is the 1-based position of the lecture among its
				// chapter's lectures sorted by LectureOrder. Example: the lecture's chapter comes
				// second and the lecture is third by LectureOrder, giving 第2章3节.
				int i = 1;
				for (Chapters ch : list) {
					if (ch.getId() == lecture.getChapterId()) {
						QueryBuilder<Lecture> queryBuilder3 = lectureDao.queryBuilder();
						queryBuilder3.orderAsc(com.evdanix.video.bean.LectureDao.Properties.LectureOrder);
						queryBuilder3.where(com.evdanix.video.bean.LectureDao.Properties.ChapterId.eq(ch.getId()));
						final List<Lecture> list2 = queryBuilder3.list();
						if (list2 == null || list2.size() <= 0) {
						} else {
							int j = 1;
							for (Lecture l : list2) {
								if (l.getId() == lectureId) {
									strReturn = "第" + i + "章" + j + "节";
									return strReturn;
								}
								j++;
							}
						}
					}
					// i advances for every chapter, matched or not, so the number is a position in
					// the list, not the stored ChapterOrder.
					i++;
				}
			}
		}
		return null;
	}

	/**
	 * 根据courseId 找到于之相关的第一个章节
	 * @param context
	 * @param info
	 * @return Chapters
	 */
	public Chapters getChapterIdByCourseId(Context context, UserVideoInfo info) {
		if (info == null) {
			return null;
		}
		ArrayList<Chapters> chapters = null;
		// dicCodeId wins when positive; courseId is used only otherwise. When neither is positive,
		// chapters stays null and null is returned. On success the result is the chapter with the
		// lowest ChapterOrder.
		if (info.getDicCodeId() > 0) {
			QueryBuilder<Chapters> queryBuilder = chaptersDao.queryBuilder();
			queryBuilder.orderAsc(ChaptersDao.Properties.ChapterOrder);
			queryBuilder.where(ChaptersDao.Properties.DicCodeId.eq(info.getDicCodeId()));
			chapters = (ArrayList<Chapters>) queryBuilder.list();
		} else if (info.getCourseId() > 0) {
			QueryBuilder<Chapters> queryBuilder = chaptersDao.queryBuilder();
			queryBuilder.orderAsc(ChaptersDao.Properties.ChapterOrder);
			queryBuilder.where(ChaptersDao.Properties.CourseId.eq(info.getCourseId()));
			chapters = (ArrayList<Chapters>) queryBuilder.list();
		}
		if (chapters == null || chapters.size() <= 0) {
			return null;
		}
		return chapters.get(0);
	}

	/** 用户本地操作播放小节VideoId是在该课程的第几章几节寻找
	 * @param context
	 * @param videoId
	 * @return
	 */
	public String getChapterLectureTitle(Context context, long videoId) {
		// Same search as getChapterForJs, but keyed by a long id and formatted with a second 第,
		// for example 第2章第3节. It returns an empty string when the lecture row is missing and null
		// when the lecture cannot be placed.
		String strReturn = "";
		QueryBuilder<Lecture> queryBuilder1 = lectureDao.queryBuilder();
		queryBuilder1.where(com.evdanix.video.bean.LectureDao.Properties.Id.eq(videoId));
		Lecture lecture = queryBuilder1.unique();
		if (lecture == null) {
			return "";
		}
		Course course = null;
		if (lecture.getDicCodeId() > 0) {
			QueryBuilder<Course> queryBuilder = courseDao.queryBuilder();
			queryBuilder.where(com.evdanix.video.bean.CourseDao.Properties.DicCode.eq(lecture.getDicCodeId()));
			course = queryBuilder.unique();
		} else {
			QueryBuilder<Course> queryBuilder = courseDao.queryBuilder();
			queryBuilder.where(com.evdanix.video.bean.CourseDao.Properties.Id.eq(lecture.getCourseId()));
			course = queryBuilder.unique();
		}
		if (course != null) {
			ArrayList<Chapters> list = null;
			if (course.getDicCodeId() > 0) {
				QueryBuilder<Chapters> queryBuilder2 = chaptersDao.queryBuilder();
				queryBuilder2.where(ChaptersDao.Properties.DicCodeId.eq(course.getDicCode()));
				list = (ArrayList<Chapters>) queryBuilder2.list();
			} else if (course.getId() > 0) {
				QueryBuilder<Chapters> queryBuilder2 = chaptersDao.queryBuilder();
				queryBuilder2.where(ChaptersDao.Properties.CourseId.eq(course.getId()));
				list = (ArrayList<Chapters>) queryBuilder2.list();
			}
			if (list == null || list.size() <= 0) {
			} else {
				int i = 1;
				for (Chapters ch : list) {
					if (ch.getId() == lecture.getChapterId()) {
						QueryBuilder<Lecture> queryBuilder3 = lectureDao.queryBuilder();
						queryBuilder3.orderAsc(com.evdanix.video.bean.LectureDao.Properties.LectureOrder);
						queryBuilder3.where(com.evdanix.video.bean.LectureDao.Properties.ChapterId.eq(ch.getId()));
						final List<Lecture> list2 = queryBuilder3.list();
						if (list2 == null || list2.size() <= 0) {
						} else {
							int j = 1;
							for (Lecture l : list2) {
								if (l.getId() == videoId) {
									strReturn = "第" + i + "章" + "第" + j + "节";
									return strReturn;
								}
								j++;
							}
						}
					}
					i++;
				}
			}
		}
		return null;
	}

	/**
	 * 定义通过小节VideoId 找到在所属第几章
	 * @param vi
	 * @param context
	 * @return String
	 */
	public String getChapterRankByChapterId(Lecture vi, Context context) {
		QueryBuilder<Chapters> queryBuilder = chaptersDao.queryBuilder();
		// Uses the chapter's stored ChapterOrder rather than counting positions, so a chapter with
		// ChapterOrder 4 gives 第4章; null when no chapter has that id.
		queryBuilder.where(ChaptersDao.Properties.Id.eq(vi.getChapterId()));
		final List<Chapters> list = queryBuilder.list();
		if (list != null && list.size() > 0) {
			return "第" + list.get(0).getChapterOrder() + "章";
		}
		return null;
	}

	/**
	 * 定义Dicode为查询返回值的类型 查询Course表
	 * @param context
	 * @param DicCodeid
	 * @param courseid
	 * @return Course
	 */
	public Course getCourseById(Context context, int DicCodeid, int courseid) {
		Course course = null;
		// endTransaction sits in finally so the transaction begun here is closed even when a query
		// throws.
		courseDao.getDatabase().beginTransaction();
		try {
			// DicCodeid takes precedence; when both ids are not positive, no query runs and null
			// is returned.
			if (DicCodeid > 0) {
				QueryBuilder<Course> queryBuilder = courseDao.queryBuilder();
				queryBuilder.where(com.evdanix.video.bean.CourseDao.Properties.DicCode.eq(DicCodeid));
				course = queryBuilder.unique();
			} else if (courseid > 0) {
				QueryBuilder<Course> queryBuilder1 = courseDao.queryBuilder();
				queryBuilder1.where(com.evdanix.video.bean.CourseDao.Properties.Id.eq(courseid));
				course = queryBuilder1.unique();
			}
		} finally {
			courseDao.getDatabase().endTransaction();
		}

		return course;
	}

	/**
	 * 根据传过来Dicode 和课程ID来封装成一个实体对象列表
	 * @param context
	 * @param info
	 * @return
	 */
	public Video getData(Context context, UserVideoInfo info) {
		if (info == null) {
			return null;
		}
		ArrayList<Course> courses = null;
		ArrayList<Lecture> lectures = null;
		ArrayList<Chapters> chapters = null;
		Video video = new Video();
		// Courses are picked by dicCodeId when positive, otherwise by courseId unless it is -1, so
		// a courseId of 0 is still queried here. An empty result returns the new Video with no
		// course, chapters or lectures set.
		if (info.getDicCodeId() > 0) {
			QueryBuilder<Course> queryBuilder = courseDao.queryBuilder();
			queryBuilder.where(com.evdanix.video.bean.CourseDao.Properties.DicCode.eq(info.getDicCodeId()));
			courses = (ArrayList<Course>) queryBuilder.list();
		} else if (info.getCourseId() != -1) {
			QueryBuilder<Course> queryBuilder = courseDao.queryBuilder();
			queryBuilder.where(com.evdanix.video.bean.CourseDao.Properties.Id.eq(info.getCourseId()));
			courses = (ArrayList<Course>) queryBuilder.list();
		}
		if (courses == null || courses.size() < 1)
			return video;
		// Only the first matching course is used.
		Course course = courses.get(0);
		if (info.getDicCodeId() > 0) {
			QueryBuilder<Chapters> queryBuilder = chaptersDao.queryBuilder();
			queryBuilder.where(ChaptersDao.Properties.DicCodeId.eq(info.getDicCodeId()));
			queryBuilder.orderAsc(ChaptersDao.Properties.ChapterOrder);
			chapters = (ArrayList<Chapters>) queryBuilder.list();
		} else if (info.getCourseId() != -1) {
			QueryBuilder<Chapters> queryBuilder = chaptersDao.queryBuilder();
			queryBuilder.where(ChaptersDao.Properties.CourseId.eq(info.getCourseId()));
			queryBuilder.orderAsc(ChaptersDao.Properties.ChapterOrder);
			chapters = (ArrayList<Chapters>) queryBuilder.list();
		}


		// With chapter names shown, each chapter carries its own LectureOrder-sorted lectures, and
		// the returned lectures field ends as the last chapter's list, or null when there are no
		// chapters. Otherwise the lectures are loaded flat for the whole course.
		if (info.isShowChapterName()) {
			for (Chapters c : chapters) {
				QueryBuilder<Lecture> queryBuilder1 = lectureDao.queryBuilder();
				queryBuilder1.where(com.evdanix.video.bean.LectureDao.Properties.ChapterId.eq(c.getId()));
				queryBuilder1.orderAsc(com.evdanix.video.bean.LectureDao.Properties.LectureOrder);
				lectures = (ArrayList<Lecture>) queryBuilder1.list();
				c.setLectures(lectures);
			}
		} else {
			QueryBuilder<Lecture> queryBuilder1 = lectureDao.queryBuilder();
			queryBuilder1.where(com.evdanix.video.bean.LectureDao.Properties.CourseId.eq(course.getId()));
			queryBuilder1.orderAsc(com.evdanix.video.bean.LectureDao.Properties.LectureOrder);
			lectures = (ArrayList<Lecture>) queryBuilder1.list();
		}
		video.course = course;
		video.setChapters(chapters);
		video.setLectures(lectures);
		return video;
	}

	/** 根据chapterId找到对应的Lecture列表
	 * @param context
	 * @param chapterId
	 * @return
	 */
	public ArrayList<Lecture> getLectureByChapterId(Context context, long chapterId) {
		QueryBuilder<Lecture> queryBuilder = lectureDao.queryBuilder();
		queryBuilder.orderAsc(com.evdanix.video.bean.LectureDao.Properties.LectureOrder);
		queryBuilder.where(com.evdanix.video.bean.LectureDao.Properties.ChapterId.eq(chapterId));
		ArrayList<Lecture> list = (ArrayList<Lecture>) queryBuilder.list();
		// An empty result is turned into null, so callers see null rather than an empty list.
		if (list == null || list.size() <= 0) {
			return null;
		}
		return list;
	}

	/**通过小节VideoId 来获取小节对象
	 * @param context
	 * @param videoId
	 * @return lecture
	 */
	public Lecture getLectureByLectureId(Context context, long videoId) {
		QueryBuilder<Lecture> queryBuilder = lectureDao.queryBuilder();
		queryBuilder.where(com.evdanix.video.bean.LectureDao.Properties.Id.eq(videoId));
		// unique returns null when no lecture has this id.
		return queryBuilder.unique();
	}

	/** 定义通过小节 找到在所属第几章
	 * @param videoInfo
	 * @param context
	 * @return
	 */
	public int getMyChapterIdByVideoId(Lecture videoInfo, Context context) {
		QueryBuilder<Chapters> queryBuilder = chaptersDao.queryBuilder();
		queryBuilder.where(ChaptersDao.Properties.Id.eq(videoInfo.getChapterId()));
		Chapters c = queryBuilder.unique();
		// A missing chapter is reported as chapter 1 rather than as an error; otherwise the stored
		// ChapterOrder is returned.
		if (c == null) {
			return 1;
		}
		return c.getChapterOrder();
	}

	/**
	 *  定义Dicode为查询返回值的类型 查询表
	 * @param context
	 * @param info
	 * @return
	 */
	public boolean isCourseExist(Context context, UserVideoInfo info) {
		if (info == null) {
			return false;
		}
		ArrayList<Course> list = null;
		// Unlike the > 0 checks elsewhere, any dicCodeId other than -1, including 0, selects the
		// dicCode query. courseId is consulted only when dicCodeId is -1, and both at -1 gives
		// false.
		if (info.getDicCodeId() != -1) {
			QueryBuilder<Course> queryBuilder1 = courseDao.queryBuilder();
			queryBuilder1.where(com.evdanix.video.bean.CourseDao.Properties.DicCode.eq(info.getDicCodeId()));
			list = (ArrayList<Course>) queryBuilder1.list();
		} else if (info.getCourseId() != -1) {
			QueryBuilder<Course> queryBuilder1 = courseDao.queryBuilder();
			queryBuilder1.where(com.evdanix.video.bean.CourseDao.Properties.Id.eq(info.getCourseId()));
			list = (ArrayList<Course>) queryBuilder1.list();
		}
		if (list == null || list.size() <= 0) {
			return false;
		}
		return true;
	}

	/** 保存数据
	 *
	 * 首先查询到的是以前课程的本地缓存，分别取出所有章和小节的ID来与后台传过来当前课程的章和小节id来比对，
	 * 发现以前存在的，后台没有的，便认为以前删除的
	 * 然后分别存储当前课程章和小节的所有数据
	 * 并且连带视频页返回的userVideoInfo一块保存到本地一次
	 * @param context
	 * @param video
	 * @return boolean ,如果有删除的小节或者章节，便会返回true
	 */
	public boolean saveData(Context context, Video video) {
		Course course = video.course;
		List<Chapters> chapters = video.chapters;
		List<Lecture> lectures = video.lectures;
		// The scope comes from the stored user video info, not from the Video; with none stored,
		// the method returns false before reading or writing anything.
		UserVideoInfo info = UserVideoInfoDao.getInstence().getUser(context);
		if (info == null) {
			return false;
		}
		// These maps collect the ids of the fetched chapters and lectures; below, a stored row
		// whose id is not a key is treated as removed on the server.
		HashMap<Long, String> HM_chapters = new HashMap<Long, String>();
		HashMap<Long, String> HM_lectures = new HashMap<Long, String>();
		// Snapshot of every row stored for this scope, kept in the shared fields and overwritten
		// by each call; with neither id positive, the snapshot is null and nothing is deleted.
		if (info.getDicCodeId() > 0) {
			QueryBuilder<Chapters> queryBuilder = chaptersDao.queryBuilder();
			queryBuilder.where(ChaptersDao.Properties.DicCodeId.eq(info.getDicCodeId()));
			chapters1 = queryBuilder.list();// 存储所有的chpater的数据,方便下面对比
			QueryBuilder<Lecture> queryBuilder1 = lectureDao.queryBuilder();
			queryBuilder1.where(com.evdanix.video.bean.LectureDao.Properties.DicCodeId.eq(info.getDicCodeId()));
			lectures1 = queryBuilder1.list();// 存储所有的lecture的数据，方便下面对比
		} else if (info.getCourseId() > 0) {
			QueryBuilder<Chapters> queryBuilder = chaptersDao.queryBuilder();
			queryBuilder.where(ChaptersDao.Properties.CourseId.eq(info.getCourseId()));
			chapters1 = queryBuilder.list();// 存储所有的chpater的数据，方便下面对比
			QueryBuilder<Lecture> queryBuilder1 = lectureDao.queryBuilder();
			queryBuilder1.where(com.evdanix.video.bean.LectureDao.Properties.CourseId.eq(info.getCourseId()));
			lectures1 = queryBuilder1.list();// 存储所有的lecture的数据，方便下面对比
		} else {
			chapters1 = null;
			lectures1 = null;
		}
		// Rows are written only when course, chapters and lectures are all present; if any is
		// null, the maps stay empty and every snapshot row of the scope is deleted below.
		if (course != null && chapters != null && lectures != null) {
			// The course takes its download flags from info, and info takes the course type as its
			// VIP flag, before both are stored.
			course.setDicCodeId(info.getDicCodeId());
			course.setIsAllowDownLoad(info.isAllowDownload());
			info.setIsVipCourse(course.getType());
			course.setLoginOfDownload(info.isLoginOfDownload());
			userVideoInfoDao.insertOrReplace(info);
			courseDao.insertOrReplace(course);
			for (Chapters chapter : chapters) {
				HM_chapters.put(chapter.getId(), chapter.getChapterName());
				// Stamping the info's dicCodeId on each chapter and lecture lets the DicCodeId
				// queries in the read methods and the next snapshot find them.
				chapter.setDicCodeId(info.getDicCodeId());
				chaptersDao.insertOrReplace(chapter);
			}
			for (Lecture lecture : lectures) {
				HM_lectures.put(lecture.getId(), lecture.getLectureName());
				lecture.setDicCodeId(info.getDicCodeId());
				lectureDao.insertOrReplace(lecture);
			}

		}
		// Example: stored chapters 1, 2 and 3 with fetched chapters 1 and 3 delete chapter 2 and
		// return true; identical id sets for both chapters and lectures return false.
		boolean isDelete = false;
		if (chapters1 != null) {
			for (Chapters chapter_db : chapters1) {
				if (HM_chapters.get(chapter_db.getId()) == null) {
					// 没有存储过同样ID的Chapter//这里判断很关键，等于说假如这次拉取数据时没有存储过本地存储过的章list的任何一个的话
					// 那么就可以认为本地这个章已经在后台被删除了
					chaptersDao.delete(chapter_db);
					isDelete = true;
				}
			}
		}
		if (lectures1 != null) {
			for (Lecture lecture_db : lectures1) {
				if (HM_lectures.get(lecture_db.getId()) == null) {
					// 没有存储过同样ID的Lecture//这里判断很关键，等于说假如这次拉取数据时没有存储过本地存储过的小节list的任何一个的话
					// 那么就可以认为本地这个小节已经在后台被删除了
					lectureDao.delete(lecture_db);
					isDelete = true;
				}
			}
		}
		return isDelete;
	}

	/** 更新小节进度
	 * @param progress
	 * @param videoId
	 * @param context
	 */
	public void updateLectureProgress(int progress, long videoId, Context context) {
		QueryBuilder<Lecture> queryBuilder = lectureDao.queryBuilder();
		queryBuilder.where(com.evdanix.video.bean.LectureDao.Properties.Id.eq(videoId));
		Lecture lecture = queryBuilder.unique();
		// A lecture id with no row is ignored; otherwise the whole entity is written back with the
		// new progress.
		if (lecture != null) {
			lecture.setProgress(progress);
			lectureDao.update(lecture);
		}
	}

	/** 更新小节视频时间
	 * @param times
	 * @param videoId
	 * @param context
	 */
	public void updateLectureVideoPosition(long times, long videoId, Context context) {
		QueryBuilder<Lecture> queryBuilder = lectureDao.queryBuilder();
		queryBuilder.where(com.evdanix.video.bean.LectureDao.Properties.Id.eq(videoId));
		Lecture videoInfo = queryBuilder.unique();
		// Same pattern as updateLectureProgress, storing times as the lecture's video position.
		if (videoInfo != null) {
			videoInfo.setVideoPosition(times);
			lectureDao.update(videoInfo);
		}
	}

	/**
	 * 定义通过小节VideoId 找到在所属第几章
	 * @param videoId
	 * @param context
	 * @return
	 */
	public int getMyChapterIdByVideoId(long videoId, Context context) {
		QueryBuilder<Lecture> queryBuilder = lectureDao.queryBuilder();
		queryBuilder.where(com.evdanix.video.bean.LectureDao.Properties.Id.eq(videoId));
		Lecture videoInfo = queryBuilder.unique();
		// A result of 0 means the lecture itself is missing. If the lecture exists but its chapter
		// does not, the Lecture overload repeats the chapter lookup and so returns 1.
		if (videoInfo == null)
			return 0;
		else {
			QueryBuilder<Chapters> queryBuilder2 = chaptersDao.queryBuilder();
			queryBuilder2.where(ChaptersDao.Properties.Id.eq(videoInfo.getChapterId()));
			final Chapters chapter = queryBuilder2.unique();
			if (chapter == null) {
				return getMyChapterIdByVideoId(videoInfo, context);
			}
			return chapter.getChapterOrder();
		}
	}

	/**
	 * 根据courseId 找到于之相关的所有章节列表
	 * @param context
	 * @param courseId
	 * @return List(Chapters)
	 */
	public List<Chapters> getChapterIdByCourseId(Context context, int courseId) {
		// Returns the list as queried, possibly empty, sorted by ChapterOrder; only CourseId is
		// matched, never DicCodeId.
		QueryBuilder<Chapters> queryBuilder = chaptersDao.queryBuilder();
		queryBuilder.orderAsc(ChaptersDao.Properties.ChapterOrder);
		queryBuilder.where(ChaptersDao.Properties.CourseId.eq(courseId));
		return queryBuilder.list();
	}

	/** 用来获取视屏的小节列表数据
	 * @param context
	 * @param courseId
	 * @param dicCode
	 * @param showChapterName
	 * @return
	 */
	public Video getData(Context context, int courseId, int dicCode, boolean showChapterName) {
		ArrayList<Course> courses = null;
		ArrayList<Lecture> lectures = null;
		ArrayList<Chapters> chapters = null;
		Video video = new Video();
		// Same flow as getData(Context, UserVideoInfo) with explicit arguments, except that
		// chapters are queried by courseId only when it is positive, so a courseId of 0 can find a
		// course yet leave chapters null.
		if (dicCode > 0) {
			QueryBuilder<Course> queryBuilder = courseDao.queryBuilder();
			queryBuilder.where(com.evdanix.video.bean.CourseDao.Properties.DicCode.eq(dicCode));
			courses = (ArrayList<Course>) queryBuilder.list();
		} else if (courseId != -1) {
			QueryBuilder<Course> queryBuilder = courseDao.queryBuilder();
			queryBuilder.where(com.evdanix.video.bean.CourseDao.Properties.Id.eq(courseId));
			courses = (ArrayList<Course>) queryBuilder.list();
		}
		if (courses == null || courses.size() < 1)
			return video;
		Course course = courses.get(0);
		if (dicCode > 0) {
			QueryBuilder<Chapters> queryBuilder = chaptersDao.queryBuilder();
			queryBuilder.where(ChaptersDao.Properties.DicCodeId.eq(dicCode));
			queryBuilder.orderAsc(ChaptersDao.Properties.ChapterOrder);
			chapters = (ArrayList<Chapters>) queryBuilder.list();
		} else if (courseId > 0) {
			QueryBuilder<Chapters> queryBuilder = chaptersDao.queryBuilder();
			queryBuilder.where(ChaptersDao.Properties.CourseId.eq(courseId));
			queryBuilder.orderAsc(ChaptersDao.Properties.ChapterOrder);
			chapters = (ArrayList<Chapters>) queryBuilder.list();
		}



		// Here too, when showChapterName is set, the lectures field ends as the last chapter's
		// list.
		if (showChapterName) {
			for (Chapters c : chapters) {
				QueryBuilder<Lecture> queryBuilder1 = lectureDao.queryBuilder();
				queryBuilder1.orderAsc(com.evdanix.video.bean.LectureDao.Properties.LectureOrder);
				queryBuilder1.where(com.evdanix.video.bean.LectureDao.Properties.ChapterId.eq(c.getId()));
				lectures = (ArrayList<Lecture>) queryBuilder1.list();

				c.setLectures(lectures);
			}
		} else {
			QueryBuilder<Lecture> queryBuilder1 = lectureDao.queryBuilder();
			queryBuilder1.orderAsc(com.evdanix.video.bean.LectureDao.Properties.LectureOrder);
			queryBuilder1.where(com.evdanix.video.bean.LectureDao.Properties.CourseId.eq(course.getId()));
			lectures = (ArrayList<Lecture>) queryBuilder1.list();
		}
		video.course = course;
		video.setChapters(chapters);
		video.setLectures(lectures);
		return video;
	}
}
