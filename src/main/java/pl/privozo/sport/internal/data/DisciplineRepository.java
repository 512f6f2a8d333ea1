package pl.privozo.sport.internal.data;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.List;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.sport.internal.utils.DisciplineLoader;

/**
 * The disciplines the splash screen saved, with the user's favourite (the id stored under
 * "favourite" in the default preferences).
 */
public class DisciplineRepository {

    private final Context context;

    private final List<Discipline> disciplines;

    public DisciplineRepository(Context context) {
        // The application context is kept so the repository can outlive the activity that made it;
        // loading uses the given context.
        this.context = context.getApplicationContext();
        this.disciplines = DisciplineLoader.loadDisciplines(context);
    }

    public List<Discipline> getDisciplines() {
        return disciplines;
    }

    /**
     * The first discipline with this id, or null.
     */
    public Discipline getDisciplineById(String id) {
        for (Discipline discipline : disciplines) {
            // Entries without an id never match, and a null id matches nothing.
            if (discipline.getId() != null && discipline.getId().equals(id)) {
                return discipline;
            }
        }
        return null;
    }

    /**
     * The first main discipline, or null when there is none.
     */
    public Discipline getMainDiscipline() {
        for (Discipline discipline : disciplines) {
            if (discipline.isMainDiscipline()) {
                return discipline;
            }
        }
        return null;
    }

    /**
     * The discipline the user chose as favourite, or null when none is chosen or it is gone.
     */
    public Discipline getFavouriteDiscipline() {
        String favouriteId = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("favourite", null);
        // A stored id that is no longer in the list also gives null, so getDefaultDiscipline falls
        // back to the main one.
        return favouriteId == null ? null : getDisciplineById(favouriteId);
    }

    /**
     * The favourite, else the main discipline, else the first one.
     */
    public Discipline getDefaultDiscipline() {
        Discipline discipline = getFavouriteDiscipline();
        if (discipline == null) {
            discipline = getMainDiscipline();
        }
        // Only an empty list leaves the result null.
        if (discipline == null && !disciplines.isEmpty()) {
            discipline = disciplines.get(0);
        }
        return discipline;
    }

    /**
     * The position of the discipline in the list (matched by id), or -1.
     */
    public int getDisciplineIndex(Discipline discipline) {
        for (int i = 0; i < disciplines.size(); i++) {
            // discipline must not be null; a null id on it matches nothing.
            if (disciplines.get(i).getId() != null
                    && disciplines.get(i).getId().equals(discipline.getId())) {
                return i;
            }
        }
        return -1;
    }
}
