package com.telrelix.gamecenter.sdk.offline.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.api.ShareAPI;
import com.telrelix.gamecenter.sdk.listener.LogCallback;
import com.telrelix.gamecenter.sdk.listener.ShareCallback;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;
import com.telrelix.gamecenter.sdk.offline.net.ScoreNet;
import com.telrelix.gamecenter.sdk.offline.service.MessageService;
import com.telrelix.gamecenter.sdk.offline.ui.AlertMsgDialogActivity;
import com.telrelix.gamecenter.sdk.offline.ui.listener.onShowEnergyListener;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.AdBanner;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MainTest
 * @Description: 测试Activity，用于测试开发的功能
 */
public class MainTest extends Activity implements View.OnClickListener {

	/**
	 * View ids are checked only in onClick and share values with the MSG_* codes below. The two
	 * sets are separate, because ids go to View.setId and codes go to Message.what.
	 */
	private static final int ID_LOGIN = 1;
	private static final int ID_SHARE_FACEBOOK = 2;//分享页面
	private static final int MSG_SHOW_ALERT_MSG_DIALOG = 1;
	private static final int MSG_RESULT = 2;
	private static final int MSG_GET_AVATAR_PIC_SUCCESS = 3;
	private static final int MSG_GET_AVATAR_PIC_FAILED = 4;
	private static final int MSG_SHOW_TOAST = 5;
	Context mContext = null;

	private ScrollView root = null;

	/**
	 * This one LayoutParams instance is shared by every button: full width, height fitted to the
	 * text.
	 */
	LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

	private Button btnUpload = null;
	private Button btnShowAlertMsgDialog = null;

	private Button btnShowWebActivity = null;

	private Button btnShowRankPage = null;

	private Button btnClearLoginRecord = null;

	private Button btnGetRankData = null;

	private Button btnShowAwardPage = null;

	private Button btnGetMainfest = null;

	private Button btnConsumeCoin = null;

	private Button btnShowMsg = null;

	private Button btnUploadAvatar = null;
	
	private Button btnShowMoreGame = null;
	private Button btnGetCurrentAccountJson = null;
	private Button btnShowSharePage = null;
	private Button btnShowGamebox = null;
	private Button btnShowAd = null;
	
	private Button btnShowMyTeam = null;
	private Button btnShowTeamById = null;
	
	private Button btnShowFriendsDialog = null;

	private Button btnShowAddFriendsDialog = null;

	private Button btnSendConfig = null;

	private Button btnShowEnergyTaskDialog = null;
	
	private Button btnGetAvatarPath = null;

	private Button btnShowMsgIcon = null;

	private Button btnShowActivityPage = null;
	
	private Button btnShowPlaneActivityDetailPage = null;

	private Button btnTestTimeout = null;

	private Button btnWebAd = null;
	
	private Button btnGetAward = null;
	
	private Button btnEnterAwardDetail = null;
	
	private Button btnTeamRankPage = null;
	
	private Button btnPlayerRankPage = null;
	
	private Button btnSendLog = null;
	
	private Button btnHalfAd = null;
	private Button btnHideAd = null;
	
	private Button btnTestUnity = null;
	
	private Button btnShwoBanner = null;
	
	private Button btnHideBanner = null;
	
	private Button btnScreenShot = null;
	
	private Button btnShareFacebook=null;

	private LinearLayout content;

	/**
	 * The id routes the click to the switch in onClick. Buttons built here have no handler of
	 * their own, so each new id needs a case there.
	 */
	private void addButton(int ID, String text) {
		Button btn = new Button(mContext);
		btn.setId(ID);
		btn.setText(text);
		btn.setLayoutParams(param);
		btn.setOnClickListener(this);
		content.addView(btn);
	}

