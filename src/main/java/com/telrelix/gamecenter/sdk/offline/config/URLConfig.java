package com.telrelix.gamecenter.sdk.offline.config;

import com.telrelix.gamecenter.sdk.offline.Global;

public class URLConfig {
	private static String SERVER_ROOT;
	private static String GAMES_ROOT; 
	public static final int APP_STORE_INTENT_START_APP_INFO_INDEX=30;
	public static String CENTER_ROOT;
	private static final String Client;
	private static final String GET_INFO = "getAppInfo/";
	private static final String TEAM_INFO = "war_info.php";
	private static final String MY_TEAM = "war_team_info.php";
	private static final String ACCOUNT_CONTROL = "user/";
	private static final String FRIEND_CONTROL = "friend/";
	private static final String GAME = "game/";
	public static final String LAUNCH_APPSTORE_KEY="activityKey";
	public static final String LAUNCH_APPSTORE_PACKAGE_NAME="search_content";
	public static final String LAUNCH_APPSTORE_APP_INFO_ACTIVITY="appInfo";
	public static final String START_ACTIVITY_TO_APP_INFO_AUTO_DOWNLOAD_KEY = "auto_download"; 
	/*start activity  from other apk*/
	public static final String START_ACTIVITY_FROM_OUTSIDE_FROM="from_out_side";
	public static final String START_ACTIVITY_SOURCE_STYPE_TYPE="from_out_side_start_type";
	public static final String START_ACTIVITY_INDEX="start_activity_index";
	private static final String CONTROLER_APP = "App2Service/";
	private static final String GET_RANK_DATA = "getRankData/";
	private static final String ADD_RAND_SCORE = "addRankData/";
	private static final String CONFIG_LIST = "configList/";
	private static final String BIG_BEAR_CONTROL = "bigbear/";
	private static final String JMOBI = "jmobi/";
	private static final String COMMUNITY = "community/";
	private static final String INVITE_LOG;
	static {
		if (Global.type == 2) {
			SERVER_ROOT = "http://users.gamebox.example/";
			GAMES_ROOT = "http://games.gamebox.example/";
			CENTER_ROOT = "http://center.gamebox.example/";
			Constants.api=1;
		} else {
			SERVER_ROOT = "http://testusers.devstudio.example:8100/";
			GAMES_ROOT = "http://testgames.devstudio.example:8100/";
			CENTER_ROOT = "http://center.devstudio.example/";
			if(Constants.is_operators){
				Constants.api=3;
			}
			else{
				Constants.api=2;
			}
		}
		// -Dgamecenter.server=http://127.0.0.1:PORT/ points every root at a server on this machine
		String local = System.getProperty("gamecenter.server");
		if (local != null) {
			SERVER_ROOT = GAMES_ROOT = CENTER_ROOT = local;
		}
		Client = GAMES_ROOT + "client/";
		INVITE_LOG = SERVER_ROOT + "Initlog";
	}
	public static final String UPDATE_NEW_CONFIG = INVITE_LOG + "/initWriteLog";
	public static final String SEND_EVENTS = INVITE_LOG + "/writeLog";
	public static final String URL_SYS_AVATAR_ROOT = SERVER_ROOT + "img/avatar/";
	//comm
	public static final String VIEW_SCORE_URL=GAMES_ROOT+"community/top.php";
	public static final String WIEW_PRIZE_URL=GAMES_ROOT+"community/top_index.php";
	public static final String URL_PERSONAL_DETAIL=GAMES_ROOT+"jmobi/info_edit.php?";
	public static final String URL_SHARE_PAGE = GAMES_ROOT+"jmobi/share_score.php";
	public static final String VIEW_TEAM_URL=GAMES_ROOT+"jmobi/war_info.php";
	public static final String VIEW_MY_TEAM_URL=GAMES_ROOT+"jmobi/war_team_info.php";
	public static final String VIEW_FRIEND_URL=GAMES_ROOT+"jmobi/friends.php";
	public static final String VIEW_ADD_FRIEND_URL = GAMES_ROOT + "jmobi/friends_add.php";
	public static final String URL_GET_AWARD = GAMES_ROOT + "jmobi/war_award_get.php";
	public static final String URL_AWARD_DETAIL_PAGE = GAMES_ROOT + "jmobi/war_award.php";
	//新bigbear 
	public static final String URL_GET_ACTION_DATA=SERVER_ROOT+"bigbear/getDo";
	public static final String URL_GET_RECHARGE_DATA=SERVER_ROOT+"bigbear/getRecharge";
	public static final String URL_GET_LOG_INIT=SERVER_ROOT+"bigbear/getLogInit";
	public static final String URL_GET_CDKEY_GOODS=SERVER_ROOT+"bigbear/getCDKey";
	public static final String URL_GET_APP_SHARE = SERVER_ROOT + "game/shareApp";
	public static final String URL_GET_BIRD_AD = SERVER_ROOT + "game/birdAd";
	public static final String URL_GET_BIRD_BIG_AD = SERVER_ROOT + "game/birdBigAd";
	public static final String URL_GET_PACKS_LIST=SERVER_ROOT+"bigbear/getPacksList";
	public static final String URL_GET_PACKS=SERVER_ROOT+"bigbear/getPacks";
	// 获取 位置 信息 
	public static final String URL_GET_LOCATION_XY=SERVER_ROOT+"game/locationXY";
	//获取 差量 幅度 
	public static final String URL_GET_RATE=SERVER_ROOT+"bigbear/getRate";
	// 提交分数
	public static final String URL_ADD_SCORE_BEAR=SERVER_ROOT+"bigbear/addRankData";
	//获取排行榜
	public static final String URL_GET_RANK_BEAR=SERVER_ROOT+"bigbear/getAddRank";
	//获取渠道信息
	public static final String URL_GET_CHANNELID_BEAR=SERVER_ROOT+"bigbear/getChannelId" ;
	//上传接口
	public static final String  URL_PUT_MYREWARD_BEAR=SERVER_ROOT+"bigbear/putMyReward" ;
	// 获取 碎片 列表 
	public static final String URL_GET_PUZZLE_PIECES=SERVER_ROOT+"bigbear/getPuzzlePieces";
	//添加充值日志
	public static final String URL_ADD_RECHARGE_LOG=SERVER_ROOT+"bigbear/addRechargeLog"	;
	// 充值 信息 
	public static final String URL_ADD_RECHARGE_GOODS=SERVER_ROOT+"bigbear/rechargeGoods";
	public static final String URL_GET_APP_INFO = Client + CONTROLER_APP + GET_INFO;
	public static final String URL_UPLOAD_SCORE = SERVER_ROOT + COMMUNITY + ADD_RAND_SCORE;
	public static final String URL_GET_RANK_DATA = SERVER_ROOT + COMMUNITY + GET_RANK_DATA;
	public static final String URL_GET_CONFIG_LIST = SERVER_ROOT + ACCOUNT_CONTROL + CONFIG_LIST;
	// people
	public static final String URL_USER_REG = SERVER_ROOT + ACCOUNT_CONTROL + "reg";
	public static final String URL_QUICK_REG = SERVER_ROOT + ACCOUNT_CONTROL + "quickReg";
	public static final String URL_USER_LOGIN = SERVER_ROOT + ACCOUNT_CONTROL + "login";
	public static final String URL_USER_LOGOUT = SERVER_ROOT+ACCOUNT_CONTROL + "loginout";
	public static final String URL_CHECK_USERNAME_EXISTS = SERVER_ROOT + ACCOUNT_CONTROL + "userExists";
	public static final String URL_UPDATE_USER_INFO = SERVER_ROOT + ACCOUNT_CONTROL + "updateUser";
	public static final String URL_UPDATE_USERNAME = SERVER_ROOT + ACCOUNT_CONTROL + "updateAccount";
	public static final String URL_UPDATE_PASSWORD = SERVER_ROOT + ACCOUNT_CONTROL + "updatePass";
	public static final String URL_UPDATE_AVATAR = SERVER_ROOT + ACCOUNT_CONTROL + "updateAvatar";
	public static final String URL_SHOW_SELECT_AVATAR = GAMES_ROOT + JMOBI + "info.php";
	public static final String URL_UPLOAD_AVATAR_WEB = GAMES_ROOT + JMOBI + "up.php";
	public static final String URL_KEEP_TOKEN = SERVER_ROOT + ACCOUNT_CONTROL + "keepalive";
	public static final String URL_GET_USER_INFO=SERVER_ROOT+ACCOUNT_CONTROL+"userInfo";
	//people
	public static final String URL_GET_FRIENDS = SERVER_ROOT + FRIEND_CONTROL + "getFriends";
	public static final String URL_GET_STRANGERS = SERVER_ROOT + FRIEND_CONTROL + "getStrangers";
	public static final String URL_ADD_FRIEND = SERVER_ROOT + FRIEND_CONTROL + "addFriend";
	public static final String URL_DEL_FRIEND = SERVER_ROOT + FRIEND_CONTROL + "dropFriend";
	public static final String URL_SHOW_USER_TRACE = SERVER_ROOT + ACCOUNT_CONTROL + "showTrace";
	public static final String URL_CHECK_EMAIL_EXISTS= SERVER_ROOT + ACCOUNT_CONTROL + "emailExists";
	public static final String URL_FIND_USER = SERVER_ROOT + ACCOUNT_CONTROL + "findUser";
	public static final String URL_CONSUME_COIN=SERVER_ROOT+COMMUNITY+"consumeScore";
	public static final String URL_SHOW_COIN = SERVER_ROOT + ACCOUNT_CONTROL + "showCoin/";
	public static final String URL_GET_ROBOT_INVITE=SERVER_ROOT+ACCOUNT_CONTROL+"invit/";
	//game center
	public static final String URL_GET_APP_RECOMMEND = SERVER_ROOT + GAME + "getAppRecommend";
	public static final String URL_COMMIT_APP_RECOMMEND = SERVER_ROOT + GAME + "submitAppRecommend";
	//campaign
	public static final String URL_GET_PLAN_DATA = SERVER_ROOT + COMMUNITY + "getPlanData/";
	public static final String URL_GET_USER_TEARM = SERVER_ROOT + COMMUNITY + "getUserTearm/";
	public static final String URL_WRITE_PLANE_LOG = SERVER_ROOT + COMMUNITY + "writePlanLog/";
	public static final String URL_ACTIVITY_HOME = GAMES_ROOT + JMOBI + "war.php";
	// avatar
	public static final String URL_AVATAR_PIC = SERVER_ROOT;
	public static final String URL_GET_AD_INFO=SERVER_ROOT+COMMUNITY+"appImage";
	public static final String URL_GET_WEBPAGE = SERVER_ROOT + GAME + "getIndexZip";
	public static final String URL_ACTIVITY_DETAIL_PAGE = GAMES_ROOT + JMOBI + "plan_detail.php";
	public static final String URL_WAR_TOP_PAGE = GAMES_ROOT + JMOBI + "war_top.php";
	public static final String URL_WAR_ITEM = GAMES_ROOT + JMOBI + "war_shiwu.php";
	public static final String URL_ACTIVITY_PAGE = GAMES_ROOT + JMOBI + "activity.php";
	public static final String URL_BEAR_ACTIVITY_PAGE = GAMES_ROOT + JMOBI + "bearActivity.php";
	public static final String URL_BEAR_RECHARGE_PAGE = GAMES_ROOT + "bear/index.php";
	public static final String URL_BEAR_OLD_RANK = GAMES_ROOT + "bear/index.php?m=Top";
	public static final String URL_BEAR_MY_DJJ = GAMES_ROOT + "bear/index.php?m=Index&a=daijinjuan";
	public static final String URL_BEAR_KEFU = GAMES_ROOT + "bear/index.php?m=Top&a=kefu";
	public static final String URL_BEAR_ACTION = GAMES_ROOT + "bear/index.php?m=Top&a=act";
	
	//telent
	public static final String TELENT_BROWSER_HE_URL = GAMES_ROOT + "bear/index.php?m=Top&a=he";
	public static final String TELENT_BROWSER_OPEN_URL = GAMES_ROOT + "bear/index.php?m=Top&a=tencent";
	public static final String TELENT_BROWSER_ACTION_URL = GAMES_ROOT + "bear/index.php?m=Top&a=tencentAct";
	// initlog
	public static final String URL_INIT_LOG = SERVER_ROOT + GAME + "initLog";
	public static final String URL_WRITE_LOG = SERVER_ROOT + GAME + "writeLog";

	public static final String getFlag() {
		int index_a = SERVER_ROOT.indexOf("//") + 2;
		int index_b = SERVER_ROOT.indexOf(".") + 1;
		return SERVER_ROOT.substring(index_a, index_b);
	}
	public final String APPSTORE_PKGNAME="com.qihoo.appstore";
	
}
