/*
 * Navigation action from the order history list to the order report, carrying year and month as
 * ints in the Bundle under "year" and "month". OrderReportFragmentArgs.fromBundle reads back these
 * same keys. Equality compares both fields.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import co.nordevik.mikoshi.R;
import com.mbridge.msdk.video.signal.communication.CommonHelpers;

public final class ActionOrderHistoryListToOrderReport implements NavDirections {
  public final int year;

  public final int month;

  public ActionOrderHistoryListToOrderReport(int year, int month) {
    this.year = year;
    this.month = month;
  }

  @Override
  public final Bundle getArguments() {
    final Bundle __outBundle = new Bundle();
    __outBundle.putInt("year", this.year);
    __outBundle.putInt("month", this.month);
    return __outBundle;
  }

  @Override
  public final int getActionId() {
    return R.id.action_orderHistoryList_to_orderReport;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionOrderHistoryListToOrderReport that = (ActionOrderHistoryListToOrderReport) object;
    if (this.year != that.year) {
      return false;
    }
    if (this.month != that.month) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the fields as 31 * year + month: year 1 with month 2 gives 33, while year 2 with
    // month 1 gives 63, so swapping the two values changes the hash.
    int result = year;
    result = 31 * result + month;
    return result;
  }

  @Override
  public String toString() {
    return CommonHelpers.INSTANCE.appendIntAndString(new StringBuilder("ActionOrderHistoryListToOrderReport(year=")
        .append(year).append(", month="), month, ")");
  }
}
