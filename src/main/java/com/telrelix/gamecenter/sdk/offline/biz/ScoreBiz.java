package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.util.Log;

import com.telrelix.gamecenter.sdk.offline.models.ProtocolHead;
import com.telrelix.gamecenter.sdk.offline.models.Token;
import com.telrelix.gamecenter.sdk.offline.net.ScoreNet;

/**
 * The RANKDATA_RESULT constants are public codes for callers; the methods here do not use them.
 */
public class ScoreBiz{

		public static final int RANKDATA_RESULT_SUCCESS=1;
		public static final int RANKDATA_RESULT_NO_NET=2;
		public static final int RANKDATA_RESULT_FAILED=3;
		
		private Context mContext=null;
		
		private ScoreNet scoreNet=null;
		
		public ScoreBiz(Context context){
			mContext=context;
			scoreNet=new ScoreNet(mContext);
		}
		
		/**
		 * Passes straight through to ScoreNet; the result type and any errors come from there.
		 */
		public ProtocolHead uploadScore(Token tk,String rankId, int level, String desc, int flags,
				int myScore, int maxScore) {
			return scoreNet.uploadScore(tk, rankId, level, desc, flags, myScore, maxScore);
		}
		
		/*
		 * 消费虚拟币
		 */
		public ProtocolHead consumeCoin(Token tk,String propName){
			return scoreNet.consumeCoin(tk, propName);
		}
		
		/*
		 * 获取排行榜
		 */
		public ProtocolHead getRankData(Token tk, int city, int rtype,int limit){
			Log.i("Unity","enter getRankData");
			return scoreNet.getRankData(tk, city, rtype, limit);
		}
		
		
}
