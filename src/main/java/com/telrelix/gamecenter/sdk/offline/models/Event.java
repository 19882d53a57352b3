/*
 * Event is a flat record for analytics events. Static build methods create one, set id and type,
 * and fill only the fields that type uses. The matching send methods pass the built event to
 * AnalysisAPI.writeEvent. toJSONObject turns an event into a "type" key and a "data" string of
 * values joined by pipes, whose layout depends on type. getLevel maps the type to one of three
 * levels. The public fields stay mutable after building, so a caller can change an event before it
 * is serialized.
 */
package com.telrelix.gamecenter.sdk.offline.models;

import com.telrelix.gamecenter.sdk.offline.api.AnalysisAPI;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import org.json.JSONObject;

public class Event {
	
	/**
	 * Every build method stores its first argument here. The send methods pass the event's own
	 * TYPE constant, so a sent event has id equal to type. The id is always the first segment of
	 * the data string.
	 */
	public int id;
	/**
	 * Only buildNormalEvent sets this, and toJSONObject writes it only for TYPE_NORMAL_EVENT.
	 */
	public int flag;
	public int imei;
	public int uid;
	public int type;
	
	//------------------------------------
	//奖励任务
	public int taskId;
	/**
	 * buildOfferWallEvent sets this together with taskId. Both are written to data only for
	 * TYPE_OFFER_WALL, with taskId first.
	 */
	public int taskScore;
	
	//------------------------------------
	//交易
	public int goodsId;
	/**
	 * buildTradeEvent sets this pair, but toJSONObject appends goodsId and goodsNum only in its
	 * TYPE_AWARD case. A TYPE_TRADE event's data holds just the id.
	 */
	public int goodsNum;
	
	//------------------------------------
	//跳转界面
	public int action;
	/**跳转到哪个gamebox*/
	public int gameid;
	/**点击游戏按钮到哪个游戏*/
	public int toGameId;
	
	
	//------------------------------------
	//游戏连接的包名
	public String connectPkg;
	/**游戏下载类型，1 本地，2 google play，3 网页**/
	public int downloadType;
	
	//------------------------------------
	//弹窗类型
	public int alertType;
	
	/**关于事件类型**/
	
	/**点击事件**/
	public static final int TYPE_NORMAL_EVENT = 1;
	/** 免费下载 */
	public static final int TYPE_OFFER_WALL = 2;
	/**
	 * A TYPE_SOCIAL event carries only its id in data, and getLevel gives it LEVEL_NOTICE.
	 */
	public static final int TYPE_SOCIAL = 3;
	public static final int TYPE_TRADE = 4;
	/** 按钮点击 */
	public static final int TYPE_BUTTON_CLICK = 5;
	/** 奖励 */
	public static final int TYPE_AWARD = 6;
	/**
	 * Its data is laid out as id|toGameId|action|downloadType|.
	 */
	public static final int TYPE_DOWNLOAD = 7;
	public static final int TYPE_CLICK_LOGIN = 8;
	/** 注册 */
	public static final int TYPE_REGISTER = 9;
	/** 安装游戏 */
	public static final int TYPE_INSTALL = 10;
	/** 弹窗相关 */
	public static final int TYPE_ALERT_WINDOW= 11;
	/** 游戏内登录 */
	public static final int TYPE_LOGIN_GAME = 13;
	/** 登录相关 */
	public static final int TYPE_LOGIN = 14;
	/** 进入私信 */
	public static final int TYPE_ENTER_MSGS = 15;
	/** 点击主页游戏界面游戏按钮 */
	public static final int TYPE_CLICK_HOME_GAME_BTN = 16;
	/**点击主页顶端功能按钮*/
	public static final int TYPE_CLICK_HOME_FUNCTION_BTN = 17;
	/** VS指标点击总数，点击了对战列表页面的哪个游戏 **/
	public static final int TYPE_VS_PAGE_CLICK = 18;
	/** 主页滑动 */
	public static final int TYPE_HOME_SCROLL = 19;
	/** 点击广告条 */
	public static final int TYPE_CLICK_BANNER = 20;
	/** 个人界面相关点击事件 */
	public static final int TYPE_PERSONAL_CLICK = 21;
	/** 点击私信 */
	public static final int TYPE_VIEW_MSG = 22;
	/** 私信处理 */
	public static final int TYPE_DEAL_MSG = 23;
	/** 玩家点击不同游戏 */
	public static final int TYPE_GAME_CLICK_EVENT = 24;
	/** 游戏内广告 */
	public static final int TYPE_AD = 25;
	/** 主页广告 */
	public static final int TYPE_BANNER = 26;
	
