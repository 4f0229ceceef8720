package com.elrazo.bonanza.view.business.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

/**
 * ViewPager的Fragment适配器，标签标题与fragments按位置一一对应。
 * 列表按引用保存，调用方改动列表后调用notifyDataSetChanged即可。
 */
@Suppress("DEPRECATION")
class MyFragmentPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    private val titles: List<String>
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)

    // 以Fragment实例区分页面，重建列表后不会复用FragmentManager里旧的同位置页面
    override fun getItemId(position: Int): Long = System.identityHashCode(fragments[position]).toLong()

    // 已不在列表中的页面返回POSITION_NONE，使ViewPager销毁并重建该页
    override fun getItemPosition(`object`: Any): Int {
        val index = fragments.indexOf(`object`)
        return if (index >= 0) index else PagerAdapter.POSITION_NONE
    }
}
