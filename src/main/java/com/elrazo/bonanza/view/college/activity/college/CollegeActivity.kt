/*
 * Shows a college home screen as a list of up to two sections, classroom items and question types,
 * filled from the presenter's home page response. initListeners starts the load. showHomePageInfo
 * rebuilds the items list in place and notifies the adapter that initRecyclerView built over that
 * same list. Row and link taps copy the tapped entry into navigationBundle before opening the next
 * screen, and the service phone kept from the response goes to the call screen when the customer
 * phone view is tapped.
 */
package com.elrazo.bonanza.view.college.activity.college

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.listener.OnCollegeChildItemClickListener
import com.elrazo.bonanza.model.data.college.ClassRoomInfoResponse
import com.elrazo.bonanza.model.data.college.CollegeMultiItemEntity
import com.elrazo.bonanza.model.data.college.HomePageInfoResponse
import com.elrazo.bonanza.model.data.college.QuestionTypeInfoResponse
import com.elrazo.bonanza.utils.NavigationManager
import com.elrazo.bonanza.view.college.adapter.CollegeAdapter
import kotlinx.android.synthetic.main.college_activity_college.*

class CollegeActivity : BackBaseActivity<CollegeContract.View, CollegePresenter>(),
        BaseQuickAdapter.OnItemChildClickListener,
        OnCollegeChildItemClickListener,
        CollegeContract.View {

  // Same instance passed to CollegeAdapter in initRecyclerView; showHomePageInfo mutates it in
  // place and then notifies the adapter.
  private val items: ArrayList<CollegeMultiItemEntity> = arrayListOf()
  private var adapter: CollegeAdapter? = null
  // Stays empty until a response arrives, and a null phone in the response also becomes empty, so
  // a tap before loading passes an empty string to the call screen.
  private var servicePhone: String = ""

  override fun createPresenter(): CollegePresenter? {
    return CollegePresenter()
  }

  // Section order follows the checks: classroom entry first (type 1), then question entry (type
  // 2), and a section with an empty list is left out; e.g. no classrooms and three question types
  // gives a single row of type 2.
  override fun showHomePageInfo(it: HomePageInfoResponse.HomePageInfo) {
    // Cleared first so each response replaces the previous sections instead of adding to them.
    items.clear()
    if (it.classroomInfoRes.resultList?.isNotEmpty()!!) {
      val entity1 = CollegeMultiItemEntity()
      entity1.itemTpe = 1
      entity1.classRoomList = it.classroomInfoRes.resultList
      items.add(entity1)
    }
    if (it.questionTypeRes.resultList?.isNotEmpty()!!) {
      val entity1 = CollegeMultiItemEntity()
      entity1.itemTpe = 2
      entity1.questionList = it.questionTypeRes.resultList
      items.add(entity1)
    }
    servicePhone = it.servicePhone ?: ""
    adapter?.notifyDataSetChanged()
  }

  override fun showError(s: String?) {
    showMessage(s)
  }

  // Only the two "more" views react, and both pass the shared navigationBundle unchanged to the
  // list screens.
  override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    when(view?.id) {
      R.id.mQuestionMore -> NavigationManager.openQuestion(this, navigationBundle)
      R.id.mCollegeMore -> NavigationManager.openClassRoom(this, navigationBundle)
    }
  }

  // Copies the home page item field by field into the detail type, which ClassRoomDetailActivity
  // reads back from the bundle under this same key in initData.
  override fun onClassRoomItemClick(classRoomItem: HomePageInfoResponse.ClassRoomItem) {
    val itemInfo = ClassRoomInfoResponse.ClassRoomItemInfo(classRoomItem.resourceName,
            classRoomItem.resourceSuffix,
            classRoomItem.resourceTitle,
            classRoomItem.resourceUrl,
            classRoomItem.showClient,
            classRoomItem.sort,
            classRoomItem.uploadBy,
            classRoomItem.createDate)
    navigationBundle?.putSerializable("COLLEGE_CLASS_ROOM_DETAIL_INFO", itemInfo)
    NavigationManager.openClassRoomDetail(this, navigationBundle)
  }

  // Same pattern for question types: the item is stored under its own key before the question
  // detail screen opens.
  override fun onQuestionInfoItemClick(questionInfoItem: HomePageInfoResponse.QuestionInfoItem) {
    val itemInfo = QuestionTypeInfoResponse.QuestionTypeItemInfo(questionInfoItem.sort,
            questionInfoItem.typeDesc, questionInfoItem.typeName, questionInfoItem.uid)
    navigationBundle?.putSerializable("COLLEGE_QUESTION_DETAIL_ITEM_INFO", itemInfo)
    NavigationManager.openQuestionDetail(this, navigationBundle)
  }


  // Creates the adapter over items and registers this activity both for child view clicks (the
  // more links) and for classroom and question row clicks.
  override fun initRecyclerView() {
    mRV.layoutManager = LinearLayoutManager(this)
    adapter = CollegeAdapter(items)
    mRV.iAdapter = adapter
    adapter?.setOnItemChildClickListener(this)
    adapter?.setOnClickItemViewClickListener(this)
  }

  override fun getLayoutId(): Int {
    return R.layout.college_activity_college
  }

  override fun initTitle() {
    super.initTitle()
    var title = navigationBundle?.getString("HOME_TITLE")
    // A missing or blank HOME_TITLE falls back to a fixed default title.
    if(title.isNullOrBlank()) title = "商学院"
    setActionBarTitle(title)
  }

  // Only the customer phone view is handled; the phone is written to the bundle at tap time, so it
  // carries the latest loaded value.
  override fun onMultiClick(v: View) {
    when(v.id) {
      R.id.mCustomerTel -> {
        navigationBundle?.putString("COLLEGE_PHONE", servicePhone)
        NavigationManager.openCall(this, navigationBundle)
      }
    }
  }

  // Turns off paging, wires the phone tap, then starts the home page load whose result comes back
  // through showHomePageInfo or showError.
  override fun initListeners() {
    super.initListeners()
    mRV.isLoadMoreEnabled = false
    mRV.isRefreshEnabled = false
    mCustomerTel.setOnClickListener(this)
    (presenter as CollegePresenter?)?.loadHomePage()
  }

}
