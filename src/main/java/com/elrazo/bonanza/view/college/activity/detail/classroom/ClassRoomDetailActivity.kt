/*
 * Shows a classroom resource as a remote PDF in a paged viewer with up and down buttons. initData
 * reads the item from the bundle and inflates the button overlay; initTitle then sets the title
 * and creates RemotePDFViewPager, which reports back through the DownloadFile.Listener callbacks,
 * so initTitle depends on initData having run first. On success the pager gets an adapter over the
 * local file and replaces mRoot's contents together with the overlay, and the buttons then follow
 * the selected page. On failure the state view switches to error, and the adapter is closed in
 * onDestroy.
 */
package com.elrazo.bonanza.view.college.activity.detail.classroom

import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.elrazo.bonanza.R
import com.elrazo.bonanza.base.BackBaseActivity
import com.elrazo.bonanza.model.data.college.ClassRoomInfoResponse
import com.elrazo.bonanza.utils.FileUtil
import com.elrazo.bonanza.utils.LogUtils
import com.elrazo.bonanza.utils.MultiStateUtils
import es.voghdev.pdfviewpager.library.RemotePDFViewPager
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import es.voghdev.pdfviewpager.library.remote.DownloadFile
import kotlinx.android.synthetic.main.college_activity_class_room_detail.*
import java.io.File
import java.io.IOException

class ClassRoomDetailActivity : BackBaseActivity<ClassRoomDetailContract.View, ClassRoomDetailPresenter>(), ClassRoomDetailContract.View,
        DownloadFile.Listener {

  private var resourceInfo: ClassRoomInfoResponse.ClassRoomItemInfo? = null
  private var pdfViewPager: RemotePDFViewPager? = null
  private var pdfAdapter: PDFPagerAdapter? = null

  /**
   * Zero-based index of the shown page, kept in step with the pager by onPageSelected and by the
   * button clicks.
   */
  private var currentPage = 0
  /**
   * Overlay inflated in initPageButtons that holds both buttons; attachPdfViews adds it above the
   * pager.
   */
  private var pageControlView: View? = null
  private var upButton: TextView? = null
  private var downButton: TextView? = null

  override fun createPresenter(): ClassRoomDetailPresenter? {
    return ClassRoomDetailPresenter()
  }

  override fun getLayoutId(): Int {
    return R.layout.college_activity_class_room_detail
  }

  /**
   * Clears mRoot and adds the pager with -1 (match parent) for width and height, then adds the
   * overlay, so the overlay draws on top of the pager.
   */
  private fun attachPdfViews() {
    mRoot.removeAllViewsInLayout()
    mRoot.addView(pdfViewPager, -1, -1)
    mRoot.addView(pageControlView)
  }

  /**
   * Called when the download finishes; the adapter opens the local file whose path FileUtil
   * derives from the url, not the absolutePath argument.
   */
  override fun onSuccess(url: String?, absolutePath: String?) {
    LogUtils.log("123", url)
    LogUtils.log("123", absolutePath)
    MultiStateUtils.toContent(mMSV)
    pdfAdapter = PDFPagerAdapter(this, FileUtil.getFilePathFromUrl(url))

    pdfViewPager?.adapter = pdfAdapter
    attachPdfViews()

    val count = pdfAdapter?.count ?: 0
    // Index of the last page, used as the upper bound for the down button; e.g. 5 pages gives 4,
    // and 0 pages gives 0, which hides both buttons.
    val lastIndex = if (count == 0) count else count - 1
    updatePageButtons(lastIndex)
    pdfViewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {}
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
      override fun onPageSelected(position: Int) {
        // Swipes update currentPage before the buttons are refreshed, so the button state matches
        // the page the user reached.
        currentPage = position
        LogUtils.log("1231231231", "当前的位置$position 总页数：$count")
        updatePageButtons(lastIndex)
      }
    })
  }

  /**
   * Switches the state view to its error layout; the pager is not attached to mRoot in this case.
   */
  override fun onFailure(e: Exception?) {
    MultiStateUtils.toError(mMSV)
  }

  override fun onProgressUpdate(progress: Int, total: Int) {

  }

  override fun initTitle() {
    super.initTitle()
    setActionBarTitle(resourceInfo?.resourceTitle)
    initPdfViewPager()
  }

  /**
   * Shows the loading state and creates the pager with this activity as its download listener; the
   * pager is added to the layout only in onSuccess.
   */
  private fun initPdfViewPager() {
    MultiStateUtils.toLoading(mMSV)
    pdfViewPager = RemotePDFViewPager(this, resourceInfo?.resourceUrl, this)
    pdfViewPager?.id = R.id.mPDF

  }

  override fun initData() {
    super.initData()
    // The non-null cast throws if the bundle lacks this entry, which
    // CollegeActivity.onClassRoomItemClick stores under the same key.
    resourceInfo = navigationBundle?.getSerializable("COLLEGE_CLASS_ROOM_DETAIL_INFO")
          as ClassRoomInfoResponse.ClassRoomItemInfo
    initPageButtons()

  }

  /**
   * size is the last page index, not the page count: the up button hides on page 0 and the down
   * button on the last page, e.g. with size 4 and currentPage 4 only up shows. A click moves
   * currentPage first and then sets the pager to it, which fires onPageSelected and refreshes the
   * buttons.
   */
  private fun updatePageButtons(size: Int) {
    if (currentPage == 0) {
      upButton?.visibility = View.INVISIBLE
    } else {
      upButton?.visibility = View.VISIBLE
    }
    if (currentPage == size) {
      downButton?.visibility = View.INVISIBLE
    } else {
      downButton?.visibility = View.VISIBLE
    }
    if (currentPage > 0) upButton?.setOnClickListener {
      pdfViewPager?.setCurrentItem(--currentPage)
    }
    if (currentPage < size) downButton?.setOnClickListener {
      pdfViewPager?.setCurrentItem(++currentPage)
    }
  }

  /**
   * Inflated without a parent so attachPdfViews can add it to mRoot later.
   */
  private fun initPageButtons() {
    pageControlView = LayoutInflater.from(this).inflate(R.layout.college_activity_class_room_detail_2, null, false)
    upButton = pageControlView?.findViewById(R.id.mUp)
    downButton = pageControlView?.findViewById(R.id.mDown)
  }

  private fun downloadFileToLocal() {
    //缓存路径
    val dir = cacheDir
    //文件名
    val downLoadUrl: String = resourceInfo?.resourceUrl!!
    val filePathIndex = downLoadUrl.lastIndexOf("/")
    val fileName = downLoadUrl.substring(filePathIndex)

    val file = File(dir, fileName)
    val absolutePath: String = file.absolutePath

    val dirPath = Environment.getExternalStorageDirectory().path
    Thread {
      try {
        FileUtil.copyFile(absolutePath, dirPath)
        LogUtils.log("123===", "保存成功")
      } catch (e: IOException) {
        LogUtils.log("123===", "保存失败")
      }
    }.start()
  }

  /**
   * Closes the PDF adapter after the base teardown; it is still null if the download never
   * succeeded.
   */
  override fun onDestroy() {
    super.onDestroy()
    pdfAdapter?.close()
  }

}