	/**关于点击事件的action跳转*/
	/**跳转到界面 ， 主页*/
	public static final int ACTION_HOME_SHOP = 1;
	/**
	 * Action values repeat across groups (ACTION_HOME_FORUM and ACTION_HOME_MY_GAME are both 2).
	 * The action number only means something together with the event type.
	 */
	public static final int ACTION_HOME_FORUM = 2;
	public static final int ACTION_HOME_SETTING = 3;
	public static final int ACTION_HOME_GAME_PAGE = 4;
	public static final int ACTION_HOME_VS_PAGE = 5;
	public static final int ACTION_HOME_PERSONAL_PAGE = 6;
	public static final int ACTION_HOME_CHEST = 7;
	public static final int ACTION_HOME_AVATAR = 8;
	/**我的游戏**/
	public static final int ACTION_HOME_MY_GAME = 2;
	/**推荐游戏**/
	public static final int ACTION_HOME_RECOMMEND = 1;
	
	/**跳转到界面 ， 主页其他游戏*/
	public static final int ACTION_GAMEBOX_HOME = 10;

	/**跳转到界面 ， VS页面*/
	public static final int ACTION_VS_PAGE = 11;
	/** 跳转到界面 ， 对话中点击登录 */
	public static final int ACTION_GAME_LOGIN_CONNECT_ERROR = 11;
	
	/**游戏按钮点击*/
	/**本地下载 网络连接加载*/
	public static final int ACTION_GAME_DOWNLOAD_GAMEBOX_FROM_BTN = 9;
	public static final int ACTION_GAME_ENTER_GAMEBOX_FROM_JOYSTORE = 8;
	public static final int ACTION_GAME_CLICK_ENTER_GAMEBOX = 6;
	public static final int ACTION_GAME_CLICK_MORE_GAME = 7;
	
	/** 本地下载  gamebox下载过程通过JOYSTORE*/
	public static final int ACTION_GAME_DOWNLOAD_GAME_BOX_FROM_IMG_JOYSTORE =10;
	
	/**点击游戏与陆游戏按钮的事件*/
	public static final int ACTION_GAME_CLICK_ALONG = 1;
	public static final int ACTION_GAME_CLICK_NETWORKING = 2;
	
	/**连接是否成功的事件*/
	public static final int ACTION_GAME_ENTER_NETWORKING_SUCCESS = 3;
	public static final int ACTION_GAME_NETWORKING_FAILED_SOCKET_ERROR = 4;
	public static final int ACTION_GAME_NETWORKING_FAILED_GMAEBOX_ERROR= 5;
	
	/** 弹窗触发行为 */
	public static final int ACTION_SMS = 14;
	/**
	 * Several constants here share a value: 12, 13, 14, 15 and 16 are each used twice, and 17 is
	 * shared with ACTION_OTHER. The stored action alone cannot tell these apart.
	 */
	public static final int ACTION_TASK = 15;
	public static final int ACTION_GAME_DOWNLOAD_GAMEBOX_FROM_AD_GOOGLE_PLAY = 15;
	public static final int ACTION_GAME_DOWNLOAD_GAMEBOX_FROM_AD_NORMAL = 16;
	public static final int ACTION_FRIEND_DETAIL = 16;
	public static final int ACTION_GAME_ENTER_GAMEBOX_FROM_GAME_BANNER = 13;
	public static final int ACTION_GAME_DOWNLOAD_GAME_BOX_FROM_GAME_BANNER = 12;
	public static final int ACTION_GAME_ENTER_GAMEBOX_FROM_AD = 14;
	public static final int ACTION_BANNER = 12;
	public static final int ACTION_ALERT_WINDOW = 13;
	public static final int ACTION_ALERT_UPDATE = 18;
	public static final int ACTION_GAME_ENTER_GAME_FROM_AD = 17;
	public static final int ACTION_VIEW_MSG = 1;
	public static final int ACTION_DEL_MSG = 2;
	public static final int ACTION_CLEAR_MSGS = 3;
	public static final int ACTION_DEAL_CONFIRM 	= 1;
	public static final int ACTION_DEAL_REFUSE		= 2;
	public static final int ACTION_DEAL_BACK 		= 3;
	
	/**登录相关动作 */
	public static final int ACTION_LOGIN_SUCCESS 	= 1;
	public static final int ACTION_LOGIN_FAILED		= 2;
	
