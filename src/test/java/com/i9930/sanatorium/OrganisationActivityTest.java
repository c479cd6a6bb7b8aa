/*
 * Drives the organisation profile end to end, from a search for "lakeview" in the search screen to
 * the organisation screen built from the intent that the search row's click starts. The test then
 * checks the doctor and service counts, the picture pager, the map marker and camera, the
 * top-services list with its Book button, and the search inside the organisation. Each
 * network-backed part is awaited with waitFor rather than asserted at once, because the screen
 * fills in after its requests answer.
 */
package com.i9930.sanatorium;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.i9930.sanatorium.cart.CartActivity;
import com.i9930.sanatorium.search.SearchActivity;
import com.i9930.sanatorium.utility.SharedPreferencesMethod;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

public class OrganisationActivityTest extends JobTestBase {

    @Test
    public void profileShowsCountsMarkerTopServicesAndSearch() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edtText_search)).setText("lakeview");
        RecyclerView orgs = search.findViewById(R.id.search_org_rv);
        // The row exists only once the search's answer has arrived and the list has laid out, so
        // without this wait the next step would find no view holder.
        waitFor("the organisation row", () -> orgs.findViewHolderForAdapterPosition(0) != null);
        orgs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_response_tv).performClick();
        // The started intent is captured rather than followed, so the organisation screen is built
        // from exactly the extras the search row put on it.
        Intent toOrg = shadowOf(search).getNextStartedActivity();
        OrganisationActivity org = Robolectric.buildActivity(OrganisationActivity.class, toOrg).setup().get();

        String name = "Lakeview Wellness Sanatorium";
        // The name showing is the sign that the profile answer arrived, and the count checks that
        // follow rely on it.
        waitFor("the profile", () -> name.equals(((TextView) org.findViewById(R.id.orgNameTv1)).getText().toString()));
        assertEquals("2", ((TextView) org.findViewById(R.id.docNum)).getText().toString());
        assertEquals("6", ((TextView) org.findViewById(R.id.serviceNum)).getText().toString());
        // the pictures the backend links to (64 px wide), not the 96 px placeholder
        ViewPager pictures = org.findViewById(R.id.viewPager);
        // Picasso hands its results over in timed batches, so the clock moves while waiting
        waitFor("the pictures", () -> {
            // Moving the main looper's clock by 100 ms on each poll lets the timed deliveries run;
            // plain idling would leave delayed messages pending.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pictures.getChildCount() > 0
                    && ((ImageView) pictures.getChildAt(0).findViewById(R.id.image)).getDrawable().getIntrinsicWidth() == 64;
        });
        // A one-slot array lets the lambda store the map, since a lambda may only capture
        // effectively final locals. The map is read straight after getMapAsync with no wait, so
        // the callback must already have run by then.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) org.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        List<Marker> markers = map[0].getMarkers();
        // The last marker added is taken, so the organisation's marker must be the latest one
        // placed on the map.
        Marker marker = markers.get(markers.size() - 1);
        assertEquals(name, marker.getTitle());
        assertEquals(12.3091, marker.getPosition().latitude, 1e-6);
        assertEquals(76.6307, marker.getPosition().longitude, 1e-6);
        // Only the camera's latitude is compared, with the same 1e-6 degree tolerance as the
        // marker.
        assertEquals(12.3091, map[0].getCamera().getLatLng().latitude, 1e-6);

        // top services: the most booked first, each with Book
        // each row fetches its own service, so the rows fill in any order
        waitFor("the top services", () -> texts(org.findViewById(R.id.topServRec)).startsWith("Ayurvedic Consultation")
                && texts(org.findViewById(R.id.topServRec)).contains("Lipid Profile Test"));
        RecyclerView topRows = org.findViewById(R.id.topServRec);
        // The wait above checks only that Ayurvedic Consultation comes first and that Lipid
        // Profile Test is present; this pins the full row count at five.
        assertEquals(5, topRows.getAdapter().getItemCount());
        topRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.booking_book_btn).performClick();
        // Book on the first row stores its service id in the kept cart ids, and the next started
        // activity must be the cart.
        assertEquals("214", SharedPreferencesMethod.getString(org, "CART_SERVICE_IDS"));
        assertEquals(CartActivity.class.getName(), shadowOf(org).getNextStartedActivity().getComponent().getClassName());

        // a search inside the organisation
        ((EditText) org.findViewById(R.id.org_searchET)).setText("yoga");
        // The search card fills from its own request once text is typed, so its result is awaited.
        waitFor("the search", () -> texts(org.findViewById(R.id.searchCard)).contains("Yoga Therapy Session"));
    }
}
