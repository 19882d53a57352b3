/*
 * Sends HTTP POST requests for codes, location, scores, share data, packs, ads, user info,
 * recharge and rank, and returns the server's reply as a string. Each method starts from the
 * shared parameter list returned by getBasicParams, appends its own fields, and posts to one
 * URLConfig endpoint. Most methods call HttpClientUtil.postJSON and return the JSON's toString;
 * getRate calls postString, and locationXY discards its reply. Any exception is logged and the
 * method returns "", including the NullPointerException thrown when postJSON gives null and
 * toString is called on it. No state is kept between calls, so they can run in any order.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.utils.EncryptUtil;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PlanNet extends BaseNet {

	public PlanNet(Context context) {
		super(context);

	}

	/**
	 * 获取兑换码领取
	 * 
	 * @return
	 */
	public String getCDKey(String token, final String cdkey) {
		// The token and cdkey are added as given, without a null check, unlike writePlaneLog and
		// getPlanData.
		List<NameValuePair> pairList = this.getBasicParams();
		pairList.add(new BasicNameValuePair("token", token));
		pairList.add(new BasicNameValuePair("cdkey", cdkey));
		// Starts as "" and is replaced only when the post and toString both succeed, so "" means
		// the request failed.
		String ret = "";
		try {
			ret = HttpClientUtil.postJSON(URLConfig.URL_GET_CDKEY_GOODS,
					pairList).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 城市定位
	 * 
	 * @param x
	 * @param y
	 * @param address
	 */
	public void locationXY(final String token, final double x, final double y,
			final String address) {
		List<NameValuePair> pairList = this.getBasicParams();
		pairList.add(new BasicNameValuePair("token", token));
		pairList.add(new BasicNameValuePair("x", String.valueOf(x)));
		pairList.add(new BasicNameValuePair("y", String.valueOf(y)));
		// A null address leaves the field out of the request, so the server gets only token, x and
		// y.
		if (address != null) {
			pairList.add(new BasicNameValuePair("address", address));
		}
		// The reply is discarded and failures are only logged, so the caller cannot tell whether
		// the location was recorded.
		try {
			// Each double is turned into a string with String.valueOf, so 116.4 is sent as
			// "116.4".
			HttpClientUtil.postString(URLConfig.URL_GET_LOCATION_XY, pairList);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}

	}

	/**
	 * 增加奖池统计
	 * 
	 * @param rate
	 * @return
	 */
	public String getRate(String token, String rate) {
		List<NameValuePair> pairList = this.getBasicParams();
		pairList.add(new BasicNameValuePair("token", token));
		// The rate argument is sent under the "score" key as plain text, unlike addRankData, which
		// encrypts its score.
		pairList.add(new BasicNameValuePair("score", rate));
		String ret = "";
		try {
			// postString returns the raw reply body rather than parsed JSON, so the caller
			// receives the text exactly as the server sent it.
			ret = HttpClientUtil.postString(
					URLConfig.URL_GET_RATE, pairList);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 拼图
	 * 
	 * @return
	 */
	public String getPuzzlePieces(final String token) {
		List<NameValuePair> pairList = this.getBasicParams();
		pairList.add(new BasicNameValuePair("token", token));
		String ret = "";
		try {
			ret = HttpClientUtil
					.postJSON(URLConfig.URL_GET_PUZZLE_PIECES, pairList)
					.toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 获取分享
	 * 
	 * @param type
	 * @return
	 */
	public String shareApp(final String type) {
		List<NameValuePair> pairList = this.getBasicParams();
		// No token is sent here, only the basic parameters plus type.
		pairList.add(new BasicNameValuePair("type", type));
		String ret = "";
		try {
			ret = HttpClientUtil.postJSON(URLConfig.URL_GET_APP_SHARE, pairList)
					.toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 获取平台
	 * 
	 * @return
	 */
	public String getChannelId(final String token) {
		List<NameValuePair> pairList = this.getBasicParams();
		pairList.add(new BasicNameValuePair("token", token));

		String ret = "";
		try {
			ret = HttpClientUtil.postJSON(URLConfig.URL_GET_CHANNELID_BEAR,
					pairList).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 获取领取记录
	 * 
	 * @return
	 */
	public String getPacks(final String token, final String type) {
		List<NameValuePair> pairList = this.getBasicParams();
		pairList.add(new BasicNameValuePair("token", token));
		// The type argument is sent under the "cdkey" key.
		pairList.add(new BasicNameValuePair("cdkey", type));
		String ret = "";
		try {
			ret = HttpClientUtil.postJSON(URLConfig.URL_GET_PACKS, pairList)
					.toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 获取所有领取记录
	 * 
	 * @return
	 */
	public String getPacksList() {
		// Only the basic parameters are sent, with no token or filter.
		List<NameValuePair> pairList = getBasicParams();
		String ret = "";
		try {
			ret = HttpClientUtil.postJSON(URLConfig.URL_GET_PACKS_LIST,
					pairList).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 初始化日志
	 * 
	 * @return
	 */
	public String getLogInit() {
		List<NameValuePair> pairList = getBasicParams();
		String ret = "";
		try {
			ret = HttpClientUtil.postJSON(URLConfig.URL_GET_LOG_INIT, pairList)
					.toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 关卡累计日志
	 * 
	 * @return
	 */
	public String addRankData(String token, String score) {
		// Same request shape as uploadScore in ScoreNet: a token, an encrypted score and a fixed
		// flag.
		List<NameValuePair> pairList = this.getBasicParams();

		pairList.add(new BasicNameValuePair("token", token));
		Log.i("addRankscore", score);
		// The score is encrypted with ScoreNet.MD5Key, the same key uploadScore uses, so the same
		// value is encoded the same way for both endpoints.
		String encryptedScore = EncryptUtil.encrypt(String.valueOf(score),
				ScoreNet.MD5Key);
		Log.i("addRankscore2", encryptedScore);
		pairList.add(new BasicNameValuePair("score", encryptedScore));
		// isScore is always sent as "1".
		pairList.add(new BasicNameValuePair("isScore", String.valueOf(1)));

		String ret = "";
		try {
			ret = HttpClientUtil.postJSON(URLConfig.URL_ADD_SCORE_BEAR,
					pairList).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 获取广告
	 * 
	 * @return
	 */
	public String birdAd() {
		ArrayList<NameValuePair> pairList = getBasicParams();
		String ret = "";
		try {
			ret = HttpClientUtil.postJSON(URLConfig.URL_GET_BIRD_AD, pairList)
					.toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 获取大图广告
	 * 
	 * @return
	 */
	public String birdBigAd() {
		ArrayList<NameValuePair> pairList = getBasicParams();
		String ret = "";
		try {
			ret = HttpClientUtil.postJSON(URLConfig.URL_GET_BIRD_BIG_AD,
					pairList).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 关卡记录日志
	 * 
	 * @return
	 */
	public String writePlaneLog(final String token, int battle) {
		String ret = "";
		// The parameter list is built inside the try block, so a failure in getBasicParams is also
		// caught and yields "".
		try {
			List<NameValuePair> pairList = this.getBasicParams();
			// A null token is left out, so the log entry is still posted with only the basic
			// parameters and id.
			if (token != null) {
				pairList.add(new BasicNameValuePair("token", token));
			}

			// battle is sent under the "id" key as a decimal string, so 3 becomes "3".
			pairList.add(new BasicNameValuePair("id", String.valueOf(battle)));
			ret = HttpClientUtil.postJSON(URLConfig.URL_WRITE_PLANE_LOG,
					pairList).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 获取配置
	 * 
	 * @param token
	 * @return
	 */
	public String getPlanData(final String token) {
		String ret = "";
		try {
			List<NameValuePair> pairList = this.getBasicParams();
			// A null token is left out, and the configuration is still requested with only the
			// basic parameters.
			if (token != null) {
				pairList.add(new BasicNameValuePair("token", token));
			}
			ret = HttpClientUtil.postJSON(URLConfig.URL_GET_PLAN_DATA,
					pairList).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 获取用户信息
	 * 
	 * @param token
	 * @return
	 */
	public String getUserInfo(final String token) {
		String ret = "";
		try {
			List<NameValuePair> pairList = getBasicParams();
			// A null token is left out, and the request is still posted with only the basic
			// parameters.
			if (token != null) {
				pairList.add(new BasicNameValuePair("token", token));
			}

			ret = HttpClientUtil
					.postJSON(URLConfig.URL_GET_USER_TEARM, pairList)
					.toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 获取主页面获取大图广告
	 * 
	 * @return
	 */
	public String getActionData() {
		ArrayList<NameValuePair> pairList = getBasicParams();
		String ret = "";
		try {
			ret = HttpClientUtil.postJSON(URLConfig.URL_GET_ACTION_DATA,
					pairList).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 获取点击充值
	 * 
	 * @return
	 */
	public String getRecharge() {
		ArrayList<NameValuePair> pairList = getBasicParams();
		String ret = "";
		try {
			ret = HttpClientUtil.postJSON(URLConfig.URL_GET_RECHARGE_DATA,
					pairList).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 获取充值
	 * 
	 * @return
	 */
	public String rechargeGoods(String token, final String phone,
			final String data) {
		List<NameValuePair> pairList = getBasicParams();
		// token, phone and data are added even when null, since this method does no null
		// filtering.
		pairList.add(new BasicNameValuePair("token", token));
		pairList.add(new BasicNameValuePair("phone", phone));
		pairList.add(new BasicNameValuePair("data", data));
		String ret = "";
		try {
			ret = HttpClientUtil.postJSON(URLConfig.URL_ADD_RECHARGE_GOODS,
					pairList).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 获取排行
	 * 
	 * @return
	 */
	public String getAddRank(String token, final String type) {
		List<NameValuePair> pairList = this.getBasicParams();
		pairList.add(new BasicNameValuePair("token", token));
		pairList.add(new BasicNameValuePair("type", type));
		String ret = "";
		try {
			ret = HttpClientUtil.postJSON(URLConfig.URL_GET_RANK_BEAR,
					pairList).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 发送收货成功
	 * 
	 * @return
	 */
	public String putMyReward(final String token, final String type) {
		List<NameValuePair> pairList = this.getBasicParams();
		pairList.add(new BasicNameValuePair("token", token));
		// The type argument is sent under the "phone" key.
		pairList.add(new BasicNameValuePair("phone", type));
		String ret = "";
		try {
			ret = HttpClientUtil.postJSON(URLConfig.URL_PUT_MYREWARD_BEAR,
					pairList).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 修改昵称
	 * 
	 * @return
	 */
	public String updateNickName(final String token, final String nickname) {
		List<NameValuePair> pairList = getBasicParams();
		pairList.add(new BasicNameValuePair("token", token));
		pairList.add(new BasicNameValuePair("nickname", nickname));
		String ret = "";
		try {
			ret = HttpClientUtil.postJSON(URLConfig.URL_UPDATE_USER_INFO,
					pairList).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * 充值累积日志
	 * 
	 * @return
	 */
	public String addRechargeLog(String token, String score) {
		List<NameValuePair> pairList = this.getBasicParams();

		pairList.add(new BasicNameValuePair("token", token));
		// The score is sent as plain text, unlike addRankData, which encrypts it before posting.
		pairList.add(new BasicNameValuePair("score", score));

		String ret = "";
		try {
			ret = HttpClientUtil.postJSON(URLConfig.URL_ADD_RECHARGE_LOG,
					pairList).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}

}
