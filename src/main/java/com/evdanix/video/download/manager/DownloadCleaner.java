/*
 * Deletes downloaded content for a whole course or a whole subject (diccode id), covering both the
 * files on disk and their database records. Each method works through the same steps. It deletes
 * each video's file and then its row, then removes the course records, then deletes the saved
 * lecture-note files and their records. Both methods are static and act only through the DAOs and
 * context passed in, plus the ChapterLectureDao singleton.
 */
package com.evdanix.video.download.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.LectureNotes;
import com.evdanix.video.db.ChapterLectureDao;
import com.evdanix.video.db.DownLoadCourseDao;
import com.evdanix.video.db.DownLoadVideoDao;
import com.evdanix.video.utils.FileUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class DownloadCleaner {

	/**
	 * 删除一门课程 所有视频记录和文件视频
	 * 
	 * */
	public static void deleteByCourseId(Context context, DownLoadVideoDao dao,
			DownLoadCourseDao dcdao, int courseId) {
		// 所有该课程的video都删除
		List<DownLoadVideo> lv = dao.findAllDownLoadByCousrseId(courseId);
		// Each file is deleted before its row, and the row is looked up by getDuiaId rather than
		// getId.
		for (DownLoadVideo item : lv) {
			String videoFilePath = item.getFilePath();
			FileUtils.deleteFile(videoFilePath);
			Log.e("deleteFileAndDBbyCourseId", "  videoFilePath:"
					+ videoFilePath + " videoId:" + item.getId());
			// 删除数据库中video
			dao.deleteOneById(item.getDuiaId());
		}
		// Course records go only after all of their video rows have been handled.
		dcdao.deletebyCourseId(courseId);

		// 删除该课程下的所有下载笔记
		List<LectureNotes> lm = ChapterLectureDao.getInstence().getLectureNotesByCourseId(
				context, courseId);
		for (LectureNotes item : lm) {

			String lectureFilePath = item.getSavePath();
			// Notes with an empty save path are skipped, so their records stay in the database.
			if (!TextUtils.isEmpty(lectureFilePath)) {
				FileUtils.deleteFile(lectureFilePath);
				Log.e("deleteFileAndDBbyCourseId",
						" lectureFilePath:" + lectureFilePath + " 讲义id:"
								+ item.getId());
				ChapterLectureDao.getInstence().delSaveLectureNotes(context, item);
			}
		}
	}

	/**
	 * 删除一个科目 所有视频记录和文件视频
	 * 
	 * */
	public static void deleteByDicId(Context context, DownLoadVideoDao dao,
			DownLoadCourseDao dcdao, int diccodId) {

		// 删除该科目下的所有下载的视频
		List<DownLoadVideo> lv = dao.findAllDownLoad(diccodId);
		for (DownLoadVideo item : lv) {
			String videoFilePath = item.getFilePath();
			Log.e("deleteFileAndDBbyDicId", "  videoFilePath:"
					+ videoFilePath + " videoId:" + item.getId());
			FileUtils.deleteFile(videoFilePath);
			// 删除数据库中video
			dao.deleteOneById(item.getDuiaId());

		}
		// 删除该科下的所有下载笔记: notes are kept by course, so they are looked up through the
		// subject's course records before those are removed.
		List<LectureNotes> lm = new ArrayList<>();
		for (DownLoadCourse course : dcdao.findAll()) {
			// Walks every stored course and filters by diccode id in memory; courses of other
			// subjects are left alone.
			if (course.getDiccodeId() == diccodId) {
				lm.addAll(ChapterLectureDao.getInstence().getLectureNotesByCourseId(context, course.getCourseId()));
			}
		}
		dcdao.deletebyDiccodeId(diccodId);

		// These notes were collected before the course rows were deleted, so this loop still works
		// after deletebyDiccodeId.
		for (LectureNotes item : lm) {
			String lectureFilePath = item.getSavePath();
			if (!TextUtils.isEmpty(lectureFilePath)) {
				FileUtils.deleteFile(lectureFilePath);
				Log.e("deleteFileAndDBbyDicId",
						" lectureFilePath:" + lectureFilePath + " 讲义id:"
								+ item.getId());
				ChapterLectureDao.getInstence().delSaveLectureNotes(context, item);
			}

		}
	}


}
