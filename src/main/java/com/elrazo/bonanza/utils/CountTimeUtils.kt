/*
 * Runs one-second Android countdowns keyed by an event's type and posts each tick to the default
 * EventBus as the same TimeTaskEvent object with its count updated. The companion maps are shared
 * by every instance, so a key stays taken from startCountDown until onFinish or a cancel call
 * removes it. The cancel methods stop the countdown through the timer stored on the event.
 */
package com.elrazo.bonanza.utils

import android.os.CountDownTimer
import com.elrazo.bonanza.model.event.TimeTaskEvent
import org.greenrobot.eventbus.EventBus

class CountTimeUtils {

    //倒计时工具类
    companion object {

        val TAG = CountTimeUtils::class.java.simpleName

        var timeTasks: HashMap<String?, TimeTaskEvent> = HashMap()

        var taskTypes: HashMap<String?, String> = HashMap()


        //取消倒计时
        fun cancelCountDown(key: String) {
            if (timeTasks.containsKey(key)) {
                timeTasks[key]?.timer?.cancel()
                timeTasks.remove(key)
                taskTypes.remove(key)
            }
        }

        //取消倒计时
        @JvmStatic
        fun cancelCountDowns(vararg keys: String) {
            if (keys.isNotEmpty()) {
                keys.forEach { key ->
                    timeTasks[key]?.timer?.cancel()
                    timeTasks.remove(key)
                    taskTypes.remove(key)
                }
            }
        }


        //清空倒计时
        fun clearCountDowns() {
            timeTasks.keys.forEach { key ->
                timeTasks[key]?.timer?.cancel()
            }
            timeTasks.clear()
            taskTypes.clear()
        }

    }

    //额外参数传的是获取验证码的类型
    fun startCountDown(seconds: Long, event: TimeTaskEvent, extraParams: String?) {
        // A key that is already running is ignored, so calling again keeps the first timer, event
        // and extra value.
        if (timeTasks.containsKey(event.type)) {
            return
        }

        timeTasks[event.type] = event
        extraParams?.let {
            taskTypes[event.type] = extraParams
        }


        val timer = object : CountDownTimer(seconds * 1000, 1000L) {

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so a tick with 59,400 ms left reports 59.
                val count = millisUntilFinished / 1000
                event.run {
                    this.count = count
                    EventBus.getDefault().post(this)
                }
                LogUtils.d(TAG, "onTick  $count")
            }

            override fun onFinish() {
                event.run {
                    count = 0
                    EventBus.getDefault().post(event)
                }
                // Clearing both maps here lets the same type start a fresh countdown after this
                // one ends.
                timeTasks.remove(event.type)
                taskTypes.remove(event.type)
                LogUtils.d(TAG, "onFinish -- 倒计时结束")
            }

        }
        timer.start()
        // Stored only after start; the cancel methods reach the timer through this field.
        event.timer = timer
    }

}
