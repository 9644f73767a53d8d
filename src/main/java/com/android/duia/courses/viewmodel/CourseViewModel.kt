/*
 * Loads two live-course lists together, merges them, sorts the result and republishes it as a
 * date-grouped list. RxJava zip runs both requests on the io scheduler and delivers the merged
 * response on the main thread. The first sorted course goes to currentCourse, and loadState
 * reports success or the error message. Subscriptions are disposed in onCleared.
 */
package com.android.duia.courses.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.duia.courses.model.ApiResponse
import com.android.duia.courses.model.CourseItem2
import com.android.duia.courses.network.CoursesApiFactory
import com.android.duia.courses.network.NetworkState
import com.evdanix.frame.LoginFacade
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CourseViewModel : ViewModel() {

    val courseList = MutableLiveData<ArrayList<CourseItem2>>();

    val loadState = MutableLiveData(NetworkState.loading());

    val currentCourse = MutableLiveData<CourseItem2>();

    private val disposables = CompositeDisposable();

    /**
     * Puts t1's courses before t2's and skips null or empty lists. It returns t1 with its data
     * replaced; t2 is discarded.
     */
    object CourseListMerger {

        fun merge(
            t1: ApiResponse<ArrayList<CourseItem2>>,
            t2: ApiResponse<ArrayList<CourseItem2>>
        ): ApiResponse<ArrayList<CourseItem2>> {
            val coursesAll = ArrayList<CourseItem2>();
            val firstCourses: ArrayList<CourseItem2>? = t1.data;
            val secondCourses: ArrayList<CourseItem2>? = t2.data;
            if (!firstCourses.isNullOrEmpty()) {
                coursesAll.addAll(firstCourses);
            }

            if (!secondCourses.isNullOrEmpty()) {
                coursesAll.addAll(secondCourses);
            }
            t1.data = coursesAll;
            return t1;
        }
    }

    fun loadCourses(userId: Int) {
        // zip emits only when both requests succeed; an error from either goes to the error
        // callback.
        val disposable = CoursesApiFactory.createApi().getTodayLiveCourses(userId, 3, LoginFacade.getUserId2().toInt())
            .zipWith(
                CoursesApiFactory.createApi().getRecentLiveCourses(userId, 1, LoginFacade.getUserId2().toInt()),
                { t1, t2 -> CourseListMerger.merge(t1, t2); })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val courses = it.data;
                // Sorts ascending by startDate; ties are ordered by StateOrderSelector's rank.
                courses?.sortWith(compareBy(StartDateSelector, StateOrderSelector));
                if (!courses.isNullOrEmpty()) {
                    currentCourse.postValue(courses[0]);
                }
                // groupBy keeps encounter order, so the groups follow the sorted dates. The groups
                // hold their own lists, which lets courses be cleared and refilled.
                val coursesGrouped = if (courses == null) null else courses.groupBy { it.startDate };
                courses?.clear();
                // Each date group is preceded by a header item carrying that date
                coursesGrouped?.forEach {
                    val title = CourseItem2();
                    title.isGroup = true;
                    title.startDate = it.value[0].startDate;
                    // courses cannot be null here, since coursesGrouped is non-null only when
                    // courses is. For example, dates [d1, d1, d2] become [header d1, c, c, header
                    // d2, c].
                    courses!!.add(title);
                    courses.addAll(it.value);
                }
                loadState.value = NetworkState.success();
                courseList.value = courses;
            }, {
                // On failure only loadState changes, so courseList keeps its previous value.
                loadState.value = NetworkState.failed(it.message);
            });
        disposables.add(disposable);
    }

    override fun onCleared() {
        disposables.clear();
        super.onCleared();
    }
}
