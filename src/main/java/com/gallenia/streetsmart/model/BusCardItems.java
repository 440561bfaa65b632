/*
 * Holds a bus name, location and time as strings for one bus card.
 */
package com.gallenia.streetsmart.model;

public class BusCardItems {

String bus_name,location,time;

	public BusCardItems(String bus,String loc,String time)
	{
		this.bus_name = bus;
		this.location = loc;
		this.time = time;
	}
	
	/**
	 * Leaves all three fields null until the setters fill them.
	 */
	public BusCardItems()
	{
		
	}

	public String getBus_name() {
		return bus_name;
	}

	public void setBus_name(String bus_name) {
		this.bus_name = bus_name;
	}

	public String getlocation() {
		return location;
	}

	public void setlocation(String location) {
		this.location = location;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
