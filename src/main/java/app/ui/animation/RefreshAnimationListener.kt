// The refresh-end listener is SwipeRefreshLayout's own (its package-private fields and reset()), copied here with the
// app's reload dispatch inlined; it reads those library internals as the library does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.animation

import android.view.animation.Animation
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import co.nordevik.mikoshi.view.fragment.CampaignListFragment
import co.nordevik.mikoshi.view.fragment.EnqueteListFragment
import co.nordevik.mikoshi.view.fragment.NewsFragment
import co.nordevik.mikoshi.view.fragment.OrderHistoryListFragment
import co.nordevik.mikoshi.view.fragment.PointPassBookFragment
import co.nordevik.mikoshi.view.fragment.ScheduleFragment
import android.view.animation.Transformation
import app.viewmodel.bannersCoroutine
import app.viewmodel.CampaignsLoader
import app.viewmodel.EnquetesLoad
import app.viewmodel.FetchCampaignTopMenus
import app.viewmodel.fetchCampaignsCoroutine
import app.viewmodel.fetchPoints
import app.viewmodel.FetchPurchaseLogsAction
import app.viewmodel.fetchSchedule
import app.viewmodel.NewsPageLoader
import app.viewmodel.loadPointHistory
import app.viewmodel.PointHistoryLoader2
import app.viewmodel.PointsLoad
import app.viewmodel.loadUnansweredCount
import app.viewmodel.LoadEventLogs
import kotlinx.coroutines.launch
import app.wrapper.MultiCallback