	/** 玩家个人界面相关的点击事件 */
	public static final int ACTION_PERSONAL_RECHARGE	= 1;
	public static final int ACTION_PERSONAL_EDIT		= 2;
	public static final int ACTION_PERSONAL_ADD_FRIEND	= 3;
	
	public static final int ACTION_SHAKE_PAGE = 19;
	
	/** 广告动作 */
	public static final int ACTION_AD_SHOW = 1;
	public static final int ACTION_AD_CLICK = 2;
	public static final int ACTION_AD_CANCEL = 3;
	
	/**弹窗动作*/
	public static final int ALERT_TYPE_INVITE = 1;
	/**
	 * These values go into alertType through buildAlertWindowEvent's type argument, not into
	 * action.
	 */
	public static final int ALERT_TYPE_NOTICE = 2;
	public static final int ALERT_UPDATE = 3;
	public static final int ALERT_DOWNLOAD_GAMEBOX = 4;
	public static final int ALERT_CLICK_SHOW_JOYSTORE = 5;
	
	public static final int ACTION_OTHER = 17;
	
	/**
	 * These values go into downloadType, which is the fourth segment of a download event's data.
	 */
	public static final int DOWNLOAD_TYPE_LOCALE = 1;
	public static final int DOWNLOAD_TYPE_GOOGLEPLAY = 2;
	public static final int DOWNLOAD_TYPE_WEBVIEW = 3;
	
	/**
	 * toJSONObject puts only two keys, TYPE and DATA. The fields of each type are packed inside
	 * the DATA string rather than stored under keys of their own.
	 */
	private static final String EVENT_ID = "id";
	private static final String TASK_ID = "task_id";
	private static final String TASK_SCORE = "task_score";
	private static final String GOODS_ID = "goods_id";
	private static final String GOODS_NUM = "goods_num";
	private static final String UID = "uid";
	private static final String FLAG = "flag";
	private static final String TYPE = "type";
	private static final String DATA = "data";
	
	/** 广告、banner */
	public static final int RESULT_GET_FROM_SERVER	= 4;
	public static final int RESULT_NO_DATA_FROM_SERVER	= 5;
	public static final int RESULT_GET_PARSE_ERROR_NET	= 6;
	public static final int RESULT_READY_SHOW	= 7;
	public static final int RESULT_GET_PARSE_ERROR_SHOW	= 8;
	
	
	/**
	 * getLevel returns one of these values and falls back to LEVEL_DEBUG for any type it does not
	 * list.
	 */
	private static final int LEVEL_DEBUG 			= 4;
	private static final int LEVEL_NOTICE 			= 2;
	private static final int LEVEL_IMPORTANT 		= 1;
	
	/**
	 * Private, so events come only from the static build methods. Any field a builder does not set
	 * stays 0 or null.
	 */
	private Event(){
		
	}
	
	public static Event buildNormalEvent(int imei, int flag){
		Event event = new Event();
		event.flag = flag;
		event.id = imei;
		event.type = Event.TYPE_NORMAL_EVENT;
		return event;
	}
	
	public static Event buildOfferWallEvent(int imei, int taskId, int taskScore){
		Event event = new Event();
		event.id = imei;
		event.taskId = taskId;
		event.taskScore = taskScore;
		event.type = Event.TYPE_OFFER_WALL;
		return event;
	}
	
	public static Event buildSocialEvent(int imei) {
		Event event = new Event();
		event.id = imei;
		event.type = Event.TYPE_SOCIAL;
		return event;
	}

	public static Event buildTradeEvent(int imei , int goodsId, int goodsNum){
		Event event = new Event();
		event.id = imei;
		event.goodsId = goodsId;
		event.goodsNum = goodsNum;
		event.type = Event.TYPE_TRADE;
		return event;
	}
	
	/**
	 * The send methods take their arguments in a different order than the build methods. For
	 * example, sendClickHomeGameBtnEvent(3, 42) builds id=16, toGameId=42, action=3, which
	 * serializes to data "16|42|3|".
	 */
	public static void sendClickHomeGameBtnEvent(int action , int toGameId) {
		AnalysisAPI.writeEvent(buildClickHomeGameBtnEvent(Event.TYPE_CLICK_HOME_GAME_BTN, toGameId, action));
	}

	public static Event buildClickHomeGameBtnEvent(int imei , int gameId, int action){
		Event event = new Event();
		event.id = imei;
		event.type = Event.TYPE_CLICK_HOME_GAME_BTN;
		event.toGameId = gameId;
		event.action = action;
		return event;
	}

