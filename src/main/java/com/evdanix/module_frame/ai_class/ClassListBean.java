/*
 * Carries one class entry of the student's class list and moves it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel share one field order, and that order is
 * the format. Each field is read back at the position it was written, with the same width, so
 * adding, removing or retyping a field means changing both methods together. Booleans travel as
 * single bytes and the teacher list as a typed list built through TeacherInfo.CREATOR. Getters and
 * setters only return and store fields; orderId, classroomType and teacherInfo have getters but no
 * setters.
 */
package com.evdanix.module_frame.ai_class;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One of the student's classes as the class list answers it: the class and its sku, today's and the
 * next course, progress, payment, suspension and service state, and its teachers.
 */
public class ClassListBean implements Parcelable {
    private int classId;
    private int classStudentId;
    private int classTypeId;
    private int todayCourseId;
    /**
     * A long, unlike the int ids around it, so it must be written with writeLong and read with
     * readLong. Reading it with readInt would leave four unread bytes and shift every later field.
     */
    private long skuId;
    private int classScheduleId;
    private String baseScheduleUuid;
    private String classTypeTitle;
    /**
     * An int flag, not a boolean, like hasAllCourseStatus, suspend, hasService and classChat, so
     * it travels as a full int.
     */
    private int isTop;
    private int classCourseType;
    private int courseType;
    private int type;
    private int classType;
    private int hasAllCourseStatus;
    /**
     * This and the other boolean fields are sent as one byte each, 1 for true and 0 for false.
     */
    private boolean hasTodayCourse;
    private int todayCourseStatus;
    private String todayCourseName;
    /**
     * Today's start and end are stored as given and never compared or checked here; an end before
     * the start is kept as is.
     */
    private long todayCourseStartTime;
    private long todayCourseEndTime;
    /**
     * This flag is separate from the next-course times, which are written and read whether it is
     * set or not.
     */
    private boolean hasNextCourseStartTime;
    private long nextCourseStartTime;
    private long nextCourseEndTime;
    private int nextLiveType;
    private String nextCourseName;
    private int process;
    private int apStatus;
    private int payTermsStatus;
    private boolean needPayNextTerms;
    private long payTermsDate;
    private int dropoutStatus;
    /**
     * A String, while the other dates here are longs, so it travels with writeString and
     * readString and may be null.
     */
    private String dropOutEndDate;
    private int suspend;
    private long classStopTime;
    private int hasService;
    private int classChat;
    private String redpackNotice;
    private boolean special;
    private boolean free;
    /**
     * When this is null, writeTypedList writes a null marker and createTypedArrayList returns
     * null, so null survives a round trip rather than becoming an empty list.
     */
    private List<TeacherInfo> teacherInfo;
    /** BIG_CLASS for big classes; their reminders take the big-class lead time. */
    private String classroomType;
    /** The order the class was bought with. */
    private long orderId;

    /**
     * Leaves every int and long at 0, every boolean false, and every String and the teacher list
     * null until setters fill them.
     */
    public ClassListBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Swapping two int reads, such as
     * classId and classStudentId, silently swaps those values. Swapping an int read with the long
     * skuId misreads every field that follows.
     */
    protected ClassListBean(Parcel in) {
        classId = in.readInt();
        classStudentId = in.readInt();
        classTypeId = in.readInt();
        todayCourseId = in.readInt();
        skuId = in.readLong();
        classScheduleId = in.readInt();
        baseScheduleUuid = in.readString();
        classTypeTitle = in.readString();
        isTop = in.readInt();
        classCourseType = in.readInt();
        courseType = in.readInt();
        type = in.readInt();
        classType = in.readInt();
        hasAllCourseStatus = in.readInt();
        // Turns the byte written for the flag back into a boolean: 0 gives false, and 1 or any
        // other value gives true.
        hasTodayCourse = in.readByte() != 0;
        todayCourseStatus = in.readInt();
        todayCourseName = in.readString();
        todayCourseStartTime = in.readLong();
        todayCourseEndTime = in.readLong();
        hasNextCourseStartTime = in.readByte() != 0;
        nextCourseStartTime = in.readLong();
        nextCourseEndTime = in.readLong();
        nextLiveType = in.readInt();
        nextCourseName = in.readString();
        process = in.readInt();
        apStatus = in.readInt();
        payTermsStatus = in.readInt();
        needPayNextTerms = in.readByte() != 0;
        payTermsDate = in.readLong();
        dropoutStatus = in.readInt();
        dropOutEndDate = in.readString();
        suspend = in.readInt();
        classStopTime = in.readLong();
        hasService = in.readInt();
        classChat = in.readInt();
        redpackNotice = in.readString();
        special = in.readByte() != 0;
        free = in.readByte() != 0;
        // Each teacher is rebuilt by TeacherInfo's own Parcel constructor through its CREATOR; the
        // result is null when null was written.
        teacherInfo = in.createTypedArrayList(TeacherInfo.CREATOR);
        // classroomType and orderId are the last two reads, matching the last two writes in
        // writeToParcel.
        classroomType = in.readString();
        orderId = in.readLong();
    }

