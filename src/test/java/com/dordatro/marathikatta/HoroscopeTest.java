/*
 * Robolectric tests of the sign list page and of BhaivishyaDetails, the screen that shows one
 * sign's horoscope. They open the detail screen with a "sign" extra and check its title, text,
 * date, picture, menu items and failure screens. Only the detail test starts a StubServer to
 * answer the horoscope requests, and the other tests run without one.
 */
package com.dordatro.marathikatta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {
    /**
     * Started only by the test that needs server answers, and stopped after each test so no server
     * outlives its test.
     */
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Runs the detail activity through its whole start-up with the sign in the "sign" string
     * extra, the same extra the sign list puts on its intent.
     */
    private static BhaivishyaDetails open(String sign) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BhaivishyaDetails.class).putExtra("sign", sign);
        return Robolectric.buildActivity(BhaivishyaDetails.class, intent).setup().get();
    }

    private static String text(BhaivishyaDetails activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource id the ImageView was loaded from, so pictures are compared by
     * id.
     */
    private static int picture(BhaivishyaDetails activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingASignOpensItsHoroscope() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 19 is the sign list; false skips the scroll animation.
        TestSupport.pager(activity).setCurrentItem(19, false);
        TestSupport.idle();
        RecyclerView signs = (RecyclerView) activity.findViewById(R.id.bhavishyaRecyclerView);
        // The list has 12 signs. Row 4 shows R.string.sinh, and its tap sends the key "sinha", so
        // the displayed name and the key sent are different strings.
        assertEquals(12, signs.getAdapter().getItemCount());
        View leo = TestSupport.row(signs, 4);
        assertEquals(activity.getString(R.string.sinh), ((TextView) leo.findViewById(R.id.sgvText)).getText().toString());

        TestSupport.tap(signs, leo);

        // The tap starts BhaivishyaDetails instead of switching pages.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BhaivishyaDetails.class.getName(), started.getComponent().getClassName());
        assertEquals("sinha", started.getStringExtra("sign"));
    }

    @Test
    public void detailShowsTheServersHoroscopeAndItsMenuWorks() throws Exception {
        server = TestSupport.startServer();
        // today is the device date in dd-MM-yyyy form, which the screen shows after the date label
        // and which the shared text wraps in asterisks.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        BhaivishyaDetails kumbh = open("kumbha");
        // The fetch runs on another thread, so the test polls until shareText is set and checks
        // the displayed fields only after that.
        TestSupport.waitFor(() -> kumbh.shareText != null);
        // For kumbha the test expects R.string.kumbh as the title and R.drawable.aquarius as the
        // picture, and the text is the one StubServer returns for that sign.
        assertEquals(kumbh.getString(R.string.kumbh), text(kumbh, R.id.txtRashi));
        assertEquals("नवीन संधी चालून येतील. आत्मविश्वास वाढेल.", text(kumbh, R.id.rashifalData));
        assertEquals(R.drawable.aquarius, picture(kumbh, R.id.avatar));

        BhaivishyaDetails mesh = open("mesh");
        TestSupport.waitFor(() -> mesh.shareText != null);
        assertEquals(mesh.getString(R.string.mesh), text(mesh, R.id.txtRashi));
        // The date label and today's date are joined by two spaces.
        assertEquals(mesh.getString(R.string.date) + "  " + today, text(mesh, R.id.txtDate));
        assertEquals(R.drawable.aries, picture(mesh, R.id.avatar));
        String horoscope = "आज नवीन कामाची सुरुवात करण्यासाठी चांगला दिवस आहे. आर्थिक बाबतीत लाभ संभवतो.";
        assertEquals(horoscope, text(mesh, R.id.rashifalData));
        // JSON without the horoscope object leaves the screen as it was.
        mesh.onResult("{}");
        assertEquals(horoscope, text(mesh, R.id.rashifalData));

        // Share opens a chooser around a send intent, and the inner intent's text must equal
        // shareText exactly.
        shadowOf(mesh).clickMenuItem(R.id.shareRashiBhavishya);
        Intent chooser = shadowOf(mesh).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(mesh.shareText, shared);
        assertTrue(shared.contains("*" + today + "*") && shared.contains(horoscope));

        TextView rashifal = (TextView) mesh.findViewById(R.id.rashifalData);
        // Clearing the text first means the wait below passes only once the refresh item's new
        // fetch has filled it again.
        rashifal.setText("");
        shadowOf(mesh).clickMenuItem(R.id.action_refresh_bhavishya);
        TestSupport.waitFor(() -> rashifal.getText().length() > 0);

        rashifal.setText("");
        // Home starts MainActivity and finishes the detail screen.
        shadowOf(mesh).clickMenuItem(R.id.action_home);
        assertEquals(MainActivity.class.getName(), shadowOf(mesh).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mesh.isFinishing());
        // The sleep and idle give any late result time to post, and the still-empty text shows
        // that no horoscope reached the screen after it left through home.
        Thread.sleep(500);
        TestSupport.idle();
        assertEquals("", rashifal.getText().toString());
    }

    @Test
    public void serverDownShowsTheNoInternetPicture() throws Exception {
        // No server is started here, so the request fails; the wait ends once the failure picture
        // is visible and the horoscope text is hidden.
        BhaivishyaDetails activity = open("mesh");
        View picture = activity.findViewById(R.id.imgViewNointernet);
        TestSupport.waitFor(() -> picture.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rashifalData).getVisibility());
        assertEquals(R.drawable.nointernet, picture(activity, R.id.imgViewNointernet));
    }

    @Test
    public void noNetworkShowsTheOfflineScreen() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the offline title and picture are already in place when setup
        // returns, so the checks below need no waiting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BhaivishyaDetails activity = open("mesh");
        assertEquals(activity.getString(R.string.nointernet), text(activity, R.id.textview_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgViewNointernet).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rashifalData).getVisibility());
    }
}
