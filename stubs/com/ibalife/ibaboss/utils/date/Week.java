/*
 * Stand-in for the date util library's Week (com.ibalife.ibaboss.utils.date), which is not served.
 * The days of the week.
 */
package com.ibalife.ibaboss.utils.date;

public enum Week {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