    /**
     * Writes every field in the one order the Parcel constructor reads; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classId);
        dest.writeInt(classStudentId);
        dest.writeInt(classTypeId);
        dest.writeInt(todayCourseId);
        dest.writeLong(skuId);
        dest.writeInt(classScheduleId);
        dest.writeString(baseScheduleUuid);
        dest.writeString(classTypeTitle);
        dest.writeInt(isTop);
        dest.writeInt(classCourseType);
        dest.writeInt(courseType);
        dest.writeInt(type);
        dest.writeInt(classType);
        dest.writeInt(hasAllCourseStatus);
        // Encodes the boolean as a single byte, 1 or 0, because the reader takes one byte at this
        // position.
        dest.writeByte((byte) (hasTodayCourse ? 1 : 0));
        dest.writeInt(todayCourseStatus);
        dest.writeString(todayCourseName);
        dest.writeLong(todayCourseStartTime);
        dest.writeLong(todayCourseEndTime);
        dest.writeByte((byte) (hasNextCourseStartTime ? 1 : 0));
        dest.writeLong(nextCourseStartTime);
        dest.writeLong(nextCourseEndTime);
        dest.writeInt(nextLiveType);
        dest.writeString(nextCourseName);
        dest.writeInt(process);
        dest.writeInt(apStatus);
        dest.writeInt(payTermsStatus);
        dest.writeByte((byte) (needPayNextTerms ? 1 : 0));
        dest.writeLong(payTermsDate);
        dest.writeInt(dropoutStatus);
        dest.writeString(dropOutEndDate);
        dest.writeInt(suspend);
        dest.writeLong(classStopTime);
        dest.writeInt(hasService);
        dest.writeInt(classChat);
        dest.writeString(redpackNotice);
        dest.writeByte((byte) (special ? 1 : 0));
        dest.writeByte((byte) (free ? 1 : 0));
        // Writes the list size and then each TeacherInfo through its writeToParcel, or a null
        // marker when the list is null.
        dest.writeTypedList(teacherInfo);
        dest.writeString(classroomType);
        dest.writeLong(orderId);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * createFromParcel hands the parcel to the protected constructor; newArray returns an array of
     * size null slots.
     */
    public static final Creator<ClassListBean> CREATOR = new Creator<ClassListBean>() {
        @Override
        public ClassListBean createFromParcel(Parcel in) {
            return new ClassListBean(in);
        }

        @Override
        public ClassListBean[] newArray(int size) {
            return new ClassListBean[size];
        }
    };

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    /**
     * No setter exists; within this class only the Parcel constructor assigns orderId.
     */
    public long getOrderId() {
        return orderId;
    }

    public String getClassroomType() {
        return classroomType;
    }

    public int getClassStudentId() {
        return classStudentId;
    }

