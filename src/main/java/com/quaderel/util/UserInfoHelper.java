/*
 * Keeps login state in the private "UserInfo" SharedPreferences file, which every method opens by
 * the same name. save() records the token, validity and user id, and stamps the current time as
 * the login time. isAvaliable() and hasLogged() check whether the time elapsed since that stamp is
 * still below the validity, and hasLogged() also needs a non-empty token. The username is written
 * separately by saveUserName() and is left alone by save().
 */
package com.quaderel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class UserInfoHelper {

    private static final String NAME = "UserInfo";

    private static final String TOKEN = "token";

    private static final String VALIDITY = "validity";

    private static final String TIME = "login_time";

    private static final String USER_ID = "user_id";

    //用户账号的名字
    private static final String USER_NAME = "username";

    /**
     * 保存用户信息
     * 
     * @param context
     * @param token
     * @param validity
     * @param userId
     */
    public static void save(Context context, String token, long validity, int userId) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TOKEN, token);
        editor.putLong(VALIDITY, validity);
        // The stamp is in milliseconds, so validity is a duration in milliseconds counted from
        // this call.
        editor.putLong(TIME, System.currentTimeMillis());
        editor.putInt(USER_ID, userId);
        // commit writes synchronously before returning, so later reads see the new values.
        editor.commit();
    }

    /**
     * 判断登录是否可用
     * 
     * @param context
     * @return
     */
    public static boolean isAvaliable(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        long lastTime = sp.getLong(TIME, -1);
        long validity = sp.getLong(VALIDITY, -1);
        // With validity 3600000 saved at time T, a check at T+1000000 gives true and one at
        // T+3600000 gives false. If nothing was ever saved, validity defaults to -1 and the result
        // is false.
        if (validity != -1 && (System.currentTimeMillis() - lastTime) < validity) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否已经登录
     * 
     * @param context
     * @return
     */
    public static boolean hasLogged(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        long lastTime = sp.getLong(TIME, -1);
        long validity = sp.getLong(VALIDITY, -1);
        String token = sp.getString(TOKEN, "");
        // A stored session that is still inside its validity but has an empty token counts as not
        // logged in here, while isAvaliable would accept it.
        if (validity != -1 && !TextUtils.isEmpty(token)
                && (System.currentTimeMillis() - lastTime) < validity) {
            return true;
        }
        return false;
    }

    /**
     * 获取存储的token
     * 
     * @param context
     * @return 没有则为空
     */
    public static String getToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String token = sp.getString(TOKEN, "");
        return token;
    }

    /**
     * 获取存储的用户id
     * 
     * @param context
     * @return 没有则为-1
     */
    public static int getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Returns -1 when no id has been saved.
        int userId = sp.getInt(USER_ID, -1);
        return userId;
    }

    /**
     * 保存用户输入的账号名字
     * 
     * @param context
     */
    public static void saveUserName(Context context, String username) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_NAME, username);
        editor.commit();
    }

    /**
     * 获取用户输入的名字
     * 
     * @param context
     * @return
     */
    public static String getUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Returns an empty string when no username has been saved.
        String userName = sp.getString(USER_NAME, "");
        return userName;
    }
}
