/*
 * Exercises the own-profile editor under a SignedInBackend that answers ChangePersonalInfo with an
 * empty response and keeps the request sent. The company test seeds PersonalDataManager with an
 * old company and edits it in ModifyCompanyActivity. It checks the request and the result codes,
 * then feeds the result back to the profile page. The hometown test picks a country, then two
 * province selections in LocationSelectActivity, checking the hometown string sent and the text
 * shown each time. Results pass between activities by hand through receiveResult. The helpers open
 * the editor through its link handler and find rows by their visible text.
 */
package com.tencent.now.app.userinfomation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.hy.module.pseudoproto.OpenModifySelfInfoImpl;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.TapAtCentre;
import com.tencent.now.app.common.widget.CommonListItemView;
import com.tencent.now.app.userinfomation.SignedInBackend;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import static com.tencent.now.app.TapAtCentre.tapFingerSized;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the own profile: a changed company or hometown goes out in the modify request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class ModifySelfInfoActivityTest {

    @After
    public void tearDown() {
        // The seeded data sits in a shared singleton; clearing it keeps one test's profile from
        // reaching the next.
        PersonalDataManager.getInstance().setmMineUserData(null);
    }

    @Test
    public void aChangedCompanyGoesOutInTheModifyRequest() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        backend.replies.put("now.newuserinfo.ChangePersonalInfo",
                new NewUserCenterInfo.ChangePersonalInfoRsp().toByteArray());
        NewUserCenterInfo.GetPersonalInfoRsp mine = new NewUserCenterInfo.GetPersonalInfoRsp();
        // Seeds only the company, which the editor must show prefilled below.
        mine.user_detail_info.company.set("OldCo");
        PersonalDataManager.getInstance().setmMineUserData(mine);

        ModifySelfInfoActivity page = openEditor();
        // Finds the row by its label text and clicks the first view that matches.
        row(page, "公司").performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(ModifyCompanyActivity.class.getName(), edit.getComponent().getClassName());
        ActivityController<ModifyCompanyActivity> controller = Robolectric.buildActivity(ModifyCompanyActivity.class, edit).setup();
        ModifyCompanyActivity company = controller.get();
        EditText text = (EditText) company.findViewById(R.id.signature);
        // The field, looked up by R.id.signature, opens holding the seeded company.
        assertEquals("OldCo", text.getText().toString());

        text.setText("NewCo");
        // The title bar's right view submits the edit.
        company.getTitleBar().rightView.performClick();
        // Runs the queued work so the request reaches the fake backend and its reply is handled
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        NewUserCenterInfo.ChangePersonalInfoReq sent = new NewUserCenterInfo.ChangePersonalInfoReq();
        sent.mergeFrom(backend.requests.get("now.newuserinfo.ChangePersonalInfo"));
        assertEquals("NewCo", sent.user_detail_info.company.get());
        assertTrue(company.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(company).getResultCode());
        // the done edit makes the profile screen's result OK, so the user page reloads
        shadowOf(page).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // and the company row opens the editor on the new company
        row(page, "公司").performClick();
        // The next open carries "NewCo" in the company extra, so the profile page took the new
        // value into its own data.
        assertEquals("NewCo", shadowOf(page).getNextStartedActivity().getStringExtra("company"));
    }

    @Test
    public void aPickedHometownGoesOutInTheModifyRequestAndShows() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        backend.replies.put("now.newuserinfo.ChangePersonalInfo",
                new NewUserCenterInfo.ChangePersonalInfoRsp().toByteArray());

        ModifySelfInfoActivity page = openEditor();
        row(page, "家乡").performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(LocationSelectActivity.class.getName(), edit.getComponent().getClassName());
        LocationSelectActivity location = Robolectric.buildActivity(LocationSelectActivity.class, edit).setup().get();

        // the country row opens the country list; the user picks the first country
        location.findViewById(R.id.condition_search_country_item).performClick();
        Intent pick = shadowOf(location).getNextStartedActivity();
        assertEquals(CountrySelectActivity.class.getName(), pick.getComponent().getClassName());
        CountrySelectActivity countries = Robolectric.buildActivity(CountrySelectActivity.class, pick).setup().get();
        // The country list is found by a depth-first search of the window, not by an id.
        ListView list = listIn(countries.getWindow().getDecorView());
        list.performItemClick(null, 0, 0);
        assertTrue(countries.isFinishing());
        // The country page's own result code and intent are forwarded, so the location page shows
        // the picked country.
        shadowOf(location).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        CommonListItemView country = (CommonListItemView) location.findViewById(R.id.condition_search_country_item);
        assertEquals("中国", country.contentTextView.getText().toString());

        // the province row opens the picker: done on the first province shown
        location.findViewById(R.id.condition_search_province_item).performClick();
        ((ViewGroup) location.pickerView).getChildAt(0).performClick();
        // Runs the queued work so the change request is sent and answered before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        NewUserCenterInfo.ChangePersonalInfoReq sent = new NewUserCenterInfo.ChangePersonalInfoReq();
        sent.mergeFrom(backend.requests.get("now.newuserinfo.ChangePersonalInfo"));
        // The hometown goes out as one pipe-separated string; the expected value follows from
        // picking the first province shown.
        assertEquals("1|11||", sent.user_detail_info.qq_home_town.get());
        CommonListItemView province = (CommonListItemView) location.findViewById(R.id.condition_search_province_item);
        assertEquals("北京", province.contentTextView.getText().toString());

        // then the second province, then done
        location.findViewById(R.id.condition_search_province_item).performClick();
        // Picks row 1 of the province column by calling the listener directly, before done is
        // clicked below.
        location.pickListener.onItemPicked(LocationSelectActivity.INDEX_PRO, 1);
        ((ViewGroup) location.pickerView).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Merging into the same message overwrites qq_home_town, because the new request sets it
        // too; fields the new request leaves unset would keep the old values.
        sent.mergeFrom(backend.requests.get("now.newuserinfo.ChangePersonalInfo"));
        assertEquals("1|44|1|", sent.user_detail_info.qq_home_town.get());
        // The same row now shows the second selection's text.
        assertEquals("广东-广州", province.contentTextView.getText().toString());
    }

    @Test
    public void itsRowsAreFingerSizedUnderATitleBarWithBack() throws Exception {
        new SignedInBackend();
        ModifySelfInfoActivity page = openEditor();
        // The title comes from the user_center_edit string resource, so it follows the current
        // locale's strings.
        assertEquals(page.getString(R.string.user_center_edit), page.getTitleBar().titleView.getText().toString());
        tapFingerSized(page, row(page, "家乡"));
        assertEquals(LocationSelectActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        tapFingerSized(page, row(page, "公司"));
        assertEquals(ModifyCompanyActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // A centred tap on the title bar's left view must finish the page.
        TapAtCentre.tap(page, page.getTitleBar().leftView);
        assertTrue(page.isFinishing());
    }

    /** Opens the profile editing the way its link does. */
    static ModifySelfInfoActivity openEditor() {
        // The handler gets an empty parameter map and a null second argument, and the activity it
        // starts is read back from the application's queue.
        new OpenModifySelfInfoImpl().process(new HashMap<String, String>(), null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ModifySelfInfoActivity.class, intent).setup().get();
    }

    /**
     * Returns the first view in the window whose text contains word, in findViewsWithText's order.
     * It throws IndexOutOfBoundsException when nothing matches.
     */
    static android.view.View row(ModifySelfInfoActivity page, String word) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, word, android.view.View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Depth-first in child order; returns the first ListView found, the view itself if it is one,
     * or null when there is none.
     */
    static ListView listIn(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
