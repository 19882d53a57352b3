/*
 * Holds one user's profile and login state, orders accounts for display, and writes nickname and
 * avatar to JSON. compareTo puts online accounts before offline ones, then the most recent
 * lastLoginTime first, then nicknames in ascending order. toJson and getSysAvatarUrl both build
 * system avatar addresses as URLConfig.URL_SYS_AVATAR_ROOT followed by a number and ".png".
 */
package com.telrelix.gamecenter.sdk.offline.models;

import android.util.SparseArray;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Account implements Comparable<Account>
{
    public static final String UPDATE_PARAM_AVATAR = "avatar";
    public static final String UPDATE_PARAM_NICKNAME = "nickname";
    public static final String UPDATE_PARAM_USERNAME = "username";
    public static final String UPDATE_PARAM_PROVINCE = "city";
    public static final int TYPE_GUEST = 0;
    public static final int TYPE_OTHER = 1;
    public String email;
    public String username;
    
    public String password;
    public Token token;
    public String nickname;
    public String avatar;
    public int province;
    /**
     * Number appended to the system avatar root by toJson when avatar is null or empty; stays 0
     * unless set.
     */
    public int systemAvatar = 0;
    public String signature;
    public int gender = -1;
    public boolean isOnline;
    public long lastLoginTime;
    public boolean isUpdateUsername = false;
    public long joyCoin;
    public boolean isRememberPwd = true;
    public boolean isAutoLogin = true;
    public boolean isGameboxOnline;
    public int uid;
    public int type;
    public int score;
    public ArrayList hasSelectInfos;
    public SparseArray playedAppNams;
	public int userType;
    //登录appName
    public String appName;
    
    @Override
    public int compareTo( Account another )
    {
        // Kept only when this account is online and another is offline, so online accounts sort
        // first.
        int result = -1;
        // Enters for every pairing except this online and another offline.
        if( !this.isOnline || another.isOnline )
        {
            if( this.isOnline && another.isOnline )
            {
                // Later logins sort first: this at 200 and another at 100 gives -1.
                if( this.lastLoginTime > another.lastLoginTime )
                {
                    result = -1;
                }
                else if( this.lastLoginTime == another.lastLoginTime )
                {
                    // A tie on lastLoginTime compares nicknames; a missing nickname sorts as empty.
                    result = ( nickname == null ? "" : nickname ).compareTo( another.nickname == null ? "" : another.nickname );
                }
                else
                {
                    result = 1;
                }
            }
            else if( !this.isOnline && another.isOnline )
            {
                result = 1;
            }
            else
            {
                // Both offline: the same descending time and ascending nickname rule as the online
                // branch.
                if( this.lastLoginTime > another.lastLoginTime )
                {
                    result = -1;
                }
                else if( this.lastLoginTime == another.lastLoginTime )
                {
                    result = ( nickname == null ? "" : nickname ).compareTo( another.nickname == null ? "" : another.nickname );
                }
                else
                {
                    result = 1;
                }
            }
        }
        return result;
    }
    
    public String getSysAvatarUrl( int avatarResId )
    {
        // For avatarResId 3 the result is the root followed by "3.png".
        return new StringBuilder( String.valueOf( URLConfig.URL_SYS_AVATAR_ROOT ) ).append( avatarResId ).append( ".png" ).toString();
    }
    
    public String toJson()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // A null nickname leaves the key out, since org.json removes a key put with null.
            jsonObject.put( "nickname", nickname );
            // An empty or missing custom avatar falls back to the system avatar URL, built the
            // same way as getSysAvatarUrl but from systemAvatar.
            if( null == avatar || "".equals( avatar ) )
            {
                jsonObject.put( "avatar", new StringBuilder( String.valueOf( URLConfig.URL_SYS_AVATAR_ROOT ) ).append( systemAvatar )
                    .append( ".png" ).toString() );
            }
            else
            {
                jsonObject.put( "avatar", avatar );
            }
        }
        catch( JSONException e )
        {
        	// On failure the JSON written so far is still returned.
        	Log.printStackTrace(e);
        }
        return jsonObject.toString();
    }
    
}
