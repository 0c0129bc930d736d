/*
 * Supplies the walkthrough pages to a ViewPager2, creating a new fragment for a position whenever
 * FragmentStateAdapter requests one.
 */
package app.campaign

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.WalkThroughFifthFragment
import app.ui.WalkThroughFirstFragment
import app.ui.WalkThroughFourthFragment
import app.ui.WalkThroughSecondFragment
import app.ui.WalkThroughThirdFragment

class TabPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
  override fun getItemCount(): Int {
    // A fixed count that must agree with the branches in createFragment, so positions run from 0
    // to 4.
    return 5
  }

  /**
   * One walkthrough page for each position; any position past 3 is the last page.
   */
  override fun createFragment(position: Int): Fragment = when (position) {
    0 -> WalkThroughFirstFragment()
    1 -> WalkThroughSecondFragment()
    2 -> WalkThroughThirdFragment()
    3 -> WalkThroughFourthFragment()
    else -> WalkThroughFifthFragment()
  }
}
