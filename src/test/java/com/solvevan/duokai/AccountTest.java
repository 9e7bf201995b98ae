/*
 * Drives the account screens through AppTestBase's screen stack and checks both what the screens
 * show and what lands in the "datas" preference. The helpers chain: pickCategory taps a grid cell
 * and opens the editor it started, fill types the four fields and taps the button labelled "保存",
 * and addAccount then goes back, which needs the editor to have finished. Every test calls
 * launch() first, so the main screen is on the stack before any helper reads top().
 */
package com.solvevan.duokai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    @Test
    public void categoryOpensTheEditorForIt() throws Exception {
        Activity main = launch();
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(3).performClick();
        Activity edit = pickCategory(3);
        assertEquals(3, edit.getIntent().getIntExtra("icon_index", -1));
        assertEquals("新浪微博", text(edit, R.id.tvTypeName));
        // getNextStartedActivity hands out each started intent once, and follow() already took the
        // editor's, so null means the two taps together started only one screen.
        assertNull("a second tap while the ad loads opened the editor again", shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void savedAccountsAreStoredAndListed() throws Exception {
        launch();
        addAccount(2, "alice", "pw1", "", "");
        addAccount(9, "bob", "pw2", "qq.com", "note");

        List<AccountCenter> stored = stored();
        assertEquals(2, stored.size());
        assertEquals(9, stored.get(1).getType());
        assertTrue(stored.get(0).getId() != stored.get(1).getId());
        ListView accounts = top().findViewById(R.id.listView);
        assertEquals(2, accounts.getCount());
        assertEquals("bob", accounts.getItemAtPosition(1));
    }

    @Test
    public void incompleteAccountIsNotSaved() throws Exception {
        launch();
        Activity edit = pickCategory(0);
        // Web address and note are filled both times, so only the missing password, and then the
        // missing account, can cause the refusal.
        fill(edit, "alice", "", "qq.com", "note");
        assertEquals("填入信息不完整", ShadowToast.getTextOfLatestToast());
        fill(edit, "", "pw", "qq.com", "note");
        assertEquals("填入信息不完整", ShadowToast.getTextOfLatestToast());
        // The editor stays open after a refused save and nothing has been written, so getSP still
        // returns its default.
        assertFalse(edit.isFinishing());
        assertEquals("", SharedPreferencesUtil.getInstance(edit).getSP("datas"));
    }

    @Test
    public void detailShowsTheAccountAndBackCloses() throws Exception {
        launch();
        addAccount(0, "alice", "pw1", "a.com", "first");
        Activity detail = openAccount(0);
        assertEquals("alice", text(detail, R.id.tvAccount));
        assertEquals("pw1", text(detail, R.id.tvPassword));
        assertEquals("a.com", text(detail, R.id.tvUrl));
        assertEquals("first", text(detail, R.id.tvDesc));

        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar instead of finding one by id; back() then
        // requires the detail screen to have finished.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(back() instanceof MainActivity);
    }

    @Test
    public void copyButtonsPutEachFieldOnTheClipboard() throws Exception {
        launch();
        addAccount(0, "alice", "pw1", "a.com", "first");
        openAccount(0);
        String[] buttons = {"复制账号", "复制密码", "复制网址", "复制备注"};
        String[] fields = {"alice", "pw1", "a.com", "first"};
        // buttons and fields are parallel arrays: button i must copy fields[i] and show the toast
        // text checked below.
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            assertEquals(fields[i], clipboard());
            assertEquals("复制到剪贴板成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void emptyWebAddressOrNoteIsNotCopied() throws Exception {
        launch();
        addAccount(0, "alice", "pw1", "", "");
        openAccount(0);
        // Copies the account first, so the clipboard holds a known value that the empty-field taps
        // must leave unchanged.
        tap("复制账号");
        tap("复制网址");
        assertEquals("没有内容可复制", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion cannot pass on the toast left by the previous tap.
        ShadowToast.reset();
        tap("复制备注");
        assertEquals("没有内容可复制", ShadowToast.getTextOfLatestToast());
        assertEquals("alice", clipboard());
    }

    @Test
    public void editedAccountIsStoredAndShown() throws Exception {
        launch();
        addAccount(0, "alice", "pw1", "", "");
        addAccount(1, "bob", "pw2", "", "");
        // Read before editing, to check that the edit keeps both the account's id and its place in
        // the list.
        long id = stored().get(1).getId();
        openAccount(1);
        tap("编辑");
        Activity edit = follow();
        assertEquals("bob", text(edit, R.id.nameEditText));
        fill(edit, "bob2", "pw3", "b.com", "second");
        // The editor finishes after saving, and back() returns to the detail screen, which must
        // already show the new values.
        Activity detail = back();
        assertEquals("bob2", text(detail, R.id.tvAccount));
        assertEquals("second", text(detail, R.id.tvDesc));

        List<AccountCenter> stored = stored();
        assertEquals(2, stored.size());
        assertEquals("alice", stored.get(0).getAccount());
        assertEquals(id, stored.get(1).getId());
        assertEquals("pw3", stored.get(1).getPassword());
        assertEquals("b.com", stored.get(1).getUrl());
    }

    @Test
    public void deletedAccountIsGone() throws Exception {
        launch();
        addAccount(0, "alice", "pw1", "", "");
        addAccount(1, "bob", "pw2", "", "");
        openAccount(0);
        tap("删除");
        // Deleting finishes the detail screen; back() resumes the main screen, whose onResume
        // reloads the shortened list.
        ListView accounts = back().findViewById(R.id.listView);
        assertEquals(1, accounts.getCount());
        assertEquals("bob", accounts.getItemAtPosition(0));
        assertEquals("bob", stored().get(0).getAccount());
    }

    private Activity pickCategory(int index) throws Exception {
        RecyclerView categories = top().findViewById(R.id.recyclerView);
        click(categories.getChildAt(index));
        return follow();
    }

    private void addAccount(int category, String account, String password, String url, String note) throws Exception {
        fill(pickCategory(category), account, password, url, note);
        back();
    }

    private void fill(Activity edit, String account, String password, String url, String note) {
        ((TextView) edit.findViewById(R.id.nameEditText)).setText(account);
        ((TextView) edit.findViewById(R.id.pwdEditText)).setText(password);
        ((TextView) edit.findViewById(R.id.urlEditText)).setText(url);
        ((TextView) edit.findViewById(R.id.otherEditText)).setText(note);
        tap("保存");
    }

    private Activity openAccount(int position) throws Exception {
        ListView accounts = top().findViewById(R.id.listView);
        // Passes the position as the row id too; MainActivity looks the account up by position.
        accounts.performItemClick(accounts.getChildAt(position), position, position);
        return follow();
    }

    private List<AccountCenter> stored() {
        return GsonData.jsonToList(SharedPreferencesUtil.getInstance(top()).getSP("datas"), AccountCenter.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) top().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