	public static void sendClickHomeFunctionBtn(int action) {
		AnalysisAPI.writeEvent(buildClickHomeFunctionBtn(Event.TYPE_CLICK_HOME_FUNCTION_BTN, action));
	}

	public static Event buildClickHomeFunctionBtn(int imei,  int action){
		Event event = new Event();
		event.id = imei;
		event.type = Event.TYPE_CLICK_HOME_FUNCTION_BTN;
		event.action = action;
		return event;
	}
	
	/**发送vs总点击时间*/
	public static void sendVSPageClickEvent(int gameid) {
		AnalysisAPI.writeEvent(buildVSPageClickEvent(TYPE_VS_PAGE_CLICK,gameid));
	}
	/**
	 * The game id is stored in toGameId; the gameid field is left at 0.
	 */
	public static Event buildVSPageClickEvent(int eventId,int gameid) {
		Event event = new Event();
		event.id = eventId;
		event.type = Event.TYPE_VS_PAGE_CLICK;
		event.toGameId = gameid;
		return event;
	}
	
	/**发送点击游戏的事件*/
	public static void sendClickLoginEvent(int gameId , int type) {
		// The type argument ends up in the action field. The event's own type is fixed to
		// TYPE_CLICK_LOGIN.
		AnalysisAPI.writeEvent(buildClickLoginEvent(Event.TYPE_CLICK_LOGIN , gameId ,type));
	}

	public static Event buildClickLoginEvent(int imei , int gameId, int type){
		Event event = new Event();
		event.id = imei;
		event.toGameId = gameId;
		event.action = type;
		event.type = Event.TYPE_CLICK_LOGIN;
		return event;
	}
	
	/**发送正式进入一款游戏的时间*/
	public static void sendLoginGameEvent(int gameId) {
		AnalysisAPI.writeEvent(buildLoginGameEvent(Event.TYPE_LOGIN_GAME , gameId));
	}
	public static Event buildLoginGameEvent(int imei , int gameId){
		Event event = new Event();
		event.id = imei;
		event.toGameId = gameId;
		event.type = Event.TYPE_LOGIN_GAME;
		return event;
	}
	
	/**发送下载事件*/
	public static void sendDownloadEvent(int gameId , int action , int downloadType) {
		AnalysisAPI.writeEvent(buildDownloadEvent(Event.TYPE_DOWNLOAD , gameId,action,downloadType));
	}
	public static Event buildDownloadEvent(int imei , int gameId,int action,int downloadType){
		Event event = new Event();
		event.id = imei;
		event.toGameId = gameId;
		event.action = action;
		event.downloadType = downloadType;
		event.type = Event.TYPE_DOWNLOAD;
		return event;
	}
	
	/**发送登录事件*/
	public static void sendLoginEvent(int action) {
		AnalysisAPI.writeEvent(buildLoginEvent(Event.TYPE_LOGIN ,action));
	}
	public static Event buildLoginEvent(int imei , int action){
		Event event = new Event();
		event.id = imei;
		event.action = action;
		event.type = Event.TYPE_LOGIN;
		return event;
	}
	
	public static void sendRegisterEvent() {
		AnalysisAPI.writeEvent(buildRegisterEvent(Event.TYPE_REGISTER ));
	}
	public static Event buildRegisterEvent(int imei){
		Event event = new Event();
		event.id = imei;
		event.type = Event.TYPE_REGISTER;
		return event;
	}
	
	/**
	 * 发送弹窗事件
	 * @param gameId
	 * @param type
	 */
	public static void sendAlertWindowEvent(int gameId ,int type) {
		AnalysisAPI.writeEvent(buildAlertWindowEvent(Event.TYPE_ALERT_WINDOW , gameId,type));
	}
	/**
	 * The type argument is stored in alertType. The event type is always TYPE_ALERT_WINDOW, and
	 * data becomes id|toGameId|alertType|.
	 */
	public static Event buildAlertWindowEvent(int imei , int gameId,int type){
		Event event = new Event();
		event.id = imei;
		event.toGameId = gameId;
		event.alertType = type;
		event.type = Event.TYPE_ALERT_WINDOW;
		return event;
	}
	
