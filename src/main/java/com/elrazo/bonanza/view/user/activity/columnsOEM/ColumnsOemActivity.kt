/*
 * Lists the OEM accounts received in the navigation bundle under "LoginID_OEM_COLUMNS", with
 * refresh and load-more turned off. Tapping a child view in a row posts a ColumnsOemEvent and
 * closes the screen. The event carries the chosen oemUid, the "OEM_SOURCE" string from the bundle
 * and code 1000010. The presenter adds no behaviour of its own.
 */
package com.elrazo.bonanza.view.user.activity.columnsOEM

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.user.LoginAccountResponse
import com.elrazo.bonanza.model.event.ColumnsOemEvent
import com.elrazo.bonanza.view.user.adapter.ColumnsOemAdapter
import kotlinx.android.synthetic.main.user_activity_columns_oem.*

/**
 * OEM多个选择界面
 */
class ColumnsOemActivity : BackBaseActivity<ColumnsOemContract.View, ColumnsOemPresenter>(),View.OnClickListener
        ,BaseQuickAdapter.OnItemChildClickListener ,ColumnsOemContract.View {
    /**
     * 跳转来源
     */
    private var source : String? = null
    /**
     * 传递给当前页面的数据
     */
    private var oemList: ArrayList<LoginAccountResponse.OemInfo>? = null

    override fun createPresenter(): ColumnsOemPresenter? {
        return ColumnsOemPresenter()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The reported position is shifted down by 2 before indexing the adapter data, so position
        // 2 selects the first OemInfo.
        val data=adapter!!.data[position-2] as LoginAccountResponse.OemInfo
        val event=ColumnsOemEvent()
        // A null oemUid is sent as an empty string.
        event.oemUid=data.oemUid?:""
        event.source=source
        // Listeners for ColumnsOemEvent tell this selection apart by this code.
        event.code=1000010
        postEvent(event)
        finish()
    }

    override fun initData() {
        super.initData()
        // The list must be stored as a serializable ArrayList of OemInfo under this key.
        oemList=navigationBundle?.getSerializable("LoginID_OEM_COLUMNS") as ArrayList<LoginAccountResponse.OemInfo>
        source=navigationBundle?.getString("OEM_SOURCE")
        mRV.layoutManager= LinearLayoutManager(this)
        val adapter=ColumnsOemAdapter()
        mRV.iAdapter=adapter
        // Sets the list as the adapter data. The click listener is attached after this.
        adapter.setNewData(oemList)
        adapter.onItemChildClickListener=this
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_columns_oem
    }

    override fun initView() {
        super.initView()
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)
    }

    override fun initTitle() {
        super.initTitle()
        setActionBarTitle("登录")
    }
}
