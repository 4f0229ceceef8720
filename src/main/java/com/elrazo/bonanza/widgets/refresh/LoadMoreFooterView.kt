/*
 * List footer that shows exactly one of three child views, or none, based on the status property.
 * The layout is inflated and its three views are found once in init. Each status assignment reruns
 * updateVisibility. A tap on the error view calls whatever retry listener has been set.
 */
package com.elrazo.bonanza.widgets.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.elrazo.bonanza.R

/**
 * 底部加载更多和加载失败重试
 */
class LoadMoreFooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Status {
        /**
         * 显示数据成功
         * 隐藏文案 [theEndView]，[loadingView]，[errorView]
         */
        GONE,

        /**
         * 加载数据中
         * 显示加载动画
         */
        LOADING,

        /**
         * 错误可重新加载
         * 显示错误文本
         */
        ERROR,

        /**
         * 底部文本显示
         */
        THE_END
    }

    /**
     * Every assignment refreshes the children, even when the value is unchanged. Assigning null
     * leaves their visibility as it was.
     */
    var status: Status? = null
        set(value) {
            field = value
            updateVisibility()
        }

    fun setOnRetryListener(listener: () -> Unit){
        this.retryListener = listener
    }
    /**
     * Stored only. The text reaches theEndView the next time status is set to THE_END.
     */
    fun setBottomTxt(bottomTxt: String?){
        this.bottomText = bottomTxt
    }
    private val loadingView: View
    private val errorView: View
    private val theEndView: TextView
    private var retryListener: (() -> Unit)? = null
    private var bottomText:String?=null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_irecyclerview_load_more_footer_view, this, true)
        loadingView = findViewById(R.id.loadingView)
        errorView = findViewById(R.id.errorView)
        theEndView = findViewById(R.id.theEndView)
        // Does nothing until setOnRetryListener has been called.
        errorView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                retryListener?.invoke()
            }
        })
        // Hides all three children as soon as the view is built.
        status = Status.GONE
    }


    private fun updateVisibility() {
        // A null status returns early without touching any child.
        when (status ?: return) {
            Status.GONE -> {
                loadingView.visibility = View.GONE
                errorView.visibility = View.GONE
                theEndView.visibility = View.GONE
            }
            Status.LOADING -> {
                loadingView.visibility = View.VISIBLE
                errorView.visibility = View.GONE
                theEndView.visibility = View.GONE
            }
            Status.ERROR -> {
                loadingView.visibility = View.GONE
                errorView.visibility = View.VISIBLE
                theEndView.visibility = View.GONE
            }
            Status.THE_END -> {
                loadingView.visibility = View.GONE
                errorView.visibility = View.GONE
                theEndView.visibility = View.VISIBLE
                // A null bottomText keeps whatever text theEndView already shows.
                bottomText?.let {
                    theEndView.text = it
                }
            }
        }
    }

    /**
     * False for LOADING, THE_END and a null status.
     */
    fun isGoneOrError(): Boolean {
        return status == Status.GONE || status == Status.ERROR
    }
}
