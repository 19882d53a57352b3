/*
 * Converts log-reporting settings between a Config object, a JSON object and a Properties set, all
 * using the same four keys. The two readers need time, maxcount and level, returning null when any
 * is missing or not numeric; log_flag is optional in JSON, defaulting to true, but required in
 * Properties. isSendLog is stored as 1 or 0, and any other number reads back as false.
 */
package com.telrelix.gamecenter.sdk.offline.models;

import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONObject;

/**
 * 日志配置
 */

public class Config
{
    private static final String PARAM_POST_INTERVAL_TIME = "time";
    private static final String PARAM_QUEUE_CAPACITY = "maxcount";
    private static final String PARAM_LEVEL = "level";
    private static final String PARAM_IS_SEND_LOG = "log_flag";

    public int id;
    public ArrayList configs;
    public String md5;
    public int level;
    public long postIntervalTime;
    public int queueCapacity;
    public long version;
    public String url;
    public String name;
    /**
     * Whether logs are sent; only the value 1 under log_flag makes it true when read.
     */
    public boolean isSendLog = true;

    public static Config parse( JSONObject jsonObject )
    {
        Config config = null;
        try
        {
            config = new Config();
            // getLong and getInt throw on a missing key, which the catch turns into a null result.
            config.postIntervalTime = jsonObject.getLong( PARAM_POST_INTERVAL_TIME );
            config.queueCapacity = jsonObject.getInt( PARAM_QUEUE_CAPACITY );
            config.level = jsonObject.getInt( PARAM_LEVEL );
            if( jsonObject.has( PARAM_IS_SEND_LOG ) )
            {
                config.isSendLog = jsonObject.getInt( PARAM_IS_SEND_LOG ) == 1;
            }
            else
            {
                config.isSendLog = true;
            }
        }
        catch( Exception e )
        {
            Log.printStackTrace( e );
            config = null;
        }
        return config;
    }

    /**
     * Reverse of the JSON reader: its output, read by parse(JSONObject), restores the same four
     * settings; a null config ends in the catch and returns null.
     */
    public static JSONObject parse( Config config )
    {
        JSONObject jsonObject = null;
        try
        {
            jsonObject = new JSONObject();
            jsonObject.put( PARAM_POST_INTERVAL_TIME, config.postIntervalTime );
            jsonObject.put( PARAM_QUEUE_CAPACITY, config.queueCapacity );
            jsonObject.put( PARAM_LEVEL, config.level );
            jsonObject.put( PARAM_IS_SEND_LOG, config.isSendLog ? 1 : 0 );
        }
        catch( Exception e )
        {
            Log.printStackTrace( e );
            jsonObject = null;
        }
        return jsonObject;
    }

    public static Config parse( Properties properties )
    {
        Config config = null;
        try
        {
            config = new Config();
            config.postIntervalTime = Long.parseLong( properties.getProperty( PARAM_POST_INTERVAL_TIME ) );
            config.queueCapacity = Integer.parseInt( properties.getProperty( PARAM_QUEUE_CAPACITY ) );
            config.level = Integer.parseInt( properties.getProperty( PARAM_LEVEL ) );
            // A missing log_flag gives parseInt a null, which throws and makes the whole result
            // null.
            config.isSendLog = Integer.parseInt( properties.getProperty( PARAM_IS_SEND_LOG ) ) == 1;
        }
        catch( Exception e )
        {
        	Log.printStackTrace( e );
        	config = null;
        }
        return config;
    }
}
