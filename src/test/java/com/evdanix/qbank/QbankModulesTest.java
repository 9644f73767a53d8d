/*
 * Checks the home's module grid after a signed-in start. A plain module opens its list carrying
 * the grid item's code, and a special in that list leads on to answering. A VIP module stays
 * closed and shows a dialog instead. firstGrid walks down to the GridView inside the home's grid
 * view so that performItemClick can be called on it with a position.
 */
package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.qbank.ui.home.QbankHomeNActivity;
import com.evdanix.qbank.ui.list.QbankPSCListActivity;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.StandInServer;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QbankModulesTest {

    /** The program started from its launcher, signed in: the home tab shows the default module's chapters. */
    private Activity openHomeSignedIn() throws Exception {
        return QbankStart.home(true);
    }

    /**
     * Searches depth-first, children in index order, and returns the first GridView met or null
     * when there is none; the view passed in is checked first, so a GridView argument comes back
     * as is.
     */
    static GridView firstGrid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView g = firstGrid(((ViewGroup) view).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }

    /** The home shows the default module's chapters; a module of the grid opens its list with the server's entries. */
    @Test
    public void gridModuleOpensItsList() throws Exception {
        Activity home = openHomeSignedIn();
        assertTrue(AppStart.texts(home.getWindow().getDecorView()).contains("第1章"));
        GridView grid = firstGrid(home.findViewById(R.id.qbank_home_gv));
        // Position 2 with id 2; the started Intent carries code 8, and the list built from it
        // shows the specials title.
        grid.performItemClick(null, 2, 2); // 专项练习 (code 8)
        // The click only queues the start; the list activity is built below from this Intent.
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QbankPSCListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(8, list.getIntExtra("code", 0));
        Activity specials = Robolectric.buildActivity(QbankPSCListActivity.class, list).setup().get();
        QbankAnswerTest.waitFor(() -> AppStart.texts(specials.getWindow().getDecorView()).contains("专项1"));
        assertEquals("专项练习", ((TextView) specials.findViewById(R.id.qbank_list_title_tv)).getText().toString());
        assertTrue(AppStart.texts(specials.getWindow().getDecorView()).contains("专项1"));

        // a special opens to its papers, and a paper opens for answering
        QbankStart.click(specials.getWindow().getDecorView(), "专项1");
        // A one-slot array lets the lambda keep the RecyclerView it finds, since a lambda may only
        // capture effectively final locals.
        RecyclerView[] papers = new RecyclerView[1];
        // The wait ends once a shown papers list exists under the expanded special and has at
        // least one child.
        QbankAnswerTest.waitFor(() -> (papers[0] = (RecyclerView) QbankSetsTest.shownWithId(specials.getWindow().getDecorView(), R.id.qbank_item_special_item_two_rv)) != null
                && papers[0].getChildCount() > 0);
        // A positive height shows the expanded list takes up space, not just that it holds rows.
        assertTrue(papers[0].getHeight() > 0);
        papers[0].getChildAt(0).findViewById(R.id.qbank_special_item_into_tv).performClick();
        assertEquals(com.evdanix.qbank.ui.answer.QbankAnswerActivity.class.getName(), QbankStart.nextStarted());
    }

    /** A VIP module does not open for a user without VIP: the "VIP only" dialog shows instead. */
    @Test
    public void vipModuleIsGated() throws Exception {
        Activity home = openHomeSignedIn();
        GridView grid = firstGrid(home.findViewById(R.id.qbank_home_gv));
        grid.performItemClick(null, 1, 1); // 考前押题 (code 5, VIP)
        // Null means the gated click started no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals("本项目只有VIP成员可以学习哈!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_common_content)).getText().toString());
    }
}
