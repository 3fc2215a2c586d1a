/*
 * Robolectric test of MatchSearchActivity, opened from MainActivity's search button. The date
 * button starts at today's date, picking a date through the dialog's three spinners only relabels
 * the button, and the search button then reloads the list for that day.
 */
package net.cybelia.nba.live.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.cybelia.nba.live.AppTest;
import net.cybelia.nba.live.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MatchSearchActivityTest extends AppTest {

    @Test
    public void thePickedDateLabelsTheButtonAndSearchLoadsItsMatches() {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.btnSearch).performClick();
        MatchSearchActivity search = next(MatchSearchActivity.class);
        ListView list = search.findViewById(R.id.listMatch);
        waitFor(() -> list.getChildCount() == 4);
        // The date group stays hidden while the list shows its initial four matches.
        assertEquals(View.GONE, search.findViewById(R.id.groupDate).getVisibility());
        Button date = search.findViewById(R.id.btnDate);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        assertEquals(format.format(day.getTime()), date.getText().toString());

        // Targets yesterday, so the new label differs from the initial one.
        day.add(Calendar.DATE, -1);
        date.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.spinnerYear)).setSelection(day.get(Calendar.YEAR) - 2010);
        ((Spinner) dialog.findViewById(R.id.spinnerMonth)).setSelection(day.get(Calendar.MONTH));
        ((Spinner) dialog.findViewById(R.id.spinnerDay)).setSelection(day.get(Calendar.DAY_OF_MONTH) - 1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(format.format(day.getTime()), date.getText().toString());
        // Confirming a date alone leaves the four loaded rows in place; only the search reloads.
        assertEquals(4, list.getChildCount());

        search.findViewById(R.id.btnSearch).performClick();
        // The stub data for the picked day has two matches, which replace the four.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("勇士", ((TextView) list.getChildAt(0).findViewById(R.id.textTeam1)).getText().toString());
        assertEquals("凯尔特人", ((TextView) list.getChildAt(1).findViewById(R.id.textTeam1)).getText().toString());
    }
}
