/*
 * Suspending content queries. getConfig resumes with a Result2 wrapping ArchiveContent, and the
 * paged calls take a page number and a page size and resume with Result2-wrapped lists of Video or
 * SearchResult.
 */
package network.api;

import app.async3.Result2;
import app.challenge.ArchiveContent;

import de.renmezo.galileo.service.models.wordpress.SearchResult;
import de.renmezo.galileo.service.models.wordpress.Video;

import java.util.List;

import kotlin.coroutines.Continuation;

public
interface ContentApi {

	Object getConfig(Continuation<? super Result2<ArchiveContent>> continuation);

	Object getLatestVideos(int page, int pageSize, Continuation<? super Result2<? extends List<Video>>> continuation);

	Object getRecommendedVideos(int page, int pageSize, Continuation<? super Result2<? extends List<Video>>> continuation);

	Object getTrendingVideos(int page, int pageSize, Continuation<? super Result2<? extends List<Video>>> continuation);

	/**
	 * search takes only paging arguments; its signature carries no query text.
	 */
	Object search(int page, int pageSize, Continuation<? super Result2<? extends List<SearchResult>>> continuation);
}
