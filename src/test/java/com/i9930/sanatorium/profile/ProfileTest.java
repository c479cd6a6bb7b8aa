/*
 * Robolectric tests of the patient's profile and relatives against the test server. Most start
 * from openProfile, which logs the patient in, follows the landing screen, picks the profile menu
 * item and waits until the name is no longer "No Data". Screens are chained with follow, which
 * takes the application's next started intent, checks its class and builds that activity. Edits,
 * additions and deletions are therefore checked by reopening the profile and reading its text.
 * assertNotLogged checks that the identity number shown never appears in a captured log message.
 */
package com.i9930.sanatorium.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.i9930.sanatorium.JobTestBase;
import com.i9930.sanatorium.Landing.LandingActivity;
import com.i9930.sanatorium.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J28-J32: the profile with its relatives, edit profile, add, edit and delete a relative. */
public class ProfileTest extends JobTestBase {

    @Test
    public void guestIsSentAwayFromProfile() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // No login comes first, so the profile is opened as a guest.
        ProfileActivity profile = menuThenFollow(landing, R.id.toolbar, R.id.menu_profile, ProfileActivity.class);

        // A guest's profile finishes at once and explains why in a toast.
        assertTrue(profile.isFinishing());
        assertEquals("Please Login to View Profile", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsPersonAndRelatives() {
        ProfileActivity profile = openProfile();

        String shown = texts(profile.findViewById(R.id.profile_parent_lay));
        // The address is expected as one line joined by commas, and missing insurance data as "No
        // Data".
        for (String s : new String[]{"Ravi Kumar", "9876543210", "ravi@example.com", "Male", "Aadhar Card",
                "4321 8765 1098", "221,5th Cross, Jayanagar,Near Ganesha Temple,Bengaluru,Karnataka, India,560041",
                "Medical Insurance Id\nMED-501\nInsurance Company\nNo Data\n"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // Showing the identity number must not also write it to any log.
        assertNotLogged("4321 8765 1098");
        // The seeded patient has two relatives, so the wait is for two rows.
        shown = texts(showRelatives(profile, 2));
        for (String s : new String[]{"Lakshmi Kumar", "Mother", "Aadhar Card", "Anil Kumar", "Son", "Pan Card",
                "ABCPK1234K"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
    }

    @Test
    public void photoPickedShowsOnProfile() {
        ProfileActivity profile = openProfile();
        // the first tap asks for the camera; the system grants it, the next tap offers the picker
        profile.findViewById(R.id.profile_img_edit).performClick();
        // The first tap only asks for the camera permission, recorded by the activity's shadow.
        assertEquals(Manifest.permission.CAMERA, shadowOf(profile).getLastRequestedPermission().requestedPermissions[0]);
        // Granted at application level, so the second tap finds the permission held and shows the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        profile.findViewById(R.id.profile_img_edit).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Add Photo!", shadowOf(picker).getTitle().toString());
        // Item 1 is the choice that starts an ACTION_PICK intent, as the next assertion checks.
        shadowOf(picker).clickOnItem(1);

        // the gallery answers with the photo picked (Robolectric's MediaStore gives its bitmap)
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/internal/images/media/7");
        // receiveResult hands RESULT_OK and the picked uri to the activity as the gallery's
        // answer.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        waitFor("the photo", () -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        Drawable shown = ((ImageView) profile.findViewById(R.id.profile_img)).getDrawable();
        // The description contains "Bitmap for " and the uri, which shows the image on screen was
        // made from that uri.
        assertTrue(shadowOf(((BitmapDrawable) shown).getBitmap()).getDescription().contains("Bitmap for " + photo));
    }

    @Test
    public void profileEditedChecksFieldsAndSaves() {
        EditProfileActivity edit = openEditForm();
        // The form opens with the saved values already selected.
        assertEquals("Aadhar Card", ((Spinner) edit.findViewById(R.id.person_idproof_spinner)).getSelectedItem());
        assertEquals("4321 8765 1098", text(edit, R.id.person_id_number_et));
        assertNotLogged("4321 8765 1098");
        assertEquals("Male", ((Spinner) edit.findViewById(R.id.person_gender_spinner)).getSelectedItem());
        Spinner states = edit.findViewById(R.id.state_spinner);
        assertEquals("Karnataka", states.getSelectedItem());
        // the placeholder first, then every state in order, the first one too
        assertEquals("Select State*", states.getItemAtPosition(0));
        assertEquals("Andaman and Nicobar", states.getItemAtPosition(1));
        assertEquals("West Bengal", states.getItemAtPosition(states.getCount() - 1));
        // Position 1 is the first real state, after the placeholder at 0; the saved address below
        // shows Andaman and Nicobar.
        choose(edit, R.id.state_spinner, 1);

        set(edit, R.id.pincode_et, "5600");
        // A four-digit pincode is refused with an error on the field, and no screen is started.
        edit.findViewById(R.id.save_profile_details_button).performClick();
        assertEquals("Invalid!", ((EditText) edit.findViewById(R.id.pincode_et)).getError().toString());
        assertFalse(started());

        set(edit, R.id.pincode_et, "570001");
        set(edit, R.id.person_name_et, "Ravi Shankar");
        set(edit, R.id.city_et, "Mysuru");
        edit.findViewById(R.id.save_profile_details_button).performClick();
        waitFor("the save", ProfileTest::started);
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());

        // The save starts the profile again; reopened, it shows the new name, city, state and
        // pincode, and keeps the Aadhar number and insurance id.
        ProfileActivity fresh = loaded(follow(ProfileActivity.class));
        String shown = texts(fresh.findViewById(R.id.profile_parent_lay));
        // The address reads city, state, India and pincode, joined by commas.
        assertTrue(shown, shown.contains("Ravi Shankar") && shown.contains("Mysuru,Andaman and Nicobar, India,570001")
                && shown.contains("Aadhar Card") && shown.contains("4321 8765 1098") && shown.contains("MED-501"));
    }

    @Test
    public void profileSavedWithoutInsuranceAndWithAnotherIdProof() {
        EditProfileActivity edit = openEditForm();
        // The saved insurance answer is yes, with its id filled in.
        assertTrue(((RadioButton) edit.findViewById(R.id.medical_ins_rb_yes)).isChecked());
        assertEquals("MED-501", text(edit, R.id.person_ins_id_number_et));

        // no insurance any more, a PAN card, and a short e-mail address with a long top-level domain
        edit.findViewById(R.id.medical_ins_rb_no).performClick();
        // Position 2 of the id-proof spinner is PAN, as the reloaded profile shows "PAN Card".
        choose(edit, R.id.person_idproof_spinner, 2);
        set(edit, R.id.person_id_number_et, "AKRPK1234M");
        set(edit, R.id.person_email_et, "rk@example.travel");
        edit.findViewById(R.id.save_profile_details_button).performClick();
        waitFor("the save", ProfileTest::started);

        ProfileActivity fresh = loaded(follow(ProfileActivity.class));
        String shown = texts(fresh.findViewById(R.id.profile_parent_lay));
        // With no insurance, the insurance id shows as "No Data".
        assertTrue(shown, shown.contains("rk@example.travel") && shown.contains("PAN Card\nAKRPK1234M")
                && shown.contains("Medical Insurance Id\nNo Data\n"));
        // the PAN number is no Aadhar number
        EditProfileActivity again = menuThenFollow(fresh, R.id.cToolbar, R.id.menu_profile_edit, EditProfileActivity.class);
        waitFor("the form", () -> text(again, R.id.person_id_number_et).equals("AKRPK1234M"));
        // The PAN number is not carried into the Aadhar field.
        assertEquals("", text(again, R.id.person_aadhar_et));
    }

    @Test
    public void profileErrorHidesTheProgress() {
        loginAsPatient();
        LandingActivity landing = follow(LandingActivity.class);
        // The server's next get_person answer is set to status 500, so the profile's load fails.
        server.failNext("get_person", 500);
        menuThenFollow(landing, R.id.toolbar, R.id.menu_profile, ProfileActivity.class);
        // The latest dialog is the progress shown while the profile loads; it must close even
        // though the load failed.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the progress hidden", () -> !progress.isShowing());
    }

    @Test
    public void relativeAddedAfterFieldCheck() {
        ProfileActivity profile = openProfile();
        EditRelativeActivity add = menuThenFollow(profile, R.id.cToolbar, R.id.menu_profile_add_relative, EditRelativeActivity.class);
        // Opened from the add menu item, the form's button reads "Add Relative" rather than
        // "Update".
        assertEquals("Add Relative", text(add, R.id.edit_relative_add_update_btn));
        // Relation 4, gender 2 and id proof 2; the reloaded list shows them as Daughter, F and Pan
        // Card.
        choose(add, R.id.edit_relative_relation_type_spinner, 4);
        choose(add, R.id.edit_relative_gender, 2);
        choose(add, R.id.person_idproof_spinner, 2);
        set(add, R.id.edit_relative_name_et, "Priya Kumar");
        set(add, R.id.edit_relative_aadhar_et, "ABCDE123");
        set(add, R.id.edit_relative_mobile_et, "9876500000");

        // An eight-character PAN is refused with a toast, and no screen is started.
        add.findViewById(R.id.edit_relative_add_update_btn).performClick();
        assertEquals("Invalid PAN number", ShadowToast.getTextOfLatestToast());
        assertFalse(started());

        set(add, R.id.edit_relative_aadhar_et, "ABCDE1234F");
        add.findViewById(R.id.edit_relative_add_update_btn).performClick();
        waitFor("the relative added", ProfileTest::started);
        assertEquals("Priya Kumar added", ShadowToast.getTextOfLatestToast());
        // The latest dialog must be closed once the relative is added.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        String shown = texts(showRelatives(loaded(follow(ProfileActivity.class)), 3));
        // Each row reads name, Options, Relation, the relation, Gender and the gender letter, in
        // that order.
        assertTrue(shown, shown.contains("Priya Kumar\nOptions\nRelation\nDaughter\nGender\nF\n"));
        assertTrue(shown, shown.contains("Pan Card\nID Number\nABCDE1234F"));
    }

    @Test
    public void relativeEditedFromItsMenu() {
        RecyclerView relatives = showRelatives(openProfile(), 2);
        // Row 1 is Anil Kumar, the second relative.
        popup(row(relatives, 1).findViewById(R.id.textViewOptions), "Edit");
        EditRelativeActivity edit = follow(EditRelativeActivity.class);
        // Idling lets the form's fields and spinners take the relative's data before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Update", text(edit, R.id.edit_relative_add_update_btn));
        assertEquals("Anil Kumar", text(edit, R.id.edit_relative_name_et));
        assertEquals("Son", ((Spinner) edit.findViewById(R.id.edit_relative_relation_type_spinner)).getSelectedItem());
        assertEquals("PAN Card", ((Spinner) edit.findViewById(R.id.person_idproof_spinner)).getSelectedItem());

        set(edit, R.id.edit_relative_name_et, "Anil Shankar");
        set(edit, R.id.edit_relative_mobile_et, "9000000001");
        edit.findViewById(R.id.edit_relative_add_update_btn).performClick();
        waitFor("the update", ProfileTest::started);
        assertEquals("Successful Updated", ShadowToast.getTextOfLatestToast());

        String shown = texts(showRelatives(loaded(follow(ProfileActivity.class)), 2));
        // The new name and mobile number are shown, the PAN number is kept and the old name is
        // gone.
        assertTrue(shown, shown.contains("Anil Shankar\nOptions\nRelation\nSon\n") && shown.contains("9000000001")
                && shown.contains("ABCPK1234K") && !shown.contains("Anil Kumar"));
    }

    @Test
    public void relativeDeletedFromItsMenuOnceConfirmed() {
        RecyclerView relatives = showRelatives(openProfile(), 2);
        // Row 0 is Lakshmi Kumar, so only Anil Kumar is left.
        popup(row(relatives, 0).findViewById(R.id.textViewOptions), "Delete");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Delete first shows a confirm dialog, and nothing is removed until its button is tapped.
        assertEquals("Do you really want to delete this Relative", text(confirm.findViewById(R.id.txt_dialog)));
        assertEquals("Delete", text(confirm.findViewById(R.id.btn_remove)));
        confirm.findViewById(R.id.btn_remove).performClick();
        waitFor("the delete", ProfileTest::started);
        assertEquals("Successful Deleted", ShadowToast.getTextOfLatestToast());

        String shown = texts(showRelatives(loaded(follow(ProfileActivity.class)), 1));
        assertTrue(shown, shown.contains("Anil Kumar") && !shown.contains("Lakshmi Kumar"));
    }

    /** The logged-in patient's profile, opened from the landing screen's menu. */
    private static ProfileActivity openProfile() {
        loginAsPatient();
        LandingActivity landing = follow(LandingActivity.class);
        return loaded(menuThenFollow(landing, R.id.toolbar, R.id.menu_profile, ProfileActivity.class));
    }

    /** The profile's edit form, opened from its menu and filled with the patient's details. */
    private static EditProfileActivity openEditForm() {
        EditProfileActivity edit = menuThenFollow(openProfile(), R.id.cToolbar, R.id.menu_profile_edit, EditProfileActivity.class);
        // Waiting for the name shows the data has arrived; the idle then lets the spinner
        // selections settle.
        waitFor("the form", () -> text(edit, R.id.person_name_et).equals("Ravi Kumar"));
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    private static ProfileActivity loaded(ProfileActivity profile) {
        // The name view reads "No Data" until the server's answer fills it.
        waitFor("the profile", () -> !text(profile, R.id.profile_name_tv).equals("No Data"));
        return profile;
    }

    /** Taps "Show Relative's Info" and waits for the rows. */
    private static RecyclerView showRelatives(Activity profile, int rows) {
        // The relatives list appears only after this tap; rows is the count the list must reach.
        profile.findViewById(R.id.profile_relative_lay).performClick();
        RecyclerView list = profile.findViewById(R.id.profile_relative_details_rv);
        waitFor("the relatives", () -> list.getChildCount() == rows);
        return list;
    }

    private static void assertNotLogged(String text) {
        // Checks every log line captured so far by ShadowLog.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.tag + " logs " + text, item.msg.contains(text));
        }
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks an item of the toolbar's options menu and opens the screen it starts. */
    private static <T extends Activity> T menuThenFollow(Activity activity, int toolbar, int item, Class<T> type) {
        Toolbar bar = activity.findViewById(toolbar);
        // Waits until the item is in the toolbar's menu, then performIdentifierAction runs it as a
        // tap would.
        waitFor("the menu", () -> bar.getMenu().findItem(item) != null);
        bar.getMenu().performIdentifierAction(item, 0);
        return follow(type);
    }

    /** Opens the popup menu of the anchor and taps the item with this title. */
    private static void popup(View anchor, String title) {
        // The first idle lets the popup open; the second runs the chosen item's handler.
        anchor.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup's items are read from the latest popup window's list, and every item whose
        // title matches is clicked.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(title)) {
                items.performItemClick(items.getChildAt(i), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the app started last, from the intent it built. */
    private static <T extends Activity> T follow(Class<T> type) {
        // Takes the intent off the queue, so each screen is followed once, and fails if it is not
        // the expected class.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static boolean started() {
        // Peeks without taking, so follow can still build the started screen afterwards.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    private static void choose(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // Idling runs the spinner's item-selected callback before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void set(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    private static String text(View view) {
        // Any view with text works here, as long as it is a TextView.
        return ((TextView) view).getText().toString();
    }
}
