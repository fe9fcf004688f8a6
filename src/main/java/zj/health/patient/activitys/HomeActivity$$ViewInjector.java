/*
 * Binds HomeActivity's five layout views to its fields by looking each id up through the
 * ButterKnife finder and casting to the field's widget type; reset clears the same fields back to
 * null.
 */
package zj.health.patient.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.jkws.rubik.R;

public class HomeActivity$$ViewInjector {
  /**
   * source is what the finder searches; for the ButterKnife.inject(this) call in
   * HomeActivity.onCreate it is the activity itself.
   */
  public static void inject(ButterKnife.Finder finder, final HomeActivity target, Object source) {
    View view;
    // Each lookup is required: a missing view throws IllegalStateException at once, so injection
    // stops partway and the later fields stay unset; a view of another widget type would fail the
    // cast with ClassCastException.
    view = finder.findById(source, R.id.activity_1);
    if (view != null) {
      target.activity_1 = (TextView) view;
    } else {
      throw new IllegalStateException("Required view with id '2131296402' for field 'activity_1' was not found. If this view is optional add '@Optional' annotation.");
    }
    view = finder.findById(source, R.id.layout_btn_1);
    if (view != null) {
      target.layout_1 = (LinearLayout) view;
    } else {
      throw new IllegalStateException("Required view with id '2131296401' for field 'layout_1' was not found. If this view is optional add '@Optional' annotation.");
    }
    view = finder.findById(source, R.id.layout_btn_2);
    if (view != null) {
      target.layout_2 = (LinearLayout) view;
    } else {
      throw new IllegalStateException("Required view with id '2131296403' for field 'layout_2' was not found. If this view is optional add '@Optional' annotation.");
    }
    view = finder.findById(source, R.id.activity_2);
    if (view != null) {
      target.activity_2 = (TextView) view;
    } else {
      throw new IllegalStateException("Required view with id '2131296404' for field 'activity_2' was not found. If this view is optional add '@Optional' annotation.");
    }
    view = finder.findById(source, R.id.container);
    if (view != null) {
      target.mContainer = (FrameLayout) view;
    } else {
      throw new IllegalStateException("Required view with id '2131296483' for field 'mContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
  }

  /**
   * Drops the view references so the activity no longer holds them; it covers the same five fields
   * that inject sets.
   */
  public static void reset(HomeActivity target) {
    target.activity_1 = null;
    target.layout_1 = null;
    target.layout_2 = null;
    target.activity_2 = null;
    target.mContainer = null;
  }
}