// Mode 0 finishes the refresh animation and notifies the listener; any other mode starts the scale-down animation.
class RefreshAnimationListener(
    val refreshLayout: SwipeRefreshLayout,
    val state: Int
) : Animation.AnimationListener {

    /**
     * Runs when the circle view's animation ends; it reads and writes the layout's package-private
     * fields directly, so these field names must match the library's.
     */
    override fun onAnimationEnd(animation: Animation) {
        val layout = refreshLayout
        // state is fixed at construction, so one listener instance always takes the same branch.
        when (state) {
            0 -> {
                // Still refreshing: show the spinner fully opaque and start it; otherwise reset()
                // returns the layout to its idle state.
                if (layout.mRefreshing) {
                    layout.mProgress.setAlpha(255)
                    layout.mProgress.start()
                    // Reloading happens only when the layout was asked to notify and has a
                    // listener; with mNotify false the spinner still runs but nothing is fetched.
                    if (layout.mNotify) {
                        val callback = layout.mListener
                        if (callback != null) {
                            // The listener is expected to be a MultiCallback: its kind picks which
                            // fragment type target is cast to and which loaders start, e.g. kind 7
                            // casts to EnqueteListFragment and launches two loads.
                            val multiCallback = callback as MultiCallback
                            val fragmentType = multiCallback.kind
                            val fragment = multiCallback.target
                            when (fragmentType) {
                                // Kind 5 launches five independent coroutines on the fragment's
                                // view model scope, so the loads run concurrently and none waits
                                // for another; viewModelScope cancels them when the view model is
                                // cleared.
                                5 -> {
                                    val campaignFragment = fragment as CampaignFragment
                                    val handler = campaignFragment.carouselHandler
                                    val runnable = campaignFragment.carouselRunnable
                                    // Removes the pending carousel runnable from its handler, so
                                    // no queued carousel step runs until something posts it again.
                                    handler.removeCallbacks(runnable)
                                    val vm = campaignFragment.viewModel
                                    val scope = vm.viewModelScope
                                    scope.launch {
                                        vm.fetchCampaignsCoroutine(true)
                                    }
                                    val vm2 = campaignFragment.viewModel
                                    val scope2 = vm2.viewModelScope
                                    scope2.launch {
                                        PointsLoad(vm2)
                                    }
                                    val vm3 = campaignFragment.viewModel
                                    val scope3 = vm3.viewModelScope
                                    scope3.launch {
                                        vm3.loadPointHistory()
                                    }
                                    val vm4 = campaignFragment.viewModel
                                    val scope4 = vm4.viewModelScope
                                    scope4.launch {
                                        vm4.bannersCoroutine(true)
                                    }
                                    val vm5 = campaignFragment.viewModel
                                    val scope5 = vm5.viewModelScope
                                    scope5.launch {
                                        FetchCampaignTopMenus(vm5, true)()
                                    }
                                }

                                // Kind 6: one coroutine runs CampaignsLoader.load() on the list
                                // view model's scope.
                                6 -> {
                                    val campaignListFragment = fragment as CampaignListFragment
                                    val listViewModel = campaignListFragment.listViewModel
                                    val value = listViewModel
                                    val vm6 = value
                                    val scope6 = vm6.viewModelScope
                                    scope6.launch {
                                        CampaignsLoader(vm6, true).load()
                                    }
                                }

                                // Kind 7 starts the enquete list load and the unanswered count
                                // load as two separate coroutines on the same scope.
                                7 -> {
                                    val enqueteListFragment = fragment as EnqueteListFragment
                                    val vm7 = enqueteListFragment.viewModel
                                    val scope7 = vm7.viewModelScope
                                    scope7.launch {
                                        EnquetesLoad(vm7)
                                    }
                                    val vm8 = enqueteListFragment.viewModel
                                    val scope8 = vm8.viewModelScope
                                    scope8.launch {
                                        vm8.loadUnansweredCount()
                                    }
                                }

                                // Kind 8: a single NewsPageLoader instance is built and invoked
                                // inside the coroutine.
                                8 -> {
                                    val newsFragment = fragment as NewsFragment
                                    val viewModel8 = newsFragment.viewModel
                                    val calVal = viewModel8
                                    val vm9 = calVal
                                    val scope9 = vm9.viewModelScope
                                    scope9.launch {
                                        NewsPageLoader(vm9, true)()
                                    }
                                }

                                9 -> {
                                    val orderHistoryFragment =
                                        fragment as OrderHistoryListFragment
                                    // The fragment's items are emptied first, then read back and
                                    // handed to FetchPurchaseLogsAction, so the action starts from
                                    // whatever list items holds after that reset.
                                    orderHistoryFragment.items = emptyList()
                                    val purchaseViewModel =
                                        orderHistoryFragment.viewModel
                                    val purchaseLogV2s = orderHistoryFragment.items
                                    val vm10 = purchaseViewModel
                                    val scope10 = vm10.viewModelScope
                                    scope10.launch {
                                        FetchPurchaseLogsAction(
                                            vm10,
                                            true,
                                            purchaseLogV2s
                                        ).run()
                                    }
                                }

                                // Kind 10 refreshes points and point history in two coroutines,
                                // passing true to each.
                                10 -> {
                                    val pointPassBookFragment = fragment as PointPassBookFragment
                                    val accountViewModel =
                                        pointPassBookFragment.viewModel
                                    val vm11 = accountViewModel
                                    val scope11 = vm11.viewModelScope
                                    scope11.launch {
                                        vm11.fetchPoints(true)
                                    }
                                    val vm12 = pointPassBookFragment.viewModel
                                    val scope12 = vm12.viewModelScope
                                    scope12.launch {
                                        PointHistoryLoader2(vm12, true).load()
                                    }
                                }

                                else -> {
                                    // Any kind other than 5 through 10, e.g. 4 or 11, reaches this
                                    // branch and is treated as a ScheduleFragment.
                                    val scheduleFragment = fragment as ScheduleFragment
                                    val tabIndex = scheduleFragment.selectedTab
                                    val tabVal = tabIndex
                                    // Only the selected tab reloads: tab 0 clears both schedule
                                    // lists before fetching, tab 1 clears the event logs, and any
                                    // other tab value fetches nothing.
                                    if (tabVal == 0) {
                                        scheduleFragment.primarySchedules.clear()
                                        scheduleFragment.secondarySchedules.clear()
                                        val vm12 = scheduleFragment.viewModel
                                        val scope12 = vm12.viewModelScope
                                        scope12.launch {
                                            vm12.fetchSchedule(true)
                                        }
                                    } else {
                                        if (tabVal == 1) {
                                            scheduleFragment.eventLogs.clear()
                                            val vm13 = scheduleFragment.viewModel
                                            // The same eventLogs list just cleared is passed to
                                            // LoadEventLogs.
                                            vm13.viewModelScope.launch { LoadEventLogs(vm13, true, scheduleFragment.eventLogs).run() }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Records where the circle ended up as the current offset, so later drag and
                    // animation math starts from the circle's real position.
                    val newTop = layout.mCircleView.getTop()
                    layout.mCurrentTargetOffsetTop = newTop
                } else {
                    layout.reset()
                }
            }

            else -> {
                // Any nonzero mode replaces mScaleDownAnimation with a new one whose duration is
                // 150 ms.
                // The library's scale-down animation: shrinks the circle as time runs.
                val scaleDown = object : Animation() {
                    // interpolatedTime runs 0 to 1, so progress runs 1 to 0: at 0.25 the circle is
                    // at progress 0.75, and it is fully gone at the end.
                    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                        layout.setAnimationProgress(1 - interpolatedTime)
                    }
                }
                // Assigned before setDuration so the duration lands on the new animation, not the
                // one it replaces.
                layout.mScaleDownAnimation = scaleDown
                layout.mScaleDownAnimation.setDuration(150)
                val circle = layout.mCircleView
                // The circle's listener is nulled before clearing its animation, so the scale-down
                // started below runs with no end listener attached.
                circle.mListener = null
                circle.clearAnimation()
                val u = layout.mCircleView
                // Runs the scale-down on the circle, shrinking it from full size to nothing.
                u.startAnimation(layout.mScaleDownAnimation)
            }
        }
    }

    /**
     * Repeats and starts need no handling; only the end of the animation drives refresh state.
     */
    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
