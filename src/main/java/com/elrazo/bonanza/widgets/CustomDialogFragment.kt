/*
 * Builds a configurable alert dialog in two phases: Builder calls setters that only store texts,
 * listeners and show flags on one fragment, and onCreateView later inflates the layout, binds the
 * views and reveals just the parts whose flag or text is set. So all configuration must happen
 * before the view is created; later setter calls do not reach views already built. Between attach
 * and view destruction the fragment is registered on the default EventBus and receives
 * TimeTaskEvent posts, updating the send button only for events whose type equals its
 * countdownType.
 */
package com.elrazo.bonanza.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.event.TimeTaskEvent
import com.elrazo.bonanza.utils.CountTimeUtils
import com.elrazo.bonanza.utils.KeyBoardUtils
import kotlinx.android.synthetic.main.dialog_base_layout.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomDialogFragment : DialogFragment() {


    //标题内容
    private var titleText: String? = null

    //提示内容
    private var messageText: String? = null


    /**
     * Public, unlike the other texts, because Builder.setMoreMessage assigns it directly instead
     * of going through a setter.
     */
    var moreMessageText: String? = null

    //富文本提示
    private var spannedMessage: Spanned? = null

    //复选框文字
    private var checkboxText: String? = null

    /**
     * Used only when hasPositiveButton is set, which setPositiveAction does together with this
     * text.
     */
    private var positiveButtonText: String? = null

    private var negativeButtonText: String? = null


    //默认可被取消
    private val cancelable: Boolean = true

    //点击按钮默认销毁
    private var autoDismiss = true

    //点击外部默认不取消
    private var cancelOnTouchOutside = false

    //消息内容字体默认12sp
    private var messageTextSize = 12f

    //短信验证码类型
    private var countdownType:String?=null


    /**
     * Null until bindViews runs inside onCreateView; setProgress and getInputText dereference them
     * with !! and so need the view to exist first.
     */
    var titleView: TextView? = null
    var messageView: TextView? = null
    var messageView2: TextView? = null
    var negativeButton: Button? = null
    var buttonSpace: View? = null
    var positiveButton: Button? = null
    var progressBar: ProgressBar? = null
    var checkboxLayout: LinearLayout? = null
    var checkBox: CheckBox? = null
    var checkboxTextView: TextView? = null
    var editLayout: View? = null
    var editText: EditText? = null
    var sendButton: TextView? = null
    var moreMessageView: TextView? = null
    var closeLayout: LinearLayout? = null

    /**
     * Invoked from the click handlers wired in onCreateView; the Builder fills them in, often with
     * its defaultClickListener.
     */
    private var positiveClickListener: (() -> Unit)? = null
    private var negativeClickListener: (() -> Unit)? = null
    private var sendClickListener: (() -> Unit)? = null
    private var closeClickListener: (() -> Unit)? = null
    private var checkboxListener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * Set by the setters and read once in onCreateView to decide which views become visible.
     */
    private var hasPositiveButton: Boolean = false
    private var hasNegativeButton: Boolean = false
    private var showProgress: Boolean = false
    private var showCheckbox: Boolean = false
    private var showSendButton: Boolean = false
    private var showCloseButton: Boolean = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setStyle(DialogFragment.STYLE_NO_TITLE, theme)
        var view: View = inflater.inflate(R.layout.dialog_base_layout, container, false)
        bindViews(view)

        if (hasNegativeButton) {
            negativeButton!!.visibility = View.VISIBLE
            negativeButton!!.text = negativeButtonText
            // The listener runs before the optional dismiss; with the Builder's default listener
            // the dialog still closes even when autoDismiss is false, unless the fragment tag is
            // "update".
            negativeButton!!.setOnClickListener {
                negativeClickListener?.invoke()
                if (autoDismiss) dismiss()
            }
        }

        if (hasPositiveButton) {
            positiveButton!!.visibility = View.VISIBLE
            positiveButton!!.text = positiveButtonText
            positiveButton!!.setOnClickListener {
                positiveClickListener?.invoke()
                if (autoDismiss) dismiss()
            }
        }

        // The spacer is shown only when both buttons are, so a single button has no gap beside it.
        if (hasPositiveButton && hasNegativeButton) {
            buttonSpace!!.visibility = View.VISIBLE
        }

        // TextUtils.isEmpty treats null and "" alike, so either leaves the title at its layout
        // visibility.
        if (!TextUtils.isEmpty(titleText)) {
            titleView!!.visibility = View.VISIBLE
            titleView!!.text = titleText
        }

        // TextView.setTextSize(float) reads the value as sp, so the default 12f gives 12sp text.
        if (!TextUtils.isEmpty(messageText)) {
            messageView?.visibility = View.VISIBLE
            messageView?.text = messageText
            messageView?.textSize = messageTextSize
        }
        if (!TextUtils.isEmpty(moreMessageText)) {
            moreMessageView?.visibility = View.VISIBLE
            moreMessageView?.setText(moreMessageText)
        }


        // The spanned text goes to a separate view, so it can appear together with the plain
        // message.
        if (spannedMessage != null) {
            messageView2?.visibility = View.VISIBLE
            messageView2?.text = spannedMessage
            messageView2?.textSize = messageTextSize
        }

        if (showProgress) {
            progressBar?.visibility = View.VISIBLE
        }

        if (showCheckbox) {
            checkboxLayout?.visibility = View.VISIBLE
            checkBox?.setOnCheckedChangeListener(checkboxListener)
            // The checkbox label from the layout is kept unless a non-empty text was given.
            if (!TextUtils.isEmpty(checkboxText)) checkboxTextView!!.text = checkboxText
        }

        if (showSendButton) {
            editLayout?.visibility = View.VISIBLE
            sendButton?.visibility = View.VISIBLE
            // setOnClickListener makes a view clickable again, so it has to come before the
            // setClickable(false) calls below or the countdown would not lock the button.
            sendButton?.setOnClickListener {
                sendClickListener?.invoke()
                KeyBoardUtils.openKeyboard(editText, activity)
            }
            // With no entry in CountTimeUtils.timeTasks for this type a new countdown starts;
            // otherwise the stored event's count is shown, e.g. a count of 42 reads "42s", and
            // later bus events keep updating it.
            if (!CountTimeUtils.timeTasks.containsKey(countdownType)){
                startCountdown()
            }else{
                sendButton?.setClickable(false)
                val event = CountTimeUtils.timeTasks.get(countdownType)
                sendButton?.text = "${event?.count}s"
            }
        }

        if (showCloseButton) {
            closeLayout?.visibility = View.VISIBLE
            // Dismisses before invoking closeClickListener, the reverse of the positive and
            // negative buttons.
            closeLayout?.setOnClickListener {
                dismiss()
                closeClickListener?.invoke()
            }
        }
        return view
    }

    /**
     * Copies the synthetic view lookups into fields; must run before any view field is used.
     */
    fun bindViews(view: View) {
        this.titleView = view.alert_title
        this.messageView = view.alert_message
        this.messageView2 = view.alert_message2
        this.negativeButton = view.btn_negative
        this.buttonSpace = view.button_space
        this.positiveButton = view.btn_positive
        this.progressBar = view.update_progress
        this.checkboxLayout = view.alert_checkbox_layout
        this.checkBox = view.alert_checkbox_btn
        this.checkboxTextView = view.alert_checkbox_text
        this.editLayout = view.dialog_edit_layout
        this.editText = view.dialog_edit
        this.sendButton = view.dialog_send_btn
        this.moreMessageView = view.alert_message_more
        this.closeLayout = view.dialog_btn_close
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration lasts until onDestroyView, so onTimeDownEvent only receives events in that
        // window.
        EventBus.getDefault().register(this)
     }

    override fun onDestroyView() {
        super.onDestroyView()
       EventBus.getDefault().unregister(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Applies the popup_dialog style before the dialog is created, then the outside-touch and
        // cancel rules to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.popup_dialog)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        dialog.setCancelable(cancelable)
        return dialog
    }

    /**
     * Reached only through Builder.setPositiveButton; storing the text also switches the button
     * on.
     */
    private fun setPositiveAction(text: String, listener: () -> Unit) {
        this.positiveButtonText = text
        this.positiveClickListener = listener
        hasPositiveButton = true
    }
    /**
     * With false the close area stays hidden even though the listener is stored.
     */
    fun setCloseButton(boolean: Boolean,onClickListener: () -> Unit) {
        this.showCloseButton= boolean
        this.closeClickListener = onClickListener
    }

    /**
     * Needs onCreateView to have run, as progressBar is dereferenced with !!.
     */
    fun setProgress(progress: Int) {
        this.progressBar!!.setProgress(progress)
    }

    fun setOnSendClickListener(onSendBtnClickListener: () -> Unit) {
        this.sendClickListener = onSendBtnClickListener
    }


    private fun setNegativeAction(text: String, listener: () -> Unit) {
        this.negativeButtonText = text
        this.negativeClickListener = listener
        hasNegativeButton = true
    }

    private fun setCheckboxAction(text: String, listener: CompoundButton.OnCheckedChangeListener) {
        this.checkboxText = text
        this.checkboxListener = listener
        showCheckbox = true
    }

    private fun setTitle(title: String?) {
        this.titleText = title
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
        this.cancelOnTouchOutside = canceledOnTouchOutside
    }


    fun setShowProgress(showProgress: Boolean) {
        this.showProgress = showProgress
    }

    private fun setMessageContent(message: String?) {
        this.messageText = message
    }

    /**
     * Replaces messageText like setMessageContent and also sets the size; a later setMessage
     * changes the text but keeps this size.
     */
    private fun setMessageAndSize(message: String, size: Float) {
        this.messageText = message
        this.messageTextSize = size
    }

     /**
      * Both the send row and the countdown depend on this call, since it is the only place that
      * sets showSendButton and countdownType.
      */
     fun enableCountdown(countdown: Boolean,type:String) {
         this.showSendButton = countdown
         this.countdownType=type
    }




    private fun setMessageSpanned(spanned: Spanned) {
        this.spannedMessage = spanned


    }

    fun setAutoDismissEnabled(autoDismiss: Boolean) {
        this.autoDismiss = autoDismiss
    }

    /**
     * 输入框内容
     */
    fun getInputText(): String {
        // Throws if called before the view exists, because editText is dereferenced with !!.
        return editText!!.text.toString()
    }

    /**
     * 禁用发送按钮并开始倒计时
     */
    fun startCountdown() {
        // The button is locked even when a countdown for this type is already running and only the
        // new start is skipped.
        sendButton?.setClickable(false)
        if (!CountTimeUtils.timeTasks.containsKey(countdownType))
        {
            var event=TimeTaskEvent()
            event.type=countdownType
            // The event is tagged with countdownType so onTimeDownEvent can pick out its ticks;
            // the count starts at 60 and is shown with an "s" suffix.
            CountTimeUtils().startCountDown(60L,event,null)
        }
    }

    /**
     * 倒计时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeDownEvent(event: TimeTaskEvent) {
        // Events of other types are ignored, so dialogs with different countdown types can share
        // the bus.
        if (event.type == countdownType){
            // At zero the button gets its request label back and becomes clickable; any other
            // count, e.g. 15, shows "15s".
            if (event.count==0L){

                    sendButton?.setText("获取验证码")
                    sendButton?.setClickable(true)
            }else{
                sendButton?.setText(event.count.toString() + "s")

            }
        }

         }


    /**
     * Creates its fragment eagerly, so every setter call and build() act on that single instance,
     * and calling build() twice returns the same fragment.
     */
    class Builder {
        var fragment: CustomDialogFragment = CustomDialogFragment()
        /**
         * 默认点击事件，点击按钮默认消失（tag为update时除外）
         */
        val defaultClickListener: () -> Unit = {

            if ("update" == fragment.tag) {

            } else {
                // The tag is only known once the fragment has been shown with a tag, so a dialog
                // shown as "update" stays open on default clicks.
                fragment?.dismiss()
            }

        }

        /**
         * Without a listener the button uses defaultClickListener.
         */
        fun setPositiveButton(text: String, onClickListener: () -> Unit = defaultClickListener): Builder {
            fragment?.setPositiveAction(text, onClickListener)
            return this
        }

        fun setNegativeButton(text: String, onClickListener: () -> Unit = defaultClickListener): Builder {
            fragment?.setNegativeAction(text, onClickListener)
            return this
        }

        fun setCheckbox(text: String, onCheckedChangeListener: CompoundButton.OnCheckedChangeListener): Builder {
            fragment?.setCheckboxAction(text, onCheckedChangeListener)
            return this
        }

        fun setOnSendClickListener(clickListener: () -> Unit): Builder {
            fragment?.setOnSendClickListener(clickListener)
            return this
        }

        fun setTitle(title: String?): Builder {
            fragment?.setTitle(title)
            return this
        }


        fun setMessage(message: String?): Builder {
            fragment?.setMessageContent(message)
            return this
        }
        fun setMoreMessage(message: String?): Builder {
            // Assigns the public field directly; there is no matching private setter.
            fragment?.moreMessageText = message
            return this
        }

        /**
         * Sets the message text as well, so it replaces any earlier setMessage text.
         */
        fun setMessageSize(message: String, size: Float): Builder {
            fragment?.setMessageAndSize(message, size)
            return this
        }


        fun setSpannedMessage(spannedMessage: Spanned): Builder {
            fragment?.setMessageSpanned(spannedMessage)
            return this
        }


        fun setShowProgress(showProgress: Boolean): Builder {
            fragment?.setShowProgress(showProgress)
            return this
        }


        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder {
            fragment?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            return this
        }

        fun setAutoDismiss(autoDismiss: Boolean): Builder {
            fragment?.setAutoDismissEnabled(autoDismiss)
            return this
        }

        /**
         * Passing false hides the send row but still records the type.
         */
        fun setCountdown(showCountdown: Boolean,type: String): Builder {
            fragment?.enableCountdown(showCountdown,type)
            return this
        }

        /**
         * The default listener calls dismiss again after the close handler has already dismissed.
         */
        fun setCloseButton(showCloseButton: Boolean, onClickListener: () -> Unit = defaultClickListener): Builder {
            fragment?.setCloseButton(showCloseButton,onClickListener)
            return this
        }
        /**
         * Returns the fragment; show it with a fragment manager to trigger onCreateDialog and
         * onCreateView.
         */
        fun  build(): CustomDialogFragment {
            return fragment

        }
    }

}
