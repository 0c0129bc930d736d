/*
 * Reads the order report's year and month out of a Bundle and holds them as final ints with
 * field-wise equality. fromBundle requires both keys and throws IllegalArgumentException naming
 * the first one that is absent. The values themselves are not range-checked.
 */
package app.ui;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

import androidx.navigation.NavArgs;

public final class OrderReportFragmentArgs implements NavArgs {
  public final int year;

  public final int month;

  public OrderReportFragmentArgs(int year, int month) {
    this.year = year;
    this.month = month;
  }

  @NotNull
  public static final OrderReportFragmentArgs fromBundle(@NotNull Bundle bundle) {
    // false when the bundle holds no "year"
    bundle.setClassLoader(OrderReportFragmentArgs.class.getClassLoader());
    // Year is checked first, so a bundle missing both keys reports year.
    if (!bundle.containsKey("year")) {
      throw new IllegalArgumentException("Required argument \"year\" is missing and does not have an android:defaultValue");
    }
    // Reached only once the key is known to be present, so the 0 that getInt returns for an absent
    // key never stands in for a real value.
    int year = bundle.getInt("year");
    if (!bundle.containsKey("month")) {
      throw new IllegalArgumentException("Required argument \"month\" is missing and does not have an android:defaultValue");
    }
    int month = bundle.getInt("month");
    return new OrderReportFragmentArgs(year, month);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    OrderReportFragmentArgs that = (OrderReportFragmentArgs) object;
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
    // Computed as 31 * year + month, the same as the direction class: year 1 with month 2 gives
    // 33.
    int result = year;
    result = 31 * result + month;
    return result;
  }

  @Override
  public String toString() {
    return new StringBuilder("OrderReportFragmentArgs(year=")
        .append(year).append(", month=").append(month).append(")").toString();
  }
}
