/*
 * Tracks live activities in one main stack and two group stacks, and finishes them singly, by
 * class, by group or all at once, and can end the process. Callers register each activity with
 * addActivity and, for a group member, also with addToFirstStack or addToSecondStack. The group
 * finishers rely on the main stack holding the same instances, so they can remove them there. Each
 * stack is created lazily on its first add and shared process-wide through this object. Activities
 * leave the stacks only through the finish methods.
 */
package com.elrazo.bonanza.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.util.Log
import java.util.Stack

object AppManager {

    private const val TAG = "AppManager"

    /**
     * Main stack of every registered activity; its last element is treated as the top activity.
     */
    private var activityStack: Stack<Activity>? = null
    private var firstStack: Stack<Activity>? = null
    private var secondStack: Stack<Activity>? = null

    private var selfRef: AppManager? = null

    //添加活动到总堆栈
    fun addActivity(activity: Activity) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack?.add(activity)
    }

    //添加活动到第一个堆栈
    fun addToFirstStack(activity: Activity) {
        if (firstStack == null) {
            firstStack = Stack()
        }
        firstStack?.add(activity)
    }

    //添加活动到第二个堆栈
    fun addToSecondStack(activity: Activity) {
        if (secondStack == null) {
            secondStack = Stack()
        }
        secondStack!!.add(activity)
    }

    /**
     * 完成第一个堆栈中的所有活动
     */
    fun finishFirstStack() {
        // A missing or empty group returns early and leaves the main stack untouched.
        if (firstStack == null || firstStack!!.isEmpty()) {
            return
        }
        if (firstStack != null) {
            for (activity in firstStack!!) {
                if (activity != null) {
                    activity.finish()
                }
            }
            // Drops the group's members from the main stack too, so getTopActivity and
            // finishAllActivities no longer see them.
            activityStack?.removeAll(firstStack!!)
            firstStack?.clear()
        }
    }

    /**
     * 完成第二个堆栈中的所有活动
     */
    fun finishSecondStack() {
        if (secondStack == null || secondStack!!.isEmpty()) {
            return
        }
        if (secondStack != null) {
            for (activity in secondStack!!) {
                if (activity != null) {
                    activity.finish()
                }
            }
            activityStack?.removeAll(secondStack!!)
            secondStack!!.clear()
        }
    }

    /**
     * 获取当前活动（堆栈中最后一个入栈的活动）
     */
    fun getTopActivity(): Activity? {
        // Returns null if nothing was ever added or the stack is empty.
        return activityStack?.lastOrNull()
    }

    /**
     * 结束当前活动
     */
    fun finishTopActivity() {
        val activity = activityStack?.lastOrNull()
        finishActivity(activity)
    }

    /**
     * 结束给定的活动
     */
    fun finishActivity(activity: Activity?) {

        // Removes the activity from all three stacks before finishing it, so group members are
        // handled too. A null argument, as finishTopActivity passes on an empty stack, does
        // nothing.
        if (activity != null) {
            if (firstStack != null) {
                firstStack?.remove(activity)
            }
            if (secondStack != null) {
                secondStack?.remove(activity)
            }
            if (activityStack != null) {
                activityStack?.remove(activity)
            }
            activity.finish()
        }
    }

    fun finishActivitiesByClass(cls: Class<*>) {
        if (activityStack == null) {
            return
        }
        // Matches are collected first because finishActivity removes from activityStack, and
        // removing inside the loop would break the Stack's fail-fast iterator. Only the exact
        // class matches, not subclasses.
        val activities = arrayListOf<Activity>();
        for (activity in activityStack!!) {
            if (activity == null) {
                continue
            }
            if (activity.javaClass == cls) {
                activities.add(activity)
            }
        }
        for (target in activities){
            finishActivity(target)
        }
    }

    /**
     * 完成所有堆栈中的所有活动
     */
    fun finishAllActivities() {
        // An empty main stack returns before the group stacks are cleared, so any group entries
        // stay.
        if (activityStack == null || activityStack!!.isEmpty()) {
            return
        }
        firstStack?.clear()
        secondStack?.clear()
        if (activityStack != null) {
            for (activity in activityStack!!) {
                if (activity != null) {
                    activity.finish()
                }
            }
            activityStack?.clear()
        }
    }

    // 退出程序，在需要时调用
    fun exitApp(context: Context) {
        try {
            // 完成所有活动
            finishAllActivities()
            // 杀死后台进程
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.killBackgroundProcesses(context.packageName)
            // System.exit(0) ends the process; any exception thrown before it is only logged, and
            // the process keeps running.
            System.exit(0)
        } catch (e: Exception) {
            Log.e(TAG, "AppExit: Error")
        }

    }

}
