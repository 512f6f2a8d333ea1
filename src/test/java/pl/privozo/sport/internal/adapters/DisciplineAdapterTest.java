/*
 * Checks the drawer's discipline adapter and DisciplineRepository against data written the way the
 * splash screen writes it. The @Before step stores three disciplines as Gson JSON under the file
 * name the repository reads. It also writes an 8x8 PNG at each discipline's icon file, so crests
 * load from disk. One test binds a drawer row and checks its name and crest. The other resolves
 * the default discipline first with no favourite and then with one stored in the default
 * preferences.
 */
package pl.privozo.sport.internal.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.List;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.sport.internal.data.DisciplineRepository;
import pl.privozo.sport.internal.utils.AppInfo;
import pl.privozo.sport.internal.utils.AppPreferences;
import tv.ekstraklasa.R;

/**
 * The drawer's discipline list, read back from the file the splash screen saves.
 */
@RunWith(RobolectricTestRunner.class)
public class DisciplineAdapterTest {

    private Activity activity;

    @Before
    public void saveDisciplinesAsTheSplashDoes() throws IOException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppPreferences.initializeInstance(activity.getApplication());
        // The order of this list matters: row 1 is Legia and lech sits at index 2, as the tests
        // assert.
        List<Discipline> disciplines = Arrays.asList(
                discipline("ekstraklasa", "Ekstraklasa", true, false),
                discipline("legia", "Legia Warszawa", false, true),
                discipline("lech", "Lech Poznań", false, true));
        // The name has to match the one the repository reads; ScreenTestBase builds it the same
        // way, from the manifest code.
        File file = new File(activity.getFilesDir(),
                "disciplines_" + AppInfo.getManifestCode(activity) + ".json");
        Writer writer = new FileWriter(file);
        new Gson().toJson(disciplines, writer);
        writer.close();
        for (Discipline discipline : disciplines) {
            // A real PNG is compressed for each discipline so the row's crest decodes a bitmap.
            // The quality value of 100 has no effect on PNG, which is lossless.
            Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            icon.eraseColor(Color.BLUE);
            FileOutputStream out = new FileOutputStream(discipline.getIconFile(activity));
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
    }

    @Test
    public void drawerRowsShowNameAndCachedIcon() {
        DisciplineRepository repository = new DisciplineRepository(activity);
        ListView list = new ListView(activity);
        list.setAdapter(new DisciplineAdapter(activity, repository.getDisciplines()));

        // Passing null as the convert view makes the adapter build a new row for position 1, which
        // is Legia.
        View row = list.getAdapter().getView(1, null, list);

        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Legia Warszawa", ((TextView) row.findViewById(R.id.team_name)).getText());
        // The cast fails with ClassCastException if the crest holds anything other than a
        // BitmapDrawable, which also fails the test.
        BitmapDrawable crest = (BitmapDrawable) ((ImageView) row.findViewById(R.id.team_crest)).getDrawable();
        assertNotNull(crest.getBitmap());
    }

    @Test
    public void theFavouriteIsTheDefaultElseTheMainDiscipline() {
        DisciplineRepository repository = new DisciplineRepository(activity);
        // With no favourite stored, the default is the discipline flagged as main, and
        // getFavouriteDiscipline returns null.
        assertEquals("ekstraklasa", repository.getDefaultDiscipline().getId());
        assertNull(repository.getFavouriteDiscipline());

        // The same repository object is used after the preference changes, so the test expects the
        // favourite to be read when it is asked for, not when the repository is built.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("favourite", "lech").commit();

        Discipline favourite = repository.getDefaultDiscipline();
        assertEquals("Lech Poznań", favourite.getName());
        // Index 2 follows the order of the saved list: ekstraklasa, legia, lech.
        assertEquals(2, repository.getDisciplineIndex(favourite));
        assertEquals("ekstraklasa", repository.getMainDiscipline().getId());
    }

    /**
     * Only id, name and the two flags are set here; every other Discipline field keeps its
     * default.
     */
    private static Discipline discipline(String id, String name, boolean main, boolean team) {
        Discipline discipline = new Discipline();
        discipline.setId(id);
        discipline.setName(name);
        discipline.setMainDiscipline(main);
        discipline.setTeamDiscipline(team);
        return discipline;
    }
}
