/*
 * Navigation action from the enquete detail screen to the answer screen. Its only argument, order,
 * is always 1 because the sole constructor sets it, and getArguments puts it into a fresh Bundle
 * under "order".
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import co.nordevik.mikoshi.R;

public final class ActionEnqueteDetailFragmentToEnqueteAnswerFragment implements NavDirections {
  public final long order;

  public ActionEnqueteDetailFragmentToEnqueteAnswerFragment() {
    this.order = 1L;
  }

  @Override
  public final Bundle getArguments() {
    final Bundle __outBundle = new Bundle();
    // A new Bundle is built on each call, so callers never share one instance.
    __outBundle.putLong("order", this.order);
    return __outBundle;
  }

  @Override
  public final int getActionId() {
    return R.id.action_enqueteDetailFragment_to_enqueteAnswerFragment;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionEnqueteDetailFragmentToEnqueteAnswerFragment that = (ActionEnqueteDetailFragmentToEnqueteAnswerFragment) object;
    if (this.order != that.order) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // XOR of the high and low halves; for order 1 the hash is 1.
    int result = (int) (order ^ (order >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return new StringBuilder("ActionEnqueteDetailFragmentToEnqueteAnswerFragment(order=").append(order).append(")").toString();
  }
}
