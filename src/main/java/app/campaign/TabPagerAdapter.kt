package app.campaign

import androidx.fragment.app.Fragment

class TabPagerAdapter(fragment: Fragment) : b5.d_2(fragment) {
  /**
   * The pager always shows exactly five tabs, positions 0 through 4.
   */
  override fun getItemCount(): Int {
    return 5
  }
}
