/*
 * Formats the current local time as zero-padded 24-hour "HH:mm" and the date as "Day, d Month",
 * and writes them into the two TextViews given at construction. Nothing happens if either view is
 * null.
 */
package com.jalnerel.phoneoptimizer.appslock.receivers;

import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class TimeAndDateSetter {

    private String[] days = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private String[] months = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    private TextView tvTime;
    private TextView tvDate;

    public TimeAndDateSetter(TextView tvTime, TextView tvDate) {
        this.tvTime = tvTime;
        this.tvDate = tvDate;
    }

    public void setTimeAndDate() {

        if (tvTime != null && tvDate != null) {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            int date = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);

            // DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the minus one, while MONTH is already
            // 0-based. For example, Wednesday 7 March gives "Wed, 7 March".
            String strDay = days[day - 1];
            String strMonth = months[month];

            String strTime = "";
            // Example: 9:05 becomes "09:05", while 14:30 stays "14:30".
            if (hour < 10) {
                strTime += "0";
            }
            strTime += hour + ":";
            if (minute < 10) {
                strTime += "0";
            }
            strTime += minute;

            String strDate = strDay + ", " + date + " " + strMonth;

            tvTime.setText(strTime);
            tvDate.setText(strDate);
        }

    }
}
