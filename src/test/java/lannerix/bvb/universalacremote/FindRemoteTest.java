/*
 * Robolectric tests of the route to a remote. The category screen opens the brand list with a
 * category extra, and the brand list filters by search and opens the power page for a brand. That
 * page steps through the brand's remotes and sends each one's power code. On the user's answer it
 * opens the full remote or moves on. Sent codes are read through Robo.sent(), and the emitter
 * shadow can be turned off to test the no-emitter notice.
 */
package lannerix.bvb.universalacremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import irblaster.ShadowConsumerIrManager;

/** Category and brand lists, and the power test page that steps through a brand's remotes. */
@RunWith(RobolectricTestRunner.class)
public class FindRemoteTest {

    @Test
    public void categoryButtonOpensTheBrandListOfItsCategory() {
        LANNERIX_SelectCategory category = Robolectric.buildActivity(LANNERIX_SelectCategory.class).setup().get();
        Robo.click(category, R.id.btntv);
        Intent intent = Robo.nextStarted();
        assertEquals(LANNERIX_SelectDevice.class.getName(), intent.getComponent().getClassName());
        // This button sends the upper-case "TV" as the category.
        assertEquals("TV", intent.getStringExtra("cate"));
    }

    @Test
    public void brandListFiltersBySearchAndOpensThePowerTest() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LANNERIX_SelectDevice.class).putExtra("cate", "ac");
        LANNERIX_SelectDevice devices = Robolectric.buildActivity(LANNERIX_SelectDevice.class, intent).setup().get();
        RecyclerView list = devices.findViewById(R.id.recyclerView);
        // Category "ac" is titled "AC", and the list starts unfiltered with all three brands in
        // order.
        assertEquals("AC", ((TextView) devices.findViewById(R.id.settitle)).getText().toString());
        assertEquals(List.of("Aircool", "Breezo", "Coolwave"), shown(list));

        EditText search = devices.findViewById(R.id.edtsearch);
        search.setText("BREE");
        // Upper-case "BREE" still matches because the filter compares lower-cased text.
        waitForRows(list, 1);
        assertEquals(List.of("Breezo"), shown(list));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent power = Robo.nextStarted();
        assertEquals(LANNERIX_PowerButtonPage.class.getName(), power.getComponent().getClassName());
        // The path names only the brand folder; the remote index is chosen later, on the power
        // page.
        assertEquals("remotes/ac/Breezo", power.getStringExtra("path"));

        search.setText("");
        // An empty search matches every name, so all three rows come back.
        waitForRows(list, 3);
    }

    @Test
    public void nextAndPrevWrapRound() {
        LANNERIX_PowerButtonPage page = powerPage("Aircool");
        TextView current = page.findViewById(R.id.setcurrent);
        assertEquals("Aircool", ((TextView) page.findViewById(R.id.settitle)).getText().toString());
        // Aircool holds three remotes, and the counter is one-based.
        assertEquals("/ 3", ((TextView) page.findViewById(R.id.settotal)).getText().toString());
        assertEquals("1", current.getText().toString());
        // Prev from the first remote wraps to the last, and next from the last wraps back to the
        // first.
        Robo.click(page, R.id.btnprev);
        assertEquals("3", current.getText().toString());
        Robo.click(page, R.id.btnnext);
        assertEquals("1", current.getText().toString());
    }

    @Test
    public void powerSendsTheRemotesPowerOnAndYesOpensItsFullRemote() throws Exception {
        LANNERIX_PowerButtonPage page = powerPage("Aircool");
        Robo.click(page, R.id.btnpower);
        // The page starts at remote 0, so power sends that remote's Power On in
        // frequency-and-cycles form.
        assertEquals(List.of(Robo.cycles(Robo.remote("Aircool", 0).getString("Power On"))), Robo.sent());

        Robo.click(Robo.dialog(), R.id.btnyes);
        Intent remote = Robo.nextStarted();
        assertEquals(LANNERIX_ACRemotePage.class.getName(), remote.getComponent().getClassName());
        assertEquals("remotes/ac/Aircool", remote.getStringExtra("path"));
        // The zero-based index is passed on, the same one shown as 1.
        assertEquals(0, remote.getIntExtra("number", -1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void noMovesOnAndProntoCodesArriveInMicroseconds() {
        LANNERIX_PowerButtonPage page = powerPage("Aircool");
        Robo.click(page, R.id.btnpower);
        Robo.click(Robo.dialog(), R.id.btnno);
        // No moves to index 1, shown as 2; the next sent() call clears away the earlier code.
        assertEquals("2", ((TextView) page.findViewById(R.id.setcurrent)).getText().toString());
        Robo.sent();

        // Remote 2 holds Pronto hex: 0000 006D 0000 0003 0156 00AB 0016 0014 0016 0258.
        Robo.click(page, R.id.btnpower);
        // The carrier is the same 0x006D, giving 38028 Hz; 0x0014 = 20 cycles gives 20 x 1,000,000
        // / 38028, which truncates to 525.
        assertEquals(List.of("38028:[8993, 4496, 578, 525, 578, 15777]"), Robo.sent());
    }

    @Test
    public void withoutAnEmitterANoticeLeadsHome() {
        ShadowConsumerIrManager.setHasIrEmitter(false);
        LANNERIX_PowerButtonPage page = powerPage("Breezo");
        Robo.click(page, R.id.btnpower);
        // With no emitter nothing is sent, and the notice has only a yes button, which goes home.
        assertEquals(List.of(), Robo.sent());

        Dialog notice = Robo.dialog();
        assertTrue(notice.isShowing());
        assertNull(notice.findViewById(R.id.btnno));
        Robo.click(notice, R.id.btnyes);
        assertEquals(LANNERIX_MainActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
    }

    private static LANNERIX_PowerButtonPage powerPage(String brand) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LANNERIX_PowerButtonPage.class)
                .putExtra("path", "remotes/ac/" + brand);
        return Robolectric.buildActivity(LANNERIX_PowerButtonPage.class, intent).setup().get();
    }

    private static List<String> shown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows must be laid out first; a position with no bound holder returns null here.
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtname)).getText().toString());
        }
        return names;
    }

    /** The filter runs on its own thread and posts its result to the main thread. */
    private static void waitForRows(RecyclerView list, int rows) throws InterruptedException {
        // Polls up to 200 times at 10 ms, about two seconds, running queued main-thread work each
        // time so the posted result lands.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != rows; i++) {
            Thread.sleep(10);
            Robo.idle();
        }
        // A last idle lets the rebinding after notifyDataSetChanged finish before the count is
        // checked.
        Robo.idle();
        assertEquals(rows, list.getAdapter().getItemCount());
    }
}
