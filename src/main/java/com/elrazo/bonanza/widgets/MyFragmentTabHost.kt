package com.elrazo.bonanza.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentTabHost

/**
 * 底部 Tab：setup 后 addTab 的每个 Fragment 在容器中切换显示
 */
@Suppress("DEPRECATION")
class MyFragmentTabHost @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        FragmentTabHost(context, attrs)
