package com.android.jxr.im.uikit.modules.chat.layout.input

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.MultiTypeAdapter
import androidx.recyclerview.widget.RecyclerView
import app.date.Logger
import com.android.jxr.R
import com.android.jxr.im.uikit.component.binder.CommonWordAdapter
import com.android.jxr.im.uikit.modules.chat.layout.inputmore.InputMoreBinder
import com.bean.CommonWordBean
import com.bean.MessageInfo
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import input.InputMoreItem
import message.MessageFactory
import picker.ImageSelector
import rx.SchedulerTransformer
import java.io.File

/**
 * 聊天输入区：文字输入与发送、常用语面板（点一条填进输入框）、“更多”面板（图片、拍照），选图结果由
 * 页面转给 getInputMoreFragment() 后作为图片消息发出
 */
class InputLayout(context: Context, private val sender: (MessageInfo) -> Unit) : LinearLayout(context) {
    private val edit: EditText
    private val morePanel: RecyclerView
    private val wordsPanel: RecyclerView
    private val words = ArrayList<CommonWordBean>()
    private val moreFragment = InputMoreFragment()
    private var male = false

    init {
        orientation = VERTICAL
        setBackgroundColor(0xFFEEEEEE.toInt())
        LayoutInflater.from(context).inflate(R.layout.chat_input_layout, this, true)
        edit = findViewById(R.id.input_edit)
        morePanel = findViewById(R.id.input_more_panel)
        wordsPanel = findViewById(R.id.input_words_panel)
        findViewById<View>(R.id.input_send).setOnClickListener { send() }
        findViewById<View>(R.id.input_more).setOnClickListener { toggle(morePanel, wordsPanel) }
        findViewById<View>(R.id.input_words).setOnClickListener {
            toggle(wordsPanel, morePanel)
            if (wordsPanel.visibility == View.VISIBLE) loadWords()
        }
        val moreAdapter = MultiTypeAdapter()
        moreAdapter.register(InputMoreItem::class.java, InputMoreBinder())
        moreAdapter.setItems(listOf(
            InputMoreItem(R.drawable.msg_more_image, R.string.msg_more_image, OnClickListener { ImageSelector.select(context, null, 9, ImageSelector.DEFAULT_REQUEST_CODE, false) }),
            InputMoreItem(R.drawable.msg_more_camera, R.string.msg_more_camera, OnClickListener { ImageSelector.takePhoto(context as? Activity) })
        ))
        morePanel.layoutManager = GridLayoutManager(context, 4)
        morePanel.adapter = moreAdapter
        wordsPanel.layoutManager = LinearLayoutManager(context)
        wordsPanel.adapter = CommonWordAdapter(words) { _, position ->
            edit.setText(words[position].generalWords)
            edit.setSelection(edit.text.length)
            wordsPanel.visibility = View.GONE
        }
    }

    private fun toggle(show: View, hide: View) {
        hide.visibility = View.GONE
        show.visibility = if (show.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun send() {
        val text = edit.text.toString().trim()
        if (text.isEmpty()) return
        sender(MessageFactory.buildTextMessage(text))
        edit.setText("")
    }

    private fun loadWords() {
        ApiClient.instance.commService.selectCommonWords()
            .compose(SchedulerTransformer().applySchedulers())
            .subscribe(Destiny(object : BaseCallBack<ArrayList<CommonWordBean>> {
                override fun success(data: ArrayList<CommonWordBean>) {
                    words.clear()
                    words.addAll(data)
                    wordsPanel.adapter?.notifyDataSetChanged()
                }

                override fun failed(msg: String) {
                    Logger.e(msg)
                }
            }))
    }

    /** 重新显示输入栏，收起面板 */
    fun refresh() {
        morePanel.visibility = View.GONE
        wordsPanel.visibility = View.GONE
    }

    fun setMale(male: Boolean) {
        this.male = male
    }

    fun getInputMoreFragment(): Fragment = moreFragment

    /** 在输入框里加上 @对方 */
    fun addMentionUser(name: String?, id: String?) {
        if (name.isNullOrEmpty()) return
        edit.append("@$name ")
    }

    /** 不可输入时输入栏换成提示 */
    fun setInputEnabled(enabled: Boolean) {
        findViewById<View>(R.id.input_bar).visibility = if (enabled) View.VISIBLE else View.GONE
        findViewById<View>(R.id.input_disabled_hint).visibility = if (enabled) View.GONE else View.VISIBLE
        if (!enabled) refresh()
    }

    /**
     * 接住选图、拍照的结果，逐张作为图片消息发出
     */
    inner class InputMoreFragment : Fragment() {
        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (resultCode != Activity.RESULT_OK || data == null) return
            if (requestCode != ImageSelector.DEFAULT_REQUEST_CODE && requestCode != ImageSelector.TAKE_PHOTO_REQUEST_CODE) return
            data.getStringArrayListExtra(ImageSelector.SELECT_RESULT)?.forEach { path ->
                sender(MessageFactory.buildImageMessage(Uri.fromFile(File(path)), true))
            }
            refresh()
        }
    }
}
