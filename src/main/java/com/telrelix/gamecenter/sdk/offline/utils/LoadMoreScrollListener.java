/*
 * Watches a list's scroll position and, once scrolling stops near the end of the adapter's data,
 * posts a message to a handler so the owner can fetch more items. onScroll only records the latest
 * positions, and onScrollStateChanged reads them to decide whether to send. The tag travels as the
 * message object, so one handler can tell several lists apart.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;

public class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	private int currentCountItem;
	private int totalCount = 0;
	private int showNums = 0;// 大于这个数字就停止发送加载数据
	private Handler handler;
	private BaseAdapter adapter;
	private int hideCount;
	public static final int LOAD_MORE_APP_DATA_START = 300001;
	public static final int LOAD_MORE_APP_DATA_FINISH = 300002;
	private String tag = null;
	private int NUM_WHEN_SEND_MSG = 0;// 底部数字
	private boolean needLoadMore = true;
	private int START_LOAD = -1;

	/**
	 * This form leaves the message code at -1, the cap at 0 and the bottom margin at 0 until
	 * setStartFlag, setShowNums and setNumBottomWhenSendMsg change them.
	 */
	public LoadMoreScrollListener(Handler handler, BaseAdapter adapter) {
		this.handler = handler;
		this.adapter = adapter;
	}

	public LoadMoreScrollListener(Handler handler, BaseAdapter adapter,
			String tag, boolean needLoadMore) {
		this.handler = handler;
		this.adapter = adapter;
		this.tag = tag;
		this.needLoadMore = needLoadMore;
		this.showNums = 50;
		this.NUM_WHEN_SEND_MSG = 1;
		this.START_LOAD = LOAD_MORE_APP_DATA_START;
	}

	public int getHideCount() {
		return hideCount;
	}

	public boolean getNeedLoadMore() {
		return needLoadMore;
	}

	public String getTag() {
		return tag;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The number of rows scrolled off the top, which is the index of the first visible row.
		hideCount = firstVisibleItem;
		// Index of the last visible row: a first row of 10 with 5 visible gives 14.
		currentCountItem = firstVisibleItem + visibleItemCount - 1;
		totalCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!needLoadMore) {
			return;
		}
		// With 20 adapter items and a bottom margin of 1, the message goes out once the last
		// visible index reaches 19 and the reported total is at most showNums; with a cap of 0 the
		// total test passes only while the list reports no items.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& currentCountItem >= adapter.getCount() - NUM_WHEN_SEND_MSG
				&& totalCount <= showNums) {
			if (handler != null) {
				Message msg = new Message();
				msg.what = START_LOAD;
				msg.obj = tag;
				handler.sendMessage(msg);
			}
		}
	}

	public void setNeedLoadMore(boolean needLoadMore) {
		this.needLoadMore = needLoadMore;
	}

	public void setNumBottomWhenSendMsg(int n) {
		this.NUM_WHEN_SEND_MSG = n;
	}

	public void setShowNums(int showNums) {
		this.showNums = showNums;
	}

	public void setStartFlag(int flag) {
		this.START_LOAD = flag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
