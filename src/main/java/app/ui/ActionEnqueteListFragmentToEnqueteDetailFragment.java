/*
 * Navigation action from the enquete list screen to the enquete detail screen, passed to navigate
 * as an action id plus a Bundle holding one long enqueteId. Equality, hash and text form depend
 * only on that id.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import co.nordevik.mikoshi.R;

public final class ActionEnqueteListFragmentToEnqueteDetailFragment implements NavDirections {
  public final long enqueteId;

  public ActionEnqueteListFragmentToEnqueteDetailFragment(long enqueteId) {
    this.enqueteId = enqueteId;
  }

  @Override
  public final Bundle getArguments() {
    final Bundle __outBundle = new Bundle();
    // The key must match the argument name the detail destination reads.
    __outBundle.putLong("enqueteId", this.enqueteId);
    return __outBundle;
  }

  @Override
  public final int getActionId() {
    return R.id.action_enqueteListFragment_to_enqueteDetailFragment;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionEnqueteListFragmentToEnqueteDetailFragment that = (ActionEnqueteListFragmentToEnqueteDetailFragment) object;
    if (this.enqueteId != that.enqueteId) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // XOR of the two 32-bit halves: id 7 hashes to 7, and -1 hashes to 0 because both halves are
    // all ones.
    int result = (int) (enqueteId ^ (enqueteId >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return new StringBuilder("ActionEnqueteListFragmentToEnqueteDetailFragment(enqueteId=").append(enqueteId).append(")").toString();
  }
}
