/*
 * Date and clock helpers that gate ad display. getDayByMillsecond turns a year, month and day into
 * epoch milliseconds, which coolMMDelayShowTime and basicAdSwitcher compare with the current time.
 * isNeedShowCool classifies the current moment in a fixed UTC+8 zone.
 */
package com.soltabex.mm;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SoltaBexUtils {

	public static boolean isNeedShowCool(Context context){
		
		Calendar mCalendar = Calendar
				.getInstance(TimeZone.getTimeZone("GMT+08:00"));

		mCalendar.setTimeInMillis(System.currentTimeMillis());

		int hour = mCalendar.get(Calendar.HOUR_OF_DAY);//时
		int week = mCalendar.get(Calendar.DAY_OF_WEEK);// 星期
		
		
		//周末
		if(week == 1 || week == 7){
			return true;
		}
		 else if (hour < 10 || hour > 18) {//10-18 以外
			return true;
		}else if(hour == 12){
			//中午12点
			return true;
		}
		return false;
	}
	
	public static long getDayByMillsecond(int year,int month,int day){
		Calendar mCalendar = Calendar.getInstance();

		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		   try
		   { 
		     // The text holds a 1-based month and may use single-digit parts. The result is
		     // midnight in the default time zone. If parsing throws, the calendar keeps the time
		     // it was created with.
		     Date date = sdf.parse(year+"-"+month+"-"+day );
		     mCalendar.setTime(date);
		   }
		   catch(Exception e)
		   {
		   
		   }

		return mCalendar.getTimeInMillis();
	}
	
	
	/**一秒等于1000毫秒
	 * @param i 天数
	 * @return 返回毫秒
	 */
	public static long delayDay(int i){
 		// 24L makes the product long: one day gives 86,400,000.
 		return   i*24L*60 *60* 1000;
	}
	

	/**
	 * 是否已过 2014-5-14 之后一天
	 * @return
	 */
	public static boolean basicAdSwitcher(){
		long gap = System.currentTimeMillis() - getDayByMillsecond(2014,5,14);
		if(gap > delayDay(1)){
			return true;
		} else {
			return false;
		}
		
	}
	
	/** 当前时间是否已过指定日期
	 * @param y 年
	 * @param m 月
	 * @param d 天
	 * @return
	 */
	public static boolean coolMMDelayShowTime(int y,int m,int d){
		long gap = System.currentTimeMillis() - getDayByMillsecond(y,m,d);
		// Strictly greater, so at exactly midnight of the given date the result is false, and true
		// from the next millisecond.
		if(gap > 0){
			return true;
		} else {
			return false;
		}
	}

}
