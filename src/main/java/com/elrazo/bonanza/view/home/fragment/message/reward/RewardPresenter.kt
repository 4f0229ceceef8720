package com.elrazo.bonanza.view.home.fragment.message.reward

import com.elrazo.bonanza.base.BasePresenter

/**
 * Presenter for the reward message screen; adds nothing to BasePresenter.
 */
class RewardPresenter : BasePresenter<RewardContract.View>(), RewardContract.Presenter {

}
