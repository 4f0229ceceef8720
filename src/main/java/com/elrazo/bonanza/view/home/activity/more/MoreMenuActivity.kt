/*
 * Lists app menus in two groups and routes taps on them to other screens. loadData turns off
 * refresh and load-more and asks the presenter for the menus once. The presenter answers through
 * showAppMenu or showMessage15. showAppMenu splits the menus into business and function groups and
 * gives them to the adapter that initRecyclerView created, so the views must be set up before data
 * arrives. Taps come back through OnClickItemViewClickListener, which passes titles or menu data
 * onward in a bundle via NavigationManager.
 */
package com.elrazo.bonanza.view.home.activity.more

import androidx.recyclerview.widget.LinearLayoutManager
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.base.BasePresenter
import com.elrazo.bonanza.listener.OnClickItemViewClickListener
import com.elrazo.bonanza.model.data.home.HomePageAppMenuInfoResponse
import com.elrazo.bonanza.model.data.home.HomePageDynamicResponse
import com.elrazo.bonanza.utils.MultiStateUtils
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.home.adapter.MoreMenuDynamicAdapter
import kotlinx.android.synthetic.main.home_activity_more_menu.*
import org.litepal.LitePal

class MoreMenuActivity : BackBaseActivity<MoreMenuContract.View, MoreMenuPresenter>(), OnClickItemViewClickListener, MoreMenuContract.View {

    fun newPresenter(): MoreMenuPresenter? {
        return MoreMenuPresenter()
    }

    private var adapter: MoreMenuDynamicAdapter? = null
    /**
     * These lists are rebuilt on every showAppMenu call; clearing them first keeps a repeated
     * response from stacking duplicate entries.
     */
    private val functionMenus = ArrayList<HomePageAppMenuInfoResponse.HomePageMenuInfo>()
    private val businessMenus = ArrayList<HomePageAppMenuInfoResponse.HomePageMenuInfo>()
    private val dynamicInfos = ArrayList<HomePageDynamicResponse.DynamicInfo>()

    override fun createPresenter(): MoreMenuPresenter? {
        return newPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_more_menu
    }

    override fun showAppMenu(it: HomePageAppMenuInfoResponse.HomePageAppMenuInfo) {

        // A null apps list throws here, while an empty list shows the empty state instead of
        // content.
        val menus = it.apps!!
        if (menus.isNotEmpty()) {
            MultiStateUtils.showContent(mMSV)

            functionMenus.clear()
            businessMenus.clear()
            dynamicInfos.clear()

            // Menus whose busFlag is "0" go to the business group and every other value goes to
            // the function group. For example, flags "0", "1" and "2" give one business entry and
            // two function entries.
            for (menu in menus) {
                if (menu.busFlag.equals("0")) {
                    businessMenus.add(menu)
                } else {
                    functionMenus.add(menu)

                }

            }
            val functionDynamicInfo = HomePageDynamicResponse.DynamicInfo("功能", functionMenus)
            val businessDynamicInfo = HomePageDynamicResponse.DynamicInfo("业务功能", businessMenus)
            // The business group comes first in the adapter's data, and both groups are added even
            // when one of them is empty.
            dynamicInfos.add(businessDynamicInfo)
            dynamicInfos.add(functionDynamicInfo)
            // Throws if initRecyclerView has not run yet, since that is where the adapter is
            // created.
            adapter!!.setData(dynamicInfos)
        } else {
            MultiStateUtils.showEmpty(mMSV)
        }

    }

    override fun showMessage15(msg: String?) {
        showMessage(msg)
    }

    override fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = MoreMenuDynamicAdapter()
        mRV.iAdapter = adapter
        // Registers this activity, so the onMenuItemClick, onSubItemClick and onItemClick
        // callbacks below receive the list's taps.
        adapter!!.setOnClickItemViewClickListener(this)
    }

    override fun initViews() {
        super.initViews()

        this.initRecyclerView()
    }


    override fun initData() {
        super.initData()
        // The title comes from HOME_TITLE in the bundle this screen was opened with; onItemClick
        // writes the same key for the screens it opens.
        setActionBarTitle(navigationBundle?.getString("HOME_TITLE"))
    }

    override fun loadData() {
        super.loadData()
        // Refresh and paging are off, so the menus load only here; if presenter is null, no
        // request is sent.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
        presenter?.loadAppMenu()
    }

    override fun onMenuItemClick(menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo) {
        // If pendingBundle is null, the menu item is not stored, and the navigation call still
        // goes out with a null bundle.
        pendingBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM", menuInfo)
        NavigationManager.openSecondaryMenu(this, pendingBundle)
    }


    /**
     * This writes into the navigationBundle this screen was opened with, so web_title and web_url stay in it
     * afterwards.
     */
    override fun onSubItemClick(title: String?, url: String?) {
        navigationBundle?.putString("web_title",title)
        navigationBundle?.putString("web_url",url)
        NavigationManager.openWebView(this, navigationBundle)
    }

    /**
     * Maps a menu code to a destination screen after writing title into pendingBundle under
     * HOME_TITLE. Several codes share a screen: "1" and "9003" both reach openHbgl, and "4" and
     * "9001" both reach openSpcg. A null or unlisted code shows a fixed message through
     * showMessage instead.
     */
    override fun onItemClick(code: String?, title: String?) {


        pendingBundle?.putString("HOME_TITLE", title)
        when (code) {
            "1" -> {
                NavigationManager.openHbgl(this, pendingBundle)
            }
            "2" -> {
                NavigationManager.openMineRights(this, pendingBundle)
            }
            "3" -> {
                NavigationManager.openHdcx(this, pendingBundle)
            }
            "4" -> {
                NavigationManager.openSpcg(this, pendingBundle)
            }
            "5" -> {
                // LitePal.getDatabase opens or creates the local database before the report screen
                // opens; code "9006" does the same.
                LitePal.getDatabase()
                NavigationManager.openReport(this, pendingBundle)
            }
            "6" -> {
                NavigationManager.openMerchantList(this, pendingBundle)
            }
            "7" -> {
                NavigationManager.openYqhb(this, pendingBundle)
            }
            "8" -> {
                NavigationManager.openChoiceBrand(this, pendingBundle)
            }
            "9001" -> {
                NavigationManager.openSpcg(this, pendingBundle)
            }
            "9002" -> {
                NavigationManager.openYqhb(this, pendingBundle)
            }
            "9003" -> {
                NavigationManager.openHbgl(this, pendingBundle)
            }
            "9004" -> {
                NavigationManager.openMineRights(this, pendingBundle)
            }
            "9005" -> {
                NavigationManager.openScore(this, pendingBundle)
            }
            "9006" -> {
                LitePal.getDatabase()
                NavigationManager.openReport(this, pendingBundle)
            }
            "9007" -> {
                NavigationManager.openMerchantList(this, pendingBundle)
            }
            "9008" -> {
                NavigationManager.openTerminalBinding(this, pendingBundle)
            }
            "9009" -> {
                NavigationManager.openHdcx(this, pendingBundle)
            }
            "11" -> {
                NavigationManager.openTerminalBinding(this, pendingBundle)
            }
            "100000" -> {
                // Opens the more-menu route again, with the tapped title carried as its
                // HOME_TITLE.
                NavigationManager.openMoreMenu(this, pendingBundle)
            }
            "9010" -> {
                NavigationManager.openCollege(this, pendingBundle)
            }
            else -> {
                showMessage("敬请期待")
            }
        }
    }
}
