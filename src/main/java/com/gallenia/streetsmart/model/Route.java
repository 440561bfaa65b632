/*
 * Holds one stop on a route: time, stop name and minutes.
 */
package com.gallenia.streetsmart.model;

public class Route {

	
	private String time,stop_name,minutes;
	
	/**
	 * The fields have no setters, so these values stay fixed after construction.
	 */
	public Route(String time,String name,String min)
	{
		this.time = time;
		this.stop_name = name;
		this.minutes  = min;
	}
	
	 public String getTime() {
	        return time ;
	    }

	 public String getStopname() {
	        return stop_name ;
	    }

	 public String getMinutes() {
	        return minutes;
	    }
}
