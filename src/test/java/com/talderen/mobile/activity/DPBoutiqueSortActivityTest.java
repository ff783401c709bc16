/*
 * Drives the goods-pool screen under Robolectric against the test server of ServerTestBase, and
 * checks the list adapter, the toasts and the server's rows. Each test opens the screen through
 * open, then works the title bar's search, the sort button, the pull-to-refresh view, the filter
 * drawer and the distribute button. The drawer's screens are fragments in the activity's support
 * FragmentManager, and the helpers treat the last entry of getFragments() as the one on top. pick
 * and tapAtOnce find list rows by the text of their screen_tv view. confirm and back press
 * btn_right on the top fragment until a DPScreenFragment is on top again. The main looper is idled
 * after those presses so fragment transactions have run before the next lookup.
 */
package com.talderen.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.mobile.R;
import com.talderen.mobile.ServerTestBase;
import com.talderen.mobile.fragment.DPScreenFragment;
import com.talderen.mobile.model.DPJXBPGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The goods pool: search, sort, the filter drawer, paging, and applying to distribute */
@RunWith(RobolectricTestRunner.class)
public class DPBoutiqueSortActivityTest extends ServerTestBase {

    private static ListView goods(DPBoutiqueSortActivity pool) {
        return (ListView) pool.findViewById(R.id.boutique_lv);
    }

    /** A view of the screen's own title bar (the drawer's screens have title bars too) */
    private static View title(DPBoutiqueSortActivity pool, int id) {
        // The lookup starts from the goods list's grandparent, so only that subtree is searched
        // for titleBar and the id inside it.
        return ((View) goods(pool).getParent().getParent()).findViewById(R.id.titleBar).findViewById(id);
    }

    private static void search(DPBoutiqueSortActivity pool, String text) {
        ((EditText) title(pool, R.id.search_et)).setText(text);
        // The text has to be set before search_iv is tapped, because the tap is what submits the
        // search.
        tap(title(pool, R.id.search_iv));
    }

    private static String first(DPBoutiqueSortActivity pool) {
        // An empty adapter gives null, so a check like "x".equals(first(pool)) is simply false and
        // row 0 of an empty list is never read.
        return goods(pool).getAdapter().getCount() == 0 ? null
                : ((DPJXBPGoods) goods(pool).getAdapter().getItem(0)).getGoods_name();
    }

    private DPBoutiqueSortActivity open(String uid) throws Exception {
        // The login comes before buildActivity, so the user is in place when setup creates the
        // screen.
        loginAs(uid);
        final DPBoutiqueSortActivity pool = Robolectric.buildActivity(DPBoutiqueSortActivity.class).setup().get();
        // A page holds five goods: the first load shows five, and one pull in the tests below
        // brings the count to 10.
        await(() -> goods(pool).getAdapter().getCount() == 5);
        return pool;
    }

