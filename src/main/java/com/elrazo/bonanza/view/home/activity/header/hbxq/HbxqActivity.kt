/*
 * Shows a partner detail screen with two tabs, activated merchants and revenue details, and a
 * chooser panel for a brand and a start and end time. initData keeps the development type and the
 * partner item from the navigation bundle and exposes them through developType and
 * getSonOfficeCode. Tapping the title or the time row rebuilds the brand list and shows mChoiceLL.
 * Tapping a brand marks only that brand as checked and copies its name into the title. Cancel and
 * finish both hide the panel. createPresenter returns null, so the screen runs without a
 * presenter.
 */
package com.elrazo.bonanza.view.home.activity.header.hbxq

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.home.DevelopOfficeDetailResponse
import com.elrazo.bonanza.model.data.home.hbxq.BrandResponse
import com.elrazo.bonanza.utils.PickerTimeUtils
import com.elrazo.bonanza.view.business.adapter.MyFragmentPagerAdapter
import com.elrazo.bonanza.view.home.adapter.HbxqAdapter
import com.elrazo.bonanza.view.home.fragment.header.hbxq.activate.ActivateFragment
import com.elrazo.bonanza.view.home.fragment.header.hbxq.revenue.RevenueFragment
import kotlinx.android.synthetic.main.home_activity_hbxq.*

class HbxqActivity : BackBaseActivity<HbxqContract.View, HbxqPresenter>(), HbxqContract.View, View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener {

    private val titles: ArrayList<String> = ArrayList(2) //Tab列表
    private val fragments: ArrayList<Fragment> = ArrayList(2) //Fragment列表
    // Readable from outside but set only in initData. It stays null when the bundle lacks
    // Hbgl_DEVELOP_TYPE.
    var developType :String? = null
        private set
    private var developItem :DevelopOfficeDetailResponse.DevelopDetailItemInfo? = null
    override fun createPresenter(): HbxqPresenter? {
        return null
    }

    // Gives null before initData runs, and also when the item has no sonOfficeCode.
    fun getSonOfficeCode(): String? {
        return developItem?.sonOfficeCode
    }

    override fun initData() {
        super.initData()
        setActionBarTitle("伙伴详情")
        developType = navigationBundle?.getString("Hbgl_DEVELOP_TYPE")
        // The navigationBundle must hold a DevelopDetailItemInfo under "Hbgl_DIRECT_TEAM". A missing value
        // makes this non-null cast throw.
        developItem = navigationBundle?.getSerializable("Hbgl_DIRECT_TEAM") as DevelopOfficeDetailResponse.DevelopDetailItemInfo
    }

    override fun initViews() {
        super.initViews()
        initViewPager()
    }

    override fun initListeners() {
        super.initListeners()
        mTitle.setOnClickListener(this)
        mTimeLL.setOnClickListener(this)
        mStartTime.setOnClickListener(this)
        mEndTime.setOnClickListener(this)
        mCancel.setOnClickListener(this)
        mFinish.setOnClickListener(this)
    }

    /**
     * 初始化viewpager
     */
    private fun initViewPager() {
        fragments.run {
            add(ActivateFragment())
            add(RevenueFragment())
        }
        titles.run {
            clear()
            add("激活商户")
            add("收益详情")
        }
        MyFragmentPagerAdapter(
            supportFragmentManager,
            fragments,
            titles
        ).let {
            mVP.run {
                adapter = it
                it.notifyDataSetChanged()
            }
        }
        // A limit of 3 exceeds the two pages, so both fragments stay alive once they are created.
        mVP.offscreenPageLimit =3
        //tab滑动viewpage切换
        mTabLayout.setupWithViewPager(mVP)
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_hbxq
    }

    private val brandNames: Array<String> = arrayOf(
        "品牌A",
        "品牌B",
        "品牌C",
        "品牌D",
        "品牌E",
        "品牌F",
        "品牌G",
        "品牌H",
        "品牌I"
    )
    private val brandInfos: ArrayList<BrandResponse.BrandInfo> = ArrayList()
    // Scratch flag that initBrandList overwrites on every pass. After a build it holds false,
    // because the last index is not 0.
    private var checked = false

    @SuppressLint("WrongConstant")
    private fun initBrandList() {
        // Clearing first keeps the list at exactly nine entries however often the panel is opened.
        // It also resets the selection to the first brand each time.
        brandInfos.clear()
        brandNames.indices.forEach {
            // Only index 0 starts checked, so 品牌A is preselected on every opening.
            checked = it == 0
            val info = BrandResponse.BrandInfo(
                brandNames[it],
                checked
            )
            brandInfos.add(info)
        }
        val lm = LinearLayoutManager(this)
        mIRV.layoutManager = lm
        lm.orientation = LinearLayoutManager.HORIZONTAL
        // Every opening creates a fresh adapter and click listener, replacing the previous ones on
        // mIRV.
        val adapter = HbxqAdapter()
        adapter.setNewData(brandInfos)
        mIRV.adapter = adapter
        adapter.setOnItemClickListener(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // For example, a tap at position 2 sets isCheck true for 品牌C and false for the other
        // eight. The full list is then redrawn.
        brandInfos.indices.forEach {
            brandInfos[it].isCheck = it == position
        }
        adapter!!.notifyDataSetChanged()
        mTitle.text = brandInfos[position].title
    }

    override fun onClick(view: View?) {
        // The non-null assertion throws if a null view arrives. The ids below are the six views
        // registered in initListeners.
        when (view!!.id) {
            R.id.mCancel -> {
                mChoiceLL.visibility = View.GONE
            }
            // Finish hides the panel exactly like cancel. The chosen brand survives only as the
            // mTitle text.
            R.id.mFinish -> {
                mChoiceLL.visibility = View.GONE
            }
            R.id.mTitle, R.id.mTimeLL -> {
                initBrandList()
                mChoiceLL.visibility = View.VISIBLE
            }
            // The start and end time rows each pass their own tapped TextView to
            // PickerTimeUtils.show.
            R.id.mStartTime -> {
                PickerTimeUtils.show(this, view as TextView)
            }
            R.id.mEndTime -> {
                PickerTimeUtils.show(this, view as TextView)
            }
        }
    }

}