	/** 收到消息时按弹窗事件上报 */
	public static void sendReceiveMsgEvent(int gameId ,int type) {
		// This builds exactly the same event as sendAlertWindowEvent, so the serialized output
		// cannot tell the two calls apart.
		AnalysisAPI.writeEvent(buildAlertWindowEvent(Event.TYPE_ALERT_WINDOW , gameId,type));
	}

	public static Event buildInstallEvent(int eventId , int toPlayId){
		Event event = new Event();
		event.id = eventId;
		event.toGameId = toPlayId;
		event.type = Event.TYPE_INSTALL;
		return event;
	}
	
	public static void sendInstallEvent(int toPlayId) {
		AnalysisAPI.writeEvent(buildInstallEvent(Event.TYPE_INSTALL , toPlayId));
	}

	/**广告点击、弹出、取消事件**/
	public static Event buildAdEvent(int eventId , int action , String connectPkg){
		Event event = new Event();
		event.id = eventId;
		event.action = action;
		event.type = Event.TYPE_AD;
		event.connectPkg = connectPkg;
		return event;
	}
	
	/**
	 * A null pkg is concatenated as the text "null", which gives data such as "25|1|null|".
	 */
	public static void sendAdEvent(int action , String pkg) {
		AnalysisAPI.writeEvent(buildAdEvent(Event.TYPE_AD , action,pkg));
	}
	
	/**banner**/
	public static Event buildBannerEvent(int eventId , String pkg){
		Event event = new Event();
		event.id = eventId;
		event.type = Event.TYPE_BANNER;
		event.connectPkg = pkg;
		return event;
	}
	
	public static void sendBannerEvent(String pkg) {
		AnalysisAPI.writeEvent(buildBannerEvent(Event.TYPE_BANNER , pkg));
	}
	
	/** 点击广告条 */
	public static Event buildClickBannerEvent(int eventId , int toGameId){
		Event event = new Event();
		event.id = eventId;
		event.toGameId = toGameId;
		event.type = Event.TYPE_CLICK_BANNER;
		return event;
	}
	
	public static void sendClickBannerEvent(int toGameId) {
		AnalysisAPI.writeEvent(buildClickBannerEvent(Event.TYPE_CLICK_BANNER , toGameId));
	}
	
	/** 私信处理 */
	public static Event buildDealMsgEvent(int eventId , int action , int toGameId){
		Event event = new Event();
		event.id = eventId;
		event.action = action;
		event.toGameId = toGameId;
		event.type = Event.TYPE_DEAL_MSG;
		return event;
	}
	
	public static void sendDealMsgEvent(int action , int toGameId) {
		AnalysisAPI.writeEvent(buildDealMsgEvent(Event.TYPE_DEAL_MSG , action , toGameId));
	}
	
	/** 进入私信 */
	public static Event buildEnterMsgEvent(int eventId){
		Event event = new Event();
		event.id = eventId;
		event.type = Event.TYPE_ENTER_MSGS;
		return event;
	}
	
	public static void sendEnterMsgEvent() {
		AnalysisAPI.writeEvent(buildEnterMsgEvent(Event.TYPE_ENTER_MSGS));
	}
	
	/** 玩家点击不同游戏 */
	public static Event buildGameClickEvent(int eventId , int action){
		Event event = new Event();
		event.id = eventId;
		event.action = action;
		event.type = Event.TYPE_GAME_CLICK_EVENT;
		return event;
	}
	
	public static void sendGameClickEvent(int action) {
		AnalysisAPI.writeEvent(buildGameClickEvent(Event.TYPE_GAME_CLICK_EVENT , action));
	}
	
	/** 主页滑动 */
	public static Event buildHomeScrollEvent(int eventId){
		Event event = new Event();
		event.id = eventId;
		event.type = Event.TYPE_HOME_SCROLL;
		return event;
	}
	
	public static void sendHomeScrollEvent() {
		AnalysisAPI.writeEvent(buildHomeScrollEvent(Event.TYPE_HOME_SCROLL));
	}
	
	/** 个人界面点击 */
	public static Event buildPersonalPageClickEvent(int eventId , int action){
		Event event = new Event();
		event.id = eventId;
		event.action = action;
		event.type = Event.TYPE_PERSONAL_CLICK;
		return event;
	}
	
	public static void sendPersonalPageClickEvent(int action) {
		AnalysisAPI.writeEvent(buildPersonalPageClickEvent(Event.TYPE_PERSONAL_CLICK , action));
	}
	
	/** 点击私信 */
	public static Event buildViewMsgEvent(int eventId , int action , int toGameId){
		Event event = new Event();
		event.id = eventId;
		event.action = action;
		event.toGameId = toGameId;
		event.type = Event.TYPE_VIEW_MSG;
		return event;
	}
	
