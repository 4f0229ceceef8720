/*
 * Wraps one private SharedPreferences file that holds app settings and the logged-in user's
 * record. Call init before anything else, because every method reads the lateinit prefs and throws
 * until it is set. The user is stored as Gson JSON under the key user. Saving the user also copies
 * its identity fields into cookies through CookieUtils. Writes go through apply, so the in-memory
 * values change at once and the disk write happens in the background.
 */
package com.elrazo.bonanza.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.elrazo.bonanza.appl.MyApp
import com.elrazo.bonanza.model.data.user.UserResponse

/**
 * @see SharedPreferences
 * @see MODE_PRIVATE
 */
object SPUtils {

    private val appName = "com.elrazo.bonanza"

    private var userInfo: UserResponse.UserInfo? = null

    lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences(appName, Context.MODE_PRIVATE)
    }

    val lastFixVersionKey = "last_fix_version"
    fun getNeedUpdateKey() = "need_update"
    fun getLastVersionKey() = "last_version"
    fun getNextUpdateKey() = "next_update"
    val loginNameKey = "login_name"
    val showGuideKey = "show_guide"
    val agreePolicyKey = "agree_policy"

    /**
     * 获取用户登录信息
     */
    fun getUserInfo(): UserResponse.UserInfo? {
        // Parses the JSON stored in prefs whenever the in-memory field holds nothing.
        var u = userInfo
        if (u == null) {
            val gson = Gson()
            u = gson.fromJson(prefs.getString("user", ""), UserResponse.UserInfo::class.java)
        }
        return u
    }

    /**
     * 保存用户登录信息
     */
    fun saveUserInfo(user: UserResponse.UserInfo?) {
        // The cookies are written before prefs. For a null user each template produces the text
        // null, as in uid=null.
        CookieUtils.setCookies(MyApp.instance(), "wap-client.example",
            "uid=${user?.officeCode}", "token=${user?.token}",
            "phone=${user?.mobile}", "version=${AppUtils.getVersionName(MyApp.instance())}")

        prefs.edit()
            .putString("user", Gson().toJson(user))
            .apply()
    }

    /**
     * 清除用户登录信息
     */
    fun clearUserInfo() {
        // Gson turns null into the JSON literal null, and getUserInfo parses that back to null.
        saveUserInfo(null)
    }

    /**
     * 获取String类型的值
     */
    fun getString(key: String): String? {
        return prefs.getString(key, "")
    }

    /**
     * 获取Boolean类型的值
     */
    fun getBoolean(key: String): Boolean? {
        // These getters never return null, despite their nullable types, because each read
        // supplies a default. A value stored under a different type makes the read throw
        // ClassCastException.
        return prefs.getBoolean(key, false)
    }

    fun getBoolean(key: String, def: Boolean): Boolean? {
        return prefs.getBoolean(key, def)
    }

    /**
     * 获取Long类型的值
     */
    fun getLong(key: String): Long? {
        return prefs.getLong(key, 0)
    }

    /**
     * 获取Int类型的值
     */
    fun getInt(key: String): Int? {
        return prefs.getInt(key, 0)
    }

    fun getInt(key: String, def: Int): Int? {
        return prefs.getInt(key, def)
    }

    /**
     * 保存Boolean值
     */
    fun putBoolean(key: String, value: Boolean?) {
        // A null value is stored as false.
        prefs.edit().putBoolean(key, value ?: false).apply()
    }

    /**
     * 保存String值
     */
    fun putString2(key: String, value: String?) {
        // SharedPreferences removes the key when the value passed is null.
        prefs.edit().putString(key, value).apply()
    }

    /**
     * 保存Int值
     */
    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    /**
     * 保存Long值
     */
    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    /**
     * 删除某个key
     */
    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    /**
     * 清除所有
     */
    fun clear() {
        // Also removes the stored user, though its cookies stay as they were.
        prefs.edit().clear().apply()
    }
}
