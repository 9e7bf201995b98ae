/*
 * Checks behaviour that spans screens: launch ends on MainActivity, the main screen rereads stored
 * accounts on return, and an app-open ad shows on each return with a new one loaded afterwards.
 * The ad test counts messages logged under the AppOpenManager tag, because the stub ads draw
 * nothing.
 */
package com.solvevan.duokai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AppTest extends AppTestBase {

    /** The README's start command: the launcher's splash moves on to the main screen. */
    @Test
    public void start() throws Exception {
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void mainScreenListsStoredAccountsAndOpensOne() throws Exception {
        MainActivity main = (MainActivity) launch();
        RecyclerView categories = main.findViewById(R.id.recyclerView);
        ListView accounts = main.findViewById(R.id.listView);
        assertEquals(18, categories.getAdapter().getItemCount());
        assertEquals(0, accounts.getCount());

        // Written straight to preferences. leaveAndReturn makes MainActivity's onResume reread
        // them, and the same ListView object then reports the new count.
        SharedPreferencesUtil.getInstance(main).putSP("datas", GsonData.GsonString(Arrays.asList(
                new AccountCenter(1, 0, "alice", "pw1", "", ""),
                new AccountCenter(2, 9, "bob", "pw2", "note", "qq.com"))));
        leaveAndReturn();
        assertEquals(2, accounts.getCount());
        assertEquals("bob", accounts.getItemAtPosition(1));

        accounts.performItemClick(accounts.getChildAt(1), 1, 1);
        // The Parcelable extra must carry id 2 through the Intent for row 1.
        AccountCenter opened = follow().getIntent().getParcelableExtra("data");
        assertEquals(2, opened.getId());
    }

    @Test
    public void appOpenAdShowsOnReturnAndTheNextIsFetched() throws Exception {
        launch();
        // Managers made by earlier tests in this JVM still observe the process: each showed its ad at launch.
        int shownAtLaunch = logged("Will show ad.");
        int loaded = logged("onAdLoaded.");
        leaveAndReturn();
        int shownOnReturn = logged("Will show ad.") - shownAtLaunch;
        // For example, 2 shows at launch require 3 on return, and each of those 3 shows must be
        // followed by one more onAdLoaded.
        assertEquals(shownAtLaunch + 1, shownOnReturn);
        assertEquals(loaded + shownOnReturn, logged("onAdLoaded."));
    }

    private static int logged(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenManager")) {
            count += item.msg.equals(message) ? 1 : 0;
        }
        return count;
    }
}
