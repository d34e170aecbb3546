/*
 * Covers the decoration list, one decoration's detail, and the publish form, which takes a
 * company, phone, two dates and a photo and then pays a deposit through Alipay. mounts logs in and
 * waits for the two seeded decorations of the user's village. It returns the list as an
 * ActivityController so forms can be launched from it. pickDate turns the year wheel of the open
 * date dialog and fires its listener by hand before confirming. Results are read back from the
 * decorations and payOrders tables.
 */
package xjkj.snhl.tyyj.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import app.resources.R;
import xjkj.snhl.tyyj.activity.MountDetailActivity;
import xjkj.snhl.tyyj.activity.MountListActivity;
import xjkj.snhl.tyyj.activity.MountPublishActivity;

/** Decorations from Mine's mount button, and applying for one with its deposit. */
public class MountTest extends PropertyTestBase {

    private ActivityController<MountListActivity> mounts() {
        login("13800000001");
        ActivityController<MountListActivity> list = launch(MountListActivity.class, null);
        // Waits for the two seeded rows before any test reads them.
        waitFor(() -> rows(list.get(), R.id.list_view).getAdapter().getCount() == 2);
        return list;
    }

    /** Picks a date in the open CustomDatePicker, moved on by the given years, and confirms. */
    private static void pickDate(int years) {
        View root = dialog().getWindow().getDecorView();
        NumberPicker year = firstPicker(root);
        int old = year.getValue();
        year.setValue(old + years);
        // NumberPicker.setValue does not notify the listener, so it is called here with the old
        // and new year to let the dialog react.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, old, old + years);
        clickText(root, "确定");
    }

    /**
     * Depth-first search that returns the first NumberPicker met, which pickDate treats as the
     * year wheel, or null when the tree has none.
     */
    private static NumberPicker firstPicker(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker p = firstPicker(((ViewGroup) view).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void listsDecorationsAndOpensOne() {
        MountListActivity list = mounts().get();
        String shown = texts(row(rows(list, R.id.list_view), 0)) + texts(row(rows(list, R.id.list_view), 1));
        assertTrue(shown, shown.contains("申请通过") && shown.contains("已完成"));
        // Uses the approved row whichever position it holds.
        int row = texts(row(rows(list, R.id.list_view), 0)).contains("申请通过") ? 0 : 1;
        row(rows(list, R.id.list_view), row).findViewById(R.id.layout).performClick();
        MountDetailActivity detail = next(list, MountDetailActivity.class);
        waitFor(() -> "美家装饰".equals(text(detail, R.id.company_edit)));
        assertEquals("1000.00", text(detail, R.id.deposit_edit));
        assertEquals("同意施工，请遵守施工时间", text(detail, R.id.reply_txt));
        assertEquals("89", text(detail, R.id.area_edit));
    }

    @Test
    public void listsOnlyTheVillagesDecorationsAndEmptiesWhenNoneIsLeft() {
        // Copies the first row and changes only id and region, adding a decoration from another
        // village that the list must leave out.
        Map<String, Object> elsewhere = new HashMap<>(backend.table("decorations").get(0));
        elsewhere.put("id", 3);
        elsewhere.put("region", "福田花园");
        backend.table("decorations").add(elsewhere);
        MountListActivity list = mounts().get();
        assertEquals(2, rows(list, R.id.list_view).getAdapter().getCount());
        backend.table("decorations").clear();
        // Dragging the list by 160 pulls it to reload, and it now has nothing to show.
        drag(list.findViewById(R.id.list_view), 160);
        waitFor(() -> rows(list, R.id.list_view).getAdapter().getCount() == 0);
    }

    @Test
    public void appliesWithAPhotoAndPaysTheDeposit() {
        ActivityController<MountListActivity> list = mounts();
        click(list.get(), R.id.bar_set_img);
        MountPublishActivity publish = launchNext(list.get(), MountPublishActivity.class).get();
        // The deposit is loaded from the backend, so seeing it means the form is ready.
        waitFor(() -> "1000.00".equals(text(publish, R.id.deposit_edit)));
        assertEquals("阳光花园", text(publish, R.id.region_edit));
        type(publish, R.id.phone_edit, "13800000001");
        type(publish, R.id.company_edit, "好家装修");
        click(publish, R.id.start_time_edit);
        // Start in the current year and end one year later, so the end falls after the start.
        pickDate(0);
        click(publish, R.id.end_time_edit);
        pickDate(1);
        // Adds one photo, which arrives as the single entry of mapList.
        shoot(publish, (GridView) publish.findViewById(R.id.grid_view));
        click(publish, R.id.submit_txt);
        clickInDialog(R.id.alipay_layout);
        waitFor(() -> backend.table("payOrders").size() == 1);
        Map<String, Object> applied = last("decorations");
        assertEquals("好家装修", applied.get("depositcompany"));
        // The room comes from the logged-in user's data, not from the form.
        assertEquals("1-1-101", applied.get("room"));
        assertEquals(1, ((java.util.List<?>) applied.get("mapList")).size());
        assertEquals("decorate", last("payOrders").get("kind"));
        assertEquals(false, last("payOrders").get("paid"));
        waitFor(() -> "支付失败".equals(toast()));
    }

    @Test
    public void applicationChecksItsFields() {
        ActivityController<MountListActivity> list = mounts();
        click(list.get(), R.id.bar_set_img);
        MountPublishActivity publish = launchNext(list.get(), MountPublishActivity.class).get();
        waitFor(() -> "1000.00".equals(text(publish, R.id.deposit_edit)));
        type(publish, R.id.company_edit, "好家装修");
        click(publish, R.id.start_time_edit);
        // Dates reversed: the start is one year on and the end is now.
        pickDate(1);
        click(publish, R.id.end_time_edit);
        pickDate(0);
        type(publish, R.id.phone_edit, "1380000");
        click(publish, R.id.submit_txt);
        // The short phone is refused before any pay dialog opens.
        assertTrue(dialog().getClass().getSimpleName(), !(dialog() instanceof xjkj.snhl.tyyj.widget.dialog.PayMethodDialog));
        type(publish, R.id.phone_edit, "13800000001");
        click(publish, R.id.submit_txt);
        // With the phone fixed, the reversed dates are refused next, so the phone is checked
        // first.
        assertEquals("装修结束时间必须大于开始时间！", toast());
        // Neither refusal added to the two seeded decorations.
        assertEquals(2, backend.table("decorations").size());
    }
}
