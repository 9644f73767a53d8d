/*
 * Adds and removes reminder events in the system calendar through the Calendar content provider,
 * under a calendar owned by this app. addEvent() finds that calendar by account name and type, and
 * creates it if it is missing. It then inserts the event and a one-minute alert reminder for it.
 * deleteEvent() removes events whose start time, title and description all match exactly. Both
 * methods need the WRITE_CALENDAR permission to be granted already, and return false without
 * asking for it. The names include the app version code, so each version code gets its own
 * calendar.
 */
package com.android.duia.courses.util

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log
import androidx.core.content.ContextCompat
import com.evdanix.frame.AppInfoFacade
import com.evdanix.library.duia_utils.StringUtil
import java.util.Calendar
import java.util.TimeZone
import kotlin.jvm.JvmStatic

class CalendarUtils {
    companion object {

        /**
         * 生成本应用的日历作用名字
         */
        private val calendarName =
            "calendars_name_courses_${AppInfoFacade.getVersionCode()}"

        /**
         * queryCalendarId() and createCalendar() must use this same name and type pair; if they
         * differed, the lookup would never match and a new calendar would be created on every add.
         */
        private val accountName =
            "calendars_account_name_courses_${AppInfoFacade.getVersionCode()}@.courses.example"

        private val accountType =
            "calendars_account_type_courses_${AppInfoFacade.getVersionCode()}"

        private val calendarDisplayName = calendarName

        /*
        * 获得CALENDAR ID
        */
        private fun getCalendarId(context: Context): Int {
            // It looks up the calendar first, creates it on a miss, then looks it up again to get
            // the id the provider stored. It returns -1 when creation fails.
            var calId = queryCalendarId(context)
            if (calId < 0) {
                return if (createCalendar(context) >= 0) {
                    calId = queryCalendarId(context)
                    calId
                } else {
                    -1
                }
            }
            return calId
        }

        /**
         * 查询日历账户，返回第一个日历的CALENDAR ID
         */
        @JvmStatic
        private fun queryCalendarId(context: Context): Int {
            val calendarProviderURI = Uri.parse("content://com.android.calendar/calendars")
            // Only this app's own calendar, matched by account name and type, is used. A null cursor
            // or an empty result gives -1.
            val selection =
                "((${CalendarContract.Calendars.ACCOUNT_NAME} = ?) AND (${CalendarContract.Calendars.ACCOUNT_TYPE} = ?))"
            val selectionArgs = arrayOf(accountName, accountType)
            val cursor = context.contentResolver.query(calendarProviderURI, null, selection, selectionArgs, null)
            return cursor?.use {
                var calId = -1
                if (it.count > 0) {
                    it.moveToFirst()
                    calId = it.getInt(it.getColumnIndex(CalendarContract.Calendars._ID))
                }
                calId
            } ?: -1
        }

        /**
         * 添加日历事件
         * @param title 日历事件名称
         * @param description 描述
         * @param beginMilliseconds 开始时间戳
         * @param endMilliseconds 结束时间戳
         */
        @JvmStatic
        fun addEvent(
            context: Context?,
            title: String?,
            description: String?,
            beginMilliseconds: Long,
            endMilliseconds: Long
        ): Boolean {
            if (context == null) {
                return false
            }
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_CALENDAR
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }

            // On first use this creates the app's calendar.
            val calId = getCalendarId(context)
            if (calId < 0) {
                return false
            }

            val calendar = Calendar.getInstance()
            calendar.timeInMillis = beginMilliseconds
            val dtstart = calendar.time.time
            calendar.timeInMillis = endMilliseconds
            val dtend = calendar.time.time
            val event = ContentValues()
            event.put(CalendarContract.Events.TITLE, title)
            event.put(CalendarContract.Events.DESCRIPTION, description)
            event.put(CalendarContract.Events.CALENDAR_ID, calId)
            event.put(CalendarContract.Events.DTSTART, dtstart)
            event.put(CalendarContract.Events.DTEND, dtend)
            // The alert only exists once the reminder row below has been inserted.
            event.put(CalendarContract.Events.HAS_ALARM, 1)
            val tz = TimeZone.getDefault()
            // The provider needs a time zone for timed events, and the device's default zone is
            // used.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, tz.id)

            val newEvent =
                context.contentResolver.insert(Uri.parse("content://com.android.calendar/events"), event)
            var isComplete = false

            // A null URI means the event insert failed, and the method then returns false.
            if (newEvent != null) {
                // parseId reads the numeric last path segment of the returned URI; an id of 0
                // counts as a failed insert.
                val id = ContentUris.parseId(newEvent)
                if (id == 0L) {
                    return false
                }
                val values = ContentValues()

                values.put(CalendarContract.Reminders.EVENT_ID, id)
                // 提前1分钟提醒
                values.put(CalendarContract.Reminders.MINUTES, 1)
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                val uri =
                    context.contentResolver.insert(Uri.parse("content://com.android.calendar/reminders"), values)

                // Success needs both inserts. If the reminder insert fails, the event stays in the
                // calendar but false is returned.
                if (uri != null && ContentUris.parseId(uri) != 0L) {
                    isComplete = true
                }
            }
            return isComplete
        }

        /**
         * 删除指定事件
         */
        @JvmStatic
        fun deleteEvent(
            context: Context?,
            beginMilliseconds: Long,
            title: String,
            description: String
        ): Boolean {
            if (context == null) {
                return false
            }
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_CALENDAR
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }

            val ccCr = context.contentResolver
            // The selection does not filter by calendar, so matching events in any calendar are
            // deleted.
            val selection = StringUtil.concat(
                CalendarContract.Events.DTSTART, "=? AND ",
                CalendarContract.Events.TITLE, "=? AND ",
                CalendarContract.Events.DESCRIPTION, "=?"
            )
            // DTSTART is compared with the start time as text, so a begin time of 90000 only
            // matches events stored with a start of exactly 90000.
            val selectionArgs = arrayOf(beginMilliseconds.toString(), title, description)

            // Provider exceptions are logged and reported as false.
            try {
                val eventUri = Uri.parse("content://com.android.calendar/events")
                val delCount = ccCr.delete(eventUri, selection, selectionArgs)
                // It returns true when at least one row was deleted, and false when nothing
                // matched.
                return delCount > 0
            } catch (ex: Exception) {
                ex.printStackTrace()
                Log.d("CalendarReminderUtils", Log.getStackTraceString(ex))
            }

            return false
        }

        @JvmStatic
        private fun createCalendar(context: Context): Long {
            val calendarUri = CalendarContract.Calendars.CONTENT_URI
            val tz = TimeZone.getDefault()
            val value = ContentValues()
            value.put(CalendarContract.Calendars.NAME, calendarName)
            value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
            value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
            value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName)
            value.put(CalendarContract.Calendars.VISIBLE, 1)
            value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
            value.put(
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER
            )
            value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, tz.id)
            value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName)
            value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

            // Only a sync adapter may insert a calendar, so the URI marks the caller as one and
            // names the account the calendar belongs to.
            var calendarUrl = calendarUri.buildUpon()
            calendarUrl = calendarUrl.appendQueryParameter(
                CalendarContract.CALLER_IS_SYNCADAPTER,
                "true"
            )
            calendarUrl = calendarUrl.appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_NAME,
                accountName
            )
            calendarUrl =
                calendarUrl.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)

            // A null URI gives -1, which getCalendarId() treats as a failure.
            val result = context.contentResolver.insert(calendarUrl.build(), value) ?: return -1
            return ContentUris.parseId(result)
        }
    }
}
