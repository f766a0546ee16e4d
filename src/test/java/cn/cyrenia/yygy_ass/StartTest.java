package cn.cyrenia.yygy_ass;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.cyrenia.mcd.widget.MyCharView;
import cn.cyrenia.stub.Backend;
import cn.cyrenia.yygy_ass.activity.StatusAct;

/** The start (issue 12): splash, login, the main screen and its tiles, settings, statistics, version check, pushes. */
public class StartTest extends StubTestBase {

    private static final String TODAY = LocalDate.now().toString(), YESTERDAY = LocalDate.now().minusDays(1).toString();

    /** A member of app 1001 registered on the given day and active on the given days. */
    private static void member(String id, String created, String... activeDays) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("memberId", id);
        m.put("appId", "1001");
        m.put("createTime", created + " 09:00:00");
        m.put("activeDays", Arrays.asList(activeDays));
        Backend.table("member").add(m);
    }

    /** The row of a statistics list for a day: its texts "day, added, total". */
    private static String statusRow(ListView list, String day) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            TextView time = row.findViewById(R.id.staus_item_time);
            if (time != null && day.equals(time.getText().toString()))
                return day + ", " + ((TextView) row.findViewById(R.id.staus_item_dayadd)).getText() + ", "
                        + ((TextView) row.findViewById(R.id.staus_item_total)).getText();
        }
        return null;
    }

    private StatusAct openStatus(int type, String total) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusAct.class)
                .putExtra("type", type).putExtra("total", total);
        StatusAct status = Robolectric.buildActivity(StatusAct.class, intent).setup().get();
        ListView list = status.findViewById(R.id.status_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 7);
        return status;
    }

    @Test
    public void memberStatisticsChartTheLastSevenDays() {
        int before = Backend.find("member", "appId", "1001").size(); // the seed's, registered long ago
        member("3001", YESTERDAY, YESTERDAY, TODAY);
        member("3002", TODAY, TODAY);
        StatusAct reg = openStatus(YYGYContants.STATUS_REG, "" + (before + 2));
        assertEquals("" + (before + 2), text(reg, R.id.status_tv_total));
        assertEquals("注册会员", text(reg, R.id.status_tv_chartitle));
        ListView list = reg.findViewById(R.id.status_listview);
        assertEquals(TODAY + ", 1, " + (before + 2), statusRow(list, TODAY));
        assertEquals(YESTERDAY + ", 1, " + (before + 1), statusRow(list, YESTERDAY));
        LinearLayout chart = reg.findViewById(R.id.status_char);
        assertEquals(1, chart.getChildCount());
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 1, 1), ((MyCharView) chart.getChildAt(0)).mDatas);

        StatusAct active = openStatus(YYGYContants.STATUS_USER, "2");
        ListView activeList = active.findViewById(R.id.status_listview);
        assertEquals(TODAY + ", 1, 2", statusRow(activeList, TODAY));
        assertEquals(YESTERDAY + ", 1, 1", statusRow(activeList, YESTERDAY));
    }
}