    public void setClassStudentId(int classStudentId) {
        this.classStudentId = classStudentId;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public int getTodayCourseId() {
        return todayCourseId;
    }

    public void setTodayCourseId(int todayCourseId) {
        this.todayCourseId = todayCourseId;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public String getBaseScheduleUuid() {
        return baseScheduleUuid;
    }

    public void setBaseScheduleUuid(String baseScheduleUuid) {
        this.baseScheduleUuid = baseScheduleUuid;
    }

    public String getClassTypeTitle() {
        return classTypeTitle;
    }

    public void setClassTypeTitle(String classTypeTitle) {
        this.classTypeTitle = classTypeTitle;
    }

    /**
     * Despite the boolean-style name, this returns the int flag as stored.
     */
    public int isTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getClassCourseType() {
        return classCourseType;
    }

    public void setClassCourseType(int classCourseType) {
        this.classCourseType = classCourseType;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getHasAllCourseStatus() {
        return hasAllCourseStatus;
    }

    public void setHasAllCourseStatus(int hasAllCourseStatus) {
        this.hasAllCourseStatus = hasAllCourseStatus;
    }

    public boolean isHasTodayCourse() {
        return hasTodayCourse;
    }

    public void setHasTodayCourse(boolean hasTodayCourse) {
        this.hasTodayCourse = hasTodayCourse;
    }

    public int getTodayCourseStatus() {
        return todayCourseStatus;
    }

    public void setTodayCourseStatus(int todayCourseStatus) {
        this.todayCourseStatus = todayCourseStatus;
    }

    public String getTodayCourseName() {
        return todayCourseName;
    }

    public void setTodayCourseName(String todayCourseName) {
        this.todayCourseName = todayCourseName;
    }

    public long getTodayCourseStartTime() {
        return todayCourseStartTime;
    }

    public void setTodayCourseStartTime(long todayCourseStartTime) {
        this.todayCourseStartTime = todayCourseStartTime;
    }

    public long getTodayCourseEndTime() {
        return todayCourseEndTime;
    }

    public void setTodayCourseEndTime(long todayCourseEndTime) {
        this.todayCourseEndTime = todayCourseEndTime;
    }

    public boolean isHasNextCourseStartTime() {
        return hasNextCourseStartTime;
    }

    public void setHasNextCourseStartTime(boolean hasNextCourseStartTime) {
        this.hasNextCourseStartTime = hasNextCourseStartTime;
    }

    public long getNextCourseStartTime() {
        return nextCourseStartTime;
    }

    public void setNextCourseStartTime(long nextCourseStartTime) {
        this.nextCourseStartTime = nextCourseStartTime;
    }

    public long getNextCourseEndTime() {
        return nextCourseEndTime;
    }

    public void setNextCourseEndTime(long nextCourseEndTime) {
        this.nextCourseEndTime = nextCourseEndTime;
    }

    public int getNextLiveType() {
        return nextLiveType;
    }

    public void setNextLiveType(int nextLiveType) {
        this.nextLiveType = nextLiveType;
    }

    public String getNextCourseName() {
        return nextCourseName;
    }

    public void setNextCourseName(String nextCourseName) {
        this.nextCourseName = nextCourseName;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public int getApStatus() {
        return apStatus;
    }

    public void setApStatus(int apStatus) {
        this.apStatus = apStatus;
    }

    public int getPayTermsStatus() {
        return payTermsStatus;
    }

    public void setPayTermsStatus(int payTermsStatus) {
        this.payTermsStatus = payTermsStatus;
    }

    public boolean isNeedPayNextTerms() {
        return needPayNextTerms;
    }

    public void setNeedPayNextTerms(boolean needPayNextTerms) {
        this.needPayNextTerms = needPayNextTerms;
    }

    public long getPayTermsDate() {
        return payTermsDate;
    }

    public void setPayTermsDate(long payTermsDate) {
        this.payTermsDate = payTermsDate;
    }

    public int getDropoutStatus() {
        return dropoutStatus;
    }

    public void setDropoutStatus(int dropoutStatus) {
        this.dropoutStatus = dropoutStatus;
    }

    public String getDropOutEndDate() {
        return dropOutEndDate;
    }

    public void setDropOutEndDate(String dropOutEndDate) {
        this.dropOutEndDate = dropOutEndDate;
    }

    public int getSuspend() {
        return suspend;
    }

    public void setSuspend(int suspend) {
        this.suspend = suspend;
    }

    public long getClassStopTime() {
        return classStopTime;
    }

    public void setClassStopTime(long classStopTime) {
        this.classStopTime = classStopTime;
    }

    public int getHasService() {
        return hasService;
    }

    public void setHasService(int hasService) {
        this.hasService = hasService;
    }

    public int getClassChat() {
        return classChat;
    }

    public void setClassChat(int classChat) {
        this.classChat = classChat;
    }

    public String getRedpackNotice() {
        return redpackNotice;
    }

    public void setRedpackNotice(String redpackNotice) {
        this.redpackNotice = redpackNotice;
    }

    public boolean getSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public boolean getFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object and
     * what a later writeToParcel sends. It is null if the list was never set.
     */
    public List<TeacherInfo> getTeacherInfo() {
        return teacherInfo;
    }

    /**
     * A teacher of the class: name and picture.
     */
    public static class TeacherInfo implements Parcelable {
        /**
         * Either field may be null; both travel as Strings, name first.
         */
        private String teacherName;
        private String teacherPicUrl;

        public TeacherInfo() {
        }

        /**
         * Reads the name and then the picture URL, the order writeToParcel below writes them; this
         * is the only place in the class that assigns these fields.
         */
        protected TeacherInfo(Parcel in) {
            teacherName = in.readString();
            teacherPicUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(teacherName);
            dest.writeString(teacherPicUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by ClassListBean's createTypedArrayList to rebuild each teacher in the list.
         */
        public static final Creator<TeacherInfo> CREATOR = new Creator<TeacherInfo>() {
            @Override
            public TeacherInfo createFromParcel(Parcel in) {
                return new TeacherInfo(in);
            }

            @Override
            public TeacherInfo[] newArray(int size) {
                return new TeacherInfo[size];
            }
        };

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherPicUrl() {
            return teacherPicUrl;
        }
    }
}
