package com.telrelix.gamecenter.sdk.offline.models;

import java.util.LinkedList;
import java.util.List;

/**
 * FIFO buffer of events. All access is synchronized on the instance.
 */
public class EventQueue {
	private LinkedList events = null;
	
	public EventQueue(){
		events = new LinkedList();
	}
	
	/**
	 * Returns a copy of up to `num` oldest events, the ones remove(num) drops. On an empty queue
	 * the range is (0, 0), so the result is empty.
	 */
	public synchronized List read(int num){
		System.out.println("before:"+events.size());
		if(events.size() <= num){
			num = events.size();
		}
		// A copy, so later structural changes made through remove or write do not reach it.
		List ret = new LinkedList(events.subList(0, num));
		System.out.println("end:"+events.size());
		return ret;
	}
	
	/**
	 * Drops up to `num` oldest events. For example, remove(3) on 5 events leaves 2, and when num
	 * is at least the size the queue is emptied.
	 */
	public synchronized void remove(int num){
		System.out.println("before:"+events.size());
		int last = num - 1;
		if(events.size() <= last){
			last = events.size() - 1;
		}
		// Clearing the subList view removes those elements from the queue itself.
		events.subList(0, last+1).clear();
		System.out.println("end:"+events.size());
	}
	
	public synchronized void write(Event e){
		events.add(e);
	}
}
