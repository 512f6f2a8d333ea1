/*
 * Captures the generic type List of Discipline so that Gson can deserialize the whole list.
 */
package pl.privozo.sport.internal.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pl.privozo.api.news.beans.Discipline;

final class DisciplineListType extends TypeToken<List<Discipline>> {

}