	/**
	 * This handler is created with the activity on the main thread, so its messages run there.
	 * Worker threads post through it to show toasts and dialogs, and they must not touch views
	 * directly.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Cases MSG_SHOW_ALERT_MSG_DIALOG, MSG_RESULT and MSG_SHOW_TOAST call
			// msg.obj.toString(), so a sender must always set obj for these codes.
			case MSG_SHOW_ALERT_MSG_DIALOG:
				showAlertMsgDialog(msg.obj.toString());
				break;
			case MSG_RESULT:
				SDKGameboxToast.getInstance(mContext).show(msg.obj.toString());
				break;
			case MSG_GET_AVATAR_PIC_FAILED:
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
				break;
			// The Account placed in msg.obj is not read here. The path is fetched again with the
			// same arguments that were used for getAvatar.
			case MSG_GET_AVATAR_PIC_SUCCESS:
				String avatarPath = AccountAPI.getAvatarPath(mContext, "", 0);
				SDKGameboxToast.getInstance(mContext).show(avatarPath);
				break;
			case MSG_SHOW_TOAST:
				SDKGameboxToast.getInstance(mContext).show(msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};

	private void doFacebookShare(){
		// The same provider is passed to isLogin, doShare and doLogin, and the three must match. When not
		// logged in, only login is started, and sharing needs another tap after it succeeds.
		if (ShareAPI.isLogin(mContext, SdkAPI.TYPE_FACEBOOK)){
			ShareAPI.doShare(mContext, SdkAPI.TYPE_FACEBOOK, "测试分享", new ShareCallback() {
				
				@Override
				public void onTokenError() {
					Log.d("debug", "onTokenError");
				}
				
				@Override
				public void onSuccess() {
					Log.d("debug", "onSuccess");
				}
				
				@Override
				public void onFailed() {
					Log.d("debug", "onFailed");
				}
				
				@Override
				public void onException() {
					Log.d("debug", "onException");
				}
			});
		} else {
			ShareAPI.doLogin(mContext, "", SdkAPI.TYPE_FACEBOOK, new LogCallback() {
				
				@Override
				public void onSuccess() {
					Log.d("debug", "onSuccess");
				}
				
				@Override
				public void onFailed() {
					Log.d("debug", "onFailed");
				}
				
				@Override
				public void onException() {
					Log.d("debug", "onException");
				}
				
				@Override
				public void onCancel() {
					Log.d("debug", "onCancel");
				}
			});
		}
		
		
	}
	
	private void init() {
		LinearLayout mainContent = new LinearLayout(mContext);
		mainContent.setOrientation(LinearLayout.VERTICAL);
		// ScrollView
		root = new ScrollView(mContext);
		LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the scroll area take all height the banner leaves, so the banner stays at
		// the bottom under the scrolling list.
		containerLp.weight = 1f;
		root.setLayoutParams(containerLp);

		// Content
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setLayoutParams(lp);
		// login
		addButton(ID_LOGIN, "登录");
		btnUpload = new Button(mContext);
		btnUpload.setText("移动");
		btnUpload.setLayoutParams(param);
		btnUpload.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This SDK call and the other threaded calls below run off the main thread. The
				// calls made directly in onClick run on the main thread.
				new Thread(){
					@Override
					public void run() {
						SdkAPI.openHeCenter();
					}
				}.start();
			}
		});
		btnShowAlertMsgDialog = new Button(mContext);
		btnShowAlertMsgDialog.setText("弹出邀请");
		btnShowAlertMsgDialog.setLayoutParams(param);
		btnShowAlertMsgDialog.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (SdkAPI.isPackageInstalled("")) {
					Log.i("debug", "com.tencent.QQBrowser");
				}
				new Thread(){
					@Override
					public void run() {
						SdkAPI.openCenter("car", "123");
					}
				}.start();
			}
		});

		btnShowWebActivity = new Button(mContext);
		btnShowWebActivity.setText("QQ活动");
		btnShowWebActivity.setLayoutParams(param);
		btnShowWebActivity.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SdkAPI.openQQAction("1_2,2_3,3_4");
			}
		});
		
		btnShowRankPage = new Button(mContext);
		btnShowRankPage.setText("排行页面");
		btnShowRankPage.setLayoutParams(param);
		btnShowRankPage.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new Thread(){
					@Override
					public void run() {
						SdkAPI.openDialogUrl("http://shop.example");
					}
				}.start();
			}
		});
		
		btnClearLoginRecord = new Button(mContext);
		btnClearLoginRecord.setText("清除登录记录");
		btnClearLoginRecord.setLayoutParams(param);
		btnClearLoginRecord.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SdkAPI.showBearActivityPage();
			}
		});
		
		btnGetRankData = new Button(mContext);
		btnGetRankData.setText("获得排行数据");
		btnGetRankData.setLayoutParams(param);
		btnGetRankData.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new Thread(){
					@Override
					public void run() {
						// The rank record is sent as a raw JSON string. Its keys are passed
						// exactly as written.
						SdkAPI.addRankData("{\"score\":10000,\"endTime\":11111,\"startTime\":22222,\"nickbname\":\"ssss\",\"type\":1}");
						SdkAPI.sendMessage("100000");
					}
				}.start();
			}
		});
		
		btnShowAwardPage = new Button(mContext);
		btnShowAwardPage.setText("查看奖品信息");
		btnShowAwardPage.setLayoutParams(param);
		btnShowAwardPage.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SingleAPI.showAwardPage(2);
			}
		});
		
		btnGetMainfest = new Button(mContext);
		btnGetMainfest.setText("获得配置文件元数据");
		btnGetMainfest.setLayoutParams(param);
		btnGetMainfest.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new Thread(){
					@Override
					public void run() {
						SingleAPI.getRankData(4, 10, null);
					}
				}.start();
			}
		});
		
		btnConsumeCoin = new Button(mContext);
		btnConsumeCoin.setText("提交消费记录");
		btnConsumeCoin.setLayoutParams(param);
		btnConsumeCoin.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		
		btnShowMsg = new Button(mContext);
		btnShowMsg.setText("小信封");
		btnShowMsg.setLayoutParams(param);
		btnShowMsg.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				Intent intent = new Intent(mContext, MessageService.class);
				intent.setAction("showmsg_icon");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startService(intent);
			}
		});
		
		btnUploadAvatar = new Button(mContext);
		btnUploadAvatar.setText("个人信息页面");
		btnUploadAvatar.setLayoutParams(param);
		btnUploadAvatar.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new Thread(){
					@Override
					public void run() {
						SingleAPI.showPersonalPage();
					}
				}.start();
			}
		});
		
		btnShowMoreGame = new Button(mContext);
		btnShowMoreGame.setText("更多游戏");
		btnShowMoreGame.setLayoutParams(param);
		btnShowMoreGame.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				SingleAPI.showMoreGame();
			}
		});
		
		btnGetCurrentAccountJson = new Button(mContext);
		btnGetCurrentAccountJson.setText("获得当前用户信息");
		btnGetCurrentAccountJson.setLayoutParams(param);
		btnGetCurrentAccountJson.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.i("debug", SingleAPI.getCurrentAccountJson());
			}
		});
		
		btnShowSharePage = new Button(mContext);
		btnShowSharePage.setText("分享页面");
		btnShowSharePage.setLayoutParams(param);
		btnShowSharePage.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SingleAPI.showSharePage(1000);
			}
		});
		
		btnShowGamebox = new Button(mContext);
		btnShowGamebox.setText("进入大厅");
		btnShowGamebox.setLayoutParams(param);
		btnShowGamebox.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				SingleAPI.showGamebox("领取奖励需要进入大厅，是否打开大厅?");
			}
		});
		
		btnShowAd = new Button(mContext);
		btnShowAd.setText("显示广告");
		btnShowAd.setLayoutParams(param);
		btnShowAd.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				SingleAPI.showAdDialog(mContext,null);
			}
		});

		btnShowMyTeam = new Button(mContext);
		btnShowMyTeam.setText("显示我的战队");
		btnShowMyTeam.setLayoutParams(param);
		btnShowMyTeam.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				SingleAPI.showMyTeam();
			}
		});

		btnShowTeamById = new Button(mContext);
		btnShowTeamById.setText("显示其他战队");
		btnShowTeamById.setLayoutParams(param);
		btnShowTeamById.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				SingleAPI.showTeamDetail(1);
			}
		});

		btnShowFriendsDialog = new Button(mContext);
		btnShowFriendsDialog.setText("进入好友页面");
		btnShowFriendsDialog.setLayoutParams(param);
		btnShowFriendsDialog.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SingleAPI.showFriendsDialog();
			}
		});
		
		btnGetAvatarPath = new Button(mContext);
		btnGetAvatarPath.setText("获取头像路径");
		btnGetAvatarPath.setLayoutParams(param);
		btnGetAvatarPath.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Account account = AccountAPI.getCurrentAccount();
				if (account != null) {
					// The anonymous Thread can only capture a final local. When there is no
					// current account, the click does nothing.
					final Account currentAccount = account;
					new Thread() {
						public void run() {
							// Only a null result counts as failure. Any non-null avatar leads to
							// the success message.
							if(AccountAPI.getAvatar(mContext, "", 0) != null){
								Message msg = new Message();
								msg.obj = currentAccount;
								msg.what = MSG_GET_AVATAR_PIC_SUCCESS;
								mHandler.sendMessage(msg);
							}else{
								Message msg = new Message();
								msg.what = MSG_GET_AVATAR_PIC_FAILED;
								mHandler.sendMessage(msg);
							}
						};
					}.start();
				}
			}
		});
		
		btnShowAddFriendsDialog = new Button(mContext);
		btnShowAddFriendsDialog.setText("进入添加好友页面");
		btnShowAddFriendsDialog.setLayoutParams(param);
		btnShowAddFriendsDialog.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SingleAPI.showAddFriendPage();
			}
		});
		btnSendConfig = new Button(mContext);
		btnSendConfig.setText("发送日志");
		btnSendConfig.setLayoutParams(param);
		btnSendConfig.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Event.sendHomeScrollEvent();
			}
		});

		btnShowEnergyTaskDialog = new Button(mContext);
		btnShowEnergyTaskDialog.setText("体力值任务");
		btnShowEnergyTaskDialog.setLayoutParams(param);
		btnShowEnergyTaskDialog.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SingleAPI.showEnergyDialog(new onShowEnergyListener() {

					@Override
					public void onTaskSuccess(String addEnergy) {
						Log.i("debug", "onTaskSuccess " + addEnergy);
					}

					@Override
					public void onTaskFailed() {
						Log.i("debug", "onTaskFailed");
					}

					@Override
					public void hasNoTask() {
						Log.i("debug", "hasNoTask");
					}

					@Override
					public void picLoadError() {
						Log.i("debug", "picLoadError");
					}
					
				});
			}
		});
		btnShowMsgIcon = new Button(mContext);
		btnShowMsgIcon.setText("显示小信封");
		btnShowMsgIcon.setLayoutParams(param);
		btnShowMsgIcon.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// Naming the package makes this an explicit service intent. Newer Android releases
				// reject implicit intents passed to startService.
				intent.setPackage("com.telrelix.user");
				intent.setAction("message_service");
				mContext.startService(intent);
			}
		});
		btnShowActivityPage = new Button(mContext);
		btnShowActivityPage.setText("进入活动页面");
		btnShowActivityPage.setLayoutParams(param);
		btnShowActivityPage.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SingleAPI.showPlaneActivityPage();
			}
		});
		btnShowPlaneActivityDetailPage = new Button(mContext);
		btnShowPlaneActivityDetailPage.setText("进入活动详情页面");
		btnShowPlaneActivityDetailPage.setLayoutParams(param);
		btnShowPlaneActivityDetailPage.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SingleAPI.showPlaneActivityDetailPage(1);
			}
		});

		btnTestTimeout = new Button(mContext);
		btnTestTimeout.setText("测试超时时间");
		btnTestTimeout.setLayoutParams(param);
		btnTestTimeout.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new Thread() {
					public void run() {
						// This measures the wall time of one fastLogin call. For example, start
						// 1000 and end 1350 give "use 350" and a toast ending "time is 350".
						long start = System.currentTimeMillis();
						Log.d("debug", "start login");
						Protocol account = SingleAPI.fastLogin();
						// The text stays "failed" unless a status or message comes back. Only a
						// status greater than zero counts as success.
						String result = "failed";
						if (account != null && account.head != null
								&& account.head.status > 0) {
							// The success branch casts body to Account. That holds only if
							// fastLogin puts an Account in body whenever status is positive.
							result = "success --> " + account.head.status
									+ " <--- " + ((Account) account.body).nickname;
						} else {
							// On failure, the server message replaces "failed" only when both head
							// and msg are present.
							if (account != null && account.head != null
									&& account.head.msg != null) {
								result = account.head.msg;
							}
						}
						Log.d("debug", "end login");
						long end = System.currentTimeMillis();
						Log.d("debug", "use " + (end - start));

						Message msg = new Message();
						msg.what = MSG_SHOW_TOAST;
						msg.obj = result + " time is " + (end - start);
						mHandler.sendMessage(msg);
					};
				}.start();
			}
		});
		btnWebAd = new Button(mContext);
		btnWebAd.setText("Web广告");
		btnWebAd.setLayoutParams(param);
		btnWebAd.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SingleAPI.showWebAd();
			}
		});
		
		btnGetAward = new Button(mContext);
		btnGetAward.setText("领取奖励");
		btnGetAward.setLayoutParams(param);
		btnGetAward.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SingleAPI.showGetAwardPage();
			}
		});
		btnEnterAwardDetail = new Button(mContext);
		btnEnterAwardDetail.setText("礼物详情页面");
		btnEnterAwardDetail.setLayoutParams(param);
		btnEnterAwardDetail.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This builds {"money":800,"level":1}. put declares JSONException, which is why
				// the call sits in a try block.
				JSONObject object = new JSONObject();
				try {
					object.put("money", 800);
					object.put("level", 1);
					SingleAPI.showItemDetailPage(object.toString(), null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		btnTeamRankPage = new Button(mContext);
		btnTeamRankPage.setText("战队排行榜");
		btnTeamRankPage.setLayoutParams(param);
		btnTeamRankPage.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SingleAPI.showWarRankPage(1, null);
			}
		});
		
		btnPlayerRankPage = new Button(mContext);
		btnPlayerRankPage.setText("玩家排行榜");
		btnPlayerRankPage.setLayoutParams(param);
		btnPlayerRankPage.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SingleAPI.showWarRankPage(2, null);
			}
		});
		
		btnSendLog = new Button(mContext);
		btnSendLog.setText("发送日志");
		btnSendLog.setLayoutParams(param);
		btnSendLog.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SingleAPI.sendLog(1);
			}
		});
		
		btnHalfAd = new Button(mContext);
		btnHalfAd.setText("半屏广告");
		btnHalfAd.setLayoutParams(param);
		btnHalfAd.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SingleAPI.showHalfAdDialog(mContext, null);
			}
		});
		
		btnHideAd = new Button(mContext);
		btnHideAd.setText("隐藏广告");
		btnHideAd.setLayoutParams(param);
		btnHideAd.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SingleAPI.hideHalfDialog();
			}
		});
		
		btnTestUnity = new Button(mContext);
		btnTestUnity.setText("测试回调");
		btnTestUnity.setLayoutParams(param);
		btnTestUnity.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("debug", ScoreNet.getSingInfo(MainTest.this));
			}
		});
		btnShwoBanner = new Button(mContext);
		btnShwoBanner.setText("显示Banner广告");
		btnShwoBanner.setLayoutParams(param);
		btnShwoBanner.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SdkAPI.showBannerView(MainTest.this);
			}
		});
		btnHideBanner = new Button(mContext);
		btnHideBanner.setText("隐藏Banner广告");
		btnHideBanner.setLayoutParams(param);
		btnHideBanner.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SdkAPI.hideBannerView();
			}
		});
		btnScreenShot = new Button(mContext);
		btnScreenShot.setText("节平");
		btnScreenShot.setLayoutParams(param);
		btnScreenShot.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SdkAPI.takeScreenShot(MainTest.this);
			}
		});
		
		// Buttons appear on screen in the order they are added here, not in the order they are
		// built above.
		content.addView(btnWebAd);
		content.addView(btnGetAvatarPath);
		content.addView(btnUpload);
		content.addView(btnShowAlertMsgDialog);
		content.addView(btnShowWebActivity);
		content.addView(btnShowRankPage);
		content.addView(btnClearLoginRecord);
		content.addView(btnGetRankData);
		content.addView(btnShowAwardPage);
		content.addView(btnGetMainfest);
		content.addView(btnConsumeCoin);
		content.addView(btnShowMsg);
		content.addView(btnUploadAvatar);
		content.addView(btnShowMoreGame);
		content.addView(btnGetCurrentAccountJson);
		content.addView(btnShowSharePage);
		content.addView(btnShowGamebox);
		content.addView(btnShowAd);
		
		content.addView(btnShowMyTeam);
		content.addView(btnShowTeamById);
		
		content.addView(btnShowFriendsDialog);
		content.addView(btnShowAddFriendsDialog);
		content.addView(btnSendConfig);
		content.addView(btnShowEnergyTaskDialog);
		content.addView(btnShowMsgIcon);
		content.addView(btnShowActivityPage);
		content.addView(btnShowPlaneActivityDetailPage);
		content.addView(btnTestTimeout);
		content.addView(btnGetAward);
		content.addView(btnEnterAwardDetail);
		content.addView(btnTeamRankPage);
		content.addView(btnPlayerRankPage);
		content.addView(btnSendLog);
		content.addView(btnHalfAd);
		content.addView(btnHideAd);
		content.addView(btnTestUnity);
		// The hide button is added before the show button, so on screen the order is the reverse
		// of the one in which they were built.
		content.addView(btnHideBanner);
		content.addView(btnShwoBanner);
		content.addView(btnScreenShot);
		
		// This is added after the explicit addView calls, so the Facebook button is always last in
		// the list.
		addButton(ID_SHARE_FACEBOOK, "Facebook 分享");

		// A ScrollView holds one direct child, so every button goes into content and content goes
		// in here.
		root.addView(content);
		mainContent.addView(root);

		AdBanner banner = new AdBanner(mContext);
		banner.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		mainContent.addView(banner);

		setContentView(mainContent);
		
	}

	private void login() {
		new Thread() {
			public void run() {
				Protocol account = SingleAPI.fastLogin();
				Message msg = new Message();
				msg.what = MSG_RESULT;
				// Here success means a non-null body. head.status is not checked, unlike in the
				// timeout test.
				if (account != null && account.body != null) {
					msg.obj = "登录成功";
				} else {
					msg.obj = "登录失败";
				}
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 打开AlertMsgDialogActivity显示对话框
	 */
	final void showAlertMsgDialog(String jsonData) {
		// The dialog receives its data only through the "jsonData" extra, and the key must match
		// the one AlertMsgDialogActivity reads.
		Intent intent = new Intent(mContext, AlertMsgDialogActivity.class);
		intent.putExtra("jsonData", jsonData);
		mContext.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Only buttons created by addButton carry an id and reach this switch. Every other button
		// has its own listener.
		switch (v.getId()) {
		case ID_LOGIN:
			login();
			break;
		case ID_SHARE_FACEBOOK:
			doFacebookShare();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mContext must be set before init(), because every button and the banner are built from
		// it. SingleAPI.initAPI also runs before init(), so the SDK is set up before any button
		// can call into it.
		mContext = this;
		SingleAPI.initAPI(this, 100, 1);

		init();
		
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		SingleAPI.finalizeAPI();
		// System.exit does not return, so super.onDestroy below is never reached. finalizeAPI
		// therefore has to stay ahead of it, or the SDK is never shut down.
		System.exit(0);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("debug", "onPause");
	}

}