	public static void sendViewMsgEvent(int action , int toGameId) {
		AnalysisAPI.writeEvent(buildViewMsgEvent(Event.TYPE_VIEW_MSG , action , toGameId));
	}
	
	public static Event buildButtonClickEvent(int imei) {
		Event event = new Event();
		event.id = imei;
		event.type = Event.TYPE_BUTTON_CLICK;
		return event;
	}

	/**
	 * Offer wall, normal, trade and award events map to LEVEL_IMPORTANT (1) and social events to
	 * LEVEL_NOTICE (2). Every other type falls through to the default LEVEL_DEBUG (4).
	 */
	public int getLevel() {
		int ret = LEVEL_DEBUG;
		switch (type) {
			case TYPE_OFFER_WALL:
			case TYPE_NORMAL_EVENT:
			case TYPE_TRADE:
			case TYPE_AWARD:
				ret = LEVEL_IMPORTANT;
				break;
			case TYPE_SOCIAL:
				ret = LEVEL_NOTICE;
				break;
		}
		return ret;
	}


	/**
	 * The result looks like {"type":7,"data":"7|3|9|2|"} for a download event with id 7, toGameId
	 * 3, action 9 and downloadType 2.
	 */
	public JSONObject toJSONObject() {
		JSONObject jo = new JSONObject();
		
		try {
			jo.put(TYPE, type);
			// The string starts empty and the id goes first. Every later field is followed by "|",
			// so data always ends with a pipe.
			String data = "";
			data += id + "|";
			// There is no default case. A type without a case, such as TYPE_TRADE, or with an
			// empty case, such as TYPE_REGISTER, yields just "id|".
			switch (type) {
				case Event.TYPE_NORMAL_EVENT:
					data += flag + "|";
					break;
				case Event.TYPE_OFFER_WALL:
					data += taskId + "|";
					data += taskScore + "|";
					break;
				case Event.TYPE_SOCIAL:
					// do nothing;
					break;
				case Event.TYPE_AWARD:
					data += goodsId + "|";
					data += goodsNum + "|";
					break;				
				case Event.TYPE_BUTTON_CLICK:
					break;
				case Event.TYPE_DOWNLOAD:
					data += toGameId + "|";
					data += action + "|";
					data += downloadType + "|";
					break;
				case Event.TYPE_LOGIN:
					data += action + "|";
					break;
				case Event.TYPE_INSTALL:
					data += toGameId + "|";
					break;
				case Event.TYPE_REGISTER:
					break;
				case Event.TYPE_ALERT_WINDOW:
					data += toGameId + "|";
					data += alertType + "|";
					break;
				case Event.TYPE_LOGIN_GAME:
					break;
				case Event.TYPE_ENTER_MSGS:
					break;
				case Event.TYPE_CLICK_HOME_GAME_BTN:
					data += toGameId + "|";
					data += action + "|";
					break;					
				case Event.TYPE_VS_PAGE_CLICK:
					data += toGameId + "|";
					break;
				case Event.TYPE_CLICK_HOME_FUNCTION_BTN:
					data += action + "|";
					break;
				case Event.TYPE_CLICK_LOGIN:
					data += toGameId + "|";
					data += action + "|";
					break;
				// VIEW_MSG and DEAL_MSG write action before toGameId, the reverse of CLICK_LOGIN
				// and CLICK_HOME_GAME_BTN. Anything parsing data has to follow the order for each
				// type.
				case Event.TYPE_VIEW_MSG:
					data += action + "|";
					data += toGameId + "|";
					break;
				case Event.TYPE_DEAL_MSG:
					data += action + "|";
					data += toGameId + "|";
					break;
				case Event.TYPE_GAME_CLICK_EVENT:
					data += action + "|";
					break;
				case Event.TYPE_AD:
					data += action + "|";
					// Java string concatenation writes a null connectPkg as "null". The same holds
					// for the BANNER case below.
					data += connectPkg + "|";
					break;					
				case Event.TYPE_BANNER:
					data += connectPkg + "|";
					break;					
				case Event.TYPE_HOME_SCROLL:
					break;					
				case Event.TYPE_PERSONAL_CLICK:
					data += action + "|";
					break;
				case Event.TYPE_CLICK_BANNER:
					data += toGameId + "|";
					break;
			}
			jo.put(DATA, data);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return jo;
	}
}
