/*
 * Navigation action from the campaign screen to the enquete detail screen, passed to navigate as
 * an action id plus an argument Bundle holding one long enqueteId. Equality, hash and text form
 * depend only on that id.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import co.nordevik.mikoshi.R;

public final class ActionCampaignFragmentToEnqueteDetailFragment implements NavDirections {
  public final long enqueteId;

  public ActionCampaignFragmentToEnqueteDetailFragment(long enqueteId) {
    this.enqueteId = enqueteId;
  }

  @Override
  public final Bundle getArguments() {
    final Bundle __outBundle = new Bundle();
    // The key string must match the argument name the destination reads, or the value will not be
    // found there.
    __outBundle.putLong("enqueteId", this.enqueteId);
    return __outBundle;
  }

  @Override
  public final int getActionId() {
    return R.id.action_campaignFragment_to_enqueteDetailFragment;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionCampaignFragmentToEnqueteDetailFragment that = (ActionCampaignFragmentToEnqueteDetailFragment) object;
    if (this.enqueteId != that.enqueteId) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit id into an int by xoring its halves, as Long.hashCode does: 5 gives 5, and
    // 2^32 + 5 gives 4.
    int result = (int) (enqueteId ^ (enqueteId >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return new StringBuilder("ActionCampaignFragmentToEnqueteDetailFragment(enqueteId=").append(enqueteId).append(")").toString();
  }
}
