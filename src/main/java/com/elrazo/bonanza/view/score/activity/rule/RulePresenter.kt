package com.elrazo.bonanza.view.score.activity.rule

import com.elrazo.bonanza.base.BasePresenter

/**
 *  Description : 积分规则
 */
class RulePresenter : BasePresenter<RuleContract.View>(), RuleContract.Presenter