    /** The view of the filter fragment on top of the drawer */
    private static View drawer(DPBoutiqueSortActivity pool) {
        // Pending fragment transactions are run first; without this, getFragments could still end
        // with the fragment that was just replaced.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = pool.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    /** Taps the row showing text in the list of the filter fragment on top, once it is shown */
    private static void pick(final DPBoutiqueSortActivity pool, final String text) throws Exception {
        await(() -> {
            // This condition runs again and again because a level's rows only exist once its reply
            // has come. The null check covers a top fragment that has no screen_lv yet.
            ListView list = (ListView) drawer(pool).findViewById(R.id.screen_lv);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (text.equals(((TextView) list.getChildAt(i).findViewById(R.id.screen_tv)).getText().toString())) {
                    // Only the first row with a matching text is clicked, and true is returned at
                    // once, so no row is clicked twice.
                    list.performItemClick(list.getChildAt(i), i, i);
                    return true;
                }
            }
            return false;
        });
        // The looper is idled so any fragment change caused by the click has landed before the
        // caller looks again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the rows showing names in the list of the filter fragment on top, one after another before any reply */
    private static void tapAtOnce(DPBoutiqueSortActivity pool, String... names) {
        // The list is read once, with no idle and no wait between clicks, so every click happens
        // before any reply. Every name must therefore be on the level shown now. Unlike pick,
        // every row whose text matches is clicked.
        ListView list = (ListView) drawer(pool).findViewById(R.id.screen_lv);
        for (String name : names) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.screen_tv)).getText().toString())) {
                    list.performItemClick(list.getChildAt(i), i, i);
                }
            }
        }
    }

    /** Taps "确定" on each sub-screen back to the filter screen (as a user does), whose "确认" applies the filter */
    private static void confirm(DPBoutiqueSortActivity pool) {
        // There are at most five presses. The loop returns once the fragment just pressed was the
        // DPScreenFragment, and pressing that fragment's own button is the step that applies the
        // filter. If the filter screen is more than four levels down, an AssertionError is thrown.
        for (int i = 0; i < 5; i++) {
            List<Fragment> fragments = pool.getSupportFragmentManager().getFragments();
            Fragment top = fragments.get(fragments.size() - 1);
            top.getView().findViewById(R.id.btn_right).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // top is taken before the click, so the DPScreenFragment's btn_right has already been
            // pressed when this returns.
            if (top instanceof DPScreenFragment) {
                return;
            }
        }
        throw new AssertionError("the filter screen did not come back");
    }

    /** Taps "确定" on the sub-screens back to the filter screen */
    private static void back(DPBoutiqueSortActivity pool) {
        // Unlike confirm, the loop stops as soon as DPScreenFragment is on top and never presses
        // its button, so nothing is applied. The loop has no bound.
        while (!(pool.getSupportFragmentManager().getFragments().get(
                pool.getSupportFragmentManager().getFragments().size() - 1) instanceof DPScreenFragment)) {
            List<Fragment> fragments = pool.getSupportFragmentManager().getFragments();
            fragments.get(fragments.size() - 1).getView().findViewById(R.id.btn_right).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sortSearchAndPagingChangeTheGoodsShown() throws Exception {
        final DPBoutiqueSortActivity pool = open("1");
        // The pull adds the second page: 5 rows become 10.
        pull(pool.findViewById(R.id.refresh_view), true);
        await(() -> goods(pool).getAdapter().getCount() == 10);

        // Sorting by sales puts 鱼油胶囊 at row 0.
        tap(pool.findViewById(R.id.btn_sales));
        await(() -> "鱼油胶囊".equals(first(pool)));
        // A search for 婴儿 leaves two goods.
        search(pool, "婴儿");
        await(() -> goods(pool).getAdapter().getCount() == 2);
    }

    @Test
    public void theFilterDrawerNarrowsByThirdLevelCategoryAndBrand() throws Exception {
        final DPBoutiqueSortActivity pool = open("1");
        tap(title(pool, R.id.btn_right));
        clickText(drawer(pool), "分类");
        pick(pool, "妈咪宝贝");
        pick(pool, "喂养用品");
        await(() -> DPBoutiqueSortActivity.category.size() == 1); // a leaf: its empty child list came back
        pick(pool, "纸尿裤");
        pick(pool, "新生儿纸尿裤");
        // category is a static list on the activity. Its size counts the ticked leaves: one from
        // 喂养用品 and one from 新生儿纸尿裤.
        await(() -> DPBoutiqueSortActivity.category.size() == 2);
        confirm(pool);
        // The two picked leaves together give three goods, with 婴儿纸尿裤 first.
        await(() -> goods(pool).getAdapter().getCount() == 3 && "婴儿纸尿裤".equals(first(pool)));

        tap(title(pool, R.id.btn_right));
        clickText(drawer(pool), "品牌");
        pick(pool, "好奇");
        confirm(pool);
        // After the brand 好奇 is picked as well, the screen shows four goods.
        await(() -> goods(pool).getAdapter().getCount() == 4);

        // a category and a brand that no goods share leave the list empty
        tap(title(pool, R.id.btn_right));
        clickText(drawer(pool), "分类");
        pick(pool, "营养保健");
        await(() -> DPBoutiqueSortActivity.category.size() == 1);
        // back, not confirm, is used here, so the category pick is not applied on its own before
        // the brand is picked.
        back(pool);
        clickText(drawer(pool), "品牌");
        pick(pool, "雀巢");
        confirm(pool);
        await(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast())); // the list is emptied before the reply
        // This is checked only after the toast, so the empty list is the one left once the reply
        // has come.
        assertEquals(0, goods(pool).getAdapter().getCount());
    }

    @Test
    public void levelsClosedByTheBackKeyAndQuickTapsKeepTheDrawerWhole() throws Exception {
        final DPBoutiqueSortActivity pool = open("1");
        tap(title(pool, R.id.btn_right));
        clickText(drawer(pool), "分类");
        pick(pool, "妈咪宝贝");
        pick(pool, "纸尿裤");
        await(() -> findText(drawer(pool), "新生儿纸尿裤") != null);
        pool.onBackPressed(); // the device's back key closes the third level
        shadowOf(Looper.getMainLooper()).idle();
        // btn_left on the top fragment closes the second level. DPScreenFragment must then be on
        // top, which shows that the back key removed exactly one level.
        drawer(pool).findViewById(R.id.btn_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = pool.getSupportFragmentManager().getFragments();
        assertTrue(fragments.get(fragments.size() - 1) instanceof DPScreenFragment);

        // a branch and a leaf tapped before either reply: the branch opens, the leaf is ticked
        clickText(drawer(pool), "分类");
        await(() -> findText(drawer(pool), "营养保健") != null);
        tapAtOnce(pool, "妈咪宝贝", "营养保健");
        // The size of 1 is the ticked leaf 营养保健. 喂养用品 being shown proves that the branch 妈咪宝贝
        // opened.
        await(() -> DPBoutiqueSortActivity.category.size() == 1 && findText(drawer(pool), "喂养用品") != null);
        // the same in the second level
        tapAtOnce(pool, "纸尿裤", "喂养用品");
        // The leaf 喂养用品 adds the second tick, and 新生儿纸尿裤 showing proves that 纸尿裤 opened.
        await(() -> DPBoutiqueSortActivity.category.size() == 2 && findText(drawer(pool), "新生儿纸尿裤") != null);
    }

    @Test
    public void approvedUsersDistributeAPickedGoodsAndOthersAreRefused() throws Exception {
        // User 2 fails the check for being approved, so ticking a row and tapping agent_bt only
        // gives the refusal toast.
        DPBoutiqueSortActivity refused = open("2");
        ((CheckBox) goods(refused).getChildAt(0).findViewById(R.id.check_box)).setChecked(true);
        tap(refused.findViewById(R.id.agent_bt));
        assertEquals("你未认证通过", ShadowToast.getTextOfLatestToast());

        final DPBoutiqueSortActivity pool = open("1");
        // The first goods' name is taken before paging, so the reset to page one can be checked
        // against it.
        final String top = first(pool);
        pull(pool.findViewById(R.id.refresh_view), true);
        await(() -> goods(pool).getAdapter().getCount() == 10);
        ((CheckBox) goods(pool).getChildAt(0).findViewById(R.id.check_box)).setChecked(true);
        tap(pool.findViewById(R.id.agent_bt));
        await(() -> "分销成功！".equals(ShadowToast.getTextOfLatestToast()));
        // the list shows the first page again
        await(() -> goods(pool).getAdapter().getCount() == 5 && top.equals(first(pool)));

        // The toast record is cleared so that the second 分销成功！ must come from the second
        // distribution.
        ShadowToast.reset();
        search(pool, "黑巧克力");
        await(() -> goods(pool).getAdapter().getCount() == 1);
        ((CheckBox) goods(pool).getChildAt(0).findViewById(R.id.check_box)).setChecked(true);
        tap(pool.findViewById(R.id.agent_bt));
        await(() -> "分销成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The search still holds after distributing: one row is left, and its skuInfo reads "1".
        await(() -> goods(pool).getAdapter().getCount() == 1
                && "1".equals(((DPJXBPGoods) goods(pool).getAdapter().getItem(0)).getSkuInfo()));
        // The server's agentgoods table holds seven rows for uid 1 after both distributions.
        assertEquals(7, server.mine("agentgoods", "uid", "1").size());
    }
}
