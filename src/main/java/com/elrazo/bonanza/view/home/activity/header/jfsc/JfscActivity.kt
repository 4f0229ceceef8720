/*
 * Shows a points mall as a vertical list of 11 sample rows, each with three options of which only
 * one is selected. initView attaches an adapter backed by jfscInfos and switches the multi-state
 * view to content, while initData sets the title and fills that list. A tap on an option inside a
 * row writes new flags into that row's data and asks the adapter to redraw it.
 */
package com.elrazo.bonanza.view.home.activity.header.jfsc

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.model.data.home.JfscResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.view.home.adapter.JfscAdapter
import kotlinx.android.synthetic.main.home_activity_jfsc.*

/**
 * @ClassName JfscActivity
 * @Description 积分商城
 */
class JfscActivity : BackBaseActivity<JfscContract.View, JfscPresenter>(), BaseQuickAdapter.OnItemChildClickListener
    , JfscContract.View {

    // This is the backing list shared by the adapter and the click handler; rows are looked up
    // here by adapter position minus 2.
    private val jfscInfos = arrayListOf<JfscResponse.JfscInfo>()

    override fun getLayoutId() = R.layout.home_activity_jfsc

    override fun createPresenter(): JfscPresenter? = null

    fun newPresenter(): BasePresenter<*>? = createPresenter()

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The adapter position is treated as two ahead of the data index, so a tap at position 5
        // reads and updates jfscInfos[3].
        val info = jfscInfos[position - 2]
        var level = info.level
        var level2 = info.level2
        var level3 = info.level3
        // View must not be null, or the !! throws. The six known ids leave exactly one flag true:
        // for example, mIV2 or mLL2 gives false, true, false. Any other id keeps the row's current
        // flags.
        when (view!!.id) {
            R.id.mIV1, R.id.mLL1 -> {
                level = true
                level2 = false
                level3 = false
            }
            R.id.mIV2, R.id.mLL2 -> {
                level = false
                level2 = true
                level3 = false
            }
            R.id.mIV3, R.id.mLL3 -> {
                level = false
                level2 = false
                level3 = true
            }
        }
        info.level = level
        info.level2 = level2
        info.level3 = level3
        adapter!!.notifyItemChanged(position - 2)
    }

    @SuppressLint("WrongConstant")
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(OrientationHelper.VERTICAL)
        mRV.setLayoutManager(layoutManager)
        val jfscAdapter = JfscAdapter()
        jfscAdapter.setNewData(jfscInfos)
        mRV.setIAdapter(jfscAdapter)
        jfscAdapter.setOnItemChildClickListener(this)
    }

    private fun loadMockData() {
        jfscInfos.clear()
        // The range 0..10 is inclusive, so 11 identical rows are added, each starting with the
        // first option selected.
        for (index in 0..10) {
            jfscInfos.add(
                JfscResponse.JfscInfo(
                    "",
                    "双肩包 ",
                    true,
                    false,
                    false
                )
            )
        }
    }

    override fun initView() {
        super.initView()
        setupRecyclerView()
        MultiStateUtils.toContent(mMSV)
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("积分商城")
        loadMockData()
    }
}
