/*
 * Robolectric tests of the saved-remotes screen. openList writes two saved paths through
 * LANNERIX_MyUtils.updateRemote, builds LANNERIX_MyRemoteList and runs the main looper so the list
 * binds its rows. The first test checks the row labels and the intent a row click starts, then
 * opens that page from the intent. The second answers the delete question no, then yes, and checks
 * both the adapter count and what storage holds afterwards.
 */
package lannerix.bvb.universalacremote;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** My Remotes: the saved list, opening one, and deleting after a question. */
@RunWith(RobolectricTestRunner.class)
public class MyRemotesTest {
    /**
     * The tests expect each entry split at its last slash into a path and a number, shown as brand
     * plus one: "remotes/ac/Breezo/1" becomes the label "Breezo-2", path "remotes/ac/Breezo" and
     * number 1.
     */
    private final ArrayList<String> saved = new ArrayList<>(List.of("remotes/ac/Breezo/1", "remotes/ac/Aircool/0"));

    private RecyclerView openList() {
        LANNERIX_MyUtils.updateRemote(RuntimeEnvironment.getApplication(), saved);
        LANNERIX_MyRemoteList screen = Robolectric.buildActivity(LANNERIX_MyRemoteList.class).setup().get();
        // Runs posted main-looper work so the list has bound its rows before row() looks them up.
        Robo.idle();
        return screen.findViewById(R.id.recyclerView);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // line throws in that case.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void savedRemotesAreListedAndOpenAtTheirIndexWithoutAdd() {
        RecyclerView list = openList();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Breezo-2", ((TextView) row(list, 0).findViewById(R.id.txtname)).getText().toString());
        assertEquals("Aircool-1", ((TextView) row(list, 1).findViewById(R.id.txtname)).getText().toString());

        row(list, 0).performClick();
        // Removes the intent from the started queue, so a later call sees only later starts.
        Intent intent = Robo.nextStarted();
        assertEquals(LANNERIX_ACRemotePage.class.getName(), intent.getComponent().getClassName());
        assertEquals("remotes/ac/Breezo", intent.getStringExtra("path"));
        assertEquals(1, intent.getIntExtra("number", -1));

        LANNERIX_ACRemotePage page = Robolectric.buildActivity(LANNERIX_ACRemotePage.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.btnadd).getVisibility());
    }

    @Test
    public void deleteAsksFirstAndRemovesOnYes() {
        RecyclerView list = openList();
        row(list, 0).findViewById(R.id.btndelete).performClick();
        Robo.click(Robo.dialog(), R.id.btnno);
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 0 is still Breezo, because answering no removed nothing.
        row(list, 0).findViewById(R.id.btndelete).performClick();
        Robo.click(Robo.dialog(), R.id.btnyes);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(List.of("remotes/ac/Aircool/0"), LANNERIX_MyUtils.getMyRemote(RuntimeEnvironment.getApplication()));
    }
}
