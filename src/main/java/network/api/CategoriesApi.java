/*
 * Exposes categories as a Kotlin Flow that emits Result2-wrapped lists of EpgProgram.
 */
package network.api;

import app.async3.Result2;
import app.challenge.EpgProgram;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public
interface CategoriesApi {

	Flow<Result2<List<EpgProgram>>> observeCategories();
}
