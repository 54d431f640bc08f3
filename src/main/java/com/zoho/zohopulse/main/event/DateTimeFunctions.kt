package com.zoho.zohopulse.main.event

import com.zoho.zohopulse.commonUtils.CommonUtils
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Month, weekday and hour names in the user's language. Months are numbered from 1 (as the server
 * sends them), except getLocaleMonthName, which takes Calendar.MONTH (from 0); weekdays are
 * numbered as Calendar.DAY_OF_WEEK (1 is Sunday).
 */
class DateTimeFunctions {

    private val symbols = DateFormatSymbols.getInstance(CommonUtils.getLocaleWithUserLanguage())

    // short name, e.g. "Apr" for 4; "" outside 1..12
    fun getMonthName(month: Int): String = symbols.shortMonths.getOrNull(month - 1) ?: ""

    fun getFullMonthName(month: Int): String = symbols.months.getOrNull(month - 1) ?: ""

    fun getLocaleMonthName(month: Int): String = symbols.months.getOrNull(month) ?: ""

    // "1" for the first month's name; "0" for a name that is not a month
    fun getLocaleMonthNumber(monthName: String): String = (symbols.months.take(12).indexOf(monthName) + 1).toString()

    fun getLocaleWeekDayName(day: Int): String = symbols.weekdays.getOrNull(day) ?: ""

    // -1 for a name that is not a weekday
    fun getLocaleWeekDayNumber(dayName: String): Int = symbols.weekdays.indexOf(dayName).takeIf { it > 0 } ?: -1

    // 13 gives "1 PM"
    fun get12Format(hour: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        return SimpleDateFormat("h a", CommonUtils.getLocaleWithUserLanguage()).format(calendar.time)
    }
}
